/*
 * Normalizes scanned text: null becomes "", whitespace is trimmed, and text containing % is
 * URL-decoded as UTF-8.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import java.net.URLDecoder;

public class ScanUtil {

    public static String parserScanResult(String content) {
        if (content == null) {
            return "";
        }
        String result = content.trim();
        if (result.contains("%")) {
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
