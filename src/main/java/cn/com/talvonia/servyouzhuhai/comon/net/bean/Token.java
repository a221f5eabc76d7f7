/*
 * Serializable pair of tokens: an access token and an application token for later requests.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import java.io.Serializable;

/**
 * auth代理后台获取applicationToken和accessToken
 */
public class Token implements Serializable {

    public String accessToken;
    //表示请求验证通过后文中登录凭证，将作为后续所有接口的访问凭证
    public String applicationToken;
}
