/*
 * Confirmation screen for scan login. It owns a CtrlScanNewLoginImps built with itself as the view
 * and hands it the launch extras once, in onCreate. The confirm button is forwarded to the
 * controller. IViewScanLogin's iShowLoading and finishActivity are supplied by TaxBaseActivity's
 * public methods of the same signature.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.com.talvonia.servyouzhuhai.activity.scanlogin.define.IViewScanLogin
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseActivity
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil

import com.app.baseframework.base.plugin.ActivityFinder
import com.app.baseframework.util.activityswitch.AcFinishBean
import com.example.servyouappzhuhai.R

@ActivityFinder(R.layout.activity_scan_new_login)
class ScanNewLoginActivity : TaxBaseActivity(), IViewScanLogin {

    /**
     * The controller is built while the activity is constructed, before onCreate has set up any
     * views.
     */
    private val ctrl = CtrlScanNewLoginImps(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onShowCenterTitle(R.string.title_new_scan_login)
        findViewById<View>(R.id.btn_scanlogin_sure).setOnClickListener(this)
        findViewById<View>(R.id.tv_scanlogin_cancel).setOnClickListener(this)
        // intent.extras may be null, and iStartParserBundle accepts a nullable Bundle.
        ctrl.iStartParserBundle(intent.extras)
    }

    override fun iInitViews(isWebLogin: Boolean) {
        // isWebLogin picks between the web-login tip and the scan-login tip.
        findViewById<TextView>(R.id.tv_scanlog_tip2).text =
                if (isWebLogin) "您正在登录电子税务局网页端，请确认是否本人操作。" else "您正在扫码登录电子税务局，请确认是否本人操作。"
    }

    override fun showFailureDialog(msg: String) {
        // msg may be empty when the model had no server message to report.
        DialogUtil.showError(this, msg)
    }

    override fun onClick(v: View) {
        // Calling super keeps the title close button working.
        super.onClick(v)
        when (v.id) {
            R.id.btn_scanlogin_sure -> ctrl.requestScanlogin()
            // Cancel goes through TaxBaseActivity.finishActivity, which ignores the bean and
            // finishes the screen.
            R.id.tv_scanlogin_cancel -> finishActivity(AcFinishBean.obtain())
        }
    }
}
