/*
 * Static helpers that fetch the gray-level user config, the KX token, and an application/access
 * token pair from the server, and that check DependResult outcomes. Each network helper hides the
 * shared loading window when a reply arrives and shows failures as a toast. Results go to the
 * caller's callback interface. The gray-level config is also stored through LocalStorageUtil, and
 * null is stored when the reply has no body.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.talvonia.servyouzhuhai.activity.certification.peopledetail.bean.KXRZPeopleDetailBean;
import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.GrayLevelUserConfig;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.KXToken;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.PersonInfoResponse;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.Token;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

import com.meltavan.yyyfb.depend.sdk.core.DependResult;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.view.toast.ToastTools;

public class KXUtil {

    public static KXRZPeopleDetailBean bean = null;

    /**
     * 获取灰度用户信息
     *
     * @param activity
     * @param callBack
     */
    public static void getGrayLevelUserConfig(final Activity activity, final GrayLevelUserConfigCallBack callBack) {
        // The loading window shown here is hidden in both the success and the failure callback.
        DialogUtil.showLoading(activity, true);
        String tcg = UserInfoManager.getInstance().onGetTCG();
        NetMethods.getGrayLevelUserConfig(new AbsNetResultListener() {
            @Override
            protected void onNetSuccess(String tag, Object resultData) {
                DialogUtil.showLoading(activity, false);
                // A non-string result hides the loading window but calls no callback.
                if (resultData instanceof String) {
                    GrayLevelUserConfig res = JsonUtil.getClazzByGson((String) resultData, GrayLevelUserConfig.class);
                    if (res != null && res.body != null && res.body.length > 0) {
                        // Only the first body entry is used. With no body, null is stored and the
                        // caller still gets an empty Body rather than null.
                        GrayLevelUserConfig.Body body = res.body[0];
                        //保存到本地
                        LocalStorageUtil.setGrayLevelUserConfig(body);
                        callBack.callBack(body);
                    } else {
                        LocalStorageUtil.setGrayLevelUserConfig(null);
                        callBack.callBack(new GrayLevelUserConfig.Body());
                    }
                }
            }

            @Override
            protected void onNetFailure(String tag, NetException exceptionData) {
                DialogUtil.showLoading(activity, false);
                ToastTools.showToast(exceptionData.getMsgInfo());
            }
        }, tcg);
    }

    public interface GrayLevelUserConfigCallBack {
        void callBack(GrayLevelUserConfig.Body body);
    }

    /**
     * 检查是否成功
     */
    public static boolean isSuccess(Context context, DependResult<?> dependResult, boolean isCheckData) {
        // Any nonzero code counts as failure. The data is checked for null only when isCheckData
        // is true.
        if (dependResult.code != 0) {
            //失败
            showError(context, dependResult.msg);
            return false;
        }
        if (isCheckData) {
            if (dependResult.data == null) {
                showError(context, "认证结果为空");
                return false;
            }
        }
        return true;
    }

    /**
     * 显示错误
     */
    public static void showError(Context context, String msg) {
        // The reason is wrapped in a fixed failure sentence before it is shown as an error dialog.
        DialogUtil.showError(context, String.format("认证失败，原因为：%s。", msg));
    }

    public static void getApplicationTokenWithAccessToken(final Activity activity, final TokenWithApplicationTokenCallBack callBack) {
        String tcg = UserInfoManager.getInstance().onGetTCG();
        // The person-info request is sent with an empty tag and "06" as its third argument.
        NetMethods.doGetPersonInfo("", tcg, "06", new AbsNetResultListener() {
            @Override
            protected void onNetSuccess(String tag, Object resultData) {
                DialogUtil.showLoading(activity, false);
                if (resultData instanceof String) {
                    String encryptedResult = (String) resultData;
                    // An empty reply and an unsuccessful or unparsable reply both end in
                    // loginOverdue.
                    if (TextUtils.isEmpty(encryptedResult)) {
                        callBack.loginOverdue();
                        return;
                    }
                    PersonInfoResponse bean = JsonUtil.getClazzByGson(EncryptUtil.decryptHexLogin(encryptedResult), PersonInfoResponse.class);
                    if (bean != null && bean.isSuccess() && bean.ssoLoginInfo != null) {
                        Token token = new Token();
                        // applicationToken comes from the top level of the reply. accessToken
                        // comes from extMap's "access_token" and stays null when that key is
                        // absent.
                        token.applicationToken = bean.applicationToken;
                        if (bean.ssoLoginInfo.extMap != null && bean.ssoLoginInfo.extMap.containsKey("access_token"))
                            token.accessToken = (String) bean.ssoLoginInfo.extMap.get("access_token");
                        callBack.callBack(token);
                    } else {
                        callBack.loginOverdue();
                    }
                }
            }

            @Override
            protected void onNetFailure(String tag, NetException exceptionData) {
                DialogUtil.showLoading(activity, false);
                ToastTools.showToast(exceptionData.getMsgInfo());
            }
        });
    }

    /**
     * 获取可信token
     *
     * @param activity
     * @param resultListener
     */
    public static void getToken(final Activity activity, final TokenResultCallBack resultListener) {
        DialogUtil.showLoading(activity, true);
        NetMethods.getKXToken(new AbsNetResultListener() {
            @Override
            protected void onNetSuccess(String tag, Object resultData) {
                DialogUtil.showLoading(activity, false);
                // Only KXToken results are handled. The first body entry's token goes to the
                // caller, and otherwise the server message is shown.
                if (resultData instanceof KXToken) {
                    KXToken res = (KXToken) resultData;
                    if (res.isSuccess() && res.body != null && res.body.length > 0) {
                        resultListener.callBack(res.body[0].token);
                    } else {
                        ToastTools.showToast(res.message);
                    }
                }
            }

            @Override
            protected void onNetFailure(String tag, NetException exceptionData) {
                DialogUtil.showLoading(activity, false);
                ToastTools.showToast(exceptionData.getMsgInfo());
            }
        });
    }

    public interface TokenResultCallBack {
        void callBack(String tokenData);
    }

    /**
     * For each successful string reply, exactly one of the two methods is called.
     */
    public interface TokenWithApplicationTokenCallBack {
        void loginOverdue();

        void callBack(Token token);
    }
}
