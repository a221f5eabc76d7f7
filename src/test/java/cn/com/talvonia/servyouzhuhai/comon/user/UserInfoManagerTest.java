/*
 * Logs a company user in through the UserInfoManager singleton. It then builds a second manager
 * through the private constructor to act as a restart, which can only read what the login stored.
 * It checks that the role, TGC, names, card type, selected company and login request all survive,
 * and that onLogout clears them.
 */
package cn.com.talvonia.servyouzhuhai.comon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.NsrBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.YhxxBean;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void companyLoginSurvivesRestartUntilLogout() throws Exception {
        // yhxx holds the person and nsr the company; both go into the role, and the company also
        // forms the companies list.
        YhxxBean yhxx = new YhxxBean();
        yhxx.xm = "李四";
        yhxx.yhm = "lisi";
        yhxx.zjlxDm = "201";
        NsrBean nsr = new NsrBean();
        nsr.nsrsbh = "91440400MA4UTEST01";
        LoginRequestBean request = new LoginRequestBean();
        request.setUsername("lisi");
        // A role made from a company NsrBean gives role type 1.
        UserInfoManager.getInstance().onLogin(NRSRole.create(nsr, yhxx), "TGC-1", Collections.singletonList(nsr), request);

        // a restart: a new manager that has only the stored preferences
        Constructor<UserInfoManager> ctor = UserInfoManager.class.getDeclaredConstructor();
        // The constructor is private, so reflection is needed to get a fresh instance.
        ctor.setAccessible(true);
        UserInfoManager user = ctor.newInstance();
        assertTrue(user.onGetLoginStatus());
        assertEquals(1, user.onGetRoleType());
        assertEquals("TGC-1", user.onGetTCG());
        assertEquals("李四", user.getName());
        assertEquals("lisi", user.getUsername());
        assertEquals("201", user.onGetRole().getCardType());
        assertEquals("91440400MA4UTEST01", user.onGetSelectedCompany().getCompanyId());
        assertFalse(user.onGetCertStatus());
        assertEquals("lisi", user.getLoginRequestData().getUsername());

        user.onLogout();
        assertFalse(user.onGetLoginStatus());
        assertNull(user.onGetRole());
        assertNull(user.onGetSelectedCompany());
        assertNull(user.getLoginRequestData());
        assertEquals("", user.getName());
    }
}
