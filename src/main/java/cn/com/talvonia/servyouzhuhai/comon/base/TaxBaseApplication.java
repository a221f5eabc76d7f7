/*
 * Application start-up. It stores the application context in a static field, initialises ARouter,
 * and registers a JS bridge handler, two scan-result interceptors and the dynamic-click
 * interceptors. All of this happens in Application.onCreate, before any activity is created.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.content.Context;

import cn.com.talvonia.servyouzhuhai.comon.interceptor.dynamic.ActivityMappingScan;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.dynamic.DynamicInterceptorSM;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.js.JSUniversalScan;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.scan.ScanKXInterceptor;
import cn.com.talvonia.servyouzhuhai.comon.interceptor.scan.ScanNewLoginInterceptor;
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.ScanResultManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.web.js.SmgJSBridge;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager;

public class TaxBaseApplication extends BaseApplication {

    /**
     * Set in onCreate and read by NetMethods to resolve the server_url string. It stays null until
     * then.
     */
    public static Context app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the registrations below, so any code they trigger can already read the
        // context.
        app = this;
        ARouter.init(this);
        SmgJSBridge.register(new JSUniversalScan());
        // The two scan interceptors are added in this order; ScanResultManager decides any
        // precedence between them.
        ScanResultManager.getInstance().addInterceptor(new ScanKXInterceptor());
        ScanResultManager.getInstance().addInterceptor(new ScanNewLoginInterceptor());
        DynamicClickManager.getInstance().addClickInterceptor(new DynamicInterceptorSM(1));
        DynamicClickManager.getInstance().addMappingInterceptor(new ActivityMappingScan());
    }
}
