/*
 * Screen callbacks for scan login: loading, failure message, closing, and web or app wording.
 */
package cn.com.talvonia.servyouzhuhai.activity.scanlogin.define

import com.app.baseframework.util.activityswitch.AcFinishBean

interface IViewScanLogin {

    fun iShowLoading(isShow: Boolean)

    fun showFailureDialog(msg: String)

    fun finishActivity(bean: AcFinishBean)

    fun iInitViews(isWebLogin: Boolean)
}
