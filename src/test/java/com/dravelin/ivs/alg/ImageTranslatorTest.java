/*
 * Checks ImageTranslator.yuv2rgb, which writes an NV21 frame as 3-byte RGB pixels. It covers each
 * of the four rotations with and without mirroring, and checks that the first chroma byte of a
 * pair is read as V.
 */
package com.dravelin.ivs.alg;

import static org.junit.Assert.*;

import org.junit.Test;

public class ImageTranslatorTest {

    /** 4x2 grey NV21 frame (rows 10..40, 50..80) to RGB; gives the red channel. */
    private static int[] grey(int orientation, boolean mirror) {
        // The four chroma bytes of 128 mean zero colour difference, so each output pixel is grey,
        // with R, G and B equal to its Y byte.
        byte[] nv21 = {10, 20, 30, 40, 50, 60, 70, 80, (byte) 128, (byte) 128, (byte) 128, (byte) 128};
        byte[] rgb = new byte[24];
        ImageTranslator.yuv2rgb(nv21, rgb, 4, 2, orientation, mirror);
        int[] red = new int[8];
        for (int i = 0; i < 8; i++) {
            // All Y values here are below 128, so the signed bytes compare directly without
            // masking.
            red[i] = rgb[i * 3];
            assertTrue(rgb[i * 3] == rgb[i * 3 + 1] && rgb[i * 3] == rgb[i * 3 + 2]);
        }
        return red;
    }

    @Test
    public void rotationsAndMirror() {
        assertArrayEquals(new int[]{10, 20, 30, 40, 50, 60, 70, 80}, grey(0, false));
        // At 90 degrees the output is 2 wide and 4 tall; its first row takes the source's first
        // column from bottom to top, 50 then 10.
        assertArrayEquals(new int[]{50, 10, 60, 20, 70, 30, 80, 40}, grey(90, false));
        assertArrayEquals(new int[]{80, 70, 60, 50, 40, 30, 20, 10}, grey(180, false));
        assertArrayEquals(new int[]{40, 80, 30, 70, 20, 60, 10, 50}, grey(270, false));
        // Mirroring at 0 reverses each row, so 10 20 30 40 becomes 40 30 20 10.
        assertArrayEquals(new int[]{40, 30, 20, 10, 80, 70, 60, 50}, grey(0, true));
        assertArrayEquals(new int[]{10, 50, 20, 60, 30, 70, 40, 80}, grey(90, true));
        assertArrayEquals(new int[]{50, 60, 70, 80, 10, 20, 30, 40}, grey(180, true));
        assertArrayEquals(new int[]{80, 40, 70, 30, 60, 20, 50, 10}, grey(270, true));
    }

    @Test
    public void vuOrderGivesRed() {
        // Y is 76 everywhere; the first chroma byte, 255, acts as V and the second, 85, as U,
        // which gives red.
        byte[] nv21 = {76, 76, 76, 76, (byte) 255, 85};
        byte[] rgb = new byte[12];
        ImageTranslator.yuv2rgb(nv21, rgb, 2, 2, 0, false);
        // Pixel 3 starts at byte 9; & 0xff reads the signed byte as 0 to 255.
        assertEquals(254, rgb[9] & 0xff);
        assertTrue((rgb[10] & 0xff) < 3 && (rgb[11] & 0xff) < 3);
    }
}
