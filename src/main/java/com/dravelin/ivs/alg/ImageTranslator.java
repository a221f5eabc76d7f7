package com.dravelin.ivs.alg;

public class ImageTranslator {

    /**
     * NV21 (Y plane, then V and U interleaved for each 2x2 block) to RGB, 3 bytes a pixel, full-range
     * BT.601. The picture is turned clockwise by orientation (0, 90, 180 or 270; 90 and 270 give
     * height x width), then flipped left to right when mirror is set.
     */
    public static void yuv2rgb(byte[] src, byte[] dst, int width, int height, int orientation, boolean mirror) {
        int outWidth = (orientation == 90 || orientation == 270) ? height : width;
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = src[y * width + x] & 0xff;
                int uv = frameSize + (y >> 1) * width + (x & ~1);
                int v = (src[uv] & 0xff) - 128;
                int u = (src[uv + 1] & 0xff) - 128;
                int ox = x, oy = y;
                if (orientation == 90) {
                    ox = height - 1 - y;
                    oy = x;
                } else if (orientation == 180) {
                    ox = width - 1 - x;
                    oy = height - 1 - y;
                } else if (orientation == 270) {
                    ox = y;
                    oy = width - 1 - x;
                }
                if (mirror) {
                    ox = outWidth - 1 - ox;
                }
                int i = (oy * outWidth + ox) * 3;
                // 1.402, 0.344, 0.714 and 1.772 in 1/1024 steps
                dst[i] = clamp(luma + (1436 * v >> 10));
                dst[i + 1] = clamp(luma - (352 * u + 731 * v >> 10));
                dst[i + 2] = clamp(luma + (1815 * u >> 10));
            }
        }
    }

    private static byte clamp(int c) {
        return (byte) (c < 0 ? 0 : Math.min(c, 255));
    }
}
