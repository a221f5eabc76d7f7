package com.app.baseframework.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String getJsonStringByGson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null when the text is empty or does not parse into clazz.
     */
    public static <T> T getClazzByGson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
