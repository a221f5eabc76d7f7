/*
 * Drives the home screen's scan button through the secondary certification check and then the
 * permission screen. The cllx value the server returns picks the path. With 0 it goes straight on,
 * and with 1 it shows the server's tip and stops. With 2 it asks for a face check, adding an
 * agreement dialog when sfyqsmxy is N, and with 3 it logs out. When the click goes on, the
 * permission answer decides whether the scanner opens.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.dynamic

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.view.View
import cn.com.talvonia.servyouzhuhai.*
import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity
import com.example.servyouappzhuhai.R
import com.talvonia.permission.PermissionActivity
import com.talvonia.qrscanner.QRScanActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home scan item: DynamicInterceptorSM (secondary certification), then ActivityMappingScan. */
@RunWith(RobolectricTestRunner::class)
class HomeClickTest {
    private val server = server()

    @After fun stop() = server.stop()

    private fun clickScan(cllx: String? = null, sfyqsmxy: String = "Y") {
        // Without a cllx, no login is done and no certification rule is set on the server.
        if (cllx != null) {
            login()
            // The tip text is "提示" followed by the cllx, so each test can wait for its own dialog.
            server.setSecondaryCert("scan", cllx, "提示$cllx", sfyqsmxy)
        }
        startMain().findViewById<View>(R.id.btn_home_scan).performClick()
    }

    /** The click went on: the permission screen is open; it is answered. */
    private fun answerPermission(grant: Boolean) {
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Rebuilds the started PermissionActivity from its intent. It then feeds in request code 1
        // for the camera and two storage permissions, all granted or all denied.
        Robolectric.buildActivity(PermissionActivity::class.java, started(PermissionActivity::class.java)).setup().get()
            .onRequestPermissionsResult(1, arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), IntArray(3) { result })
    }

    private fun assertStops() {
        settle()
        // A path that stops must never reach the permission screen.
        assertFalse(startedNow(PermissionActivity::class.java))
    }

    @Test fun scanOpensScannerWhenGranted() {
        clickScan()
        answerPermission(true)
        started(QRScanActivity::class.java)
    }

    @Test fun scanDeniedOpensNothing() {
        clickScan()
        answerPermission(false)
        settle()
        assertFalse(startedNow(QRScanActivity::class.java))
    }

    @Test fun cllx0GoesOn() {
        clickScan("0")
        // Reaching the permission screen shows the click went on; denying it keeps the scanner
        // closed.
        answerPermission(false)
    }

    @Test fun cllx1ShowsError() {
        clickScan("1")
        waitDialog("提示1")
        assertStops()
    }

    @Test fun cllx2AgreedFaceCertThenGoesOn() {
        clickScan("2")
        waitDialog("提示2")
        click("是")
        answerPermission(false)
    }

    @Test fun cllx2AgreementRefusedShowsTip() {
        clickScan("2", "N")
        waitDialog("人脸识别服务协议")
        click("不同意")
        waitDialog("如您不同意")
        assertStops()
    }

    @Test fun cllx3LogsOut() {
        clickScan("3")
        started(LoginActivity::class.java)
        assertFalse(user.onGetLoginStatus())
    }

    @Test fun failedRequestShowsError() {
        login()
        val main = startMain()
        settle()
        // Stopping the server only now lets the main screen start normally while the scan click's
        // request fails.
        server.stop()
        main.findViewById<View>(R.id.btn_home_scan).performClick()
        waitFor { dialog() != null }
        assertStops()
    }
}
