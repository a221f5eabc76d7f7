/*
 * Refreshes the logged-in user's person info in the background and reconciles it with the local
 * login state. When the user is logged in, a pooled runnable requests the person info with the
 * stored TCG value, then decrypts and parses the string reply. An empty reply, a reply that does
 * not parse, or an unsuccessful reply goes to handleSessionOvertime. That method runs a login-risk
 * check and then either logs out or logs in silently with the saved login request. A successful
 * reply first passes through checkLoginType, and local data is saved only when that returns true.
 * A device-ID update follows whenever the reply carries yhxx.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.imps;

import cn.com.talvonia.servyouzhuhai.activity.login.LoginCommon;
import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.PersonInfoResponse;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.ConfirmSubmit;
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestCheckLoginRisk;
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestUpdateDeviceId;
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase;
import cn.com.talvonia.servyouzhuhai.comon.operations.define.Operations;
import cn.com.talvonia.servyouzhuhai.comon.tools.EncryptUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.UserUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxAccountBean;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 请求用户信息
 */
public class CheckUserInfoOperations implements Operations {
    @Override
    public void doOperations() {
        // Each call submits a fresh runnable, so overlapping calls each send their own request.
        ThreadPoolManager.getInstance().handlerRunnable(new HandleRunnable(), true);
    }

    private class HandleRunnable implements Runnable, INetResultListener {

        /**
         * Tags the person-info request; iResultSuccess ignores responses that carry any other
         * flag.
         */
        private static final String HTTP_PERSONINFO = "HTTP_PERSONINFO";

        @Override
        public void run() {
            // When not logged in, no request is made, so none of the listener callbacks below
            // fire.
            if (UserInfoManager.getInstance().onGetLoginStatus()) {
                // The third argument is empty here, while KXUtil passes "06" for the same request.
                NetMethods.doGetPersonInfo(HTTP_PERSONINFO, UserInfoManager.getInstance().onGetTCG(), "", this);
            }
        }

        @Override
        public void iResultStart(String taskFlag) {
        }

        @Override
        public void iResultSuccess(NetResponse responseData, String taskFlag) {
            if (taskFlag.equals(HTTP_PERSONINFO)) {
                try {
                    // Non-string or null results fall through with no action; only string payloads
                    // are decrypted.
                    if (responseData.getResult() != null && responseData.getResult() instanceof String) {

                        // An empty body is treated as an expired session, not as a parse error.
                        if (StringUtil.isEmpty((String) responseData.getResult())) {
                            handleSessionOvertime();
                            return;
                        }

                        // decryptHexLogin turns the hex payload into JSON; a null result from Gson
                        // is handled below as a session timeout.
                        final PersonInfoResponse bean = JsonUtil.getClazzByGson(EncryptUtil.decryptHexLogin((String) responseData.getResult()), PersonInfoResponse.class);
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                // Without yhxx nothing happens at all, not even the device-ID
                                // update.
                                if (bean.ssoLoginInfo != null && bean.ssoLoginInfo.yhxx != null) {
                                    // checkLoginType may already have logged in again or started
                                    // the timeout flow; false means that handling is complete and
                                    // the saving below is skipped.
                                    boolean isGoLoginApplication = checkLoginType(bean) ;
                                    if(isGoLoginApplication){ //验证完成
                                        UserInfoManager.getInstance().onSaveCompanyList(bean.ssoLoginInfo.nsrs);
                                        // For role type 2, certificate data fills only blank
                                        // fields. For zjhm the literal text "null" also counts as
                                        // blank: a server zjhm of "null" is replaced by the
                                        // certificate's zjhm.
                                        if (UserInfoManager.getInstance().onGetRoleType() == 2) {
                                            //保存用户信息
                                            ConfirmSubmit confirmSubmit = UserInfoManager.getInstance().getCertInfo();
                                            if (null != confirmSubmit) {
                                                if (StringUtil.isEmpty(bean.ssoLoginInfo.yhxx.xm)) {
                                                    bean.ssoLoginInfo.yhxx.xm = confirmSubmit.xm;
                                                }
                                                if (StringUtil.isEmpty(bean.ssoLoginInfo.yhxx.zjhm) || bean.ssoLoginInfo.yhxx.zjhm.equals("null")) {
                                                    bean.ssoLoginInfo.yhxx.zjhm = confirmSubmit.zjhm;
                                                }
                                                if (StringUtil.isEmpty(bean.ssoLoginInfo.yhxx.smxxid)) {
                                                    bean.ssoLoginInfo.yhxx.smxxid = confirmSubmit.smxxid;
                                                }
                                            }
                                            // The merged yhxx is written as JSON role info onto
                                            // the stored account and saved back, so later reads
                                            // see the filled fields.
                                            TaxAccountBean taxAccountBean = UserInfoManager.getInstance().onGetAccountInfo();
                                            taxAccountBean.setRoleInfo(JsonUtil.getJsonStringByGson(bean.ssoLoginInfo.yhxx));
                                            UserInfoManager.getInstance().onSaveAccountInfo(taxAccountBean);
                                        }
                                    }


                                   // The device-ID update runs for every successful reply with
                                   // yhxx, whatever checkLoginType returned. It reads the user ID
                                   // and name after any re-login done above.
                                   final String userId = UserInfoManager.getInstance().getUserID();
                                    final String username = UserInfoManager.getInstance().getUsername();
                                    // 更新设备标识
                                    RequestUpdateDeviceId requestUpdateDeviceId = new RequestUpdateDeviceId("UPDATE_DEVICE_ID", userId, username);
                                    requestUpdateDeviceId.startRequest();
                                }
                            } else {
                                handleSessionOvertime();
                            }
                        } else {
                            handleSessionOvertime();
                        }
                    }
                } catch (Exception ex) {
                    // Decrypt, parse and cast errors are only printed, leaving the login state
                    // unchanged.
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Network failures are ignored; no session check runs in that case.
         */
        @Override
        public void iResultFailure(NetException exception, String taskFlag) {
        }
    }

    /**
     * 验证登录方式是否正确
     *
     * @param bean
     * @return true:继续刷新租约验证，false:处理完成。
     */
    private boolean checkLoginType(PersonInfoResponse bean) {
        // sjly decides whether the server sees a person login. Person login with local role type 1
        // logs in again from yhxx. A non-person login with local role type 2 logs in again as the
        // first taxpayer in nsrs.
        if(UserUtil.isPersonLogin(bean.ssoLoginInfo.yhxx.sjly)){
            if(UserInfoManager.getInstance().onGetRoleType() == 1){ //登录是自然人，但check不是
                UserInfoManager.getInstance().onLogin(bean.ssoLoginInfo.yhxx,bean.ssoLoginInfo.tcg,bean.ssoLoginInfo.nsrs,null);
                return false;
            }
        }else{
            if(UserInfoManager.getInstance().onGetRoleType() == 2){//登录是企业，但check不是
                // A null or empty nsrs leaves no company to log in as, so the session-timeout flow
                // runs instead. The method still returns false.
                if(bean.ssoLoginInfo.nsrs != null && bean.ssoLoginInfo.nsrs.size()>0){
                    NRSRole nrsRole = NRSRole.create(bean.ssoLoginInfo.nsrs.get(0),bean.ssoLoginInfo.yhxx);
                    UserInfoManager.getInstance().onLogin(nrsRole,bean.ssoLoginInfo.tcg,bean.ssoLoginInfo.nsrs,null);
                }else{
                    handleSessionOvertime();
                }
                return false;
            }
        }
        // All other combinations keep the current login and let the caller save the data.
        return true;
    }

    /**
     * 会话超时，检查登录风险后退出登录或静默登录
     */
    private void handleSessionOvertime() {
        // The risk check is keyed by the stored username.
        RequestCheckLoginRisk task = new RequestCheckLoginRisk("check_login_risk", UserInfoManager.getInstance().getUsername());
        task.setOnResponseListener(new RequestBase.OnResponseListener() {
            @Override
            public void onSuccess(String tag, Object result) {
                // The result is unboxed from a Boolean, so the request must deliver one.
                boolean checkResult = (boolean) result;
                if (checkResult) { //验证失败需要退出登录
                    loginOut();
                } else {   //验证成功，可以静默登录
                    LoginRequestBean requestBean = UserInfoManager.getInstance().getLoginRequestData();
                    if (requestBean == null) {//超时后无法再次静默登录的，也退出登录
                        loginOut();
                    } else {
                        login(requestBean);
                    }
                }
            }

            // A failed risk check leaves the session as it is.
            @Override
            public void onFailure(String tag, Object result) {
            }
        });
        task.startRequest();
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // An analytics event is recorded before the local login is cleared.
        MobclickAgent.onEvent(BaseApplication.app, "GDServiceUpdateLogout");
        UserInfoManager.getInstance().onLogout();
    }

    private void login(LoginRequestBean requestBean) {
        LoginCommon loginCommon = new LoginCommon();
        // A successful silent login needs nothing further here; only a failure logs the user out.
        loginCommon.loginSilence(requestBean, new LoginCommon.ILoginListener() {
            @Override
            public void iLoginSuccess() {
            }

            @Override
            public void iLoginFailure(Object error) {
                loginOut();
            }
        });
    }
}
