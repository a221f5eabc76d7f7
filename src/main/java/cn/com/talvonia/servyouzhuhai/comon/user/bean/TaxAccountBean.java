/*
 * Account record stored as JSON by UserInfoManager, holding roleInfo.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

public class TaxAccountBean {

    private String roleInfo;

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }
}
