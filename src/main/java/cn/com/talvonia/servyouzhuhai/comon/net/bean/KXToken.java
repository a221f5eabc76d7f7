/*
 * Token reply whose body array holds objects with one token each.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

/**
 * 可信token应答
 */
public class KXToken extends LCBaseResponse {

    public Body[] body;

    public static class Body {
        public String token;
    }
}
