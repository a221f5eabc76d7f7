/*
 * Builder for an activity start: obtain, then addContext and addActivity, then doSwitch starts
 * that activity from the context.
 */
package com.app.baseframework.util.activityswitch;

import android.content.Context;
import android.content.Intent;

public class AcSwitchBean implements ISwitchAction {

    private Context context;
    private Class<?> activity;

    public static AcSwitchBean obtain() {
        return new AcSwitchBean();
    }

    public AcSwitchBean addContext(Context context) {
        this.context = context;
        return this;
    }

    public AcSwitchBean addActivity(Class<?> activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void doSwitch() {
        // addContext and addActivity must both be called first; the Intent carries no flags or
        // extras.
        context.startActivity(new Intent(context, activity));
    }
}
