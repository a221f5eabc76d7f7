/*
 * Asks the user to accept the face recognition agreement in a two-button dialog and, on
 * acceptance, saves it to the server with the stored login ticket. Results come back through
 * SaveFaceAgreementCallBack: disAgree on refusal, showLoading around the request, then success or
 * failure with a message.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.content.Context;

import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.AgreementBean;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;

import com.app.baseframework.net.bean.NetException;

/**
 * 人脸识别服务协议：同意后保存到服务端
 */
public class AgreementUtil {

    /**
     * Same dialog and flow as showFlushFaceAgreementDialog.
     */
    public static void showSecondaryCertFlushFaceAgreementDialog(Context context, SaveFaceAgreementCallBack callBack) {
        showFlushFaceAgreementDialog(context, callBack);
    }

    public static void showFlushFaceAgreementDialog(Context context, SaveFaceAgreementCallBack callBack) {
        // Either button calls its listener and then closes the dialog; closing it with the back
        // key or an outside touch reaches neither listener, so the callback then hears nothing.
        new TalvoniaAlertDialog(context, 20483)
                .setContent("该业务需要进行人脸识别验证，请阅读并同意《人脸识别服务协议》：您的人脸信息仅用于本次身份核验。")
                .setConfrimText("同意")
                .setCancelText("不同意")
                .setOnCancelClickListener(callBack::disAgree)
                .setOnTalvoniaDialogClickListener(() -> saveAgreement(callBack))
                .show();
    }

    private static void saveAgreement(SaveFaceAgreementCallBack callBack) {
        callBack.showLoading(true);
        NetMethods.saveAgreement("SAVE_AGREEMENT", UserInfoManager.getInstance().onGetTCG(), new AbsNetResultListener() {
            @Override
            protected void onNetSuccess(String tag, Object result) {
                // Loading is hidden before either outcome is reported.
                callBack.showLoading(false);
                AgreementBean bean = (AgreementBean) result;
                // A reply whose isSuccess is false goes to failure with the server's message, just
                // as a network failure below goes there with its message.
                if (bean.isSuccess()) {
                    callBack.success();
                } else {
                    callBack.failure(bean.message);
                }
            }

            @Override
            protected void onNetFailure(String tag, NetException ex) {
                callBack.showLoading(false);
                callBack.failure(ex.getMsgInfo());
            }
        });
    }

    public interface SaveFaceAgreementCallBack {
        void showLoading(boolean show);

        void success();

        void failure(String msg);

        void disAgree();
    }
}
