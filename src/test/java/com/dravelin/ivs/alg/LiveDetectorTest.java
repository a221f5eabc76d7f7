/*
 * Exercises LiveDetector under Robolectric. It covers the licence refusal in the constructor, how
 * applyConfig writes a LiveConfig into the library's shared liveParam, the rules startDetection
 * puts on the action list, and how a pushed frame and handler messages reach a LiveCallback.
 * Granted serves as both the detector and its own callback and appends each callback to the log
 * list, so a test can compare the whole sequence at once.
 */
package com.dravelin.ivs.alg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.dravelin.live.vl.sdk.THIDLiveParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDetectorTest {
    private final List<String> log = new ArrayList<>();

    /** Begins behind the licence check, with what a granted init sets; records its callbacks. */
    class Granted extends LiveDetector implements LiveEngine.LiveCallback {
        /**
         * The two private fields are set by reflection. The handler runs on the main looper and
         * uses this detector as its Handler.Callback, so messages go to handleMessage. A renamed
         * field makes getDeclaredField throw.
         */
        Granted() throws Exception {
            for (String name : new String[]{"initialized", "handler"}) {
                Field f = LiveDetector.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(this, name.equals("handler") ? new Handler(Looper.getMainLooper(), this) : true);
            }
        }

        public void update(FaceQuality q, LiveStatus s) {
            log.add(q.faceType + " " + q.faceNum + " " + q.faceImage + " " + s);
        }

        public void beginAction(Action a) {
            log.add("begin " + a);
        }

        public void endAction(Action a, ActionStatus s) {
            log.add("end " + a + " " + s);
        }
    }

    @Test
    public void licenceIsRefused() {
        try {
            // With no licence granted in this environment, construction throws LiveException with
            // LICENCE_REFUSED, and the expiry read for the same site is "0".
            new LiveDetector(RuntimeEnvironment.getApplication(), "site");
            fail();
        } catch (LiveException e) {
            assertEquals(THIDLiveDetectLibrary.LICENCE_REFUSED, e.getCode());
        }
        assertEquals("0", LiveDetector.getLicenseExpiry("site"));
    }

    private static void assertParam(int... expected) {
        // liveParam belongs to the library's INSTANCE, so each applyConfig call replaces the
        // values read here.
        THIDLiveParam p = THIDLiveDetectLibrary.INSTANCE.liveParam;
        assertArrayEquals(expected, new int[]{p.checkMaskWear, p.checkOcclusion, p.checkMouthClose,
                p.minFaceSize, p.maxFaceSize, p.left, p.top, p.right, p.bottom});
    }

    @Test
    public void applyConfig() throws Exception {
        Granted d = new Granted();
        d.applyConfig(null);
        // A null config gives the defaults: all three checks on, face size 80 to 160, and padding
        // 30 on every side.
        assertParam(1, 1, 1, 80, 160, 30, 30, 30, 30);
        LiveConfig c = new LiveConfig();
        c.maxFaceSize = 50; // > the configured min 0, though under 80
        c.leftPadding = 10;
        c.topPadding = -1;
        c.checkOcclusion = true;
        d.applyConfig(c);
        // A new LiveConfig leaves the mask and mouth checks off and occlusion on as set. The min
        // face size stays 80, left padding takes 10, and the negative top padding keeps 30.
        assertParam(0, 1, 0, 80, 50, 10, 30, 30, 30);
        c.minFaceSize = 100;
        c.maxFaceSize = 90;
        d.applyConfig(c);
        // With min 100 above max 90, min is taken and max falls back to 160.
        assertParam(0, 1, 0, 100, 160, 10, 30, 30, 30);
    }

    /**
     * Builds one ActionConfig per action, in the given order, and returns "started" or the message
     * of the LiveException thrown.
     */
    private static String start(Granted d, Action... actions) {
        ArrayList<ActionConfig> list = new ArrayList<>();
        for (Action a : actions) {
            list.add(new ActionConfig());
            list.get(list.size() - 1).action = a;
        }
        try {
            d.startDetection(list, d);
            return "started";
        } catch (LiveException e) {
            return e.getMessage();
        }
    }

    @Test
    public void actionOrderRules() throws Exception {
        Granted d = new Granted();
        // Idle is refused outright; Still must appear, and it must come last.
        assertEquals("sdk not support action: Idle", start(d, Action.Still, Action.Idle));
        assertEquals("you should set action Still", start(d, Action.Nod, Action.Blink));
        assertEquals("you should set action Still at last", start(d, Action.Still, Action.Shake));
        assertEquals("started", start(d, Action.Nod, Action.OpenMouth, Action.Still));
        d.stopDetection();
    }

    @Test
    public void frameReachesCallbacks() throws Exception {
        Granted d = new Granted();
        // A null action list is accepted.
        d.startDetection(null, d);
        try {
            d.pushFrame(new byte[12], 4, 2, 90, ImageFormat.NV21, true);
            // Waits up to 300 rounds of 10 ms, about 3 seconds, idling the main looper each time
            // so posted messages run, until the frame's first update is logged.
            for (int i = 0; i < 300 && log.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Message.obtain(handler, what, arg1, arg2, obj): what 2 begins the action in obj, and
            // what 3 ends it, where arg1 2 gives Timeout and 1 gives Pass.
            d.handleMessage(Message.obtain(null, 2, 0, 0, Action.Nod));
            d.handleMessage(Message.obtain(null, 3, 2, 0, Action.Nod));
            d.handleMessage(Message.obtain(null, 3, 1, 0, Action.Still));
            // The blank frame finds no face: type HS_FACE_TYPE_NULL, count 0, no image, status
            // None.
            assertEquals(Arrays.asList("HS_FACE_TYPE_NULL 0 null None", "begin Nod",
                    "end Nod Timeout", "end Still Pass"), log);
        } finally {
            d.stopDetection();
        }
    }
}
