/*
 * Gson shape with only a body array and no success or message fields.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

/**
 * 灰度用户配置
 */
public class GrayLevelUserConfig {

    public Body[] body;

    public static class Body {
        //是否灰度用户 Y/N
        public String sfhdyh;
    }
}
