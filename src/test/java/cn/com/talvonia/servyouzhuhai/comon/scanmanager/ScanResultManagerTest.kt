/*
 * Scans an unknown code from the home screen, which gives a toast. Then a web page requests a scan
 * through SmgJSBridge's universalScan. The scanned text must come back appended to the page url as
 * a scanResult parameter, in a new web screen. A later unknown code from the home screen must
 * still toast, so the web request applies once.
 */
package cn.com.talvonia.servyouzhuhai.comon.scanmanager

import cn.com.talvonia.servyouzhuhai.app
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.app.baseframework.web.js.SmgJSBridge
import com.cn.talvonia.taxtemplatebase.webview.SmgWebViewActivity
import com.example.servyouappzhuhai.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ScanResultManagerTest : AppScanTest() {

    /**
     * Takes the web view as the first child of the screen's content view.
     */
    private fun webView(screen: Activity) = shadowOf(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView)

    @Test
    fun unknownCodeAndWebPageScan() {
        val main = main(false)
        scan(main, "hello")
        assertEquals("请扫描有效的二维码", ShadowToast.getTextOfLatestToast())
        // a page in the web screen calls universalScan; the result comes back on its url in the web screen, once
        val page = app.getString(R.string.server_url) + "/page?a=1"
        val web = Robolectric.buildActivity(SmgWebViewActivity::class.java, Intent().putExtra("url", page)).setup().get()
        assertEquals(page, webView(web).lastLoadedUrl)
        val bridge = webView(web).getJavascriptInterface("SmgJSBridge") as SmgJSBridge
        scan(web, "a b&c") { bridge.invoke("universalScan", "1", "{\"type\":\"webview\",\"url\":\"$page\"}") }
        val back = open(SmgWebViewActivity::class.java)
        // The text is URL-encoded, so "a b&c" becomes "a%20b%26c", and it is joined with & because
        // the url already has a query.
        assertEquals("$page&scanResult=a%20b%26c", webView(back).lastLoadedUrl)
        ShadowToast.reset()
        scan(main, "hello again")
        assertEquals("请扫描有效的二维码", ShadowToast.getTextOfLatestToast())
    }
}
