package cn.com.talvonia.servyouzhuhai.comon.tools

import cn.com.talvonia.servyouzhuhai.app
import cn.com.talvonia.servyouzhuhai.comon.net.bean.GrayLevelUserConfig
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.AppScanTest
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager
import org.junit.Assert.*
import org.junit.Test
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
    fun getTokenFailsWithServerMessage() {
        val main = main()
        UserInfoManager.getInstance().onLogout()
        KXUtil.getToken(main) { fail() }
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == "登录已失效，请重新登录" } }
    }
}
