/*
 * A plain holder of device, location, network and app details, all kept as strings. Every field is
 * public and has no default, so any field never set stays null.
 */
package com.meltavan.yyyfb.depend.sdk.entity.resultentity;

/**
 * 设备信息, filled by DeviceManager.getDeviceInfoResult.
 */
public class DeviceInfoResult {
    public String longitude;
    public String latitude;
    public String reverseGeocode;
    public String deviceBrand;
    public String deviceSystem;
    public String deviceName;
    public String deviceModel;
    public String deviceManufacturer;
    public String cpuModel;
    public String systemVersion;
    public String physicalAddress;
    public String diskSerialNum;
    public String imei;
    public String deviceIdentyNo;
    public String devicePhone;
    public String countryCode;
    public String srcIp;
    public String isp;
    public String networkCode;
    public String deviceIdent;
    public String srcAppName;
    public String srcAppVersion;
}
