/*
 * Static client for the server's endpoints. Each method picks a path, builds or forwards a JSON
 * body, and posts it through HttpClient with the result class its caller casts to. Login-bound
 * calls either take tgc from the caller or read it from UserInfoManager at call time, so those
 * need a stored login first.
 */
package cn.com.talvonia.servyouzhuhai.comon.net;

import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.SecondaryCertBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.AgreementBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.HttpVATDeclareParser;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.KXToken;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.net.request.bean.DeviceIdBean;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

import com.app.baseframework.net.HttpClient;
import com.app.baseframework.net.define.INetResultListener;
import com.example.servyouappzhuhai.R;

import static cn.com.talvonia.servyouzhuhai.comon.net.NetBody.json;
import static cn.com.talvonia.servyouzhuhai.comon.net.NetBody.withTgc;

/**
 * 电子税务局服务端接口。resultClass 为空时监听收到应答原文（String）
 */
public class NetMethods {

    private static void post(String path, String body, String tag, Class<?> resultClass, INetResultListener listener) {
        // The URL is the server_url string resource plus "/" plus the path, e.g. "scanLogin" gives
        // server_url/scanLogin. It needs TaxBaseApplication.app to be set.
        HttpClient.post(TaxBaseApplication.app.getString(R.string.server_url) + "/" + path, body, tag, resultClass, listener);
    }

    /**
     * Read on each call, so it reflects whatever login UserInfoManager holds at that moment.
     */
    private static String tgc() {
        return UserInfoManager.getInstance().onGetTCG();
    }

    /** 表单登录，应答为 EncryptUtil 加密的 hex */
    public static void doLogin(String tag, String formBody, INetResultListener listener) {
        // The form body is passed through unchanged, with no tgc added.
        post("login", formBody, tag, null, listener);
    }

    /** 个人信息，应答为 EncryptUtil 加密的 hex；登录失效时为空 */
    public static void doGetPersonInfo(String tag, String tgc, String qddm, INetResultListener listener) {
        // tgc and qddm are sent as one flat JSON object.
        post("personInfo", json("tgc", tgc, "qddm", qddm), tag, null, listener);
    }

    public static void requestScanLogin(String tag, String json, INetResultListener listener) {
        // Parsed as NetHallHttpParser, which ModelScanNewLoginImps casts directly.
        post("scanLogin", json, tag, NetHallHttpParser.class, listener);
    }

    /** 网页端扫码登录，应答为 DefaultAES 加密的 hex */
    public static void requestScanResult(String tag, String json, INetResultListener listener) {
        post("scanResult", json, tag, null, listener);
    }

    public static void secondaryCert(String tag, String json, String tgc, INetResultListener listener) {
        // tgc is added to the caller's JSON before posting. The input must be a JSON object, or
        // withTgc throws.
        post("secondaryCert", withTgc(json, tgc), tag, SecondaryCertBean.class, listener);
    }

    public static void queryAgreement(String xylx, String djxh, String tag, INetResultListener listener) {
        // Unlike saveAgreement, this reads tgc from UserInfoManager rather than taking it from the
        // caller.
        post("queryAgreement", json("xylx", xylx, "djxh", djxh, "tgc", tgc()), tag, AgreementBean.class, listener);
    }

    /** 保存刷脸协议 */
    public static void saveAgreement(String tag, String tgc, INetResultListener listener) {
        // xylx is fixed to "03" here.
        post("saveAgreement", json("xylx", "03", "tgc", tgc), tag, AgreementBean.class, listener);
    }

    public static void ctidCert(String tag, String json, String tgc, INetResultListener listener) {
        // Same body rule as secondaryCert: tgc is merged into the caller's JSON object.
        post("ctidCert", withTgc(json, tgc), tag, NetHallHttpParser.class, listener);
    }

    public static void updateDeviceID(String tag, String json, INetResultListener listener) {
        // The body is posted as given, and the reply arrives raw.
        post("updateDeviceId", json, tag, null, listener);
    }

    public static void queryDeviceID(String tag, String tgc, INetResultListener listener) {
        // Parsed as DeviceIdBean, which RequestQueryDeviceId casts.
        post("queryDeviceId", json("tgc", tgc), tag, DeviceIdBean.class, listener);
    }

    /** 登录风险，应答 body 为 true 时需退出登录 */
    public static void checkLoginRisk(String tag, String username, INetResultListener listener) {
        // The reply arrives raw, and RequestCheckLoginRisk parses it itself with JSONObject.
        post("checkLoginRisk", json("username", username), tag, null, listener);
    }

    public static void doVATDeclare(String tag, String body, INetResultListener listener) {
        // Parsed as HttpVATDeclareParser, whose iParser returns the body or throws.
        post("vatDeclare", body, tag, HttpVATDeclareParser.class, listener);
    }

    /** 应答为 GrayLevelUserConfig 的 JSON 原文 */
    public static void getGrayLevelUserConfig(INetResultListener listener, String tgc) {
        // The listener comes first in this signature, and the tag is fixed to
        // GRAY_LEVEL_USER_CONFIG.
        post("grayLevelUserConfig", json("tgc", tgc), "GRAY_LEVEL_USER_CONFIG", null, listener);
    }

    public static void getKXToken(INetResultListener listener) {
        // The tag is fixed to KX_TOKEN, and tgc is read from UserInfoManager.
        post("kxToken", json("tgc", tgc()), "KX_TOKEN", KXToken.class, listener);
    }
}
