// Stands in for the native liveness library's detection parameter struct (a JNA Structure there).
package com.dravelin.live.vl.sdk;

public class THIDLiveParam {
    public int checkMaskWear, checkOcclusion, checkMouthClose;
    public int minFaceSize, maxFaceSize;
    public int left, top, right, bottom;

    public THIDLiveParam(int checkMaskWear, int checkOcclusion, int checkMouthClose, int minFaceSize,
                         int maxFaceSize, int left, int top, int right, int bottom) {
        this.checkMaskWear = checkMaskWear;
        this.checkOcclusion = checkOcclusion;
        this.checkMouthClose = checkMouthClose;
        this.minFaceSize = minFaceSize;
        this.maxFaceSize = maxFaceSize;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
