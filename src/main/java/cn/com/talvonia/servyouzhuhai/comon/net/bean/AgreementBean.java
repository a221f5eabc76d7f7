/*
 * Agreement reply whose body elements stay untyped, as Object.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import java.util.List;

/**
 * 协议应答：body 为已签署的协议
 */
public class AgreementBean extends LCBaseResponse {

    public List<Object> body;
}
