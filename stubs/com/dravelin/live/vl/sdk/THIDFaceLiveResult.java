// Stands in for the native liveness library's per-frame result struct (JNA Structures there).
package com.dravelin.live.vl.sdk;

import com.sun.jna.Pointer;

public class THIDFaceLiveResult {
    public FaceInspector faceInspector = new FaceInspector();
    /** 0 still checking, 1 live, 2 not live; data then holds the RGB face image, width x height. */
    public int liveState;
    public Pointer data;
    public int width, height;
    public boolean actionIsPass;

    public static class FaceInspector {
        public int faceType;
        public int faceNum;
        public FaceRect faceRect = new FaceRect();
    }

    public static class FaceRect {
        public int x, y, width, height;
    }
}
