package com.app.baseframework.view.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;

public class ToastTools {

    /**
     * Shows at once on the main thread; from other threads it is posted there.
     */
    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
}
