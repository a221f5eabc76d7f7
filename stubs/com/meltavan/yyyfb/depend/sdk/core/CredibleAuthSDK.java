// Stands in for the identity SDK's entry (a sign-in service): deviceInfo runs the project's own
// LocationUtil.getLocation, then gives its DeviceManager info; the QR-login and certification calls
// answer on the main thread from their params: success, or PARAM_EXCEPTION when a needed param is empty.
package com.meltavan.yyyfb.depend.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltavan.yyyfb.depend.sdk.entity.requestentity.DeviceParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.ElevateParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.SecondCertificationParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.UseQrCodeLoginParam;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.UseQrCodeSecondCertificationParam;
import com.meltavan.yyyfb.depend.sdk.enumeration.DependMessage;
import com.meltavan.yyyfb.depend.sdk.util.DeviceManager;
import com.meltavan.yyyfb.depend.sdk.util.LocationUtil;

public class CredibleAuthSDK {

    private static final CredibleAuthSDK INSTANCE = new CredibleAuthSDK();

    public static CredibleAuthSDK getInstance() {
        return INSTANCE;
    }

    public void deviceInfo(Context context, DeviceParam param, Callback<Object> callback) {
        LocationUtil.getLocation(context);
        callback.onResponse(new DependResult<>(0, DependMessage.SUCCESS.getMsg(), DeviceManager.getDeviceInfoResult(context)));
    }

    public void useQrCodeLogin(Context context, UseQrCodeLoginParam p, Callback<Object> callback) {
        answer(callback, p.appToken, p.qrcode_id, p.access_token);
    }

    public void useQrCodeSecondCertification(Context context, UseQrCodeSecondCertificationParam p, Callback<Object> callback) {
        answer(callback, p.appToken, p.qrcode_id);
    }

    public void elevate(Context context, ElevateParam p, Callback<Object> callback) {
        answer(callback, p.appToken, p.qrcode_id, p.card_type, p.id_card, p.full_name);
    }

    public void secondCertification(Context context, SecondCertificationParam p, Callback<Object> callback) {
        answer(callback, p.appToken, p.qrcode_id, p.card_type, p.id_card, p.full_name);
    }

    private void answer(Callback<Object> callback, String... needed) {
        DependMessage m = DependMessage.SUCCESS;
        for (String s : needed) {
            if (TextUtils.isEmpty(s)) {
                m = DependMessage.PARAM_EXCEPTION;
            }
        }
        DependResult<Object> result = new DependResult<>(m.getCode(), m.getMsg(), null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result));
    }
}
