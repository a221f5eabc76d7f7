/*
 * Sends a text POST on a pool thread and reports back on the main thread: post wraps call, which
 * connects, writes the UTF-8 body, reads the whole reply and can parse it with Gson. The listener
 * gets iResultStart, then either iResultSuccess with a NetResponse or iResultFailure with the
 * NetException.
 */
package com.app.baseframework.net;

import android.os.Handler;
import android.os.Looper;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {

    /**
     * Posts the body off the main thread; the listener is called on the main thread.
     * resultClass null gives the body text, else the body parsed by Gson.
     */
    public static void post(String url, String body, String taskFlag, Class<?> resultClass, INetResultListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolManager.getInstance().handlerRunnable(() -> {
            // All three posts go to one main-thread Handler without delay and run in order, so
            // start always arrives before the result.
            main.post(() -> listener.iResultStart(taskFlag));
            try {
                NetResponse response = new NetResponse(call(url, body, resultClass));
                main.post(() -> listener.iResultSuccess(response, taskFlag));
            } catch (NetException e) {
                main.post(() -> listener.iResultFailure(e, taskFlag));
            }
        }, true);
    }

    private static Object call(String url, String body, Class<?> resultClass) throws NetException {
        String text;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 s to connect and 15 s per read; a timeout is an IOException, so it becomes
            // the network failure below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            // Any status other than 200 fails with the code in the message; for example, 500 gives
            // "服务异常(HTTP 500)", and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NetException("服务异常(HTTP " + code + ")");
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new NetException("网络连接失败");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (resultClass == null) {
            return text;
        }
        Object result = JsonUtil.getClazzByGson(text, resultClass);
        // An empty body gives null from Gson, and unparsable text gives null from JsonUtil, so
        // both surface as a parse failure.
        if (result == null) {
            throw new NetException("数据解析失败");
        }
        return result;
    }
}
