/*
 * Runs a login request and, when it succeeds, records the returned identity in UserInfoManager
 * together with the request that produced it. login wraps loginSilence with a loading dialog and
 * an error dialog, then forwards the outcome to the caller's listener. loginSilence does the
 * network work alone, so it needs no Activity. The response's yhxx.sjly decides whether the user
 * is stored as a person or as a role built from the first taxpayer entry.
 */
package cn.com.talvonia.servyouzhuhai.activity.login;

import android.app.Activity;

import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.LoginInfoResponse;
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestLogin;
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase;
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.UserUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole;

/**
 * Logs in through RequestLogin and keeps the user (and the request, for a later silent login).
 */
public class LoginCommon {

    /**
     * On a screen: a loading window while it runs, the server's message on failure.
     */
    public void login(final Activity activity, LoginRequestBean request, final ILoginListener listener) {
        // The loading dialog is shown before the request starts, and each callback below hides it
        // before doing anything else.
        DialogUtil.showLoading(activity, true);
        loginSilence(request, new ILoginListener() {
            @Override
            public void iLoginSuccess() {
                DialogUtil.showLoading(activity, false);
                listener.iLoginSuccess();
            }

            @Override
            public void iLoginFailure(Object error) {
                DialogUtil.showLoading(activity, false);
                // The failure object is shown here before it is forwarded, so a caller such as
                // LoginActivity can leave its failure callback empty.
                DialogUtil.showError(activity, error);
                listener.iLoginFailure(error);
            }
        });
    }

    public void loginSilence(final LoginRequestBean request, final ILoginListener listener) {
        // setOnResponseListener returns the request, so startRequest is chained after the handler
        // is attached.
        new RequestLogin("LOGIN", request).setOnResponseListener(new RequestBase.OnResponseListener() {
            @Override
            public void onSuccess(String tag, Object data) {
                // The cast expects RequestLogin to deliver a LoginInfoResponse on success. Any
                // other type throws ClassCastException here.
                LoginInfoResponse info = (LoginInfoResponse) data;
                // UserUtil.isPersonLogin on yhxx.sjly picks the branch. A person login stores yhxx
                // directly; otherwise an NRSRole becomes the stored identity.
                if (UserUtil.isPersonLogin(info.yhxx.sjly)) {
                    UserInfoManager.getInstance().onLogin(info.yhxx, info.tcg, info.nsrs, request);
                } else {
                    // get(0) needs nsrs to hold at least one entry. An empty list throws before
                    // the listener hears anything.
                    NRSRole role = NRSRole.create(info.nsrs.get(0), info.yhxx);
                    UserInfoManager.getInstance().onLogin(role, info.tcg, info.nsrs, request);
                }
                // Success is reported only after UserInfoManager holds the new login, so a screen
                // resumed next, such as MainActivity, reads the updated login status.
                listener.iLoginSuccess();
            }

            @Override
            public void onFailure(String tag, Object data) {
                // The failure object from RequestLogin is passed through unchanged, whatever its
                // type.
                listener.iLoginFailure(data);
            }
        }).startRequest();
    }

    /**
     * Callback pair shared by login and loginSilence; one of the two methods is called for each
     * request that completes.
     */
    public interface ILoginListener {
        void iLoginSuccess();

        void iLoginFailure(Object error);
    }
}
