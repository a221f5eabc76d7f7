/*
 * Checks that SmgJSBridge.invoke routes a call to the interceptor registered under that method
 * name and returns whatever the interceptor returns. Echo registers under "echo" and joins its
 * method, callback id and params with colons, so the returned string shows what reached it.
 */
package com.app.baseframework.web.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.junit.Test;

public class SmgJSBridgeTest {

    static class Echo extends AbsJSInterceptor {
        @Override
        protected String returnType() {
            return "echo";
        }

        @Override
        public String doAction(Context context, String method, String callBackId, String params, SmgNativeToXCallback callback) {
            return method + ":" + callBackId + ":" + params;
        }
    }

    @Test
    public void invokeGoesToTheInterceptorOfTheMethod() {
        // Registration is static and done before the bridge exists; a method that no interceptor
        // claims, such as "nothing", gives null.
        SmgJSBridge.register(new Echo());
        SmgJSBridge bridge = new SmgJSBridge(null, null);
        assertEquals("echo:7:{}", bridge.invoke("echo", "7", "{}"));
        assertNull(bridge.invoke("nothing", "7", "{}"));
    }
}
