/*
 * Scans KX codes through the app's scanner and checks the dialogs that follow. These codes are
 * query strings with qrcode_id, areaPrefix and interfaceCode. Codes 0002, 0004 and 0005 each end
 * in a result dialog, and 0002 first needs the agreement. Code 0009, and text with no
 * interfaceCode key, do nothing. A logged-out user is sent to the login screen. handleKXResult
 * turns a null, zero or non-zero result into the matching dialog text.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.scan

import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.AppScanTest
import com.meltavan.yyyfb.depend.sdk.core.DependResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ScanKXInterceptorTest : AppScanTest() {

    /**
     * For example, kx("0002") gives "qrcode_id=Q1&areaPrefix=44&interfaceCode=0002".
     */
    private fun kx(code: String) = "qrcode_id=Q1&areaPrefix=44&interfaceCode=$code"

    private fun result(msg: String = "认证成功") {
        until { shown(msg) }
        click("确定")
    }

    /** no request, no dialog, no toast */
    private fun nothing(act: () -> Unit) {
        val dialogs = ShadowDialog.getShownDialogs().size
        val toasts = ShadowToast.shownToastCount()
        act()
        // Runs the main looper twenty times, 10 ms apart, so a request that would answer has time
        // to show something before the counts are compared.
        repeat(20) { until { true }; Thread.sleep(10) }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun codes() {
        val main = main()
        scan(main, kx("0002"))
        click("不同意")
        // still not on record: agreeing saves it, then the certification runs
        scan(main, kx("0002"))
        click("同意")
        result()
        // on record now: straight on
        scan(main, kx("0002"))
        result()
        scan(main, kx("0005"))
        result()
        scan(main, kx("0004"))
        result()
    }

    @Test
    fun parsingRules() {
        val main = main()
        val i = ScanKXInterceptor()
        nothing { i.doAction(main, kx("0009")) }
        // The key must be interfaceCode itself; the same word as a value does not count.
        nothing { i.doAction(main, "qrcode_id=Q1&areaPrefix=44&x=interfaceCode") }
        // the last of a repeated key counts; a piece without "=" is skipped
        i.doAction(main, "interfaceCode=0009&bad&" + kx("0004"))
        result()
    }

    @Test
    fun loggedOut() {
        scan(main(false), kx("0002"))
        click("确定")
        next(LoginActivity::class.java)
    }

    @Test
    fun handleKXResult() {
        val main = main()
        val i = ScanKXInterceptor()
        i.handleKXResult(null, main)
        result("认证失败，原因为：认证结果为空。")
        i.handleKXResult(DependResult<Any>(0, "成功", null), main)
        result()
        i.handleKXResult(DependResult<Any>(-2000, "参数错误", null), main)
        result("认证失败，原因为：参数错误。")
    }
}
