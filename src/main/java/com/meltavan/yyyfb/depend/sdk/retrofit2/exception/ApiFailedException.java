/*
 * Unchecked error for a failed API call, carrying a numeric code beside the message.
 */
package com.meltavan.yyyfb.depend.sdk.retrofit2.exception;

public class ApiFailedException extends RuntimeException {
    private final int code;

    public ApiFailedException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
