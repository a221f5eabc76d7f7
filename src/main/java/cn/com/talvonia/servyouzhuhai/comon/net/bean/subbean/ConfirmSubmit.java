/*
 * Three public string fields, xm, zjhm and smxxid, with no behaviour.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean;

/**
 * 实名认证提交的信息
 */
public class ConfirmSubmit {

    public String xm;
    public String zjhm;
    public String smxxid;
}
