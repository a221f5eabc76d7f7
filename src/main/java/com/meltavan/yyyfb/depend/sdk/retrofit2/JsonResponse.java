package com.meltavan.yyyfb.depend.sdk.retrofit2;

/**
 * Envelope of the SDK server's JSON answers.
 */
public class JsonResponse<T> {
    public String code;
    public T data;
}
