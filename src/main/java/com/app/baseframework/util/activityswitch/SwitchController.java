/*
 * Runs a switch action at once on the calling thread.
 */
package com.app.baseframework.util.activityswitch;

public class SwitchController {

    public static void switchActivity(ISwitchAction action) {
        action.doSwitch();
    }
}
