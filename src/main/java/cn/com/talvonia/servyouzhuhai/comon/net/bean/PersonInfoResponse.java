/*
 * Response body for the person-info request: the SSO login info plus the application token.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

/**
 * 获取申报方的个人信息 返回
 */

public class PersonInfoResponse extends LCBaseResponse {

    public LoginInfoResponse ssoLoginInfo;

    /**
     * 表示请求验证通过后文中登录凭证
     * 将作为后续所有接口的访问凭证
     */
    public String applicationToken;

}
