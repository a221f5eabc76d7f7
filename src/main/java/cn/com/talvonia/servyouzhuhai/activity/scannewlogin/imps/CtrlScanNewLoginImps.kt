/*
 * Controller for a scan-to-login screen. iStartParserBundle must run first: it reads the mode
 * flag, the raw scan text and, outside web mode, the decrypted QR id. The request methods then
 * build a bean from that state and pass it to a lazily created model. The model reports back
 * through scanLoginSuccess, scanLoginSuccessWithoutTgc or scanLoginFailure, which hide the loading
 * indicator and then show a toast and close the screen, or show a failure dialog. Web mode sends
 * uuid and t taken from the URL-decoded scan text; client mode sends the QR id with or without the
 * onGetTCG value.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps

import android.content.Intent
import android.os.Bundle

import cn.com.talvonia.servyouzhuhai.activity.scanlogin.define.IViewScanLogin
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.bean.ScanNewLoginBean
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define.ICtrlNewScanLogin
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define.IModelNewScanLogin
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.ScanUserInfoBean
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager

import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activityswitch.AcFinishBean
import com.app.baseframework.view.toast.ToastTools
import com.umeng.analytics.MobclickAgent

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class CtrlScanNewLoginImps(val mView:IViewScanLogin) : ICtrlNewScanLogin {

    //是否为网页端扫码登录
    private var isWebLogin = false

    /**
     * Created on first use and given this controller as the target for the model's result
     * callbacks.
     */
    private val mModel:IModelNewScanLogin by lazy {
        ModelScanNewLoginImps(this)
    }

    private var qrCodeId = ""

    private var scanString = ""

    override fun requestScanWithoutTgc() {
        mView.iShowLoading(true)
        // The second field is null, so this request carries no onGetTCG value. Exceptions thrown
        // by the model are ignored here.
        val bean = ScanNewLoginBean(qrCodeId, null)
        try {
            mModel.requestScanLogin(bean)
        } catch (e: Exception) {
        }
    }

    //请求扫码登录
    override fun requestScanlogin() {
        mView.iShowLoading(true)
        try {
            if (isWebLogin) {
                var txt: String = ""
                try {
                    // If decoding throws, txt stays empty, so uuid and t both come out as empty
                    // strings.
                    txt = URLDecoder.decode(scanString, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                val uuid = getValueByName(txt, "uuid")
                val t = getValueByName(txt, "t")
                mModel.requestScanLoginWeb(ScanUserInfoBean.obtain(uuid, t))

            }else {
                val bean = ScanNewLoginBean(qrCodeId, UserInfoManager.getInstance().onGetTCG())
                mModel.requestScanLogin(bean)
            }
        }catch (e:Exception){
            mView.showFailureDialog("扫码登录失败")
        }

    }

    /**
     * Takes the text after the first '?' and returns the value of the first parameter whose key is
     * exactly name. With no '?', indexOf gives -1, so m is 0 and the whole string is scanned.
     * Example: "a?uuid=x&t=5" with name "t" gives "5". The "=" in the prefix check stops "t" from
     * matching "tt=1". A missing key gives "".
     */
    private fun getValueByName(url: String, name: String): String {
        val m = url.indexOf("?") + 1
        val str = url.substring(m)
        val arr = str.split(Regex("&")).toTypedArray()
        arr.forEach {
            if (it.startsWith(name + "="))
                return it.substring(name.length + 1)
        }
        return ""
    }

    //扫码登录成功回调
    override fun scanLoginSuccess() {
        // Records an analytics event before the UI is updated.
        MobclickAgent.onEvent(BaseApplication.app, "guangdong_scan_login")
        mView?.let {
            it.iShowLoading(false)
            ToastTools.showToast("扫码登录成功")
            mView.finishActivity(AcFinishBean.obtain())
        }
    }

    //扫码登录成功回调
    override fun scanLoginSuccessWithoutTgc() {
        mView?.let {
            it.iShowLoading(false)
        }
    }




    //扫码登录失败回调
    override fun scanLoginFailure(error: String) {
        mView?.let {
            it.iShowLoading(false)
            if (StringUtil.isNotBlank(error)) {
                mView.showFailureDialog(error)
            } else {
                mView.showFailureDialog("扫码登录失败")
            }
        }
    }

    //接收上级界面传入的参数
    override fun iStartParserBundle(bundle: Bundle?) {
        if (bundle != null) {
            // Mode and scan text are read first, so web mode can skip reading and decrypting the
            // QR id.
            isWebLogin = bundle.getBoolean("ACTIVITY_INTENT_TRANS_SECOND", false)
            scanString = bundle.getString("ACTIVITY_INTENT_TRANS_THREE", "")
            if (!isWebLogin) {
                qrCodeId = bundle.getString("ACTIVITY_INTENT_TRANS_FIRST")
                if (StringUtil.isEmpty(qrCodeId)) {
                    mView.finishActivity(AcFinishBean.obtain())
                } else {
                    // The id is stored decrypted, so later requests send the plain id.
                    qrCodeId = DefaultAES().decryptHex(qrCodeId, "0123456789ABCDEF")
                }
            }
            // Lets the view lay itself out for web or client mode.
            mView.iInitViews(isWebLogin)
        }
    }

    override fun iStartParserResult(requestCode: Int, resultCode: Int, intent: Intent?) {

    }
}
