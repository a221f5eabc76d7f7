package com.dravelin.ivs.alg;

/**
 * 活检参数: face size range, ROI paddings and the mask / occlusion / mouth-close checks.
 */
public class LiveConfig {
    public int minFaceSize;
    public int maxFaceSize;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public int bottomPadding;
    public boolean checkMaskWear;
    public boolean checkOcclusion;
    public boolean checkMouthClose;
}
