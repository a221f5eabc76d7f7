/*
 * Collects a snapshot of device, SIM, network, location and app details into a DeviceInfoResult.
 * getDeviceInfoResult builds a fresh object on each call and fills it from the private getters
 * below, NetUtil, MacAddressUtil and the coordinates LocationUtil last stored.
 * LocationUtil.getLocation must have stored a fix earlier, or the coordinates read as "0.0" and
 * the reverse-geocoded address is empty. Each SIM or phone getter checks READ_PHONE_STATE first
 * and gives an empty string without it, and each getter that can fail catches its own errors, so
 * one unavailable value does not stop the others.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.meltavan.yyyfb.depend.sdk.entity.resultentity.DeviceInfoResult;

import java.util.List;
import java.util.Locale;

public class DeviceManager {


    private static final String system = "Android";

    /**
     * Holds the latest result; each call replaces it, so code that reads this field sees whatever
     * the last call produced, which may be a partly filled object.
     */
    public static DeviceInfoResult deviceInfoResult = new DeviceInfoResult();


    public static DeviceInfoResult getDeviceInfoResult(Context context) {
        try{
            // A new object is assigned before any field is set, so if a later step throws, the
            // fields set before it are kept and the rest stay unset; deviceIdentyNo copies imei,
            // which may be ANDROID_ID when the device id is unavailable.
            deviceInfoResult = new DeviceInfoResult();
            //经度
            deviceInfoResult.longitude = String.valueOf(LocationUtil.longitude);
            //纬度
            deviceInfoResult.latitude = String.valueOf(LocationUtil.latitude);
            //经纬度反绎地址
            deviceInfoResult.reverseGeocode = getReverseGeocode(context);
            //设备品牌
            deviceInfoResult.deviceBrand = getDeviceBrand();
            //设备操作系统
            deviceInfoResult.deviceSystem = system;
            //设备名称
            deviceInfoResult.deviceName = getDeviceName();
            //设备型号
            deviceInfoResult.deviceModel = getModel();
            //设备生产制造商
            deviceInfoResult.deviceManufacturer = getManufacturer();
            //CPU型号
            deviceInfoResult.cpuModel = getCpuAbi();
            //操作系统版本
            deviceInfoResult.systemVersion = getSystemVersion();
            //物理地址
            deviceInfoResult.physicalAddress = NetUtil.getMacAddress(context);
            //磁盘序列号
            deviceInfoResult.diskSerialNum = getSerial(context);
            //设备ID
            deviceInfoResult.imei = getIMEI(context);
            //设备标识号
            deviceInfoResult.deviceIdentyNo = deviceInfoResult.imei;
            //手机号
            deviceInfoResult.devicePhone = getPhoneNumber(context);
            //国家码
            deviceInfoResult.countryCode = getCountryCode(context);
            //源IP
            deviceInfoResult.srcIp = NetUtil.getLocalIpAddress(context);
            //ISP运营商
            deviceInfoResult.isp = getNetworkOperator(context);
            //网络码（IMSI末两位）
            deviceInfoResult.networkCode = getMNC(context);
            //设备唯一标识
            deviceInfoResult.deviceIdent = MacAddressUtil.getMacAddress(context);
            //应用名
            deviceInfoResult.srcAppName = getAppName(context);
            //应用版本
            deviceInfoResult.srcAppVersion = getAppVersionName(context);
        }catch (Exception ex){
            // On failure the same partly filled object is returned, not null.
            return deviceInfoResult;
        }

        return deviceInfoResult;
    }

    /**
     * 经纬度反绎地址
     *
     * @param context 上下文
     * @return 经纬度反绎地址
     */
    private static String getReverseGeocode(Context context) {
        // A coordinate of exactly 0 counts as no stored fix, so the empty address is returned
        // without calling Geocoder.
        String address = "";
        if (LocationUtil.latitude == 0 || LocationUtil.longitude == 0) {
            return address;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            //获取地理位置，参数一位纬度，参数二为经度，参数三为最大获取地理位置数量
            List<Address> addressList = geocoder.getFromLocation(LocationUtil.latitude, LocationUtil.longitude, 1);
            //判断表示地理位置的集合是否为空
            if (ListUtil.isNullOrEmpty(addressList)) {
                return address;
            }
            // Only the first address, and only its first line, is used; the maximum of 1 requested
            // above already limits the list to one entry.
            address = addressList.get(0).getAddressLine(0);
        } catch (Exception e) {
            // Geocoder can throw, for example an IOException when its service cannot be reached,
            // and the empty address is returned then.
            return address;
        }
        return address;
    }


    /**
     * 获取设备品牌
     */
    private static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备CPU型号
     */
    private static String getCpuAbi() {
        // CPU_ABI is the primary ABI name, for example "arm64-v8a".
        return android.os.Build.CPU_ABI;
    }

    /**
     * 获取设备生产厂商
     */
    private static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取设备型号
     */
    private static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取操作系统版本
     */
    private static String getSystemVersion() {
        // RELEASE is the user-visible version string, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备名称
     */
    private static String getDeviceName() {
        // Build.DEVICE is the device's build name, not a name the user set.
        return android.os.Build.DEVICE;
    }

    /**
     * 磁盘序列号
     */
    private static String getSerial(@NonNull Context context) {
        String serial = "";
        try {
            // From Android O the serial can only be read through Build.getSerial, which needs
            // READ_PHONE_STATE, so the permission is checked first; older versions read the
            // Build.SERIAL field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    return "";
                }
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            // If Build.getSerial throws, serial still holds "" and that is returned.
            return serial;
        }
        // A null serial becomes "".
        return StringUtil.isEmpty(serial) ? "" : serial;
    }

    /**
     * 设备标识号
     */
    private static String getIMEI(@NonNull Context context) {
        String imei = "";
        try {
            // Without READ_PHONE_STATE this returns "" at once, so the ANDROID_ID fallback below
            // is skipped as well.
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) (context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
            // Android 10 and later refuse the device id to ordinary apps with a SecurityException.
            // ANDROID_ID is then used, as it is when the id comes back empty.
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                imei = "";
            }
            if (!StringUtil.isEmpty(imei)) {
                return imei;
            }
            imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // Any other failure, such as a missing TelephonyManager, gives "".
            return "";
        }
        return StringUtil.isEmpty(imei) ? "" : imei;
    }

    /**
     * 手机号
     */
    private static String getPhoneNumber(@NonNull Context context) {
        String phoneNumber = "";
        try {
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) (context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
            // getLine1Number can return null or "" when the SIM has no stored number, and the
            // return below turns null into "".
            phoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            return phoneNumber;
        }
        return StringUtil.isEmpty(phoneNumber) ? "" : phoneNumber;
    }

    /**
     * 取IMSI末两位
     */
    @SuppressLint("MissingPermission")
    private static String getMNC(@NonNull Context context) {
        try {
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Only the last two characters of the IMSI are kept, so "123456789012345" gives "45";
            // a one-character IMSI is returned as it is, and a null or empty one falls through to
            // "".
            String imsi = tm.getSubscriberId();
            if (!StringUtil.isEmpty(imsi)) {
                if (imsi.length() < 2) {
                    return imsi;
                } else {
                    return imsi.substring(imsi.length() - 2);
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 取网络运营商
     */
    @SuppressLint("MissingPermission")
    private static String getNetworkOperator(@NonNull Context context) {
        String operator = "";
        try {
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkOperator returns the digits of the registered network's country and
            // network codes, not a carrier name, and it is empty when no network is registered.
            operator = tm.getNetworkOperator();
        } catch (Exception e) {
            return operator;
        }
        return StringUtil.isEmpty(operator) ? "" : operator;
    }


    /**
     * 取应用名
     */
    private static String getAppName(@NonNull Context context) {
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // getApplicationLabel returns a CharSequence, which String.valueOf turns into a
            // String.
            return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 取国家码
     */
    @SuppressLint("MissingPermission")
    private static String getCountryCode(@NonNull Context context) {
        String countryCode = "";
        try {
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike the other getters, this returns the value without turning null into "".
            countryCode = tm.getSimCountryIso();
            return countryCode;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 取应用版本
     */
    private static String getAppVersionName(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionName comes from the app's manifest and is null if none is declared.
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when the result equals PERMISSION_GRANTED; a denied permission gives false.
     */
    private static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        int ret = ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission);
        return PackageManager.PERMISSION_GRANTED == ret;
    }
}
