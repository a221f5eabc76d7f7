/*
 * Checks the device info that CredibleAuthSDK.deviceInfo collects, using Robolectric shadows of
 * the location and telephony services. The same call is made three times: before the location
 * permission, after it, and after READ_PHONE_STATE with the device id still refused. Each step
 * shows which fields the new permission changes.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meltavan.yyyfb.depend.sdk.core.CredibleAuthSDK;
import com.meltavan.yyyfb.depend.sdk.entity.requestentity.DeviceParam;
import com.meltavan.yyyfb.depend.sdk.entity.resultentity.DeviceInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void collectsLocationMacAndAppInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // LocationUtil keeps the coordinates in static fields, so they are zeroed first to keep a
        // value left by an earlier run out of the first check.
        LocationUtil.longitude = LocationUtil.latitude = 0;
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.27);
        fix.setLongitude(113.57);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled and holds a known last fix, so only the missing
        // permission keeps it out of the first result.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        DeviceInfoResult result = loginDeviceInfo(app); // not granted: no fix
        assertEquals("0.0", result.longitude);
        assertEquals("0.0", result.latitude);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        result = loginDeviceInfo(app);
        // The fix comes back as strings of its degrees: 113.57 and 22.27.
        assertEquals("113.57", result.longitude);
        assertEquals("22.27", result.latitude);
        assertEquals("", result.reverseGeocode); // the sandbox Geocoder finds no address
        String mac = MacAddressUtil.getMacAddress(app);
        // The MAC address fills both physicalAddress and deviceIdent.
        assertEquals(mac, result.physicalAddress);
        assertEquals(mac, result.deviceIdent);
        assertEquals("", result.imei); // READ_PHONE_STATE not granted
        assertEquals("2.31.1", result.srcAppVersion);

        // Android 10 and later refuse the device id even with the permission: ANDROID_ID is used
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // the code reads it through Settings.System, which the sandbox keeps apart from Secure
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", loginDeviceInfo(app).imei);
    }

    /** The device info that login posts, as RequestLogin asks the identity SDK for it. */
    private static DeviceInfoResult loginDeviceInfo(Application app) {
        // deviceInfo answers through a callback. The one-element array lets the lambda store the
        // result, and reading it right after the call relies on the callback having run before
        // deviceInfo returns.
        DeviceInfoResult[] info = new DeviceInfoResult[1];
        CredibleAuthSDK.getInstance().deviceInfo(app, new DeviceParam(), r -> info[0] = (DeviceInfoResult) r.data);
        return info[0];
    }
}
