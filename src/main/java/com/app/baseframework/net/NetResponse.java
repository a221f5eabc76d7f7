/*
 * Holds one HttpClient result: either the body String or the object parsed from it.
 */
package com.app.baseframework.net;

public class NetResponse {

    private final Object result;

    public NetResponse(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
