package com.app.baseframework.util.activityswitch;

/**
 * Asks an activity to finish.
 */
public class AcFinishBean {

    public static AcFinishBean obtain() {
        return new AcFinishBean();
    }
}
