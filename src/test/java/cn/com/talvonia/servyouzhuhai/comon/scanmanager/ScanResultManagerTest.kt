package cn.com.talvonia.servyouzhuhai.comon.scanmanager

import cn.com.talvonia.servyouzhuhai.app
import android.content.Intent
import com.app.baseframework.web.js.SmgJSBridge
import com.example.servyouappzhuhai.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScanResultManagerTest : AppScanTest() {

    @Test
    fun unknownCodeAndWebUrl() {
        val main = main(false)
        scan(main, "hello")
        assertEquals("请扫描有效的二维码", ShadowToast.getTextOfLatestToast())
        // a web page's universalScan gets the result on its url, once
        val page = app.getString(R.string.server_url) + "/page?a=1"
        SmgJSBridge(main, null).invoke("universalScan", "1", "{\"type\":\"webview\",\"url\":\"$page\"}")
        open(com.talvonia.qrscanner.QRScanActivity::class.java)
        ScanResultManager.getInstance().onScanResult("a b&c")
        val view = until { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("$page&scanResult=a%20b%26c", view.dataString)
        ShadowToast.reset()
        scan(main, "hello again")
        assertEquals("请扫描有效的二维码", ShadowToast.getTextOfLatestToast())
    }
}
