// Stands in for the identity SDK's elevation request.
package com.meltavan.yyyfb.depend.sdk.entity.requestentity;

public class ElevateParam {

    public String creditCode;
    public String appToken;
    public String qrcode_id;
    public String card_type;
    public String id_card;
    public String full_name;
    public String nationality;
}
