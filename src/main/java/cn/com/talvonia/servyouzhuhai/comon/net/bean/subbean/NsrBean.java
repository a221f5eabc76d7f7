/*
 * Gson shape; LoginCommon hands the first entry to NRSRole.create.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean;

/**
 * 纳税人信息
 */
public class NsrBean {

    public String nsrsbh;
    public String nsrmc;
    public String djxh;
}
