/*
 * Reads fields of the stored user record from UserInfoManager's role, and recognizes person logins
 * by their sjly code.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.YhxxBean;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole;

public class UserUtil {

    /**
     * yhxx.sjly of a person (natural person) login.
     */
    private static final String SJLY_PERSON = "2";

    public static boolean isPersonLogin(String sjly) {
        return SJLY_PERSON.equals(sjly);
    }

    public static String getZJLXdm() {
        return yhxx().zjlxDm;
    }

    public static String getZjyxqz() {
        return yhxx().zjyxqz;
    }

    public static String getCsrq() {
        return yhxx().csrq;
    }

    private static YhxxBean yhxx() {
        NRSRole role = UserInfoManager.getInstance().onGetRole();
        // With no stored role, a new empty YhxxBean is used, so the getters return its unset
        // fields instead of throwing.
        return role == null ? new YhxxBean() : role.yhxx;
    }
}
