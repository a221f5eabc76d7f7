package com.cn.talvonia.taxtemplatebase.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.baseframework.web.js.SmgJSBridge;
import com.app.baseframework.web.js.SmgNativeToXCallback;

/**
 * The router's web screen (WebviewPath): loads its "url" extra with the app's JS bridge, so a page
 * can call the registered interceptors (universalScan).
 */
public class SmgWebViewActivity extends Activity implements SmgNativeToXCallback {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new SmgJSBridge(this, this), "SmgJSBridge");
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }
}
