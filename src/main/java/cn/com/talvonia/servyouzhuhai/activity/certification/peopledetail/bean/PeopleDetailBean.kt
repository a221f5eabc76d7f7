/*
 * Mutable nullable strings that CTIDCertUtil serialises with Gson into its certification request.
 */
package cn.com.talvonia.servyouzhuhai.activity.certification.peopledetail.bean

class PeopleDetailBean(var xm: String?, var zjhm: String?, var zjlxDm: String?, var zjyxqz: String?,
                       var csrq: String?, var xb: String?, var zp: String?)
