/*
 * Sends identity details to the server's ctidCert endpoint and reports success to a listener. The
 * Activity given at construction hosts the loading and error dialogs. The tgc given at
 * construction is merged into each request body by NetMethods. Failures are shown only as dialogs,
 * and the listener has only a success callback, so callers get no notice when certification fails.
 */
package cn.com.talvonia.servyouzhuhai.comon.certification;

import android.app.Activity;

import cn.com.talvonia.servyouzhuhai.activity.certification.bean.CertCTIDResultBean;
import cn.com.talvonia.servyouzhuhai.activity.certification.peopledetail.bean.PeopleDetailBean;
import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil;

import com.app.baseframework.net.bean.NetException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * CTID 身份核验：由服务端核对身份信息
 */
public class CTIDCertUtil {

    private final Activity activity;
    private final String tgc;

    public CTIDCertUtil(Activity activity, String tgc) {
        this.activity = activity;
        this.tgc = tgc;
    }

    public void startCert(PeopleDetailBean bean, boolean needFace, String gndm, CTIDCertListener listener) {
        // Gson turns the bean's properties into a JSON object, and gndm and needFace are then
        // added beside them.
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        json.addProperty("gndm", gndm);
        json.addProperty("needFace", needFace);
        // The loading dialog opens before posting, and both callbacks close it before doing
        // anything else.
        DialogUtil.showLoading(activity, true);
        NetMethods.ctidCert("CTID_CERT", json.toString(), tgc, new AbsNetResultListener() {
            @Override
            protected void onNetSuccess(String tag, Object result) {
                DialogUtil.showLoading(activity, false);
                // ctidCert asks for NetHallHttpParser as the result class, so this cast matches
                // the parsed reply.
                NetHallHttpParser parser = (NetHallHttpParser) result;
                try {
                    // The return value is unused. A failed reply throws here, which skips
                    // certSuccess.
                    parser.iParser();
                    // The listener gets the bean's zjlxDm together with the server message.
                    listener.certSuccess(bean.getZjlxDm(), new CertCTIDResultBean(parser.message));
                } catch (NetException e) {
                    // Only the error dialog remains, because loading was already closed before
                    // parsing.
                    DialogUtil.showError(activity, e.getMsgInfo());
                }
            }

            @Override
            protected void onNetFailure(String tag, NetException ex) {
                DialogUtil.showLoading(activity, false);
                DialogUtil.showError(activity, ex.getMsgInfo());
            }
        });
    }

    public interface CTIDCertListener {
        void certSuccess(String certTypeDm, CertCTIDResultBean bean);
    }
}
