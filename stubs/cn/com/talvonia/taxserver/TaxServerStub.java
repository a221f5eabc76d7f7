// Stand-in for the tax bureau's server (电子税务局) that NetMethods posts to: one handler per path,
// answering from the request and a little in-memory state. Users: person "zhangsan"/"Zs123456"
// (sjhm 13800000001), company "lisi"/"Ls123456" (sjhm 13900000002, one nsr).
package cn.com.talvonia.taxserver;

import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES;
import cn.com.talvonia.servyouzhuhai.comon.tools.EncryptUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TaxServerStub {

    private static final String USERS = """
            [{"password":"Zs123456","sjhm":"13800000001","sfhdyh":"Y","nsrs":[],
              "yhxx":{"yhid":"U0001","yhm":"zhangsan","xm":"张三","zjlxDm":"201","zjhm":"440402199001011234",
                      "zjyxqz":"20350101","csrq":"19900101","xb":"1","smxxid":"SM0001","sjly":"2"}},
             {"password":"Ls123456","sjhm":"13900000002","sfhdyh":"N",
              "nsrs":[{"nsrsbh":"91440400MA4UTEST01","nsrmc":"珠海示例科技有限公司","djxh":"10114404000000000001"}],
              "yhxx":{"yhid":"U0002","yhm":"lisi","xm":"李四","zjlxDm":"201","zjhm":"440402198502021234",
                      "zjyxqz":"20350101","csrq":"19850202","xb":"2","smxxid":"SM0002","sjly":"1"}}]""";
    private static final String EXPIRED = "登录已失效，请重新登录";

    private final HttpServer server;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), devices = new HashMap<>();
    private final Map<String, Boolean> qrCodes = new HashMap<>(), risks = new HashMap<>();
    private final Map<String, String[]> certItems = new HashMap<>();
    private final Set<String> agreements = new HashSet<>();
    private JsonObject vat;

    private TaxServerStub(int port) throws IOException {
        for (JsonElement u : JsonParser.parseString(USERS).getAsJsonArray()) {
            users.put(str(u.getAsJsonObject().getAsJsonObject("yhxx"), "yhm"), u.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TaxServerStub start(String baseUrl) throws IOException {
        return new TaxServerStub(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /** A QR id the web page would show; confirmed once by scan login. */
    public synchronized String newQrCode() {
        String id = UUID.randomUUID().toString();
        qrCodes.put(id, false);
        return id;
    }

    /** sfyqsmxy is answered "Y" anyway once the user has saved the face agreement. */
    public synchronized void setSecondaryCert(String itemId, String cllx, String alertMsg, String sfyqsmxy) {
        certItems.put(itemId, new String[]{cllx, alertMsg, sfyqsmxy});
    }

    public synchronized void setLoginRisk(String username, boolean logout) {
        risks.put(username, logout);
    }

    public synchronized void setDeviceId(String username, String deviceId) {
        devices.put(username, deviceId);
    }

    public synchronized void setVatDeclare(String tag, String timestamp, String data) {
        vat = obj("tag", tag);
        vat.addProperty("timestamp", timestamp);
        vat.addProperty("data", data);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String answer;
        try {
            answer = answer(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized String answer(String path, String body) {
        if (path.equals("login")) {
            return EncryptUtil.encryptLogin(login(body).toString());
        }
        JsonObject in = JsonParser.parseString(body).getAsJsonObject();
        JsonObject u = users.get(sessions.get(str(in, "tgc")));
        String yhm = u == null ? null : str(u.getAsJsonObject("yhxx"), "yhm");
        JsonObject r = ok();
        switch (path) {
            case "personInfo":
                if (u == null) return "";
                JsonObject info = info(u, str(in, "tgc"));
                info.add("extMap", obj("access_token", "AT-" + UUID.randomUUID()));
                r.add("ssoLoginInfo", info);
                r.addProperty("applicationToken", "APP-" + UUID.randomUUID());
                return EncryptUtil.encryptLogin(r.toString());
            case "scanLogin":
                return scan(str(in, "qrCodeId"), u).toString();
            case "scanResult":
                return new DefaultAES().encryptHex(scan(str(in, "uuid"), u).toString(), "0123456789ABCDEF");
            case "updateDeviceId":
                if (!users.containsKey(str(in, "yhm"))) return fail("用户不存在").toString();
                devices.put(str(in, "yhm"), str(in, "device_id"));
                break;
            case "checkLoginRisk":
                r.addProperty("body", risks.getOrDefault(str(in, "username"), false));
                break;
            case "secondaryCert":
                String[] item = certItems.getOrDefault(str(in, "itemId"), new String[]{"0", "", "Y"});
                JsonObject cert = obj("cllx", item[0]);
                cert.addProperty("alertMsg", item[1]);
                cert.addProperty("sfyqsmxy", agreements.contains(yhm) ? "Y" : item[2]);
                r.add("body", list(cert));
                break;
            case "vatDeclare":
                r.addProperty("messageCode", vat == null ? "IMG-SUCCESS-01" : "VAT-SUCCESS-00");
                r.add("body", vat);
                break;
            default:
                if (u == null) return fail(EXPIRED).toString();
                switch (path) {
                    case "queryDeviceId":
                        r.addProperty("device_id", devices.get(yhm));
                        break;
                    case "kxToken":
                        r.add("body", list(obj("token", "KX-" + UUID.randomUUID())));
                        break;
                    case "saveAgreement":
                        agreements.add(yhm);
                        // then answered as a query
                    case "queryAgreement":
                        r.add("body", agreements.contains(yhm) ? list(obj("xylx", "03")) : new JsonArray());
                        break;
                    case "ctidCert":
                        JsonObject yhxx = u.getAsJsonObject("yhxx");
                        boolean same = str(yhxx, "xm").equals(str(in, "xm")) && str(yhxx, "zjhm").equals(str(in, "zjhm"));
                        return (same ? ok() : fail("身份信息核验不一致")).toString();
                    case "grayLevelUserConfig":
                        r.add("body", list(obj("sfhdyh", str(u, "sfhdyh"))));
                        break;
                    default:
                        return null;
                }
        }
        return r.toString();
    }

    private JsonObject login(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? EncryptUtil.decryptHexLogin(kv[1]) : "");
        }
        for (JsonObject u : users.values()) {
            JsonObject yhxx = u.getAsJsonObject("yhxx");
            boolean who = str(yhxx, "yhm").equals(form.get("username")) || str(u, "sjhm").equals(form.get("sjhm"))
                    || str(yhxx, "zjhm").equals(form.get("zjhm"));
            if (who && str(u, "password").equals(form.get("password"))) {
                String tgc = "TGC-" + UUID.randomUUID();
                sessions.put(tgc, str(yhxx, "yhm"));
                JsonObject r = ok();
                r.add("ssoLoginInfo", info(u, tgc));
                r.addProperty("dzswj_tgc", tgc);
                r.addProperty("loginstate", "1");
                return r;
            }
        }
        return fail("用户名或密码错误");
    }

    private JsonObject scan(String qrCodeId, JsonObject user) {
        Boolean used = qrCodes.get(qrCodeId);
        if (used == null || used) {
            return fail(used == null ? "二维码无效" : "二维码已失效，请刷新后重新扫描");
        }
        if (user == null) {
            return fail(EXPIRED);
        }
        qrCodes.put(qrCodeId, true);
        return ok();
    }

    private static JsonObject info(JsonObject user, String tgc) {
        JsonObject info = new JsonObject();
        info.add("yhxx", user.get("yhxx"));
        info.add("nsrs", user.get("nsrs"));
        info.addProperty("tcg", tgc);
        return info;
    }

    private static JsonObject ok() {
        JsonObject r = obj("message", "成功");
        r.addProperty("success", true);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = obj("message", message);
        r.addProperty("success", false);
        return r;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray list(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
