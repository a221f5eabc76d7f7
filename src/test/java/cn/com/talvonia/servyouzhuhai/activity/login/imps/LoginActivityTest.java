/*
 * Robolectric tests of the login screen against a TaxServerStub started at the server_url
 * resource. Each test starts a fresh stub and LoginActivity. It types credentials into the two
 * fields, presses login and polls the main looper until a condition holds. It then checks what
 * UserInfoManager stored, which screen started and whether a dialog shows the server's message.
 */
package cn.com.talvonia.servyouzhuhai.activity.login.imps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.activity.main.imps.MainActivity;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.taxserver.TaxServerStub;

import com.example.servyouappzhuhai.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private TaxServerStub server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TaxServerStub.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops this test's stub, so the next test starts its own on the same url.
        server.stop();
    }

    /**
     * Polls at most 100 rounds of 50 ms, about 5 seconds. A timeout returns quietly, and the
     * test's assertions then fail instead.
     */
    private void login(String username, String password, BooleanSupplier done) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        UserInfoManager user = UserInfoManager.getInstance();
        // Waiting ends as soon as the login flag turns true.
        login("zhangsan", "Zs123456", user::onGetLoginStatus);

        assertTrue(user.onGetLoginStatus());
        assertEquals(2, user.onGetRoleType());
        assertEquals("张三", user.getName());
        assertTrue(user.onGetTCG().startsWith("TGC-"));
        assertTrue(user.onGetCertStatus() && user.isCertTypeWithFace());
        assertEquals("zhangsan", user.getLoginRequestData().getUsername());
        // getNextStartedActivity gives null when nothing started, so a missing start ends here
        // with NullPointerException rather than an assertion message.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After opening the main screen the login screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // Waiting ends when the newest dialog holds a TextView whose whole text equals the
        // message.
        login("zhangsan", "wrong", () -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户名或密码错误"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "用户名或密码错误"));
        // A refused login leaves the user logged out and the login screen open.
        assertFalse(UserInfoManager.getInstance().onGetLoginStatus());
        assertFalse(activity.isFinishing());
    }

    /**
     * Searches depth-first for a TextView whose text equals text; contentEquals compares against
     * the CharSequence, so styled text matches too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
