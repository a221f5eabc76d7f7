package com.dravelin.ivs.alg;

import android.graphics.Bitmap;

/**
 * What one frame showed: face check result, face count, face rectangle and the image.
 */
public class FaceQuality {
    public FaceType faceType;
    public int faceNum;
    public int x;
    public int y;
    public int width;
    public int height;
    public Bitmap faceImage;
}
