/*
 * Gson-filled cert role record read by LocalStorageUtil, exposing its xb field.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

public class CertRole {

    private String xb;

    public String getXb() {
        return xb;
    }
}
