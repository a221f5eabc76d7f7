/*
 * Encrypts and decrypts strings with AES (ECB, PKCS5 padding) keyed by the key's UTF-8 bytes,
 * moving cipher text as upper-case hex; both methods catch any Exception and return "" instead.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.security;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the UTF-8 bytes of the key; the cipher text travels as upper-case hex.
 */
public class DefaultAES {

    private static final String HEX = "0123456789ABCDEF";

    public String encryptHex(String data, String key) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Each nibble is masked to 0..15, so sign extension of negative bytes does no
                // harm: byte -1 gives (-1>>4)&0xF = 15 and -1&0xF = 15, so "FF".
                hex.append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
            }
            return hex.toString();
        } catch (Exception e) {
            // PKCS5 padding makes every cipher text at least 16 bytes, or 32 hex chars, so "" here
            // can only mean failure.
            return "";
        }
    }

    /**
     * "" when the text is not hex or does not decrypt with the key.
     */
    public String decryptHex(String hex, String key) {
        try {
            if (hex.length() % 2 != 0) {
                return "";
            }
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Lower-case digits are accepted too: "3a" gives hi 3 and lo 10, so byte 3<<4|10 =
                // 58.
                int hi = HEX.indexOf(Character.toUpperCase(hex.charAt(2 * i)));
                int lo = HEX.indexOf(Character.toUpperCase(hex.charAt(2 * i + 1)));
                if (hi < 0 || lo < 0) {
                    return "";
                }
                bytes[i] = (byte) (hi << 4 | lo);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // A key whose UTF-8 length AES does not accept (16, 24 or 32 bytes) makes init throw,
        // which both callers turn into "".
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
