/*
 * Checks how ConsumerError.handleException turns a throwable into an ApiFailedException. Socket,
 * unknown-host, timeout, TLS handshake and HTTP errors all give code -1000 with the NET message.
 * An ApiFailedException keeps its own code and message, and any other exception gives -1001.
 */
package com.meltavan.yyyfb.depend.sdk.retrofit2.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class ConsumerErrorTest {

    private static final String NET = "网络异常";

    private static void check(Throwable e, int code, String msg) {
        ApiFailedException result = ConsumerError.handleException(e);
        assertEquals(code, result.getCode());
        assertEquals(msg, result.getMessage());
    }

    @Test
    public void eachKindOfError() {
        check(new SocketException(), -1000, NET);
        check(new UnknownHostException(), -1000, NET);
        check(new SocketTimeoutException(), -1000, NET);
        check(new SSLHandshakeException("x"), -1000, NET);
        // An HTTP 500 response counts as a network error, not as a bad result.
        check(new HttpException(Response.error(500, ResponseBody.create(null, ""))), -1000, NET);
        check(new ApiFailedException(7, "签名无效"), 7, "签名无效");
        check(new IllegalStateException(), -1001, "网络请求结果异常");
    }
}
