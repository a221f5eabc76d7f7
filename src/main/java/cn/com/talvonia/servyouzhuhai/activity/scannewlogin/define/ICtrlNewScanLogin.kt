/*
 * Controller contract for new scan login: starting requests with or without tgc, receiving model
 * results, and parsing bundles or activity results.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.define

import android.content.Intent
import android.os.Bundle

interface ICtrlNewScanLogin {

    fun requestScanWithoutTgc()

    fun requestScanlogin()

    fun scanLoginSuccess()

    fun scanLoginSuccessWithoutTgc()

    fun scanLoginFailure(error: String)

    fun iStartParserBundle(bundle: Bundle?)

    fun iStartParserResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
