/*
 * Turns any throwable from a request chain into one ApiFailedException that carries a
 * DependMessage code, so callers handle a single error type.
 */
package com.meltavan.yyyfb.depend.sdk.retrofit2.exception;

import com.meltavan.yyyfb.depend.sdk.enumeration.DependMessage;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class ConsumerError {

    /**
     * Always returns a new exception and never null; a null argument fails every instanceof check
     * and ends in the -1001 branch.
     */
    public static ApiFailedException handleException(Throwable e) {
        String msg = "";
        int code = 0;
        if (e instanceof SocketException || e instanceof UnknownHostException ||
                e instanceof SocketTimeoutException || e instanceof HttpException ||
                e instanceof SSLHandshakeException) {
            code = DependMessage.HTTP_REQUEST_EXCEPTION.getCode();
            msg = DependMessage.HTTP_REQUEST_EXCEPTION.getMsg();
        }else if(e instanceof ApiFailedException){
            ApiFailedException myException = (ApiFailedException)e;
            code = myException.getCode();
            msg = e.getMessage();
        } else {
            code = DependMessage.HTTP_RESPONSE_EXCEPTION.getCode();
            msg = DependMessage.HTTP_RESPONSE_EXCEPTION.getMsg();
        }


        return new ApiFailedException(code, msg);
    }
}
