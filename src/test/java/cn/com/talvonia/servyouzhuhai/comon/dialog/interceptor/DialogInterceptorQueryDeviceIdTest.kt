/*
 * Runs the device id check against a test server in three cases: no id on the server, the same id
 * as this device, and another id. With no id, the check must end with this device's id on the
 * server. The same id passes with no dialog. Another id shows a dialog whose "去认证" button opens
 * the login screen and logs the user out.
 */
package cn.com.talvonia.servyouzhuhai.comon.dialog.interceptor

import cn.com.talvonia.servyouzhuhai.*
import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity
import com.app.baseframework.util.DeviceIDUtil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device change check that MainActivity runs at start. */
@RunWith(RobolectricTestRunner::class)
class DialogInterceptorQueryDeviceIdTest {
    private val server = server()
    private val mine get() = DeviceIDUtil.getDeviceID(app)

    @After fun stop() = server.stop()

    /**
     * Logs in first and sets the server id only when one is given, so null leaves whatever the
     * server holds.
     */
    private fun start(serverId: String?) = login().let {
        if (serverId != null) server.setDeviceId("zhangsan", serverId)
        startMain()
    }

    private fun assertPassed() {
        settle()
        assertNull(dialog())
        assertTrue(user.onGetLoginStatus())
    }

    @Test fun noIdOnServerIsSentAndPasses() {
        val main = start(null)
        settle()
        server.setDeviceId("zhangsan", "")
        DialogInterceptorQueryDeviceId(main).start()
        waitFor { serverDeviceId() == mine }
        assertPassed()
    }

    @Test fun sameIdPasses() {
        start(mine)
        assertPassed()
    }

    @Test fun otherIdSendsToLoginAndLogsOut() {
        start("OTHER-DEVICE")
        waitDialog("更换")
        click("去认证")
        started(LoginActivity::class.java)
        assertFalse(user.onGetLoginStatus())
    }
}
