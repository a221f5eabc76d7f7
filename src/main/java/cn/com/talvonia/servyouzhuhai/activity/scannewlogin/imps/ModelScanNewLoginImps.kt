/*
 * Sends scan-login requests and reports the outcome to the controller it was built with. Both
 * methods serialise their bean with Gson and use one listener class whose flag says how the reply
 * arrives. On the app path NetMethods delivers an already parsed NetHallHttpParser. On the web
 * path the reply is hex text that is decrypted and then parsed. Results end in scanLoginSuccess or
 * scanLoginFailure on the controller.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps

import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.bean.ScanNewLoginBean
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define.ICtrlNewScanLogin
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define.IModelNewScanLogin
import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.ScanUserInfoBean
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.bean.NetHallHttpParser
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES

import com.app.baseframework.net.bean.NetException
import com.app.baseframework.util.JsonUtil

class ModelScanNewLoginImps(private val ctrl: ICtrlNewScanLogin) : IModelNewScanLogin {

    override fun requestScanLogin(bean: ScanNewLoginBean) {
        // requestScanLogin asks NetMethods for a NetHallHttpParser, so Listener(false) only has to
        // cast the result.
        NetMethods.requestScanLogin("", JsonUtil.getJsonStringByGson(bean), Listener(false))
    }

    override fun requestScanLoginWeb(bean: ScanUserInfoBean) {
        // requestScanResult passes no result class, so the raw reply text arrives and
        // Listener(true) must decrypt it.
        NetMethods.requestScanResult("", JsonUtil.getJsonStringByGson(bean), Listener(true))
    }

    //网页端的结果为加密串
    private inner class Listener(val encrypted: Boolean) : AbsNetResultListener() {

        override fun onNetSuccess(tag: String?, result: Any?) {
            // On the web path, result.toString() is hex-decrypted with DefaultAES and Gson then
            // builds the parser. On the app path, the as? cast yields null for any other type.
            val parser = if (encrypted) JsonUtil.getClazzByGson(
                    DefaultAES().decryptHex(result.toString(), "0123456789ABCDEF"), NetHallHttpParser::class.java)
            else result as? NetHallHttpParser
            try {
                // A null parser is reported as a failure with an empty message. iParser as shown
                // either returns true or throws.
                if (parser != null && parser.iParser()) ctrl.scanLoginSuccess() else ctrl.scanLoginFailure("")
            } catch (ex: NetException) {
                // A failed reply surfaces as a NetException from iParser. A null msgInfo becomes
                // an empty string to fit the non-null error parameter.
                ctrl.scanLoginFailure(ex.msgInfo ?: "")
            }
        }

        override fun onNetFailure(tag: String?, ex: NetException?) {
            // ex is nullable here, so both a missing exception and a missing message become an
            // empty string.
            ctrl.scanLoginFailure(ex?.msgInfo ?: "")
        }
    }
}
