// Stands in for the licensed native liveness library (loaded through JNA in the product): plain
// Java, no native code and no face finder. Its licence check, init, always refuses.
package com.dravelin.live.vl.sdk;

import com.sun.jna.ptr.IntByReference;

public class THIDLiveDetectLibrary {
    public static final THIDLiveDetectLibrary INSTANCE = new THIDLiveDetectLibrary();

    /** What init answers: no licence can be granted here. */
    public static final int LICENCE_REFUSED = -1;

    /** The parameters last set, as the library keeps them. */
    public THIDLiveParam liveParam;

    public int init(String path, String site, String platform, int version, String logPath) {
        return LICENCE_REFUSED;
    }

    /** No licence, so no expiry date is written. */
    public void checkLicExpire(String site, IntByReference expiry) {
    }

    public void setLiveParam(THIDLiveParam param) {
        liveParam = param;
    }

    /** Without a face finder every frame shows no face: faceNum 0, type 0, still checking. */
    public void liveDetectFrame(byte[] img, int width, int height, int action, THIDFaceLiveResult out) {
        out.faceInspector.faceType = 0;
        out.faceInspector.faceNum = 0;
        out.liveState = 0;
        out.actionIsPass = false;
    }

    public void reset() {
    }

    public void uninit() {
    }
}
