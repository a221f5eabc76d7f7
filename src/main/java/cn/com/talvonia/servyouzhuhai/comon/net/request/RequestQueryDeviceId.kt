/*
 * Queries with the tgc UserInfoManager holds when the request starts. It passes the parsed
 * DeviceIdBean on, or its message when success is false.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request

import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase
import cn.com.talvonia.servyouzhuhai.comon.net.request.bean.DeviceIdBean
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager

import com.app.baseframework.net.bean.NetException

/**
 * 查询服务端为当前登录用户记录的设备号，成功时交出 DeviceIdBean
 */
class RequestQueryDeviceId(val tag: String) : RequestBase() {
    override fun startRequest() {
        NetMethods.queryDeviceID(tag, UserInfoManager.getInstance().onGetTCG(), this)
    }

    override fun onNetSuccess(tag: String?, result: Any?) {
        // queryDeviceID asks for DeviceIdBean, so this cast matches the parsed reply.
        val bean = result as DeviceIdBean
        if (bean.isSuccess) {
            onResponseListener?.onSuccess(tag, bean)
        } else {
            onResponseListener?.onFailure(tag, bean.message)
        }
    }

    override fun onNetFailure(tag: String?, ex: NetException?) {
        // A transport failure forwards msgInfo, which may be null.
        onResponseListener?.onFailure(tag, ex?.msgInfo)
    }
}
