/*
 * Base class for scan tests: each test gets a fresh TaxServerStub and the camera, storage,
 * location and phone-state permissions granted up front. until polls the main looper, and main
 * opens MainActivity after an optional login. scan starts the scanner and types a code into it.
 * shown, find and click locate dialog views by their text. Tests call main, then scan, then wait
 * on dialogs with until or click.
 */
package cn.com.talvonia.servyouzhuhai.comon.scanmanager

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.com.talvonia.servyouzhuhai.app
import cn.com.talvonia.servyouzhuhai.startMain
import cn.com.talvonia.taxserver.TaxServerStub
import com.example.servyouappzhuhai.R
import com.talvonia.qrscanner.QRScanActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A started app (stand-in server, MainActivity) scanning through the QR scanner stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class AppScanTest {
    lateinit var server: TaxServerStub

    @Before
    fun start() {
        server = cn.com.talvonia.servyouzhuhai.server()
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
            ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE)
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the first non-null value, trying 500 times at 10 ms, about five seconds, and running
     * main looper tasks before each try; the return inside let leaves until itself.
     */
    fun <T> until(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun main(login: Boolean = true): Activity {
        if (login) cn.com.talvonia.servyouzhuhai.login()
        return startMain()
    }

    /**
     * Skips started intents for other classes, since nextStartedActivity removes each intent it
     * returns.
     */
    fun next(cls: Class<*>): Intent =
        until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name } }

    fun <A : Activity> open(cls: Class<A>): A = Robolectric.buildActivity(cls, next(cls)).setup().get()

    /** Starts a scan (the home screen's scan button unless given) and types the text into the scanner. */
    fun scan(main: Activity, text: String, start: () -> Unit = { main.findViewById<View>(R.id.btn_home_scan).performClick() }): Activity {
        // Drains intents left by earlier steps, so open finds the scanner this scan starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        start()
        val qr = open(QRScanActivity::class.java)
        qr.findViewById<EditText>(R.id.et_qrscan_content).setText(text)
        qr.findViewById<View>(R.id.btn_qrscan_done).performClick()
        return qr
    }

    /**
     * A depth-first search for a TextView whose text matches exactly; it returns the first hit or
     * null.
     */
    fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** a view with this text in a showing dialog */
    fun shown(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstNotNullOfOrNull { find(it.window!!.decorView, text) }

    fun click(text: String) = until { shown(text) }.performClick()
}
