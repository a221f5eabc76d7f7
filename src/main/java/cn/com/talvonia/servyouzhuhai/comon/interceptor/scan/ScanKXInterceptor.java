/*
 * Handles scanned QR codes whose text names qrcode_id, areaPrefix and interfaceCode, and runs a
 * flow only for a logged-in user; anyone else gets a dialog that can open the login screen.
 * handleAction splits the content into key=value pairs, stores them in a JSONObject and dispatches
 * on interfaceCode. Codes 0002 and 0005 first pass the face-agreement check in
 * queryFlushFaceAgreement, then fetch an app token and call the SDK; 0004 fetches a token and
 * calls the SDK directly; 0003 fetches a token and opens the login-confirmation screen. Each SDK
 * call waits for location and phone-state permissions, and its result goes to handleKXResult. The
 * Context is cast to Activity for token and loading calls, so callers must pass an Activity.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps.ScanKXLoginActivity;
import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.AgreementBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.Token;
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.interceptor.define.IScanInterceptor;
import cn.com.talvonia.servyouzhuhai.comon.tools.AgreementUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.CertificateUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.KXUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxCompanyBean;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;

import com.meltavan.yyyfb.depend.sdk.core.Callback;
import com.meltavan.yyyfb.depend.sdk.core.CredibleAuthSDK;
import com.meltavan.yyyfb.depend.sdk.core.DependResult;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.ElevateParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.SecondCertificationParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.UseQrCodeSecondCertificationParam;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.view.toast.ToastTools;
import com.talvonia.permission.SmgPermission;
import com.talvonia.permission.callback.GrantedCallBack;

import org.json.JSONObject;

/**
 * KX二维码拦截器
 */
public class ScanKXInterceptor implements IScanInterceptor {

    /**
     * Matches when all three key names appear anywhere in the raw text as substrings, so a fit
     * does not prove they parse as keys; for example
     * "qrcode_id=1&areaPrefix=44&interfaceCode=0002" fits.
     */
    @Override
    public boolean fit(String content) {
        return content.contains("qrcode_id") &&
                content.contains("areaPrefix") &&
                content.contains("interfaceCode");
    }

    @Override
    public void doAction(Context context, String content) {
        // The KX flows need the current user's identity (company, card, name), so nothing runs
        // without a login.
        if (UserInfoManager.getInstance().onGetLoginStatus()) {
            handleAction(context, content);
        } else {
            // Confirming the dialog opens LoginActivity; the scan is not resumed afterwards and
            // must be repeated.
            new TalvoniaAlertDialog(context, 20483)
                    .setContent("用户未登录，请先登录并与电局登录的用户信息保持一致再进行扫描二维码。")
                    .setConfrimText("确定")
                    .setCancelText("取消")
                    .setOnTalvoniaDialogClickListener(() -> context.startActivity(new Intent(context, LoginActivity.class)))
                    .show();
        }
    }

    /**
     * Parses the scanned query-style text and starts the flow picked by interfaceCode; any failure
     * to find the required keys ends it silently.
     */
    private void handleAction(final Context context, String content) {
        //判断是否必须属性存在
        String[] arr = content.split("&");
        // Fewer than three "&"-separated pieces cannot hold all three required keys, so parsing is
        // skipped.
        if (arr.length < 3) {
            return;
        }
        //属性赋值
        final JSONObject json = new JSONObject();
        try {
            for (String str : arr) {
                // For example "qrcode_id=abc" splits into ["qrcode_id", "abc"].
                String[] s1 = str.split("=");
                // A piece without "=", or with nothing after it (e.g. "a="), is skipped. A repeated
                // key keeps its last value, and a value holding "=" is cut at the first "=".
                if (s1.length < 2) {
                    continue;
                }
                json.put(s1[0], s1[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //不为空则进一步判断
        final String qrCodeId = json.optString("qrcode_id");
        String areaPrefix = json.optString("areaPrefix");
        String interfaceCode = json.optString("interfaceCode");
        //必须属性非空判断
        if (TextUtils.isEmpty(qrCodeId) || TextUtils.isEmpty(areaPrefix) || TextUtils.isEmpty(interfaceCode)) {
            return;
        }
        // Codes other than the four handled here do nothing.
        switch (interfaceCode) {
            case "0002":
                //二次认证
                queryFlushFaceAgreement(context, new AgreementResultCallBack() {
                    @Override
                    public void callBack() {
                        KXUtil.getToken((Activity) context, new KXUtil.TokenResultCallBack() {
                            @Override
                            public void callBack(String appToken) {
                                secondCertification(
                                        context,
                                        qrCodeId,
                                        appToken
                                );
                            }
                        });
                    }
                });
                break;
            case "0003":
                //登录
                KXUtil.getApplicationTokenWithAccessToken((Activity) context, new KXUtil.TokenWithApplicationTokenCallBack() {
                    @Override
                    public void callBack(Token token) {
                        // t and uuid are not checked: when absent they are passed on as empty
                        // strings.
                        String t = json.optString("t");
                        String uuid = json.optString("uuid");
                        Intent intent = new Intent(context, ScanKXLoginActivity.class);
                        intent.putExtra("t", t);
                        intent.putExtra("uuid", uuid);
                        intent.putExtra("token", token);
                        intent.putExtra("qrCodeId", qrCodeId);
                        context.startActivity(intent);
                    }

                    @Override
                    public void loginOverdue() {
                        DialogUtil.showLoginOverdue(context);
                    }
                });
                break;
            case "0004":
                //扫码二次认证
                KXUtil.getToken((Activity) context, new KXUtil.TokenResultCallBack() {
                    @Override
                    public void callBack(String appToken) {
                        // Unlike 0002 and 0005, this path skips the face-agreement check and goes
                        // straight to the SDK after permissions.
                        SmgPermission.with(context)
                                .runTime()
                                .needRequestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                                .onGranted(() -> {
                                    UseQrCodeSecondCertificationParam param = new UseQrCodeSecondCertificationParam();
                                    param.appToken = appToken;
                                    param.qrcode_id = qrCodeId;
                                    CredibleAuthSDK.getInstance().useQrCodeSecondCertification(context, param, new Callback() {
                                        @Override
                                        public void onResponse(DependResult result) {
                                            handleKXResult(result, context);
                                        }
                                    });
                                })
                                .request();
                    }
                });
                break;
            case "0005":
                //提升认证
                queryFlushFaceAgreement(context, () -> {
                    KXUtil.getToken((Activity) context, new KXUtil.TokenResultCallBack() {
                        @Override
                        public void callBack(String appToken) {
                            elevate(context, qrCodeId, appToken);
                        }
                    });
                });
                break;
        }
    }

    /**
     * Builds the elevation request from the logged-in user's data and sends it to the SDK once
     * permissions are granted; the same fields are filled as in secondCertification.
     */
    final void elevate(Context context, String qrcode_id, String token) {
        SmgPermission.with(context)
                .runTime()
                .needRequestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .onGranted(new GrantedCallBack() {
                    @Override
                    public void granted() {
                        ElevateParam param = new ElevateParam();
                        //纳税人识别号
                        TaxCompanyBean selectedCompany = UserInfoManager.getInstance().onGetSelectedCompany();
                        // With no selected company, creditCode stays unset and the request goes
                        // out without it.
                        if (selectedCompany != null) {
                            param.creditCode = selectedCompany.getCompanyId();
                        }
                        //token
                        param.appToken = token;
                        //二维码ID
                        param.qrcode_id = qrcode_id;
                        //证件类型
                        String cardType = UserInfoManager.getInstance().onGetRole().getCardType();
                        //证件号码
                        String cardIdNumber = UserInfoManager.getInstance().getCardIdNumber();
                        param.card_type = cardType;
                        param.id_card = cardIdNumber;
                        //姓名
                        param.full_name = UserInfoManager.getInstance().getName();
                        //所属国家或地区代码
                        param.nationality = CertificateUtil.getCountry(cardType, cardIdNumber).getGjhdqszdm();
                        //拉起KX接口
                        CredibleAuthSDK.getInstance().elevate(context, param, new Callback() {
                            @Override
                            public void onResponse(DependResult result) {
                                handleKXResult(result, context);
                            }
                        });
                    }
                })
                .request();
    }

    /**
     * Shows a loading indicator, queries the agreement of type "03", and calls callBack only when
     * an agreement already exists or the user accepts it in the dialog.
     */
    private void queryFlushFaceAgreement(Context context, AgreementResultCallBack callBack) {
        DialogUtil.showLoading((Activity) context, true);
        NetMethods.queryAgreement(
                "03",
                null,
                "QUERY_AGREEMENT",
                new AbsNetResultListener() {
                    @Override
                    protected void onNetSuccess(String url, Object entity) {
                        // The loading indicator is hidden first on both success and failure,
                        // before any dialog or continuation.
                        DialogUtil.showLoading((Activity) context, false);
                        // A response entity of any other type ends the flow with no message.
                        if (entity instanceof AgreementBean) {
                            AgreementBean bean = (AgreementBean) entity;
                            if (bean.isSuccess()) {
                                // A non-empty body means the agreement is already on record, so
                                // the flow continues at once.
                                if (bean.body != null && !bean.body.isEmpty()) {
                                    callBack.callBack();
                                } else {
                                    AgreementUtil.showFlushFaceAgreementDialog(
                                            context,
                                            new AgreementUtil.SaveFaceAgreementCallBack() {
                                                @Override
                                                public void disAgree() {

                                                }

                                                @Override
                                                public void showLoading(boolean show) {
                                                    DialogUtil.showLoading((Activity) context, show);
                                                }

                                                @Override
                                                public void success() {
                                                    callBack.callBack();
                                                }

                                                @Override
                                                public void failure(String msg) {
                                                    ToastTools.showToast(msg);
                                                }
                                            }
                                    );
                                }
                            } else {
                                // A response that reports failure shows the server message and
                                // stops.
                                ToastTools.showToast(bean.message);
                            }
                        }
                    }

                    @Override
                    protected void onNetFailure(String url, NetException e) {
                        DialogUtil.showLoading((Activity) context, false);
                        ToastTools.showToast(e.getMsgInfo());
                    }
                }
        );
    }

    /**
     * Continuation invoked after the face agreement is confirmed; queryFlushFaceAgreement calls it
     * at most once per query.
     */
    public interface AgreementResultCallBack {
        void callBack();
    }

    /**
     * 二次认证
     */
    private void secondCertification(Context context, String qrcode_id, String token) {
        // Mirrors elevate but fills SecondCertificationParam and calls the SDK's
        // secondCertification.
        SmgPermission.with(context)
                .runTime()
                .needRequestPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .onGranted(new GrantedCallBack() {
                    @Override
                    public void granted() {
                        SecondCertificationParam param = new SecondCertificationParam();
                        //纳税人识别号
                        TaxCompanyBean selectedCompany = UserInfoManager.getInstance().onGetSelectedCompany();
                        // With no selected company, creditCode stays unset.
                        if (selectedCompany != null) {
                            param.creditCode = selectedCompany.getCompanyId();
                        }
                        //token
                        param.appToken = token;
                        //二维码ID
                        param.qrcode_id = qrcode_id;
                        //证件类型
                        String cardType = UserInfoManager.getInstance().onGetRole().getCardType();
                        //证件号码
                        String cardIdNumber = UserInfoManager.getInstance().getCardIdNumber();
                        param.card_type = cardType;
                        param.id_card = cardIdNumber;
                        //姓名
                        param.full_name = UserInfoManager.getInstance().getName();
                        //所属国家或地区代码
                        param.nationality = CertificateUtil.getCountry(cardType, cardIdNumber).getGjhdqszdm();
                        //拉起KX接口
                        CredibleAuthSDK.getInstance().secondCertification(context, param, new Callback() {
                            @Override
                            public void onResponse(DependResult result) {
                                handleKXResult(result, context);
                            }
                        });
                    }
                })
                .request();
    }

    /**
     * Turns an SDK result into a dialog: code 0 is success, any other code shows its msg as the
     * reason, and a null result shows a fixed reason.
     */
    final void handleKXResult(DependResult result, Context context) {
        if (result == null) {
            DialogUtil.showError(context, String.format("认证失败，原因为：%s。", "认证结果为空"));
        } else {
            if (result.code == 0) {
                DialogUtil.showTip(context, "认证成功", "确定");
            } else {
                DialogUtil.showError(context, String.format("认证失败，原因为：%s。", result.msg));
            }
        }
    }

}
