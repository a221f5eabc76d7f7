/*
 * Finds the device's Wi-Fi MAC address with colons removed and caches the first non-empty result
 * in a static field. getMacAddress(Context) is the public entry and calls
 * getMacFromHardware(Context), which chooses one of three private readers by Android version and
 * strips colons from what it returns. A null or empty result is not cached, so the lookup runs
 * again on the next call.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MacAddressUtil {

    private static String macAddress;

    public static String getMacAddress(Context context) {
        // Null and empty both count as not cached, so a failed lookup is retried on every call.
        if (StringUtil.isEmpty(macAddress)) {
            macAddress = getMacFromHardware(context);
        }
        return macAddress;
    }

    @SuppressLint("HardwareIds")
    private static String getMacDefault(Context context) {
        String mac = "";
        // A null context, a missing WifiManager or a failed getConnectionInfo all give "".
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return mac;
        }
        mac = info.getMacAddress();
        // Upper-casing uses the English locale, so the result does not depend on the device's
        // language setting.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    private static String getMacAddress() {
        String macData = null;
        // Reads only the first line of the wlan0 address file, and try-with-resources closes the
        // reader; a missing file or read error gives null, as does an empty file.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macData = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macData;
    }

    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used; if there is none, the loop ends and ""
                // is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 interface with no hardware address gives null rather than "".
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // printed as their unsigned value, so bytes 0x0A and 0xFF give "0A:FF:", and
                    // the last colon is removed below to give "0A:FF".
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMacFromHardware(Context context) {
        String macAddress;
        // Below Android M the WifiManager reader is used, from M up to but not including N the
        // /sys file, and from N on the network interfaces.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddress = getMacDefault(context);
            if (macAddress != null) {
                macAddress = macAddress.replaceAll(":", "");
                // Once the colons are removed, an address equal to 020000000000 is reported as
                // null, the same result as no address.
                if (macAddress.equalsIgnoreCase("020000000000")) {
                    return null;
                }
                return macAddress;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddress = getMacAddress();
            if (macAddress != null) {
                macAddress = macAddress.replaceAll(":", "");
                if (macAddress.equalsIgnoreCase("020000000000")) {
                    return null;
                }
                return macAddress;
            }
        } else {
            macAddress = getMacFromHardware();
            if (macAddress != null) {
                macAddress = macAddress.replaceAll(":", "");
                if (macAddress.equalsIgnoreCase("020000000000")) {
                    return null;
                }
                return macAddress;
            }
        }
        // Reached only when the chosen reader returned null.
        return null;
    }

}
