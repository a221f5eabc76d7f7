/*
 * Reports the current device for a user. startRequest first obtains device info from
 * CredibleAuthSDK, then in that callback builds a JSON object holding yhid, yhm, the local device
 * ID and the device info, and posts it via NetMethods.updateDeviceID. Results and failures are
 * forwarded unchanged to onResponseListener.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request

import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase

import com.meltavan.yyyfb.depend.sdk.core.Callback
import com.meltavan.yyyfb.depend.sdk.core.CredibleAuthSDK
import com.meltavan.yyyfb.depend.sdk.core.DependResult
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.DeviceParam
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.util.DeviceIDUtil
import com.app.baseframework.util.JsonUtil

import org.json.JSONObject

class RequestUpdateDeviceId(val tag: String, val yhid: String, val yhm: String) : RequestBase() {
    override fun startRequest() {
        CredibleAuthSDK.getInstance().deviceInfo(TaxBaseApplication.app, DeviceParam(), object : Callback<Any> {
            override fun onResponse(dependResult: DependResult<Any>) {
                val deviceId = DeviceIDUtil.getDeviceID(BaseApplication.app)
                val json = JSONObject()
                json.put("yhid", yhid)
                json.put("yhm", yhm)
                json.put("device_id", deviceId)
                // deviceInfo is stored as a Gson-serialized string, so it appears as an escaped
                // string value inside the JSON rather than as a nested object.
                json.put("deviceInfo", JsonUtil.getJsonStringByGson(dependResult.data))
                NetMethods.updateDeviceID(tag, json.toString(), this@RequestUpdateDeviceId)
            }
        });
    }

    /**
     * Unlike the login request, the result is passed through without decryption or parsing.
     */
    override fun onNetSuccess(tag: String?, result: Any?) {
        onResponseListener?.onSuccess(tag, result)
    }

    override fun onNetFailure(tag: String?, ex: NetException?) {
        onResponseListener?.onFailure(tag, ex)
    }
}
