package com.dravelin.ivs.alg;

public class LiveEngine {

    /**
     * 活检回调, called on the main thread by LiveDetector.
     */
    public interface LiveCallback {
        void update(FaceQuality faceQuality, LiveStatus liveStatus);

        void beginAction(Action action);

        void endAction(Action action, ActionStatus actionStatus);
    }
}
