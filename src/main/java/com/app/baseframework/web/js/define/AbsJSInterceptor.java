/*
 * Base for a native handler of one JS bridge method: returnType names that method, and
 * SmgJSBridge.register reads it through getReturnType as the map key.
 */
package com.app.baseframework.web.js.define;

import android.content.Context;

import com.app.baseframework.web.js.SmgNativeToXCallback;

public abstract class AbsJSInterceptor {

    /**
     * The JS method this interceptor handles.
     */
    protected abstract String returnType();

    public abstract String doAction(Context context, String method, String callBackId, String params, SmgNativeToXCallback callback);

    public final String getReturnType() {
        return returnType();
    }
}
