/*
 * Checks BitmapUtil.stringToBitmap on Base64 PNG text and on bad input,
 * LiveDetectUtil.randomActions on digit lists with and without spaces, and three codes of
 * LiveDetectUtil.parseErrorCode.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {

    @Test
    public void stringToBitmap() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 3x2 PNG is Base64-encoded; decoding must restore the size, and text that is not
        // Base64 gives null rather than an exception.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap bitmap = BitmapUtil.stringToBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals("3x2", bitmap.getWidth() + "x" + bitmap.getHeight());
        assertNull(BitmapUtil.stringToBitmap("#not base64!"));
    }

    @Test
    public void randomActionsAndErrorCodes() {
        // The picks are random, so each check runs 20 times. Asking for all 5 of "1 2 3 4 5"
        // returns each digit once with the spaces dropped, and asking for 2 of "1234" gives two
        // different digits.
        for (int i = 0; i < 20; i++) {
            char[] all = LiveDetectUtil.randomActions("1 2 3 4 5", 5).toString().toCharArray();
            Arrays.sort(all);
            assertEquals("12345", new String(all));
            String two = LiveDetectUtil.randomActions("1234", 2).toString();
            assertTrue(two, two.matches("[1-4]{2}") && two.charAt(0) != two.charAt(1));
        }
        assertEquals("活检失败", LiveDetectUtil.parseErrorCode(1));
        assertEquals("传参错误失败", LiveDetectUtil.parseErrorCode(11));
        assertEquals("遇到未知错误", LiveDetectUtil.parseErrorCode(12));
    }
}
