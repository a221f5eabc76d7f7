/*
 * Data class that carries the current user's identity fields, filled in from UserInfoManager by
 * obtain. Only the constructor properties count in the generated equals, hashCode, toString and
 * copy, so xyfx and sfyqsmxy are left out of them.
 */
package cn.com.talvonia.servyouzhuhai.comon.interceptor.bean

import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager

/**
* @title : ScanUserInfoBean
* @path : cn.com.talvonia.servyouzhuhai.comon.interceptor.bean
 *
 * sfsldl：实名认证的类型，1为证书认证，0为人脸认证
*/
data class ScanUserInfoBean(var xm: String,
                            var sfzjhm: String,
                            var uuid: String,
                            var tgc: String? = null,
                            var userType: String? = null,
                            var t: String? = null,
                            var sfsldl: String? = null,
                            var zjlx: String? = null,
                            var gndm: String? = null) {

    var xyfx: String? = null
    var sfyqsmxy: String? = null

    companion object {
        fun obtain(uuid: String, t: String?): ScanUserInfoBean {
            // With no selected company, userType is "0"; with one, it is "1".
            val userType = if (UserInfoManager.getInstance().onGetSelectedCompany() == null){
                "0" } else {"1"
                }
            // The arguments are positional: name, cardIdNumber, uuid, the onGetTCG value as tgc,
            // userType and t, so zjlx and gndm stay null.
            val bean = ScanUserInfoBean(
                    UserInfoManager.getInstance().name,
                    UserInfoManager.getInstance().cardIdNumber,
                    uuid, UserInfoManager.getInstance().onGetTCG(),
                    userType, t)
            // sfsldl stays null unless the cert status is true; then face certification gives "0"
            // and any other type gives "1".
            if (UserInfoManager.getInstance().onGetCertStatus()) {
                if (UserInfoManager.getInstance().isCertTypeWithFace) {
                    bean.sfsldl = "0"
                } else {
                    bean.sfsldl = "1"
                }
            }
            return bean
        }
    }
}
