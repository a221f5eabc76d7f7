/*
 * Server response carrying the device id the server has recorded, in device_id.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request.bean;

import cn.com.talvonia.servyouzhuhai.comon.net.bean.LCBaseResponse;

/**
 * 服务端记录的设备号
 */
public class DeviceIdBean extends LCBaseResponse {

    public String device_id;
}
