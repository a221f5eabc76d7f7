/*
 * Stream mapping step that inspects a raw JSON reply and passes the same string on unchanged.
 */
package com.meltavan.yyyfb.depend.sdk.retrofit2.map;

import com.meltavan.yyyfb.depend.sdk.retrofit2.JsonResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

public class PreCheckMapFunction implements Function<String,String>{

    @Override
    public String apply(String s) throws Exception{
        Gson gson = new Gson();
        JsonResponse jsonResponse= gson.fromJson(s,JsonResponse.class);
        // When code is "9999", data is parsed again as an integer; if that parse or the unboxing
        // to int throws, the exception leaves apply and becomes the stream's error instead of the
        // string being passed on.
        if("9999".equals(jsonResponse.code)){
            Type type = new TypeToken<JsonResponse<Integer>>(){}.getType();
            JsonResponse<Integer> jsonResponseInteger= gson.fromJson(s,type);
            int value = jsonResponseInteger.data;
        }
        return s;
    }
}
