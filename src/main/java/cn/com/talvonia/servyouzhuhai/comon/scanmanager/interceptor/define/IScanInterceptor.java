/*
 * Scan content handler: fit tests the text, and doAction handles a match.
 */
package cn.com.talvonia.servyouzhuhai.comon.scanmanager.interceptor.define;

import android.content.Context;

public interface IScanInterceptor {

    boolean fit(String content);

    void doAction(Context context, String content);
}
