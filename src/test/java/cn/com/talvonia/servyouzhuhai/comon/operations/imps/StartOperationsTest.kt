/*
 * Runs the two start-up operations against a test server and waits for their effects on
 * preferences and the user manager. With a valid TGC, the session check saves the companies and
 * account and sends the device id. With an expired one, it logs in again silently or logs out,
 * depending on the login risk flag. It also logs in again when the stored role type disagrees. The
 * VAT operation stores data once and later only updates its tag.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.imps

import cn.com.talvonia.servyouzhuhai.*
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.NsrBean
import cn.com.talvonia.servyouzhuhai.comon.operations.PreferencesVATDeclare
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole
import com.app.baseframework.util.DeviceIDUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start-up operations: session check (CheckUserInfoOperations) and VAT declare data. */
@RunWith(RobolectricTestRunner::class)
class StartOperationsTest {
    /**
     * A var, because expiredTgc replaces the server with a new one.
     */
    private var server = server()
    private val userPrefs get() = app.getSharedPreferences("tax_user", 0)
    private val vat get() = app.getSharedPreferences("vat_declare", 0)

    @After fun stop() = server.stop()

    private fun checkUser() = CheckUserInfoOperations().doOperations()

    private fun declare() = VATDeclareOperations().doOperations()

    @Test fun validTgcSavesCompaniesAccountAndDeviceId() {
        login()
        server.setDeviceId("zhangsan", "OLD")
        // Removing the stored companies shows that the check writes them again.
        userPrefs.edit().remove("companies").commit()
        checkUser()
        waitFor { serverDeviceId() == DeviceIDUtil.getDeviceID(app) }
        assertEquals("[]", userPrefs.getString("companies", null))
        assertTrue(userPrefs.getString("account", "")!!.contains("张三"))
    }

    /** A restarted server knows no session: the stored TGC has expired. */
    private fun expiredTgc(risk: Boolean) {
        login()
        // A restarted server has no sessions, so the TGC saved by login no longer works.
        server.stop()
        server = server()
        server.setLoginRisk("zhangsan", risk)
        checkUser()
    }

    @Test fun expiredTgcWithoutRiskLogsInSilently() {
        val old = user.onGetTCG()
        expiredTgc(false)
        waitFor { user.onGetTCG() != old }
        assertTrue(user.onGetLoginStatus())
    }

    @Test fun expiredTgcWithRiskLogsOut() {
        expiredTgc(true)
        waitFor { !user.onGetLoginStatus() }
    }

    @Test fun loginSourceAndRoleTypeDisagreeLogsInAgain() {
        login()
        // Logging in with an empty NsrBean role sets role type 1, which the check must bring back
        // to 2.
        user.onLogin(NRSRole.create(NsrBean(), user.onGetRole().yhxx), user.onGetTCG(), listOf(), null)
        assertEquals(1, user.onGetRoleType())
        checkUser()
        waitFor { user.onGetRoleType() == 2 }
        assertEquals("张三", user.name)
    }

    @Test fun vatDataStoredOnceThenOnlyTagUpdates() {
        server.setVatDeclare("T1", "100", "D1")
        declare()
        waitFor { PreferencesVATDeclare.getTimestamp() == "100" }
        assertEquals("T1", vat.getString("tag", null))
        server.setVatDeclare("T2", "100", "D2")
        declare()
        waitFor { vat.getString("tag", null) == "T2" }
        // The timestamp is the same, so the data from the first answer stays.
        assertTrue(vat.getString("data", "")!!.contains("D1"))
    }

    @Test fun imgSuccessStoresNothing() {
        // No VAT data was set on the server, and nothing may be stored.
        declare()
        settle()
        assertTrue(vat.all.isEmpty())
    }
}
