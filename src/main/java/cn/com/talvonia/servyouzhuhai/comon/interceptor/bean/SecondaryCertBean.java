package cn.com.talvonia.servyouzhuhai.comon.interceptor.bean;

import java.util.List;

/**
 * 二次认证应答：cllx 0 不认证，1 阻止，2 核身，3 返回登录
 */
public class SecondaryCertBean {

    public List<Body> body;

    public static class Body {
        public String cllx;
        public String alertMsg;
        //是否已签署刷脸协议 Y/N
        public String sfyqsmxy;
    }
}
