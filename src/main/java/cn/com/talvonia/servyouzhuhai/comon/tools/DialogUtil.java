/*
 * Static helpers for one shared loading window and for error, tip and login-expired alert dialogs
 * built with TalvoniaAlertDialog.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.popupwindow.LoadingWindow;

public class DialogUtil {

    /**
     * A single window shared by all callers, tied to the activity it was built with until a hide
     * call clears it.
     */
    private static LoadingWindow loadingWindow;

    public static void showLoading(Activity activity, boolean isVisible) {
        if (null == loadingWindow) {
            loadingWindow = new LoadingWindow(activity);
        }
        // A second show while the window is visible does nothing, so windows never stack.
        if (isVisible) {
            if (!loadingWindow.isShowing()) {
                loadingWindow.onShow();
            }
        } else {
            // The window is dismissed if it is showing, and cleared either way. The next show then
            // builds it for the current activity.
            if (null != loadingWindow) {
                if (loadingWindow.isShowing()) {
                    loadingWindow.dismiss();
                }
                loadingWindow = null;
            }
        }
    }

    public static void showError(Context context, Object errorData) {
        // errorData must be a String or null, or the cast throws. Null or empty text falls back to
        // the default message.
        String errorMsg = (String) errorData;
        if(StringUtil.isEmpty(errorMsg)){
            errorMsg = "服务异常，请稍后再试";
        }
        // Error dialogs pass a different dialog type value than tip dialogs do.
        TalvoniaAlertDialog dialog = new TalvoniaAlertDialog(context, 20484);
        dialog.setContent(errorMsg).show();
    }

    public static void showTip(Context context, String content, String confirmText) {
        showTip(context,content,confirmText,null);
    }

    public static void showLoginOverdue(final Context context) {
        showTip(context, "当前登录已失效，请重新登录", "确定", new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
            @Override
            public void onClickPositive() {
                // Confirming clears the local login before LoginActivity is started from the given
                // context.
                UserInfoManager.getInstance().onLogout();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public static void showTip(Context context, String content, String confirmText, TalvoniaAlertDialog.OnTalvoniaDialogClick onTalvoniaDialogClick) {
        TalvoniaAlertDialog dialog = new TalvoniaAlertDialog(context, 20481).
                setConfrimText(confirmText).setContent(content);
        // Without a listener, the dialog is shown with no click handler set.
        if (null != onTalvoniaDialogClick) {
            dialog.setOnTalvoniaDialogClickListener(onTalvoniaDialogClick);
        }
        dialog.show();
    }
}
