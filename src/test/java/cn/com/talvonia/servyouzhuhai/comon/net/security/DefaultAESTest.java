/*
 * Checks DefaultAES hex encryption. A round trip restores the text, and the hex is upper case in
 * whole 32-character blocks. Bad hex, cut hex or another key give an empty string instead of an
 * exception.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DefaultAESTest {

    private static final String KEY = "0123456789ABCDEF";

    @Test
    public void roundTripGivesUpperCaseHex() {
        String hex = new DefaultAES().encryptHex("扫码登录 ok", KEY);
        assertTrue(hex.matches("([0-9A-F]{32})+"));
        assertEquals("扫码登录 ok", new DefaultAES().decryptHex(hex, KEY));
    }

    @Test
    public void badHexOrKeyGivesEmpty() {
        String hex = new DefaultAES().encryptHex("data", KEY);
        assertEquals("", new DefaultAES().decryptHex("XYZ1", KEY));
        // Dropping one character leaves hex of odd length.
        assertEquals("", new DefaultAES().decryptHex(hex.substring(1), KEY));
        assertEquals("", new DefaultAES().decryptHex(hex, "AES_KEY_PLACEHOLDER"));
    }
}
