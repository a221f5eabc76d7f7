/*
 * Checks SmgPermission's request flow under Robolectric. A runtime camera request calls onGranted
 * at once when the permission is already held. Otherwise it starts PermissionActivity, and the
 * answer given to that activity's onRequestPermissionsResult picks onGranted, or onDenied with the
 * refused permissions. An install request opens the unknown-app-sources settings screen and checks
 * again when that screen returns.
 */
package com.talvonia.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmgPermissionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val cam = Manifest.permission.CAMERA
    private var granted = false
    private var refused: Array<String>? = null

    /**
     * Builds the camera request with callbacks that record into granted and refused; each test
     * calls request() itself.
     */
    private fun camera() = SmgPermission.with(app).runTime().needRequestPermissions(cam)
        .onGranted { granted = true }.onDenied { refused = it }

    private fun startedActivity(): PermissionActivity {
        // nextStartedActivity takes the intent off the app's queue, so it can be read only once
        // per request.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, intent.component!!.className)
        // The activity is built from that intent so it sees what the request put in it, and
        // setup() drives it to the resumed state.
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
    }

    private fun answer(grant: Boolean) {
        // The answer goes both into the shadow's permission state and into the result array.
        if (grant) shadowOf(app).grantPermissions(cam) else shadowOf(app).denyPermissions(cam)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        startedActivity().onRequestPermissionsResult(1, arrayOf(cam), intArrayOf(result))
    }

    @Test
    fun alreadyGrantedCallsGrantedAtOnce() {
        shadowOf(app).grantPermissions(cam)
        camera().request()
        assertTrue(granted)
        // No activity starts when nothing needs asking.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun userGrants() {
        camera().request()
        assertFalse(granted)
        answer(true)
        assertTrue(granted)
        assertNull(refused)
    }

    @Test
    fun userDenies() {
        camera().request()
        answer(false)
        assertFalse(granted)
        assertArrayEquals(arrayOf(cam), refused)
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutPermissionsThrows() {
        // A runtime request naming no permission throws.
        SmgPermission.with(app).runTime().request()
    }

    @Test
    fun installOpensUnknownSourcesAndRechecks() {
        val pm = shadowOf(app.packageManager)
        // The package manager first refuses package installs, so the settings screen is expected.
        pm.setCanRequestPackageInstalls(false)
        SmgPermission.with(app).install().onGranted { granted = true }.request()
        val activity = startedActivity()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        // The settings intent names this app through a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)
        pm.setCanRequestPackageInstalls(true)
        // Installs are allowed before the result arrives, so the recheck on return sees them and
        // calls onGranted.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        assertTrue(granted)
    }
}
