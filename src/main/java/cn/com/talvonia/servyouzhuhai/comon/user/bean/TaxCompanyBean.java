/*
 * Immutable holder of the selected company's id, which UserInfoManager fills with the taxpayer's
 * nsrsbh.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

public class TaxCompanyBean {

    private final String companyId;

    public TaxCompanyBean(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }
}
