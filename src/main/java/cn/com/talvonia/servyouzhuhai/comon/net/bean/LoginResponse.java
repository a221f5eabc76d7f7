/*
 * Extends NetHallHttpParser, so iParser applies, and adds ssoLoginInfo, dzswj_tgc and loginstate.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

/**
 * 登录应答
 */
public class LoginResponse extends NetHallHttpParser {

    public LoginInfoResponse ssoLoginInfo;
    public String dzswj_tgc;
    public String loginstate;
}
