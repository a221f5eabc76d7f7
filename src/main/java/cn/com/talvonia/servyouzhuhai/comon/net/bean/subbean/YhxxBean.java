/*
 * Gson shape for user data; LoginCommon reads sjly to choose between person and role login.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean;

/**
 * 用户信息
 */
public class YhxxBean {

    public String xm;
    public String zjhm;
    public String smxxid;
    public String sjly;
    public String yhid;
    public String yhm;
    public String zjlxDm;
    public String zjyxqz;
    public String csrq;
    public String xb;
}
