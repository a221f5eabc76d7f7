/*
 * Tests KXUtil helpers in the logged-in app. The gray level config reaches the callback, and its
 * body is stored as JSON under gray_level_user_config. A token request after logout toasts the
 * login-expired message and never calls back. The loading dialog is built on the activity passed
 * to DialogUtil.showLoading.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools

import android.content.ContextWrapper
import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity
import cn.com.talvonia.servyouzhuhai.app
import cn.com.talvonia.servyouzhuhai.comon.net.bean.GrayLevelUserConfig
import cn.com.talvonia.servyouzhuhai.comon.net.bean.Token
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.AppScanTest
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class KXUtilTest : AppScanTest() {

    private fun stored() = app.getSharedPreferences("local_storage", 0).getString("gray_level_user_config", null)

    @Test
    fun grayLevelUserConfig() {
        val main = main()
        var body: GrayLevelUserConfig.Body? = null
        KXUtil.getGrayLevelUserConfig(main) { body = it }
        assertEquals("Y", until { body }.sfhdyh)
        assertEquals("{\"sfhdyh\":\"Y\"}", stored())
        // an answer without a body clears it
        UserInfoManager.getInstance().onLogout()
        body = null
        KXUtil.getGrayLevelUserConfig(main) { body = it }
        assertNull(until { body }.sfhdyh)
        assertEquals("null", stored())
    }

    @Test
    fun loadingWindowIsBuiltForTheScreenThatShowsIt() {
        val main = main()
        var answered = false
        // the person-info answer hides a window that was never shown
        KXUtil.getApplicationTokenWithAccessToken(main, object : KXUtil.TokenWithApplicationTokenCallBack {
            override fun callBack(token: Token) { answered = true }
            override fun loginOverdue() { answered = true }
        })
        until { answered.takeIf { it } }
        val other = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        DialogUtil.showLoading(other, true)
        // The dialog's context wraps the activity passed in, not the main screen used before.
        assertSame(other, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
        DialogUtil.showLoading(other, false)
    }

    @Test
    fun getTokenFailsWithServerMessage() {
        val main = main()
        UserInfoManager.getInstance().onLogout()
        // The callback must not run.
        KXUtil.getToken(main) { fail() }
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == "登录已失效，请重新登录" } }
    }
}
