/*
 * Builds JSON request bodies as strings with Gson, either flat string objects from key-value pairs
 * or a caller's object with tgc added.
 */
package cn.com.talvonia.servyouzhuhai.comon.net;

import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 请求报文
 */
public class NetBody {

    public static String getVATDeclare() {
        // sqsj is the current time in milliseconds, as a string, and tgc comes from the stored
        // login.
        return json("tgc", UserInfoManager.getInstance().onGetTCG(), "sqsj", String.valueOf(System.currentTimeMillis()));
    }

    /** key, value, key, value ... 组成的 JSON */
    static String json(String... keyValues) {
        JsonObject json = new JsonObject();
        // Pairs are read two at a time, e.g. json("tgc", t) gives {"tgc":t}. An odd count throws
        // on the last key, and a repeated key keeps its later value.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return json.toString();
    }

    /** 在调用方的 JSON 中加上 tgc */
    static String withTgc(String json, String tgc) {
        // The input must parse to a JSON object. An existing tgc is replaced.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        object.addProperty("tgc", tgc);
        return object.toString();
    }
}
