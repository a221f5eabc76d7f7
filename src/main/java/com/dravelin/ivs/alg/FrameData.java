package com.dravelin.ivs.alg;

/**
 * One camera frame (NV21) waiting for detection. The data array is kept, not copied.
 */
public class FrameData {
    public byte[] data;
    public int width;
    public int height;
    public int orientation;
    public boolean mirror;

    public void set(byte[] data, int width, int height, int orientation, int rawFormat, boolean mirror) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.mirror = mirror;
    }
}
