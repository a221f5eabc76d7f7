/*
 * Runs liveness detection on camera frames. The constructor copies bundled model assets to the
 * external cache, initializes the native library, applies default parameters, listens to the
 * accelerometer and creates a main-looper handler. startDetection checks the action list and
 * starts a DetectionThread; pushFrame fills that thread's one frame slot, and the thread converts
 * each frame to RGB, runs native detection and steps a per-action state machine. Results reach the
 * main thread as messages with what 1 (update), 2 (begin action) or 3 (end action), which
 * handleMessage turns into LiveCallback calls. The vertical flag is written by the sensor thread
 * and read by the detection thread.
 */
package com.dravelin.ivs.alg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dravelin.live.vl.sdk.THIDFaceLiveResult;
import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.dravelin.live.vl.sdk.THIDLiveParam;
import com.sun.jna.ptr.IntByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 活检检测类
 */
public class LiveDetector implements Handler.Callback {
    private static final String logTag = "siv";

    //活检回调
    private LiveEngine.LiveCallback callback = null;

    /**
     * Kept so stopSensor can unregister the same listener that registerSensor added.
     */
    private SensorManager sensorManager;

    // 判断SDK是否初始化成功
    private boolean initialized = false;

    // 检测线程
    private DetectionThread detectionThread = null;

    //是否正在检测中
    private volatile boolean detecting = false;

    /**
     * Starts true, so frames handled before the first accelerometer event count as upright.
     * detectFrame and updateState read it on the detection thread.
     */
    private boolean vertical = true;

    //获取手机的方向
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // values[1] is the acceleration along the device's y axis, the long axis in
                // portrait, in m/s².
                float sensor = event.values[1];
                Log.i(logTag, "sensor = "+ Math.abs(sensor));
                // Gravity is about 9.8 m/s², so only a phone held near upright in portrait (either
                // way up, because of abs) passes. For example, a reading of 9.6 sets vertical and
                // a tilted 6.0 clears it.
                if (Math.abs(sensor) > 8.5) {
                    vertical = true;
                } else {
                    vertical = false;
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    //handler
    private Handler handler;

    /**
     * Leaves initialized false, so pushFrame drops every frame on an instance built this way.
     */
    protected LiveDetector() {
    }

    /**
     * init sensor
     *
     * @param context app context
     */
    private void registerSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void stopSensor () {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * The run loop checks only detecting, not the interrupt flag, so join returns only once it
     * sees detecting false. Callers must clear detecting first, as stopDetection does, or join
     * waits forever. The field is cleared in finally even if the wait fails.
     */
    private void stopThread() {
        try {
            if (detectionThread != null) {
                try {
                    Thread.sleep(50L);
                    detectionThread.interrupt();
                    // Waits for a frame still in native detection, so no native call overlaps it.
                    detectionThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            detectionThread = null;
        }
    }

    /**
     * 停止检测
     */
    public void stopDetection() {
        // Clearing detecting ends the run loop. Clearing callback drops any update messages still
        // queued on the main looper. The native state is reset once the thread has ended.
        this.detecting = false;
        this.callback = null;
        stopThread();
        THIDLiveDetectLibrary.INSTANCE.reset();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            FaceQuality faceQuality = (FaceQuality) message.obj;
            LiveStatus liveStatus = toLiveStatus(message.arg1);
            if (this.callback != null) {
                this.callback.update(faceQuality, liveStatus);
            }
        } else if (message.what == 2) {
            Action action = (Action) message.obj;
            if (this.callback != null) {
                this.callback.beginAction(action);
            }
        } else if (message.what == 3) {
            Action action = (Action) message.obj;
            ActionStatus actionStatus = toActionStatus(message.arg1);
            if (this.callback != null) {
                this.callback.endAction(action, actionStatus);
            }
        }
        return false;
    }

    /**
     * The thread is stopped before uninit so that no native detection call is still running when
     * the library is torn down.
     */
    public void release() {
        stopDetection();
        stopSensor();
        THIDLiveDetectLibrary.INSTANCE.uninit();
    }

    /**
     * 检测license站点有效期
     *
     * @param site the site belong to current license
     */
    public static String getLicenseExpiry (String site) {
        // Starts at 0, so if the native call leaves the value untouched, the result is "0".
        // Otherwise it is the number the call wrote, as a decimal string.
        IntByReference expiry = new IntByReference(0);
        THIDLiveDetectLibrary.INSTANCE.checkLicExpire(site, expiry);
        return String.valueOf(expiry.getValue());
    }


    /**
     * Any value other than 1, 2 or 3, including 0, gives None.
     */
    private LiveStatus toLiveStatus(int status) {
        if (status == 1) {
            return LiveStatus.Check;
        } else if (status == 2) {
            return LiveStatus.Live;
        } else if (status == 3) {
            return LiveStatus.NotLive;
        } else {
            return LiveStatus.None;
        }
    }

    /**
     * Any value other than 1 or 2, including 0, gives Wait.
     */
    private ActionStatus toActionStatus(int status) {
        if (status == 1) {
            return ActionStatus.Pass;
        } else if (status == 2) {
            return ActionStatus.Timeout;
        } else {
            return ActionStatus.Wait;
        }
    }

    /**
     * 设置活检参数配置,包括人脸大小范围、四边边距以及口罩、遮挡、闭嘴检测开关
     *
     * @param liveConfig live param
     */
    public void applyConfig(LiveConfig liveConfig) {
        // These defaults hold when liveConfig is null, as in the constructor's call, which also
        // leaves all three checks on.
        int minFaceSize = 80, maxFaceSize = 160;
        int left = 30,  top = 30, right = 30, bottom = 30;
        int _checkMaskWear = 1, _checkOcclusion = 1, _checkMouthClose = 1;
        if (liveConfig != null) {
            minFaceSize = liveConfig.minFaceSize > 0 ? liveConfig.minFaceSize : minFaceSize;
            // Compared against the raw configured minimum, not the resolved one. For example, min
            // 100 with max 90 keeps the default 160.
            maxFaceSize = liveConfig.maxFaceSize > liveConfig.minFaceSize ? liveConfig.maxFaceSize : maxFaceSize;
            // Each padding replaces its default only when positive, so 0 or a negative keeps 30.
            left = liveConfig.leftPadding > 0 ? liveConfig.leftPadding : left;
            right = liveConfig.rightPadding > 0 ? liveConfig.rightPadding : right;
            top = liveConfig.topPadding > 0 ? liveConfig.topPadding : top;
            bottom = liveConfig.bottomPadding > 0 ? liveConfig.bottomPadding : bottom;
            _checkMaskWear = liveConfig.checkMaskWear ? 1 : 0;
            _checkOcclusion = liveConfig.checkOcclusion ? 1 : 0;
            _checkMouthClose = liveConfig.checkMouthClose ? 1 : 0;
        }
        THIDLiveParam param = new THIDLiveParam(_checkMaskWear, _checkOcclusion, _checkMouthClose,
                minFaceSize, maxFaceSize, left, top, right, bottom);
        THIDLiveDetectLibrary.INSTANCE.setLiveParam(param);
    }

    /**
     * Turns each character into one digit, so "021" gives [0, 2, 1]. A non-digit character makes
     * Integer.parseInt throw NumberFormatException, and null input returns null.
     */
    private int[] parseDigits (String source) {
        if (source != null) {
            int length = source.length();
            int[] digits = new int[length];
            for (int i = 0; i < length; i++) {
                digits[i] = Integer.parseInt(source.substring(i, i + 1));
            }
            return digits;
        } else {
            return null;
        }
    }

    public void pushFrame(byte[] data, int width, int height, int orientation, int format, boolean needMirror) {
        // Frames are ignored before init succeeds and whenever no detection is running.
        // stopDetection clears the thread, which has this effect. The field is read once, as
        // stopDetection may clear it on another thread.
        DetectionThread thread = detectionThread;
        if (initialized && thread != null) {
            thread.pushFrame(data, width, height, orientation, format, needMirror);
        }
    }

    /**
     * 检测线程
     */
    private class DetectionThread extends Thread {
        /**
         * Holds action codes in the list's order. toAction, getPrepareInterval and
         * getActionTimeout read codes 1 to 5 as Still, Nod, Shake, Blink and OpenMouth.
         */
        private int actionOrder[];
        /**
         * Stays -1 until the first preparation interval ends, then points at the action now
         * running.
         */
        private int actionIndex = -1;

        /**
         * 0 means preparing for prepareAction, and 6 means the last action has passed. Codes 1 to
         * 5 are the action being waited on. The value is also passed to the native detector with
         * each frame.
         */
        private int currentAction;

        /**
         * Stays false until the first action begins. Until then, state-0 updates report None
         * instead of Check.
         */
        private boolean advanced = false;

        /**
         * Handoff flag between the thread calling pushFrame and the run loop. It is raised only
         * after the slot is written.
         */
        private volatile boolean frameReady = false;

        /**
         * While true, pushFrame drops incoming frames.
         */
        private boolean paused = false;

        /**
         * 0 means no clock yet. The first valid-face frame sets it, and each stage change restarts
         * it.
         */
        private long stageStartTime = 0L;

        /**
         * Counts valid-face frames, but only the first one starts the stage clock.
         */
        private int passCount = 0;

        /**
         * The action about to start. Its prepareInterval sets how long state 0 lasts.
         */
        private int prepareAction;

        /**
         * One slot only: a newer push overwrites the fields of an older frame that the run loop
         * has not yet taken.
         */
        private final FrameData frameBuffer;

        public DetectionThread() {
            // Gives the thread a default single-Still setup. startDetection then calls setActions
            // again with the caller's list.
            setActions(null);
            frameBuffer = new FrameData();
        }

        /**
         * Runs the native detector on one RGB frame for currentAction and fills a FaceQuality from
         * the result. liveState 0 sends an update with Check or None, plus a bitmap of the whole
         * frame only when a face was found. liveState 1 and 2 reset the native state and send Live
         * or NotLive with the image the detector returns. updateState then runs on every frame.
         */
        private void detectFrame(byte[] image, int width, int height) {
            THIDFaceLiveResult result = new THIDFaceLiveResult();
            FaceQuality quality = new FaceQuality();

            THIDLiveDetectLibrary.INSTANCE.liveDetectFrame(image, width, height, currentAction, result);
            // Overriding the face type when the phone is not upright also keeps updateState from
            // counting the frame as a valid face.
            if (vertical) {
                quality.faceType = toFaceType(result.faceInspector.faceType);
            } else {
                quality.faceType = FaceType.HS_FACE_TYPE_PHONE_NOTVERTICAL;
            }
            quality.faceNum = result.faceInspector.faceNum;
            quality.x = result.faceInspector.faceRect.x;
            quality.y = result.faceInspector.faceRect.y;
            quality.width = result.faceInspector.faceRect.width;
            quality.height = result.faceInspector.faceRect.height;
            if (0 == result.liveState) {
                if (result.faceInspector.faceNum > 0) {
                    quality.faceImage = toBitmap(image, width, height);
                }
                Message message = handler.obtainMessage();
                message.obj = quality;
                message.what = 1;
                message.arg1 = (advanced ? LiveStatus.Check.ordinal() : LiveStatus.None.ordinal());
                handler.sendMessage(message);
            } else if (1 == result.liveState) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                // The result image is read as three bytes per pixel. For example, 200 by 240 gives
                // 144000 bytes.
                byte[] buffer = result.data.getByteArray(0L, result.width * result.height * 3);
                quality.faceImage = toBitmap(buffer, result.width, result.height);
                Message message = handler.obtainMessage();
                message.obj = quality;
                message.what = 1;
                message.arg1 = LiveStatus.Live.ordinal();
                handler.sendMessage(message);
            } else if (2 == result.liveState) {
                THIDLiveDetectLibrary.INSTANCE.reset();
                byte[] buffer = result.data.getByteArray(0L, result.width * result.height * 3);
                quality.faceImage = toBitmap(buffer, result.width, result.height);
                Message message = handler.obtainMessage();
                message.obj = quality;
                message.what = 1;
                message.arg1 = LiveStatus.NotLive.ordinal();
                handler.sendMessage(message);
            }
            updateState(quality.faceType, result.actionIsPass);
        }

        /**
         * Codes 1 to 14 map to face types, and anything else, including 0, stays
         * HS_FACE_TYPE_NULL.
         */
        private FaceType toFaceType (int type) {
            FaceType faceType = FaceType.HS_FACE_TYPE_NULL;
            switch (type) {
                case 1:
                    faceType = FaceType.HS_FACE_TYPE_VALID;
                    break;
                case 2:
                    faceType = FaceType.HS_FACE_TYPE_CLOSE;
                    break;
                case 3:
                    faceType = FaceType.HS_FACE_TYPE_FAR;
                    break;
                case 4:
                    faceType = FaceType.HS_FACE_TYPE_OUTSIDE;
                    break;
                case 5:
                    faceType = FaceType.HS_FACE_TYPE_YAW;
                    break;
                case 6:
                    faceType = FaceType.HS_FACE_TYPE_PITCH;
                    break;
                case 7:
                    faceType = FaceType.HS_FACE_TYPE_ROLL;
                    break;
                case 8:
                    faceType = FaceType.HS_FACE_TYPE_BLUR;
                    break;
                case 9:
                    faceType = FaceType.HS_FACE_TYPE_LIGHT;
                    break;
                case 10:
                    faceType = FaceType.HS_FACE_TYPE_MASK;
                    break;
                case 11:
                    faceType = FaceType.HS_FACE_TYPE_EYE_OCCLUSION;
                    break;
                case 12:
                    faceType = FaceType.HS_FACE_TYPE_MOUTH_OCCLUSION;
                    break;
                case 13:
                    faceType = FaceType.HS_FACE_TYPE_NOSE_OCCLUSION;
                    break;
                case 14:
                    faceType = FaceType.HS_FACE_TYPE_DISCONTINUOUS;
                    break;
            }
            return faceType;
        }

        /**
         * Widens each 3-byte pixel to 4 bytes with 255 last, the R, G, B, A byte order that
         * ARGB_8888 uses in copyPixelsFromBuffer. For example, a 2 by 1 image of 6 bytes fills
         * argb[0..3] and argb[4..7]. A zero or negative dimension returns null.
         */
        private Bitmap toBitmap(byte[] rgb, int width, int height) {
            if (width > 0 && height > 0) {
                byte[] argb = new byte[rgb.length * 4];
                for (int i = 0; i < rgb.length / 3; i++) {
                    argb[i * 4 + 0] = rgb[i * 3 + 0];
                    argb[i * 4 + 1] = rgb[i * 3 + 1];
                    argb[i * 4 + 2] = rgb[i * 3 + 2];
                    argb[i * 4 + 3] = (byte) 255;
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(argb));
                return bitmap;
            } else {
                return null;
            }
        }

        /**
         * Codes 1 to 5 read the matching config, which setActions must have filled. Any other
         * code, including 0 and 6, uses 1000 ms.
         */
        private int getPrepareInterval (int action) {
            if (action == 1) {
                return stillConfig.prepareInterval;
            } else if (action == 2) {
                return nodConfig.prepareInterval;
            } else if (action == 3) {
                return shakeConfig.prepareInterval;
            } else if (action == 4) {
                return blinkConfig.prepareInterval;
            } else if (action == 5) {
                return openMouthConfig.prepareInterval;
            } else {
                return 1000;
            }
        }

        /**
         * Codes 1 to 5 read the matching config's timeout. Any other code, including 6 after the
         * last pass, uses 8000 ms.
         */
        private int getActionTimeout (int action) {
            if (action == 1) {
                return stillConfig.actionTimeout;
            } else if (action == 2) {
                return nodConfig.actionTimeout;
            } else if (action == 3) {
                return shakeConfig.actionTimeout;
            } else if (action == 4) {
                return blinkConfig.actionTimeout;
            } else if (action == 5) {
                return openMouthConfig.actionTimeout;
            } else {
                return 8000;
            }
        }

        /**
         * Steps the stage machine once per frame. With order [2, 1], the first valid face starts
         * the clock. Once Nod's prepare interval has passed, the stage becomes 2 and a begin
         * message goes out. Passing Nod returns to state 0 with prepareAction 1, and passing
         * Still, the last action, moves to state 6. A timeout does not change the stage, so its
         * end message repeats on every later frame.
         */
        private void updateState (FaceType faceType, Boolean passed) {
            if (faceType == FaceType.HS_FACE_TYPE_VALID) {
                passCount++;
                if (passCount == 1) {
                    stageStartTime = System.currentTimeMillis();
                }
            }
            long ts = System.currentTimeMillis();
            // While the phone is not upright, the stage never advances, but the clock keeps
            // running, so an action can still time out.
            if (!vertical) {
                if (stageStartTime > 0 && (ts - stageStartTime) > getActionTimeout(currentAction)) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = toAction(currentAction);
                    message.arg1 = ActionStatus.Timeout.ordinal();
                    handler.sendMessage(message);
                }
                return;
            }

            if (currentAction == 0) { // moving to next action
                if (stageStartTime > 0 && (ts - stageStartTime) > getPrepareInterval(prepareAction)) {
                    actionIndex++;
                    advanced = true;
                    if (actionIndex < actionOrder.length) {
                        currentAction = actionOrder[actionIndex];
                        stageStartTime = System.currentTimeMillis();
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.obj = toAction(currentAction);
                        message.arg1 = ActionStatus.Wait.ordinal();
                        handler.sendMessage(message);
                    }
                }
            } else { // waiting to pass action
                // The timeout is tested before passed, so a pass reported on a frame after the
                // deadline counts as a timeout.
                if (stageStartTime > 0 && (ts - stageStartTime) > getActionTimeout(currentAction)) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = toAction(currentAction);
                    message.arg1 = ActionStatus.Timeout.ordinal();
                    handler.sendMessage(message);
                } else if (passed) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = toAction(currentAction);
                    message.arg1 = ActionStatus.Pass.ordinal();
                    handler.sendMessage(message);

                    // actionIndex never exceeds the last index here, so exactly one of the two
                    // following blocks runs.
                    if (actionIndex < actionOrder.length - 1) {
                        currentAction = 0;
                        prepareAction = actionOrder[actionIndex + 1];
                        stageStartTime = System.currentTimeMillis();
                    }

                    if (actionIndex == actionOrder.length - 1) {
                        // Code 6 matches no action, so toAction reports Idle. Since 6 is not 0,
                        // the wait branch keeps running and sends an Idle timeout once the default
                        // 8000 ms have passed.
                        currentAction = 6;
                        prepareAction = 6;
                        stageStartTime = System.currentTimeMillis();
                    }
                }
            }
        }

        public void pushFrame(byte[] data, int width, int height, int orientation, int rawFormat, boolean needMirror) {
            // Runs on the caller's thread. The slot is written before frameReady is raised, so the
            // run loop never sees the flag before the fields are set.
            if (!paused) {
                frameBuffer.set(data, width, height, orientation, rawFormat, needMirror);
                frameReady = true;
            }
        }

        @Override
        public void run() {
            // Polls frameReady without sleeping for as long as detecting stays true, and allocates
            // a new width × height × 3 RGB buffer for each frame.
            while (detecting) {
                if (frameReady) {
                    FrameData frame = frameBuffer;
                    int width = frame.width;
                    int height = frame.height;
                    byte[] image = new byte[width * height * 3];
                    ImageTranslator.yuv2rgb(frame.data, image, width, height, frame.orientation, frame.mirror);
                    // Width and height are swapped for rotated frames. A 640 by 480 frame at 90
                    // degrees is detected as 480 wide and 640 high, and the buffer size is the
                    // same.
                    if (frame.orientation == 90 || frame.orientation == 270) {
                        detectFrame(image, frame.height, frame.width);
                    } else {
                        detectFrame(image, frame.width, frame.height);
                    }
                    frameReady = false;
                }
            }
        }

        /**
         * 0 (preparing) and 6 (finished) both map to Idle.
         */
        private Action toAction(int action) {
            if (action == 1) {
                return Action.Still;
            } else if (action == 2) {
                return Action.Nod;
            } else if (action == 3) {
                return Action.Shake;
            } else if (action == 4) {
                return Action.Blink;
            } else if (action == 5){
                return Action.OpenMouth;
            } else {
                return Action.Idle;
            }
        }

        private ActionConfig stillConfig;
        private ActionConfig nodConfig;
        private ActionConfig shakeConfig;
        private ActionConfig blinkConfig;
        private ActionConfig openMouthConfig;

        /**
         * Stores each config by its action and appends each action's ordinal in list order, so the
         * order string follows the caller's list. For example, if Blink's ordinal were 4 and
         * Still's 1, "41" would give [4, 1]. A null or empty list uses a Still config with an 8000
         * ms timeout and a 1000 ms prepare interval. The stage fields are reset afterwards.
         */
        public void setActions (List<ActionConfig> actionConfigList) {
            StringBuilder stringBuilder = new StringBuilder();
            if (actionConfigList != null && actionConfigList.size() != 0) {
                for (ActionConfig config : actionConfigList) {
                    Action action = config.action;
                    if (action == Action.Still) {
                        stillConfig = config;
                    } else if (action == Action.Nod) {
                        nodConfig = config;
                    } else if (action == Action.Shake) {
                        shakeConfig = config;
                    } else if (action == Action.Blink) {
                        blinkConfig = config;
                    } else if (action == Action.OpenMouth) {
                        openMouthConfig = config;
                    }
                    stringBuilder.append(action.ordinal());
                }
            } else {
                stillConfig = new ActionConfig();
                stillConfig.action = Action.Still;
                stillConfig.actionTimeout = 8000;
                stillConfig.prepareInterval = 1000;
                stringBuilder.append(Action.Still.ordinal());
            }

            actionOrder = parseDigits(stringBuilder.toString());
            currentAction = 0;
            // The string always holds at least one digit, so index 0 exists.
            prepareAction = actionOrder[0];
            paused = false;
            advanced = false;
        }
    }// detection thread

    /**
     * Steps run in this order: copy models, init the native library with the model directory, site
     * and log path, then set defaults, the sensor listener and the handler. A non-zero init state
     * is thrown as a LiveException and stops construction.
     */
    public LiveDetector(Context context, String site) throws LiveException {
        Log.i(logTag, "SDKInfo = " +getSdkInfo());
        String sdkDataPath = context.getExternalCacheDir().getPath() + File.separator + "sdkdata";
        try {
            copyAssets(context, "model", sdkDataPath);
        } catch (Exception e) {
            throw new LiveException("copy models failed, please check storage permission");
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // null when the preference key is absent, and passed on to init as it is.
        String logPath = prefs.getString("HSFaceLiveLogPath", null);

        int state = THIDLiveDetectLibrary.INSTANCE.init(sdkDataPath, site, "android", 20220112, logPath);
        Log.i(logTag, "liveInit = " +state + logPath);
        if (state != 0) {
            throw new LiveException(state);
        } else {
            initialized = true;
        }
        applyConfig(null);
        registerSensor(context);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Copies each entry listed directly under assetsDir into dirRoot. A file that already exists
     * is skipped without comparing contents. An empty or missing asset directory throws before any
     * directory is created.
     */
    private void copyAssets(Context context, String assetsDir, String dirRoot) throws Exception {
        AssetManager assetManager = context.getAssets();
        String[] listPath = assetManager.list(assetsDir);
        if (listPath == null || listPath.length <= 0) {
            throw new LiveException("can not find assets file");
        }
        File file = new File(dirRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        for (String asset : listPath) {
            File f = new File(dirRoot + File.separator + asset);
            if (!f.exists()) {
                // Both streams are closed on any outcome. A partly copied model is removed, so the
                // next run copies it again.
                try (InputStream is = context.getAssets().open(assetsDir + File.separator + asset);
                     FileOutputStream fos = new FileOutputStream(f)) {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                        // buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                } catch (Exception e) {
                    f.delete();
                    throw e;
                }
            }
        }
    }

    /**
     * Logged by the constructor before the native library is initialized.
     */
    public static String getSdkInfo () {
        return "android-D20220112-V3.2.13";
    }

    public static String getSdkVersion () {
        return "3.2.13";
    }

    /**
     * A non-empty list must not contain Idle and must end with Still. With more than one Still,
     * stillIndex is the last one found, so only that one has to be last. For example, [Nod, Still,
     * Blink] fails the "at last" check. A null or empty list skips these checks and falls back to
     * the default single Still.
     */
    public void startDetection(ArrayList<ActionConfig> actionConfigs, LiveEngine.LiveCallback liveCallback) throws LiveException {
        if (actionConfigs != null && actionConfigs.size() != 0) {
            int stillIndex = -1;
            for (int index = 0; index < actionConfigs.size(); index++) {
                Action action = actionConfigs.get(index).action;
                if (action == Action.Still) {
                    stillIndex = index;
                } else if (action == Action.Idle) {
                    throw new LiveException("sdk not support action: " + Action.Idle);
                }
            }

            if (stillIndex == -1) {
                throw new LiveException("you should set action " + Action.Still);
            } else if (stillIndex != actionConfigs.size() - 1) {
                throw new LiveException("you should set action " + Action.Still + " at last");
            }
        }
        // detecting must be true before start, or the run loop would exit at once. The native
        // state is reset before the new thread's first frame.
        this.detecting = true;
        this.callback = liveCallback;
        THIDLiveDetectLibrary.INSTANCE.reset();
        this.detectionThread = new DetectionThread();
        this.detectionThread.setActions(actionConfigs);
        this.detectionThread.start();
    }
}// main
