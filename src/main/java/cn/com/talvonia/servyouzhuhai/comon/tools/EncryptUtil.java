package cn.com.talvonia.servyouzhuhai.comon.tools;

import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES;

/**
 * The login protocol's encoding: AES hex with the login key.
 */
public class EncryptUtil {

    public static final String LOGIN_KEY = "TaxLoginAesKey16";

    public static String encryptLogin(String plain) {
        return new DefaultAES().encryptHex(plain == null ? "" : plain, LOGIN_KEY);
    }

    public static String decryptHexLogin(String hex) {
        return new DefaultAES().decryptHex(hex, LOGIN_KEY);
    }
}
