/*
 * Handles QR codes whose text, decoded by ScanUtil.parserScanResult and trimmed, begins with
 * "scanlogin&". A logged-in user is sent to ScanNewLoginActivity with the text after that prefix;
 * anyone else is sent to the login screen.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.talvonia.servyouzhuhai.activity.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.activity.scannewlogin.imps.ScanNewLoginActivity;
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.interceptor.define.IScanInterceptor;
import cn.com.talvonia.servyouzhuhai.comon.tools.ScanUtil;
import cn.com.talvonia.servyouzhuhai.comon.tools.StatisticsUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.view.toast.ToastTools;
import com.umeng.analytics.MobclickAgent;

public class ScanNewLoginInterceptor implements IScanInterceptor {

    private static String LOGIN_PREFIX = "scanlogin&";

    @Override
    public boolean fit(String content) {
        try {
            // Any exception while decoding counts as no match, so other interceptors can still be
            // tried.
            if (ScanUtil.parserScanResult(content).trim().startsWith(LOGIN_PREFIX)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void doAction(Context context, String content) {
        try {
            MobclickAgent.onEvent(BaseApplication.app, "guangdong_scan_open_login");
            if (UserInfoManager.getInstance().onGetLoginStatus()){
                String loginData = ScanUtil.parserScanResult(content);
                // Decoding is repeated here because fit keeps no state; for example
                // "scanlogin&abc" leaves "abc".
                loginData = loginData.trim().substring(LOGIN_PREFIX.length());
                Intent intent = new Intent(context,ScanNewLoginActivity.class);
                Bundle bundle = new Bundle();
                // The second and third extras are fixed as false and an empty string for this
                // entry point.
                bundle.putString("ACTIVITY_INTENT_TRANS_FIRST", loginData);
                bundle.putBoolean("ACTIVITY_INTENT_TRANS_SECOND",false);
                bundle.putString("ACTIVITY_INTENT_TRANS_THREE","");
                intent.putExtras(bundle);
                context.startActivity(intent);
                StatisticsUtil.onEvent("gd_scan_login");
            }else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        }catch (Exception e){
            ToastTools.showToast("请扫描有效的二维码");
        }
    }

}
