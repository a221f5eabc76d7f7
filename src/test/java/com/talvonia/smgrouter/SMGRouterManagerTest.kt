/*
 * Checks how SMGRouterManager.onAction turns a Uri into an ARouter postcard. smgactivity: URIs and
 * bare paths route to their own path, while smgwebview, smgweex and http URIs go to a common page
 * with the address in the "url" extra. It also checks the animations that the entertype parameter
 * picks, query parameters as extras, and URIs that give null.
 */
package com.talvonia.smgrouter

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SMGRouterManagerTest {

    @Before
    fun init() = ARouter.init(RuntimeEnvironment.getApplication())

    private fun go(s: String) = SMGRouterManager.instance.onAction(Uri.parse(s))

    @Test
    fun schemes() {
        assertEquals("/app/main", go("smgactivity:/app/main")!!.path)
        val web = go("smgwebview://127.0.0.1/page?x=1")!!
        assertEquals("/common/smgwebview", web.path)
        // For smgwebview and smgweex the scheme is dropped and the rest, from "//", becomes the
        // url; an http address is passed whole.
        assertEquals("//127.0.0.1/page?x=1", web.extras.getString("url"))
        assertEquals("http://127.0.0.1/a?b=2", go("http://127.0.0.1/a?b=2")!!.extras.getString("url"))
        val weex = go("smgweex://127.0.0.1/w.js")!!
        assertEquals("/common/smgweex", weex.path)
        assertEquals("//127.0.0.1/w.js", weex.extras.getString("url"))
    }

    @Test
    fun enterTypes() {
        // Slide right is the fallback: an unknown entertype, or none at all, gets it.
        val right = R.anim.slide_in_right to R.anim.slide_out_right
        val pairs = mapOf(
            "right" to right, "left" to (R.anim.slide_in_left to R.anim.slide_out_left),
            "top" to (R.anim.slide_in_top to R.anim.slide_out_top),
            "bottom" to (R.anim.slide_in_bottom to R.anim.slide_out_bottom),
            "fade" to (R.anim.fade_in to R.anim.fade_out), "popup" to (R.anim.popup_enter to R.anim.popup_exit),
            "other" to right, null to right
        )
        // Each type is tried with and without the smgactivity: scheme; the assertion message names
        // the case that failed.
        for ((type, pair) in pairs) for (base in listOf("smgactivity:/app/main", "/app/main")) {
            val p = go(if (type == null) base else "$base?entertype=$type")!!
            assertEquals("$base $type", pair, p.enterAnim to p.exitAnim)
        }
    }

    @Test
    fun extrasNoPathAndPlainPath() {
        // A repeated key keeps its first value, v. entertype stays among the extras, and the group
        // is the first path segment.
        val p = go("/app/detail?k=v&k=w&entertype=fade")!!
        assertEquals("/app/detail", p.path)
        assertEquals("app", p.group)
        assertEquals("v", p.extras.getString("k"))
        assertEquals("fade", p.extras.getString("entertype"))
        assertEquals("1", go("smgactivity:/app/main?a=1")!!.extras.getString("a"))
        // A URI with no path gives null, whether it is smgactivity: or http.
        assertNull(go("smgactivity:"))
        assertNull(go("http://127.0.0.1"))
    }
}
