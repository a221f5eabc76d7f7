/*
 * Title-less dialog showing only a spinner; because it is not cancelable, back and outside touches
 * leave it open, so its owner must dismiss it.
 */
package com.app.baseframework.view.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the activity while a request runs.
 */
public class LoadingWindow extends Dialog {

    public LoadingWindow(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }

    public void onShow() {
        show();
    }
}
