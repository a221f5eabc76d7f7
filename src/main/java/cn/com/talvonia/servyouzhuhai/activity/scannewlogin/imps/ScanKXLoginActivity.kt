/*
 * Confirmation screen for QR login. The confirm button reads qrCodeId, token, t and uuid from the
 * launching intent and picks one of three request paths; the cancel text closes the screen. With a
 * non-empty access token, the SDK's useQrCodeLogin runs first. That call either ends in success
 * when t is set, or continues into clientConsumeScanCode with uuid. Without an access token, a
 * non-empty t goes to webConsumeScanCode, and anything else goes straight to
 * clientConsumeScanCode. Each path shows loading while waiting and ends in scanLoginSuccess, in a
 * dialog with the error text, or silently when the parser reports false.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.bean.ScanNewLoginBean
import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseActivity
import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleDirect
import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleType
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.ScanUserInfoBean
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.bean.NetHallHttpParser
import cn.com.talvonia.servyouzhuhai.comon.net.bean.Token
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager

import com.meltavan.yyyfb.depend.sdk.core.CredibleAuthSDK
import com.meltavan.yyyfb.depend.sdk.core.Callback
import com.meltavan.yyyfb.depend.sdk.core.DependResult
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.UseQrCodeLoginParam
import com.app.baseframework.base.plugin.ActivityFinder
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.activityswitch.AcFinishBean
import com.app.baseframework.view.toast.ToastTools
import com.example.servyouappzhuhai.R

/**
 * The annotation supplies the layout, and every view that initView looks up comes from that
 * layout.
 */
@ActivityFinder(value = R.layout.activity_scan_new_login)
class ScanKXLoginActivity : TaxBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onShowCenterTitle(R.string.title_new_scan_login)
        onShowTitleButton(R.drawable.ic_bar_return, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE")
        initView()
    }

    fun initView() {
        // This activity is the listener for both views, so their clicks arrive in onClick below.
        findViewById<Button>(R.id.btn_scanlogin_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_scanlogin_cancel).setOnClickListener(this)
        // A null selected company means the user logs in with a personal identity. Otherwise the
        // enterprise message is shown, telling the user to switch company on the web page after
        // login.
        if(UserInfoManager.getInstance().onGetSelectedCompany()==null){
            findViewById<TextView>(R.id.tv_scanlog_tip2)
                    .text="您正在以个人身份登陆广东省电子税务局网页端。"
        }else{
            findViewById<TextView>(R.id.tv_scanlog_tip2)
                    .text="您正在以企业身份登陆广东省电子税务局网页端。若需切换企业，请确认登录后，在网页端右上角选中企业进行切换身份。"
        }
    }

    //可信京穗的扫码登录
    private fun kxConsumeScanCode(token: Token, qrCodeId: String, uuid:String, t: String?) {
        iShowLoading(true)
        // The SDK parameter takes the application token and access token from the intent's Token,
        // plus the QR id.
        val useQrParam = UseQrCodeLoginParam()
        useQrParam.appToken = token.applicationToken
        useQrParam.qrcode_id = qrCodeId
        useQrParam.access_token = token.accessToken

        CredibleAuthSDK.getInstance().useQrCodeLogin(this, useQrParam, object: Callback<Any>{
            override fun onResponse(result:DependResult<Any>) {
                iShowLoading(false)
                // A code of 0 counts as success. Any other code shows the SDK's msg in a formatted
                // failure dialog.
                if (result.code == 0) {
                    //如果T为空，则不是web扫码登陆
                    if(t.isNullOrEmpty()){
                        // The second request is sent with uuid, not qrCodeId, as its id.
                        clientConsumeScanCode(uuid)
                    }else{
                        scanLoginSuccess()
                    }
                } else {
                    iShowDialog(String.format("扫码登录失败，原因为：%s。", result.msg))
                }
            }

        })
    }

    //税务的扫码登录
    private fun clientConsumeScanCode(qrCodeId: String) {
        iShowLoading(true)
        // The body is the Gson JSON of a ScanNewLoginBean holding the id and the onGetTCG value.
        // The tag is empty.
        NetMethods.requestScanLogin("",
                JsonUtil.getJsonStringByGson(ScanNewLoginBean(qrCodeId, UserInfoManager.getInstance().onGetTCG())),
        object : AbsNetResultListener() {

            override fun onNetSuccess(tag: String, result: Any?) {
                iShowLoading(false)

                // Only a NetHallHttpParser result is checked. If iParser returns true, login
                // succeeds. If it returns false, the screen stays as it is with no message. A
                // NetException thrown by iParser shows its msgInfo in a dialog.
                if(result is NetHallHttpParser){
                    try {
                        val iParser = result.iParser()

                        if(iParser){
                            scanLoginSuccess()
                        }
                    }catch (ex:NetException){
                        iShowDialog(ex.msgInfo)
                    }
                }
            }

            override fun onNetFailure(tag: String?, ex: NetException?) {
                iShowLoading(false)
                // ex may be null, and then a null message is passed to the dialog.
                iShowDialog(ex?.msgInfo)
            }
        })
    }

    //扫码登录成功
    private fun scanLoginSuccess() {
        ToastTools.showToast("扫码登录成功")
        // Opens MainActivity without finishing this screen.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.btn_scanlogin_sure -> {
                // All four values come from the launching intent's extras. The token extra must be
                // present as a Token, or the cast throws before any branch runs.
                val qrCodeId = intent.getStringExtra("qrCodeId")
                val token = intent.getSerializableExtra("token") as Token
                val t = intent.getStringExtra("t")
                val uuid = intent.getStringExtra("uuid")
                // A non-empty access token selects the SDK path. Without one, whether t is empty
                // decides between the web and client paths.
                val accessToken = token.accessToken
                //判断是否内部流程
                if (!TextUtils.isEmpty(accessToken) ){
                    //京穗扫码
                    kxConsumeScanCode(token, qrCodeId, uuid, t)
                }else{
                    //完全内部流程或者web扫码
                    if (!TextUtils.isEmpty(t)){
                        //web的扫码补充步骤
                        webConsumeScanCode(uuid, t)
                    }else{
                        //税务完全内部扫码
                        clientConsumeScanCode(uuid)
                    }
                }
            }

            R.id.tv_scanlogin_cancel -> {
                // Cancel closes the screen without sending any request.
                finishActivity(AcFinishBean.obtain())
            }
        }
    }

    //web的扫码补充登录，此接口无需TCG
    private fun webConsumeScanCode(uuid:String, t:String?) {
        iShowLoading(true)
        // The body is the Gson JSON of a ScanUserInfoBean built from uuid and t.
        NetMethods.requestScanResult("",
                JsonUtil.getJsonStringByGson(ScanUserInfoBean.obtain(uuid, t)),
                object : AbsNetResultListener(){
                    override fun onNetSuccess(tag: String?, result: Any?) {
                        iShowLoading(false)

                        // A null result is ignored, so neither success nor a dialog follows.
                        if(result!=null){
                            try {
                                // The response string is treated as hex and decrypted with
                                // DefaultAES, then parsed from JSON into a NetHallHttpParser. A
                                // null parse result is skipped.
                                val decryptJson = DefaultAES()
                                        .decryptHex(result as String, "0123456789ABCDEF")

                                val parser = JsonUtil.getClazzByGson<NetHallHttpParser>(
                                        decryptJson, NetHallHttpParser::class.java)

                                if (parser!=null) {
                                    val parse = parser.iParser()

                                    // Uses the same rule as the client path: only a true result
                                    // leads to scanLoginSuccess.
                                    if(parse){
                                        scanLoginSuccess()
                                    }
                                }
                            }catch (ex: NetException){
                                iShowDialog(ex.msgInfo)
                            }
                        }

                    }

                    override fun onNetFailure(tag: String?, ex: NetException?) {
                        iShowLoading(false)
                        // Network failures hide loading and show the exception's message, which is
                        // null when ex is null.
                        iShowDialog(ex?.msgInfo)
                    }
                }
                )
    }

}
