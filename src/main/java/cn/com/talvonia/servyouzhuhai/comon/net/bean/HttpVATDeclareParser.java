/*
 * Parses the declare reply. iParser returns body when success is true and otherwise throws
 * NetException with the server message. messageCode is carried but never checked.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import cn.com.talvonia.servyouzhuhai.comon.operations.bean.VATDeclareRequestBean;

import com.app.baseframework.net.bean.NetException;

/**
 * 增值税申报数据应答
 */
public class HttpVATDeclareParser extends LCBaseResponse {

    public String messageCode;
    public VATDeclareRequestBean body;

    public VATDeclareRequestBean iParser() throws NetException {
        if (!success) {
            throw new NetException(message);
        }
        return body;
    }
}
