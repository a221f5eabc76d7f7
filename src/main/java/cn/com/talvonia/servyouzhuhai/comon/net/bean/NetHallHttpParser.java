/*
 * iParser never returns false: it returns true on success and otherwise throws NetException
 * carrying message.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import com.app.baseframework.net.bean.NetException;

/**
 * 网厅应答：失败时以服务端的提示抛出 NetException
 */
public class NetHallHttpParser extends LCBaseResponse {

    public boolean iParser() throws NetException {
        if (!success) {
            throw new NetException(message);
        }
        return true;
    }
}
