// Stands in for the identity SDK's result: code 0 is success, else msg tells why.
package com.meltavan.yyyfb.depend.sdk.core;

public class DependResult<T> {

    public int code;
    public String msg;
    public T data;

    public DependResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
