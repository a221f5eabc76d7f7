/*
 * Checks, for a logged-in user, whether the device ID the server holds matches this device's ID,
 * as a dialog interceptor. onStart sends the query and this class receives the reply as its own
 * listener. onSuccess registers the device when the server has no ID, shows a blocking dialog when
 * the IDs differ, and otherwise ends through onFailure, which calls onFinish(true). The dialog is
 * built once and reused; its button opens LoginActivity, logs the user out and finishes with
 * onFinish(false).
 */
package cn.com.talvonia.servyouzhuhai.comon.dialog.interceptor

import android.app.Activity

import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity
import cn.com.talvonia.servyouzhuhai.comon.dialog.define.IDialogInterceptor
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestQueryDeviceId
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestUpdateDeviceId
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase
import cn.com.talvonia.servyouzhuhai.comon.net.request.bean.DeviceIdBean
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog

import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.DeviceIDUtil
import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.ISwitchAction
import com.app.baseframework.util.activityswitch.SwitchController

/**
 * @desc : 查询设备号的拦截器
 * @title : DialogInterceptorQueryDeviceId
 * @path : cn.com.talvonia.servyouzhuhai.comon.dialog.interceptor
 */
class DialogInterceptorQueryDeviceId(val activity: Activity) : IDialogInterceptor(), RequestBase.OnResponseListener {
    private var dialog: TalvoniaAlertDialog? = null

    override fun getInterceptorID(): String {
        return javaClass.name
    }

    override fun isNeedLogin(): Boolean {
        return true
    }

    override fun onStart() {
        RequestQueryDeviceId("QUERY_DEVICE_ID")
                .setOnResponseListener(this)
                .startRequest()
    }

    override fun onDismissDialog() {
        // Guards against dismissing a dialog that was never built or is already hidden.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun onSuccess(tag: String?, data: Any) {
        // The unchecked cast throws if the reply is not a DeviceIdBean, so the query must always
        // deliver that type.
        val bean = data as DeviceIdBean
        if (StringUtil.isEmpty(bean.device_id)) {
            // No listener is set on this update, so its outcome is not observed and control falls
            // through to the checks below.
            RequestUpdateDeviceId("UPDATE_DEVICE_ID", UserInfoManager.getInstance().userID, UserInfoManager.getInstance().username).startRequest()
        }
        // 服务端设备号与本机设备号不一致时提示重新认证
        if (StringUtil.isNotEmpty(bean.device_id) && !StringUtil.equals(bean.device_id, DeviceIDUtil.getDeviceID(BaseApplication.app))) {
            onShowDialog()
            return
        }
        // Reached when the server ID was empty or matched, so both cases end the interceptor the
        // same way as a failed query.
        onFailure(tag, null)
    }

    override fun onFailure(tag: String?, data: Any?) {
        onFinish(true)
    }

    override fun onShowDialog() {
        // When the activity is finishing, nothing is built or shown, and onFinish is not called
        // from this path.
        if (!activity.isFinishing) {
            // Building only on the first call keeps one dialog per interceptor, so later calls
            // reuse it and onDismissDialog can reach it.
            if (dialog == null) {
                dialog = TalvoniaAlertDialog(activity, 20482)
                        .setContent("\u7cfb\u7edf\u68c0\u6d4b\u5230\u60a8\u5df2\u66f4\u6362\u4f7f\u7528\u7684\u79fb\u52a8\u8bbe\u5907\uff0c\u8bf7\u91cd\u65b0\u8ba4\u8bc1\u540e\u4f7f\u7528")
                        .setConfrimText("\u53bb\u8ba4\u8bc1")
                        .setNoCancelable()
                        .setNoCanceledOnTouchOutside()
                        .setOnTalvoniaDialogClickListener {
                            SwitchController.switchActivity(AcSwitchBean.obtain().addContext(activity).addActivity(LoginActivity::class.java) as ISwitchAction)
                            UserInfoManager.getInstance().onLogout()
                            // Finishes with false, unlike the true passed from onFailure, after
                            // the user has been sent to log in again.
                            onFinish(false)
                        }
            }
            // Prevents a second show call on a dialog that is already visible.
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }
}
