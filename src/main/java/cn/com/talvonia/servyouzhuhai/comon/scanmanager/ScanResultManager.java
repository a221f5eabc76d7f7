/*
 * Routes QR scan results: onStartScan remembers the starting screen and opens the scanner, and
 * onScanResult later handles the text on that screen. A pending web callback url comes first and
 * is used only once; otherwise the first registered interceptor that fits the content handles it,
 * and when none fits, a toast asks for a valid code.
 */
package cn.com.talvonia.servyouzhuhai.comon.scanmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.talvonia.servyouzhuhai.comon.scanmanager.interceptor.define.IScanInterceptor;

import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.webview.SmgWebViewActivity;
import com.talvonia.qrscanner.QRScanActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanResultManager {

    private static final ScanResultManager INSTANCE = new ScanResultManager();
    //网页发起扫码时结果回传的地址
    private static String url;
    /**
     * Checked in insertion order, so an earlier interceptor wins when two fit the same content.
     */
    private final List<IScanInterceptor> interceptors = new ArrayList<>();
    //发起扫码的界面，扫码结果在它上面处理
    private Context scanContext;

    public static ScanResultManager getInstance() {
        return INSTANCE;
    }

    public static void setUrl(String url) {
        ScanResultManager.url = url;
    }

    public void addInterceptor(IScanInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void onStartScan(Context context, boolean isSingle, String scanType, String showType) {
        scanContext = context;
        context.startActivity(new Intent(context, QRScanActivity.class));
    }

    public void onScanResult(String content) {
        Context context = scanContext;
        if (url != null) {
            // The result is appended as the scanResult query parameter, which Uri.Builder
            // percent-encodes.
            Uri uri = Uri.parse(url).buildUpon().appendQueryParameter("scanResult", content).build();
            // Cleared before the page opens, so the next scan goes to the interceptors unless
            // setUrl is called again.
            url = null;
            context.startActivity(new Intent(context, SmgWebViewActivity.class).putExtra("url", uri.toString()));
            return;
        }
        for (IScanInterceptor interceptor : interceptors) {
            if (interceptor.fit(content)) {
                interceptor.doAction(context, content);
                return;
            }
        }
        ToastTools.showToast("请扫描有效的二维码");
    }
}
