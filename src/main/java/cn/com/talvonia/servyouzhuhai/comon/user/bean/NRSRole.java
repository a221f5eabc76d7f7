package cn.com.talvonia.servyouzhuhai.comon.user.bean;

import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.NsrBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.YhxxBean;

/**
 * The logged-in role: the user, and for a company login the taxpayer acted for (null for a person).
 */
public class NRSRole {

    public NsrBean nsr;
    public YhxxBean yhxx;

    public static NRSRole create(NsrBean nsr, YhxxBean yhxx) {
        NRSRole role = new NRSRole();
        role.nsr = nsr;
        role.yhxx = yhxx;
        return role;
    }

    public String getCardType() {
        return yhxx.zjlxDm;
    }
}
