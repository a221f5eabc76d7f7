/*
 * Application base that publishes itself in the static app field during onCreate; app is null
 * before that.
 */
package com.app.baseframework.base;

import android.app.Application;

public class BaseApplication extends Application {

    public static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
