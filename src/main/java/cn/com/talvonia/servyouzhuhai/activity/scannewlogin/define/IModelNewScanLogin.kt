/*
 * Model contract: requestScanLogin posts a ScanNewLoginBean, and requestScanLoginWeb posts a
 * ScanUserInfoBean for web login.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define

import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.bean.ScanNewLoginBean
import cn.com.talvonia.servyouzhuhai.comon.interceptor.bean.ScanUserInfoBean

interface IModelNewScanLogin {

    fun requestScanLogin(bean: ScanNewLoginBean)

    fun requestScanLoginWeb(bean: ScanUserInfoBean)
}
