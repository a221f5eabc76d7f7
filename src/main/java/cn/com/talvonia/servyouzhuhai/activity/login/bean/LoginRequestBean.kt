package cn.com.talvonia.servyouzhuhai.activity.login.bean

/**
 * What RequestLogin sends; kept by UserInfoManager for a silent login.
 */
class LoginRequestBean {
    var loginType: String? = null
    var username: String? = null
    var password: String? = null
    var zjlxDm: String? = null
    var zjhm: String? = null
    var checkType: String? = null
    var sjyzm: String? = null
    var uuid: String? = null
    var sjhm: String? = null
}
