/*
 * One navigation step, performed by doSwitch and run by SwitchController.
 */
package com.app.baseframework.util.activityswitch;

public interface ISwitchAction {

    void doSwitch();
}
