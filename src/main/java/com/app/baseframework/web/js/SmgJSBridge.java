/*
 * Lets a web page call native handlers through a WebView JavaScript interface. Handlers go into
 * one static map that every bridge shares, so register must run before a page calls invoke. invoke
 * finds the handler by the method name alone, passes it this bridge's context and callback, and
 * returns its string to the page.
 */
package com.app.baseframework.web.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.app.baseframework.web.js.define.AbsJSInterceptor;

import java.util.HashMap;

public class SmgJSBridge {

    /**
     * Keyed by returnType(); a later interceptor for the same method replaces the earlier one.
     */
    private static final HashMap<String, AbsJSInterceptor> INTERCEPTORS = new HashMap<>();

    private final Context context;
    private final SmgNativeToXCallback callback;

    public static void register(AbsJSInterceptor interceptor) {
        INTERCEPTORS.put(interceptor.getReturnType(), interceptor);
    }

    public SmgJSBridge(Context context, SmgNativeToXCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Null when no interceptor handles the method.
     */
    @JavascriptInterface
    public String invoke(String method, String callBackId, String params) {
        // The method name is matched against getReturnType, so the method argument, not callBackId
        // or params, picks the handler.
        AbsJSInterceptor interceptor = INTERCEPTORS.get(method);
        if (interceptor == null) {
            return null;
        }
        return interceptor.doAction(context, method, callBackId, params, callback);
    }
}
