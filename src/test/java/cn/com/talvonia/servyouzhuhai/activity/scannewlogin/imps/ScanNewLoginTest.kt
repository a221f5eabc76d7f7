/*
 * Robolectric tests of the scan-login screens, built on AppScanTest. A ScanNewLoginActivity code
 * is "scanlogin&" plus a stub QR id encrypted with DefaultAES into hex. A plain query string with
 * qrcode_id and uuid leads to ScanKXLoginActivity instead. The tests cover a logged-in confirm,
 * reuse of a code and codes that do not decrypt. They also cover a logged-out scan and the extras
 * that open the screen directly.
 */
package cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity
import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.AppScanTest
import com.example.servyouappzhuhai.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ScanNewLoginTest : AppScanTest() {

    /**
     * Turns a QR id the stub knows into the scan text that this screen accepts.
     */
    private fun code(id: String) = "scanlogin&" + DefaultAES().encryptHex(id, "0123456789ABCDEF")


    @Test
    fun scanLoginLoggedIn() {
        val main = main()
        val code = code(server.newQrCode())
        scan(main, code)
        val screen = open(ScanNewLoginActivity::class.java)
        screen.findViewById<View>(R.id.btn_scanlogin_sure).performClick()
        until { screen.isFinishing.takeIf { it } }
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast())
        // used once only; an id that does not decrypt is refused too
        for ((text, msg) in listOf(code to "二维码已失效，请刷新后重新扫描", "scanlogin&ZZ" to "二维码无效")) {
            scan(main, text)
            open(ScanNewLoginActivity::class.java).findViewById<View>(R.id.btn_scanlogin_sure).performClick()
            until { shown(msg) }
        }
    }

    @Test
    fun scanLoginLoggedOutOpensLogin() {
        // main(false) starts without a logged-in user, so the scan leads to the login screen
        // instead.
        scan(main(false), code(server.newQrCode()))
        next(LoginActivity::class.java)
    }

    @Test
    fun bundleRules() {
        main()
        // An empty first extra makes the screen close at once.
        val empty = Intent().putExtra("ACTIVITY_INTENT_TRANS_FIRST", "")
        assertTrue(Robolectric.buildActivity(ScanNewLoginActivity::class.java, empty).setup().get().isFinishing)
        // These extras mark a web-side login. The uuid in the page query is a fresh stub QR id,
        // and the tip switches to the web-side message.
        val web = Intent().putExtra("ACTIVITY_INTENT_TRANS_SECOND", true)
            .putExtra("ACTIVITY_INTENT_TRANS_THREE", "page?uuid=${server.newQrCode()}&t=1")
        val screen = Robolectric.buildActivity(ScanNewLoginActivity::class.java, web).setup().get()
        assertEquals("您正在登录电子税务局网页端，请确认是否本人操作。",
            screen.findViewById<TextView>(R.id.tv_scanlog_tip2).text.toString())
        screen.findViewById<View>(R.id.btn_scanlogin_sure).performClick()
        until { screen.isFinishing.takeIf { it } }
    }

    @Test
    fun kxLoginAndCancel() {
        val main = main()
        scan(main, "qrcode_id=Q1&areaPrefix=44&interfaceCode=0003&t=T1&uuid=U1")
        val screen = open(ScanKXLoginActivity::class.java)
        screen.findViewById<View>(R.id.btn_scanlogin_sure).performClick()
        // Confirming returns to the main screen with a success toast.
        next(MainActivity::class.java)
        assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast())
        // Cancel closes the screen right away, with no looper wait needed.
        screen.findViewById<View>(R.id.tv_scanlogin_cancel).performClick()
        assertTrue(screen.isFinishing)
    }
}
