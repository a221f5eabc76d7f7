// Stands in for the identity SDK's second-certification request.
package com.meltavan.yyyfb.depend.sdk.entity.requestentity;

public class SecondCertificationParam {

    public String creditCode;
    public String appToken;
    public String qrcode_id;
    public String card_type;
    public String id_card;
    public String full_name;
    public String nationality;
}
