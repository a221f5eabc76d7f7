/*
 * Calls NetMethods requests and two RequestBase requests against a TaxServerStub at the app's
 * server_url, then checks the decoded answers. call and respond wrap a listener that stores the
 * first answer in a one-slot array. await runs the main looper until that slot fills. One long
 * test walks a session in order, since later calls reuse the TGC from login and server state such
 * as the saved agreement. Two more tests cover an unreachable server and a parser given success
 * false.
 */
package cn.com.talvonia.servyouzhuhai.comon.net;

import android.os.Looper;

import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.bean.ScanNewLoginBean;
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.SecondaryCertBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.*;
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestCheckLoginRisk;
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestQueryDeviceId;
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase;
import cn.com.talvonia.servyouzhuhai.comon.net.request.bean.DeviceIdBean;
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES;
import cn.com.talvonia.servyouzhuhai.comon.tools.EncryptUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.taxserver.TaxServerStub;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;
import com.example.servyouappzhuhai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetMethodsTest {
    /**
     * Set to null by the test that stops it early, so tearDown does not stop it a second time.
     */
    private TaxServerStub server;

    @Before
    public void setUp() throws Exception {
        server = TaxServerStub.start(TaxBaseApplication.app.getString(R.string.server_url));
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
     * queued callbacks run; a slot still empty fails the test.
     */
    private static Object await(Object[] out) {
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
        assertNotNull(out[0]);
        return out[0];
    }

    private static Object call(Consumer<INetResultListener> request) {
        Object[] out = new Object[1];
        request.accept(new INetResultListener() {
            public void iResultStart(String tag) { }
            public void iResultSuccess(NetResponse r, String tag) {
                // Success must be delivered on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                out[0] = r.getResult();
            }
            // A failure is stored as the exception itself, so callers can tell it from a result by
            // its type.
            public void iResultFailure(NetException e, String tag) { out[0] = e; }
        });
        return await(out);
    }

    private static Object respond(RequestBase request) {
        Object[] out = new Object[1];
        request.setOnResponseListener(new RequestBase.OnResponseListener() {
            public void onSuccess(String tag, Object data) { out[0] = data; }
            // A failure comes back as text starting "failure ", which none of the casts or
            // comparisons below accept, so it fails the test.
            public void onFailure(String tag, Object data) { out[0] = "failure " + data; }
        }).startRequest();
        return await(out);
    }

    @Test
    public void eachCallAnswersItsListenerOnTheMainThread() throws Exception {
        // login and person info: encrypted text the callers decrypt themselves
        String form = "username=" + EncryptUtil.encryptLogin("zhangsan") + "&password=" + EncryptUtil.encryptLogin("Zs123456");
        // The login answer is hex text that decryptHexLogin turns into JSON before Gson reads it.
        LoginResponse login = JsonUtil.getClazzByGson(EncryptUtil.decryptHexLogin((String) call(l -> NetMethods.doLogin("L", form, l))), LoginResponse.class);
        assertTrue(login.iParser());
        String tgc = login.dzswj_tgc;
        UserInfoManager.getInstance().onLogin(login.ssoLoginInfo.yhxx, tgc, login.ssoLoginInfo.nsrs, null);
        PersonInfoResponse info = JsonUtil.getClazzByGson(EncryptUtil.decryptHexLogin((String) call(l -> NetMethods.doGetPersonInfo("P", tgc, "06", l))), PersonInfoResponse.class);
        assertEquals("张三", info.ssoLoginInfo.yhxx.xm);
        assertNotNull(info.applicationToken);
        assertNotNull(info.ssoLoginInfo.extMap.get("access_token"));
        assertEquals("", call(l -> NetMethods.doGetPersonInfo("P", "TGC-unknown", "", l)));

        // device id and login risk through the requests
        call(l -> NetMethods.updateDeviceID("U", "{\"yhid\":\"U0001\",\"yhm\":\"zhangsan\",\"device_id\":\"D-1\"}", l));
        assertEquals("D-1", ((DeviceIdBean) respond(new RequestQueryDeviceId("Q"))).device_id);
        // Risk starts false for the user and then follows setLoginRisk.
        assertEquals(false, respond(new RequestCheckLoginRisk("R", "zhangsan")));
        server.setLoginRisk("zhangsan", true);
        assertEquals(true, respond(new RequestCheckLoginRisk("R", "zhangsan")));

        // scan login: a QR id is confirmed once
        String qr = server.newQrCode();
        String scan = JsonUtil.getJsonStringByGson(new ScanNewLoginBean(qr, tgc));
        assertTrue(((NetHallHttpParser) call(l -> NetMethods.requestScanLogin("S", scan, l))).iParser());
        // The same QR id sent again is refused, so each id is confirmed only once.
        assertFalse(((NetHallHttpParser) call(l -> NetMethods.requestScanLogin("S", scan, l))).success);
        String web = "{\"uuid\":\"" + server.newQrCode() + "\",\"tgc\":\"" + tgc + "\"}";
        // The scan result comes back as encrypted hex and is opened with DefaultAES.decryptHex and
        // the key given here.
        String answer = new DefaultAES().decryptHex((String) call(l -> NetMethods.requestScanResult("W", web, l)), "0123456789ABCDEF");
        assertTrue(JsonUtil.getClazzByGson(answer, NetHallHttpParser.class).iParser());

        // face agreement, secondary cert and CTID cert
        server.setSecondaryCert("sm", "2", "请刷脸", "N");
        SecondaryCertBean cert = (SecondaryCertBean) call(l -> NetMethods.secondaryCert("C", "{\"itemId\":\"sm\"}", tgc, l));
        assertEquals("2", cert.body.get(0).cllx);
        assertEquals("N", cert.body.get(0).sfyqsmxy);
        assertTrue(((AgreementBean) call(l -> NetMethods.queryAgreement("03", null, "A", l))).body.isEmpty());
        // Saving the agreement changes later answers: the agreement list turns non-empty and
        // secondaryCert then reports sfyqsmxy Y instead of N.
        assertTrue(((AgreementBean) call(l -> NetMethods.saveAgreement("A", tgc, l))).isSuccess());
        assertFalse(((AgreementBean) call(l -> NetMethods.queryAgreement("03", null, "A", l))).body.isEmpty());
        cert = (SecondaryCertBean) call(l -> NetMethods.secondaryCert("C", "{\"itemId\":\"sm\"}", tgc, l));
        assertEquals("Y", cert.body.get(0).sfyqsmxy);
        String person = "{\"xm\":\"张三\",\"zjhm\":\"440402199001011234\"}";
        assertTrue(((NetHallHttpParser) call(l -> NetMethods.ctidCert("T", person, tgc, l))).iParser());

        // VAT data, gray level config and the KX token
        server.setVatDeclare("tag1", "100", "{}");
        // The timestamp given to setVatDeclare comes back through the parser.
        assertEquals("100", ((HttpVATDeclareParser) call(l -> NetMethods.doVATDeclare("V", NetBody.getVATDeclare(), l))).iParser().getTimestamp());
        String gray = (String) call(l -> NetMethods.getGrayLevelUserConfig(l, tgc));
        assertEquals("Y", JsonUtil.getClazzByGson(gray, GrayLevelUserConfig.class).body[0].sfhdyh);
        // getKXToken takes only the listener, so a method reference fits the Consumer.
        KXToken token = (KXToken) call(NetMethods::getKXToken);
        assertTrue(token.isSuccess() && token.body[0].token.length() > 0);
    }

    @Test
    public void serverDownGivesTheFailure() {
        server.stop();
        server = null;
        // With no server listening, the request reaches iResultFailure with a message.
        Object result = call(NetMethods::getKXToken);
        assertTrue(result instanceof NetException);
        assertNotNull(((NetException) result).getMsgInfo());
    }

    @Test
    public void failedResponseThrowsTheServerMessage() {
        NetHallHttpParser parser = JsonUtil.getClazzByGson("{\"success\":false,\"message\":\"二维码无效\"}", NetHallHttpParser.class);
        try {
            // With success false, iParser throws a NetException carrying the message field.
            parser.iParser();
            fail();
        } catch (NetException e) {
            assertEquals("二维码无效", e.getMsgInfo());
        }
    }
}
