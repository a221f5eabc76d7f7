/*
 * Handles dynamic-layout clicks whose value contains the scan path. fit selects those clicks.
 * doAction asks at runtime for camera and storage permissions and, once they are granted, records
 * a statistics event and starts a scan through ScanResultManager.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.dynamic;

import android.Manifest;
import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.servyouzhuhai.comon.scanmanager.ScanResultManager;
import cn.com.talvonia.servyouzhuhai.comon.tools.StatisticsUtil;

import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;
import com.talvonia.permission.SmgPermission;
import com.talvonia.permission.callback.GrantedCallBack;

public class ActivityMappingScan extends IDynamicMappingInterceptor {
    private static final String COMPARE_STRING = "/smgdynamic/app/scan";

    @Override
    public boolean fit(String value) {
        // A null or empty value never fits, and a value fits when it contains the path anywhere,
        // not only at the start.
        return StringUtil.isNotEmpty(value) && value.contains(COMPARE_STRING);
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean dynamicLayoutContentBean) {
        startScan(context);
        // Returns true as soon as the permission request is sent, without waiting for the grant;
        // if the permissions are refused, no scan starts.
        return true;
    }

    private void startScan(final Context context) {

        SmgPermission.with(context)
                .runTime()
                .needRequestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new GrantedCallBack() {

                    @Override
                    public void granted() {

                        StatisticsUtil.onEvent(context, "gd_home_scan");

                        ScanResultManager.getInstance().onStartScan(context, false,"1","0");
                    }
                })
                .request();
    }
}
