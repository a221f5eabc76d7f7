/*
 * Forwards custom analytics events to MobclickAgent; the overload without a context uses the
 * application object set in BaseApplication.onCreate.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.content.Context;

import com.app.baseframework.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class StatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(String eventId) {
        onEvent(BaseApplication.app, eventId);
    }
}
