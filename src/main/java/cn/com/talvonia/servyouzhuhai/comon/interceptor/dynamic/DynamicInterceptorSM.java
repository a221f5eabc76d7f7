/*
 * Checks, before a dynamic-layout click goes on, whether the server asks for a second identity
 * check, and fit returns true, so it takes every click. doAction stores the context, the clicked
 * item and the gndm value from its extra info, shows a loading dialog and sends a SECONDARY_CERT
 * request with this object as listener. iResultSuccess then reads cllx from the first body entry
 * and either passes the click on, shows an error, asks for face verification or logs the user out.
 * The callbacks read the stored fields, so they act on the most recent doAction.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.servyouzhuhai.activity.certification.bean.CertCTIDResultBean;
import cn.com.talvonia.servyouzhuhai.activity.certification.peopledetail.bean.PeopleDetailBean;
import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.comon.certification.CTIDCertUtil;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.SecondaryCertBean;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.tools.AgreementUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.CertificateUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.LocalStorageUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.UserUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.CertRole;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二次认证 动态拦截器
 */

public class DynamicInterceptorSM extends IDynamicInterceptor implements INetResultListener {

    /**
     * Cast to Activity for the loading dialog and CTID verification, so it must be an Activity.
     */
    private Context context;
    private DynamicLayoutContentBean dynamicLayoutContentBean;
    private SecondaryCertBean.Body secondaryCertBody;
    /**
     * Function code passed to CTID verification; it is null when the extra info is not JSON or
     * lacks the key.
     */
    private String gndm;


    public DynamicInterceptorSM(int id) {
        super(id);
    }

    @Override
    public boolean fit(String flag) {
        return true;
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean contentBean) {


        try {


            gndm = getKey(contentBean.getExtraInfo(), "gndm");

            this.dynamicLayoutContentBean = contentBean;
            this.context = context;


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("itemId", contentBean.getItemID());

            // sfsldl stays null when the user is not certified; otherwise it is 0 for a face-based
            // cert type and 1 for any other type.
            String sfsldl = null;
            if (UserInfoManager.getInstance().onGetCertStatus()) {
                sfsldl = UserInfoManager.getInstance().isCertTypeWithFace() ? "0" : "1";
            }
            jsonObject.put("sfsldl", sfsldl);

            // The loading dialog is hidden again in both iResultSuccess and iResultFailure.
            DialogUtil.showLoading((Activity) context, true);
            NetMethods.secondaryCert("SECONDARY_CERT", jsonObject.toString(),
                    UserInfoManager.getInstance().onGetTCG(), this);


        } catch (Exception e) {
            // Any failure while building or sending the request is only logged, and doAction still
            // returns true.
            e.printStackTrace();
        }


        // The click goes on only later, through nextAction in a callback, not through this return
        // value.
        return true;
    }

    @Override
    public void iResultStart(String s) {

    }

    @Override
    public void iResultSuccess(NetResponse netResponse, String s) {

        DialogUtil.showLoading((Activity) context, false);
        if (TextUtils.equals("SECONDARY_CERT", s)) {
            // A missing result, a result of another type or an empty body ends here, with nothing
            // shown.
            if (netResponse != null && netResponse.getResult() != null && netResponse.getResult() instanceof SecondaryCertBean) {
                SecondaryCertBean result = (SecondaryCertBean) netResponse.getResult();
                if (result.body == null || result.body.isEmpty()) {
                    return;
                }
                // Only the first body entry is used; a cllx value outside 0 to 3 does nothing.
                secondaryCertBody = result.body.get(0);
                if (TextUtils.equals("0", secondaryCertBody.cllx)) { // 不认证
                    DynamicClickManager.getInstance().nextAction(context, dynamicLayoutContentBean);
                } else if (TextUtils.equals("1", secondaryCertBody.cllx)) { // 阻止诚信
                    DialogUtil.showError(context, secondaryCertBody.alertMsg);
                } else if (TextUtils.equals("2", secondaryCertBody.cllx)) { // 核身


                    // When sfyqsmxy is N, the face-recognition agreement is shown first, and
                    // verification starts only after it succeeds; refusing shows a tip that the
                    // business needs face verification or an in-person visit.
                    if (TextUtils.equals("N", secondaryCertBody.sfyqsmxy)) {


                        AgreementUtil.showSecondaryCertFlushFaceAgreementDialog(context, new AgreementUtil.SaveFaceAgreementCallBack() {
                            @Override
                            public void showLoading(boolean needShow) {
                                DialogUtil.showLoading((Activity) context, needShow);
                            }

                            @Override
                            public void success() {
                                startFlushFaceCert();
                            }

                            @Override
                            public void failure(String errorMsg) {
                                DialogUtil.showError(context, errorMsg);
                            }

                            @Override
                            public void disAgree() {
                                DialogUtil.showTip(context, "尊敬的纳税人、缴费人，该业务需要刷脸验证方可线上办理。如您不同意《人脸识别服务协议》，可持有效身份证件前往办税服务厅现场办理。", "确定");
                            }
                        });

                        return;
                    }

                    // Otherwise the server's alertMsg is shown with yes and no buttons, and only
                    // yes starts verification.
                    showFaceDialog(secondaryCertBody);
                } else if (TextUtils.equals("3", secondaryCertBody.cllx)) { // 返回登录
                    // Logs out, records the logout event, then opens the login screen.
                    UserInfoManager.getInstance().onLogout();
                    MobclickAgent.onEvent(context, "guangdong_click_logout");
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }


            }
        }
    }

    @Override
    public void iResultFailure(NetException e, String s) {
        DialogUtil.showLoading((Activity) context, false);
        // Any network failure hides the loading dialog and shows the exception's message, whatever
        // the request tag.
        DialogUtil.showError(context, e.getMsgInfo());
    }


    private void showFaceDialog(SecondaryCertBean.Body body) {

        new TalvoniaAlertDialog(context, 20483)
                .setContent(body.alertMsg)
                .setConfrimText("是")
                .setCancelText("否")
                .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                    @Override
                    public void onClickPositive() {
                        startFlushFaceCert();
                    }
                }).show();

    }

    private void startFlushFaceCert() {

        // Verification runs only for a CTID certificate type; for any other type nothing happens,
        // and the click is not passed on.
        if (CertificateUtil.isCertTypeWithCTID(UserUtil.getZJLXdm())) {

            CertRole certRole = null;
            // The stored role supplies the gender; without a stored role an empty string is sent.
            if (LocalStorageUtil.getCertRole() != null) {
                certRole = LocalStorageUtil.getCertRole();
            }

            CTIDCertUtil ctidCertUtil = new CTIDCertUtil((Activity) context, UserInfoManager.getInstance().onGetTCG());
            PeopleDetailBean bean = new PeopleDetailBean(UserInfoManager.getInstance().getName(),
                    UserInfoManager.getInstance().getCardIdNumber(),
                    UserUtil.getZJLXdm(),
                    UserUtil.getZjyxqz(),
                    UserUtil.getCsrq(),

                    certRole != null ? certRole.getXb() : "",


                    "");

            // Only a success callback is given, so the click resumes through nextAction only after
            // verification succeeds.
            ctidCertUtil.startCert(bean, true, gndm, new CTIDCertUtil.CTIDCertListener() {
                @Override
                public void certSuccess(String certTypeDm, CertCTIDResultBean bean) {
                    DynamicClickManager.getInstance().nextAction(context, dynamicLayoutContentBean);
                }
            });
        }


    }


    @Override
    public String getKey(String extraInfo, String key) {
        try {
            // Returns the string at key, or logs and returns null when extraInfo is not valid JSON
            // or lacks the key, because getString throws JSONException for a missing key.
            JSONObject jsonObject = new JSONObject(extraInfo);
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
