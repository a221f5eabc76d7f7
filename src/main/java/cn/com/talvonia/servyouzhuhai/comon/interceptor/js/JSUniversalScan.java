/*
 * Answers a web page's universalScan call by starting a scan once camera and storage permissions
 * are granted. When params is JSON with type webview and a non-empty url, the url is first handed
 * to ScanResultManager. In every other case, including params that cannot be parsed, the same scan
 * starts without a url.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.js;

import android.Manifest;
import android.content.Context;

import cn.com.talvonia.servyouzhuhai.comon.scanmanager.ScanResultManager;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.talvonia.permission.SmgPermission;

import org.json.JSONException;
import org.json.JSONObject;

public class JSUniversalScan extends AbsJSInterceptor {


    @Override
    protected String returnType() {
        return "universalScan";
    }

    @Override
    public String doAction(Context context, String method, String callBackId, String params, SmgNativeToXCallback callback) {

        // Cleared only on the webview path, so each call makes exactly one scan request.
        boolean needScan = true;

        try {
            JSONObject jsonObject = new JSONObject(params);

            if (StringUtil.equals(jsonObject.optString("type"), "webview")) {

                if (StringUtil.isNotEmpty(jsonObject.optString("url"))) { // 二维码 url

                    ScanResultManager.setUrl(jsonObject.optString("url"));
                    startScan(context);

                    needScan = false;
                }
            }


        } catch (JSONException e) {
            // A parse failure is only logged, and needScan stays true, so the default scan still
            // runs.
            e.printStackTrace();
        }


        if (needScan) { // 默认扫码
            startScan(context);
        }

        // Returned at once, before permissions are granted or any scan result exists.
        return "unsent";
    }

    /**
     * The scan starts only inside the grant callback, so refused permissions mean no scan.
     */
    public void startScan(Context context) {
        SmgPermission.with(context)
                .runTime()
                .needRequestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(() -> {

                    ScanResultManager.getInstance().onStartScan(context, false, "1", "0");
                })
                .request();
    }
}
