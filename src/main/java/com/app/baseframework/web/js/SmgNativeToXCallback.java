package com.app.baseframework.web.js;

/**
 * The page side of a JS bridge call, handed to each interceptor.
 */
public interface SmgNativeToXCallback {
}
