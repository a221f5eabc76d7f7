/*
 * Posts the username, parses the raw JSON reply itself, and reports success or failure to
 * onResponseListener.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request

import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase

import com.app.baseframework.net.bean.NetException

import org.json.JSONObject

/**
 * 检查登录风险，成功时交出 Boolean：true 需退出登录
 */
class RequestCheckLoginRisk(val tag: String, val username: String?) : RequestBase() {
    override fun startRequest() {
        NetMethods.checkLoginRisk(tag, username, this)
    }

    override fun onNetSuccess(tag: String?, result: Any?) {
        val json = try {
            // A non-string or malformed reply goes to parserDataFailure and stops, because the
            // failed cast is caught here as well.
            JSONObject(result as String)
        } catch (e: Exception) {
            parserDataFailure(tag)
            return
        }
        if (json.optBoolean("success")) {
            // optBoolean gives false when body is missing or is not a boolean, so an absent body
            // reads as false.
            onResponseListener?.onSuccess(tag, json.optBoolean("body"))
        } else {
            // optString gives an empty string when message is missing.
            onResponseListener?.onFailure(tag, json.optString("message"))
        }
    }

    override fun onNetFailure(tag: String?, ex: NetException?) {
        onResponseListener?.onFailure(tag, ex?.msgInfo)
    }
}
