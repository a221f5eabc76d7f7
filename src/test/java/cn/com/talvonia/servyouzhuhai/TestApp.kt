/*
 * Top-level helpers shared by the Robolectric tests that drive the app against TaxServerStub.
 * Waiting helpers run on the test thread: they repeatedly idle the paused main looper and sleep,
 * so answers from other threads get their main-thread callbacks run. Dialog helpers find the
 * newest showing TalvoniaAlertDialog and search its whole view tree for text or buttons.
 */
package cn.com.talvonia.servyouzhuhai

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import cn.com.talvonia.servyouzhuhai.activity.login.LoginCommon
import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean
import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity
import cn.com.talvonia.servyouzhuhai.comon.net.request.RequestQueryDeviceId
import cn.com.talvonia.servyouzhuhai.comon.net.request.base.RequestBase
import cn.com.talvonia.servyouzhuhai.comon.net.request.bean.DeviceIdBean
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog
import cn.com.talvonia.taxserver.TaxServerStub
import com.example.servyouappzhuhai.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The started app of the tests: stand-in server, login, main screen, dialogs, started screens.
val app get() = RuntimeEnvironment.getApplication()
val user: UserInfoManager get() = UserInfoManager.getInstance()

fun server(): TaxServerStub = TaxServerStub.start(app.getString(R.string.server_url))

/**
 * Polls what, idling the main looper between checks, and fails with "timed out" after 5 seconds.
 * what is checked before any idle, so a condition that already holds returns without running
 * queued work.
 */
fun waitFor(what: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!what()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lets pending requests answer, for checks that nothing more happens. */
fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

/**
 * Logs in through loginSilence with no screen and loginType "0". A failure callback throws
 * AssertionError from inside the looper idle in waitFor, which fails the test.
 */
fun login(name: String = "zhangsan", password: String = "Zs123456") {
    var done = false
    val request = LoginRequestBean().apply { loginType = "0"; username = name; this.password = password }
    LoginCommon().loginSilence(request, object : LoginCommon.ILoginListener {
        override fun iLoginSuccess() { done = true }
        override fun iLoginFailure(error: Any?) = throw AssertionError(error)
    })
    waitFor { done }
}

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun serverDeviceId(): String? {
    // "?" marks that no answer has come yet, because a null device_id is a result worth returning.
    var id: String? = "?"
    RequestQueryDeviceId("Q").setOnResponseListener(object : RequestBase.OnResponseListener {
        override fun onSuccess(tag: String?, data: Any?) { id = (data as DeviceIdBean).device_id }
        override fun onFailure(tag: String?, data: Any?) = throw AssertionError(data)
    }).startRequest()
    waitFor { id != "?" }
    return id
}

/**
 * Returns the newest TalvoniaAlertDialog that is still showing, or null; dismissed dialogs are
 * passed over.
 */
fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it is TalvoniaAlertDialog && it.isShowing }

/**
 * Lists v and every descendant depth-first, each parent before its children.
 */
private fun views(v: View): List<View> =
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

/**
 * Joins every TextView text of the current dialog with "|". Buttons are TextViews, so their labels
 * count too. Fails if no dialog is showing.
 */
fun dialogText() = views(dialog()!!.window!!.decorView).filterIsInstance<TextView>().joinToString("|") { it.text }

fun waitDialog(text: String) = waitFor { dialog() != null && dialogText().contains(text) }

/**
 * Clicks the first button whose text equals text exactly; first throws NoSuchElementException when
 * none matches.
 */
fun click(text: String) = views(dialog()!!.window!!.decorView).filterIsInstance<Button>().first { it.text == text }.performClick()

/** Waits until a screen of this class is started (others started before it are passed over). */
fun started(cls: Class<*>): Intent {
    var intent: Intent? = null
    // Each poll takes one started intent off the queue, so screens started before cls are lost for
    // later checks.
    waitFor { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == cls.name }
    return intent!!
}

/**
 * Checks only screens already started, without waiting; any stops at the first match, so intents
 * after it stay queued.
 */
fun startedNow(cls: Class<*>) = generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == cls.name }
