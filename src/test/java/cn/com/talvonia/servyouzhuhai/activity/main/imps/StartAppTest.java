/*
 * Checks the launch path. The application object must be a TaxBaseApplication. With the stub
 * running, the main screen that Robolectric builds must show exactly four texts, in view-tree
 * order.
 */
package cn.com.talvonia.servyouzhuhai.activity.main.imps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication;
import cn.com.talvonia.taxserver.TaxServerStub;

import com.example.servyouappzhuhai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android would (the README's start command) and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startShowsMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TaxBaseApplication);
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        TaxServerStub server = TaxServerStub.start(url);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Tax server stand-in at " + url + "\nMain screen: " + texts);
            // Order counts, because texts are collected depth-first: a layout that reorders the
            // same four texts fails this.
            assertEquals(List.of("电子税务局", "未登录", "扫一扫", "登录"), texts);
        } finally {
            server.stop();
        }
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped with all of their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text is taken and not searched further; empty TextViews and other leaves
        // add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
