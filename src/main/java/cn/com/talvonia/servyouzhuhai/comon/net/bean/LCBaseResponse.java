/*
 * success and message are filled by Gson; success stays false when absent.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

/**
 * 服务端应答的公共部分
 */
public class LCBaseResponse {

    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
