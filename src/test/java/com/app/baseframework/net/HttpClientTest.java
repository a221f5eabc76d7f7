/*
 * Checks HttpClient.post against a closed port and a local HttpServer that echoes the body,
 * returning status 500 on /bad. Each listener call is recorded as text and must happen on the main
 * thread. await idles the main looper until enough calls arrive. Each post gives a start call,
 * then one success or failure. A success is raw text with no class given, or a Gson-parsed Bean
 * with one. Connection, parse and status failures each give a message.
 */
package com.app.baseframework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    /**
     * Gson fills v from the echoed JSON.
     */
    static class Bean {
        String v;
    }

    private final List<String> calls = new ArrayList<>();

    private final INetResultListener listener = new INetResultListener() {
        public void iResultStart(String flag) {
            record("start " + flag);
        }

        public void iResultSuccess(NetResponse response, String flag) {
            Object r = response.getResult();
            record("ok " + flag + " " + (r instanceof Bean ? "v=" + ((Bean) r).v : r));
        }

        public void iResultFailure(NetException e, String flag) {
            record("fail " + flag + " " + e.getMsgInfo());
        }
    };

    private void record(String call) {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        calls.add(call);
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, and returns the list even if it is
     * short, leaving the assertion to fail.
     */
    private List<String> await(int n) throws Exception {
        for (int i = 0; i < 200 && calls.size() < n; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void serverDownGivesFailureOnMainThread() throws Exception {
        // Binding port 0 and then closing the socket yields a port that nothing listens on.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        HttpClient.post("http://127.0.0.1:" + port + "/x", "a", "T", null, listener);
        assertEquals(Arrays.asList("start T", "fail T 网络连接失败"), await(2));
    }

    @Test
    public void bodyTextParsedObjectAndBadStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // Echoes the request body as it came, with status 500 only for the /bad path.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/bad") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpClient.post(url + "/echo", "你好", "A", null, listener);
            assertEquals(Arrays.asList("start A", "ok A 你好"), await(2));
            HttpClient.post(url + "/echo", "{\"v\":\"x\"}", "B", Bean.class, listener);
            // Each post adds two entries, so index 3 holds B's result.
            assertEquals("ok B v=x", await(4).get(3));
            // A JSON array cannot be read as a Bean, which gives the parse failure.
            HttpClient.post(url + "/echo", "[1]", "C", Bean.class, listener);
            assertEquals("fail C 数据解析失败", await(6).get(5));
            HttpClient.post(url + "/bad", "a", "D", null, listener);
            assertEquals("fail D 服务异常(HTTP 500)", await(8).get(7));
        } finally {
            server.stop(0);
        }
    }
}
