/*
 * Checked network error whose msgInfo, which is also the exception message, is user-facing text.
 */
package com.app.baseframework.net.bean;

public class NetException extends Exception {

    private final String msgInfo;

    public NetException(String msgInfo) {
        super(msgInfo);
        this.msgInfo = msgInfo;
    }

    public String getMsgInfo() {
        return msgInfo;
    }
}
