/*
 * Carries the server message that CTIDCertUtil passes to certSuccess.
 */
package cn.com.talvonia.servyouzhuhai.activity.certification.bean

class CertCTIDResultBean(var message: String?)
