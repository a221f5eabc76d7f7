/*
 * Base for one-shot dialog steps. start does nothing once onFinish has run. A step that needs
 * login is finished at once as passed when nobody is logged in. Subclasses decide when to call
 * onFinish.
 */
package cn.com.talvonia.servyouzhuhai.comon.dialog.define;

import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

/**
 * 弹窗拦截器：需要登录而未登录时直接通过，否则执行 onStart
 */
public abstract class IDialogInterceptor {
    private boolean finished;

    public abstract String getInterceptorID();

    public abstract boolean isNeedLogin();

    public abstract void onStart();

    public abstract void onShowDialog();

    public abstract void onDismissDialog();

    /**
     * Overrides should call super, because this dismisses the dialog and sets finished. pass is
     * not read here.
     */
    public void onFinish(boolean pass) {
        onDismissDialog();
        finished = true;
    }

    public final void start() {
        if (finished) {
            return;
        }
        if (isNeedLogin() && !UserInfoManager.getInstance().onGetLoginStatus()) {
            onFinish(true);
            return;
        }
        onStart();
    }
}
