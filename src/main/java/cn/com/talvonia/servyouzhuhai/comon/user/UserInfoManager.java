/*
 * Stores the logged-in user in the private "tax_user" preferences: both onLogin overloads write
 * the login flag, ticket, role JSON, role type and company list, and may also write the login
 * request and a cert record. Every getter rereads and reparses the preferences on each call, so
 * there is no in-memory copy to keep in step. Role-based getters go through yhxx(), which gives an
 * empty YhxxBean when no role or user is stored.
 */
package cn.com.talvonia.servyouzhuhai.comon.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import cn.com.talvonia.servyouzhuhai.activity.login.bean.LoginRequestBean;
import cn.com.talvonia.servyouzhuhai.comon.base.TaxBaseApplication;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.ConfirmSubmit;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.NsrBean;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.subbean.YhxxBean;
import cn.com.talvonia.servyouzhuhai.comon.tools.CertificateUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.NRSRole;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxAccountBean;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxCompanyBean;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

/**
 * The logged-in user, kept in SharedPreferences (beans as Gson JSON) so it survives a restart.
 * Role type 1 = company, 2 = person.
 */
public class UserInfoManager {

    /**
     * onLogout clears the whole file, so a value stored under any new key here is removed on
     * logout as well.
     */
    private static final String LOGIN = "login", TGC = "tgc", ROLE = "role", ROLE_TYPE = "role_type",
            COMPANIES = "companies", CERT = "cert", ACCOUNT = "account", REQUEST = "request";

    private static UserInfoManager instance;

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return TaxBaseApplication.app.getSharedPreferences("tax_user", Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> clazz) {
        // Missing keys read as "", which Gson turns into null, so callers get null for a missing
        // or unparsable value.
        return JsonUtil.getClazzByGson(sp().getString(key, ""), clazz);
    }

    private YhxxBean yhxx() {
        NRSRole role = onGetRole();
        return role == null || role.yhxx == null ? new YhxxBean() : role.yhxx;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Person login: role type 2, with no taxpayer in the role.
     */
    public void onLogin(YhxxBean yhxx, String tgc, List<NsrBean> nsrs, LoginRequestBean request) {
        save(NRSRole.create(null, yhxx), 2, tgc, nsrs, request);
    }

    /**
     * Company login: role type 1, and the given role, whose nsr is later read by
     * onGetSelectedCompany.
     */
    public void onLogin(NRSRole role, String tgc, List<NsrBean> nsrs, LoginRequestBean request) {
        save(role, 1, tgc, nsrs, request);
    }

    private void save(NRSRole role, int roleType, String tgc, List<NsrBean> nsrs, LoginRequestBean request) {
        // One editor for all keys, so they are applied together; a null request leaves any earlier
        // stored request in place.
        SharedPreferences.Editor editor = sp().edit().putBoolean(LOGIN, true).putString(TGC, tgc)
                .putInt(ROLE_TYPE, roleType).putString(ROLE, JsonUtil.getJsonStringByGson(role))
                .putString(COMPANIES, JsonUtil.getJsonStringByGson(nsrs));
        if (request != null) {
            editor.putString(REQUEST, JsonUtil.getJsonStringByGson(request));
        }
        // The cert record copies name, id number and smxxid from the user, and only when smxxid is
        // non-empty; role.yhxx must not be null here.
        if (!StringUtil.isEmpty(role.yhxx.smxxid)) {
            ConfirmSubmit cert = new ConfirmSubmit();
            cert.xm = role.yhxx.xm;
            cert.zjhm = role.yhxx.zjhm;
            cert.smxxid = role.yhxx.smxxid;
            editor.putString(CERT, JsonUtil.getJsonStringByGson(cert));
        }
        editor.apply();
    }

    public void onLogout() {
        // Clears every key in the file, including account info and the stored login request.
        sp().edit().clear().apply();
    }

    public boolean onGetLoginStatus() {
        return sp().getBoolean(LOGIN, false);
    }

    public String onGetTCG() {
        return sp().getString(TGC, "");
    }

    public NRSRole onGetRole() {
        return read(ROLE, NRSRole.class);
    }

    public int onGetRoleType() {
        return sp().getInt(ROLE_TYPE, 0);
    }

    public TaxCompanyBean onGetSelectedCompany() {
        NRSRole role = onGetRole();
        // Only a company login (role type 1) with a stored taxpayer yields a company, whose id is
        // the taxpayer's nsrsbh; otherwise the result is null.
        return onGetRoleType() == 1 && role != null && role.nsr != null ? new TaxCompanyBean(role.nsr.nsrsbh) : null;
    }

    public void onSaveCompanyList(List<NsrBean> nsrs) {
        sp().edit().putString(COMPANIES, JsonUtil.getJsonStringByGson(nsrs)).apply();
    }

    public String getName() {
        // This getter and the three after it return "" rather than null for a missing field or
        // role.
        return text(yhxx().xm);
    }

    public String getCardIdNumber() {
        return text(yhxx().zjhm);
    }

    public String getUserID() {
        return text(yhxx().yhid);
    }

    public String getUsername() {
        return text(yhxx().yhm);
    }

    public boolean onGetCertStatus() {
        // Needs both the login flag and a non-empty smxxid, and onLogout removes both.
        return onGetLoginStatus() && !StringUtil.isEmpty(yhxx().smxxid);
    }

    public boolean isCertTypeWithFace() {
        // Gives false when no role is stored, because the empty user has no document type.
        return CertificateUtil.isCertTypeWithCTID(yhxx().zjlxDm);
    }

    public ConfirmSubmit getCertInfo() {
        return read(CERT, ConfirmSubmit.class);
    }

    public TaxAccountBean onGetAccountInfo() {
        TaxAccountBean account = read(ACCOUNT, TaxAccountBean.class);
        // Never returns null: a missing or unparsable record gives a new TaxAccountBean.
        return account == null ? new TaxAccountBean() : account;
    }

    public void onSaveAccountInfo(TaxAccountBean account) {
        sp().edit().putString(ACCOUNT, JsonUtil.getJsonStringByGson(account)).apply();
    }

    public LoginRequestBean getLoginRequestData() {
        return read(REQUEST, LoginRequestBean.class);
    }
}
