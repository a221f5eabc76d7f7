/*
 * Gson shape read by LoginCommon. yhxx.sjly picks person or role login, nsrs supplies the role's
 * first entry, and tcg is stored with the login.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.NsrBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.YhxxBean;

import java.util.List;
import java.util.Map;

/**
 * 登录信息：用户信息、纳税人列表和登录凭证
 */
public class LoginInfoResponse {

    public YhxxBean yhxx;
    public List<NsrBean> nsrs;
    public String tcg;
    public Map<String, String> extMap;
    public String loginstate;
}
