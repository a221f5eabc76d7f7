/*
 * Builds and sends a login request only after device information has been gathered. startRequest
 * asks CredibleAuthSDK for device info, and inside that callback it assembles a form-style body
 * whose layout depends on loginRequestBean.loginType, encrypting most values with
 * EncryptUtil.encryptLogin. The body ends with the encrypted device info and is posted through
 * NetMethods.doLogin with this object as the callback target. The reply arrives in onNetSuccess or
 * onNetFailure, where it is decrypted and parsed into LoginResponse, then forwarded to
 * onResponseListener either as ssoLoginInfo or as a failure.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request

import android.text.TextUtils

import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.bean.LoginResponse
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase
import cn.com.talvonia.servyouzhuhai.comon.tools.EncryptUtil

import com.meltavan.yyyfb.depend.sdk.core.Callback
import com.meltavan.yyyfb.depend.sdk.core.CredibleAuthSDK
import com.meltavan.yyyfb.depend.sdk.core.DependResult
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.DeviceParam
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.StringUtil

/**
 * loginRequestBean is held by reference, and startRequest temporarily rewrites its loginType while
 * building the body.
 */
class RequestLogin(var tag: String, private var loginRequestBean: LoginRequestBean) : RequestBase() {

    override fun startRequest() {
        CredibleAuthSDK.getInstance().deviceInfo(TaxBaseApplication.app, DeviceParam(), object : Callback<Any> {
            override fun onResponse(dependResult: DependResult<Any>?) {
                val postData = StringBuilder()
                if (StringUtil.equals(loginRequestBean.loginType, "6")) {
                    // Type 6 is sent as a username login when a username is present, otherwise as a phone login
                    if (!TextUtils.isEmpty(loginRequestBean.username)) {
                        // loginType is overwritten before calling the builder because both
                        // builders encrypt the bean's loginType into the body, so type 6 goes out
                        // as "0_" plus the millis value or "4_" plus the millis value.
                        loginRequestBean.loginType = "0"
                        getUsernameLoginBody(postData)
                    } else {
                        loginRequestBean.loginType = "4"
                        getPhoneLoginBody(postData)
                    }
                    // Restores 6 so the caller's bean keeps its original type once the body is
                    // built.
                    loginRequestBean.loginType = "6"
                } else if (StringUtil.equals(loginRequestBean.loginType, "0")) {
                    getUsernameLoginBody(postData)
                } else if (StringUtil.equals(loginRequestBean.loginType, "4")) {
                    getPhoneLoginBody(postData)
                } else if (StringUtil.equals(loginRequestBean.loginType, "5")) {
                    postData.append("zjlxDm=")
                            .append(EncryptUtil.encryptLogin(loginRequestBean.zjlxDm))
                            .append("&zjhm=")
                            .append(EncryptUtil.encryptLogin(loginRequestBean.zjhm))
                            .append("&loginType=")
                            .append(EncryptUtil.encryptLogin(loginRequestBean.loginType + "_" + System.currentTimeMillis()))
                            .append("&single=6")
                            .append("&qddm=06")

                    if (StringUtil.equals(loginRequestBean.checkType, "check_sjyzm")) {
                        postData.append("&checkType=")
                                .append(EncryptUtil.encryptLogin("check_sjyzm"))
                        // sjyzm and uuid are sent only when both are non-empty, and uuid is
                        // appended without encryption, unlike the other values.
                        if (!TextUtils.isEmpty(loginRequestBean.sjyzm) && !TextUtils.isEmpty(loginRequestBean.uuid)) {
                            postData.append("&sjyzm=")
                                    .append(EncryptUtil.encryptLogin(loginRequestBean.sjyzm))
                                    .append("&uuid=")
                                    .append(loginRequestBean.uuid)
                        }
                    } else {
                        // Any checkType other than check_sjyzm, including null, takes this
                        // password branch.
                        postData.append("&password=")
                                .append(EncryptUtil.encryptLogin(loginRequestBean.password))
                                .append("&checkType=")
                                .append(EncryptUtil.encryptLogin("check_password"))
                    }
                }
                // This is appended for every loginType. If none of 6, 0, 4 or 5 matched, the body
                // consists only of this field and starts with "&". dependResult?.data yields null
                // when the SDK passes no result.
                postData.append("&deviceInfo=")
                        .append(EncryptUtil.encryptLogin(JsonUtil.getJsonStringByGson(dependResult?.data)))
                // The request is sent from inside the SDK callback, so it starts only once device
                // info has been returned.
                NetMethods.doLogin(tag, postData.toString(), this@RequestLogin)
            }
        })
    }

    /**
     * Appends the username and password fields to body and returns the same builder. loginType is
     * read from the bean at call time, which is why the type 6 path sets it first.
     */
    private fun getUsernameLoginBody(body: StringBuilder): StringBuilder {
        body.append("username=").append(EncryptUtil.encryptLogin(loginRequestBean.username))
                .append("&password=")
                .append(EncryptUtil.encryptLogin(loginRequestBean.password))
                .append("&loginType=")
                .append(EncryptUtil.encryptLogin(loginRequestBean.loginType + "_" + System.currentTimeMillis()))
                .append("&single=6")
                .append("&qddm=06")
        if (!TextUtils.isEmpty(loginRequestBean.sjyzm) && !TextUtils.isEmpty(loginRequestBean.uuid)) {
            body.append("&sjyzm=")
                    .append(EncryptUtil.encryptLogin(loginRequestBean.sjyzm))
                    .append("&uuid=").append(loginRequestBean.uuid)
        }
        return body
    }

    /**
     * Appends the sjhm-based fields. With checkType check_sjyzm it also sends zjhm, plus sjyzm and
     * uuid when both are present; otherwise it sends the password.
     */
    private fun getPhoneLoginBody(body: StringBuilder): StringBuilder {
        body.append("sjhm=").append(EncryptUtil.encryptLogin(loginRequestBean.sjhm))
                .append("&loginType=")
                .append(EncryptUtil.encryptLogin(loginRequestBean.loginType + "_" + System.currentTimeMillis()))
                .append("&single=6")
                .append("&qddm=06")
        if (StringUtil.equals(loginRequestBean.checkType, "check_sjyzm")) {
            body.append("&zjhm=")
                    .append(EncryptUtil.encryptLogin(loginRequestBean.zjhm))
                    .append("&checkType=")
                    .append(EncryptUtil.encryptLogin("check_sjyzm"))
            if (!TextUtils.isEmpty(loginRequestBean.sjyzm) && !TextUtils.isEmpty(loginRequestBean.uuid)) {
                body.append("&sjyzm=")
                        .append(EncryptUtil.encryptLogin(loginRequestBean.sjyzm))
                        .append("&uuid=")
                        .append(loginRequestBean.uuid)
            }
        } else {
            body.append("&password=")
                    .append(EncryptUtil.encryptLogin(loginRequestBean.password))
                    .append("&checkType=")
                    .append(EncryptUtil.encryptLogin("check_password"))
        }
        return body
    }

    override fun onNetSuccess(tag: String, result: Any) {
        try {
            // result is cast to String, decrypted with decryptHexLogin, and parsed by Gson into
            // LoginResponse.
            val response = JsonUtil.getClazzByGson(EncryptUtil.decryptHexLogin(result as String), LoginResponse::class.java)
            // When iParser() returns false, this method passes nothing to the listener.
            if (response.iParser()) {
                // dzswj_tgc and loginstate are copied onto ssoLoginInfo so the listener receives
                // them in one object.
                response.ssoLoginInfo.tcg = response.dzswj_tgc
                response.ssoLoginInfo.loginstate = response.loginstate
                onResponseListener?.onSuccess(tag, response.ssoLoginInfo)
            }
        } catch (e: NetException) {
            e.printStackTrace()
            // A NetException is handed to baseFailureParser for the shared failure handling.
            baseFailureParser(e, tag)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other error, such as a ClassCastException from a non-String result or a parse
            // failure, is reported as a data failure.
            parserDataFailure(tag)
        }

    }

    override fun onNetFailure(tag: String, ex: NetException) {
        // Only the exception's msgInfo is forwarded, not the exception itself.
        onResponseListener?.onFailure(tag, ex.msgInfo)
    }
}
