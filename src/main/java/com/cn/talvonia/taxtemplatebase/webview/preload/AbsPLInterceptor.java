/*
 * Holds a preloaded file's name, suffix and text encoding, and works out the MIME type and charset
 * to report for it. getMIMEType looks the suffix up in a shared static table, which is filled once
 * when the class loads, and falls back to text/plain; getEncode falls back to utf-8.
 */
package com.cn.talvonia.taxtemplatebase.webview.preload;

import com.app.baseframework.util.StringUtil;

import java.util.HashMap;

public class AbsPLInterceptor {

    private String filename; //文件名  
    private String suffix;//文件后缀
    /**
     * Keys are lowercase suffixes without a dot, and the lookup is exact, so "CSS" or ".css" finds
     * nothing and gives text/plain.
     */
    private static HashMap<String, String> MIME = new HashMap<String, String>();
    private String encode;

    static {
        MIME.put("css", "text/css");
        MIME.put("scss", "text/css");
        MIME.put("js", "application/x-javascript");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("wav", "audio/x-wav");
        MIME.put("bmp", "image/bmp");
        MIME.put("gif", "image/gif");
        MIME.put("jpg", "image/jpeg");
        MIME.put("html", "text/html");
        MIME.put("htm", "text/html");
        MIME.put("stm", "text/html");
        MIME.put("txt", "text/plain");
        MIME.put("woff", "application/x-font-woff");
        MIME.put("woff2", "application/x-font-woff2");
        MIME.put("ttf", "application/x-font-truetype");
        MIME.put("svg", "image/svg+xml");
        MIME.put("otf", "application/x-font-opentype");
        MIME.put("eot", "application/vnd.ms-fontobject");
    }

    public AbsPLInterceptor(String fileName, String suffix, String encode) {
        this.filename = fileName;
        this.suffix = suffix;
        this.encode = encode;
    }

    /**
     * 获取文件名称
     */
    public String getFileName() {
        return filename;
    }

    /**
     * 获取文件后缀
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * 获取mime type
     */
    public String getMIMEType() {
        String suffix = getSuffix();
        if (StringUtil.isEmpty(suffix)) {
            return "text/plain";
        }
        // For example, "woff2" maps to application/x-font-woff2, while "png" has no entry, so it
        // gets null and falls through to text/plain below.
        String type = MIME.get(suffix);
        if (StringUtil.isEmpty(type)) {
            type = "text/plain";
        }
        return type;
    }

    public String getEncode() {
        // When StringUtil.isEmpty reports the stored encoding as empty, callers get "utf-8"
        // instead.
        return StringUtil.isEmpty(this.encode) ? "utf-8" : this.encode;
    }
}
