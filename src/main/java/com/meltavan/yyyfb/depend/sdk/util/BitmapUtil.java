/*
 * Decodes Base64 image text into a Bitmap and returns null when decoding fails.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    public static Bitmap stringToBitmap(String base64Data) {
        Bitmap bitmap = null;
        // Malformed Base64 throws and is caught here, and bytes that are not an image make
        // decodeByteArray return null, so both cases yield null.
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;

    }

}
