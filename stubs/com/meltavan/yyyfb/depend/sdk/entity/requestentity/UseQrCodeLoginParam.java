// Stands in for the identity SDK's QR-login request.
package com.meltavan.yyyfb.depend.sdk.entity.requestentity;

public class UseQrCodeLoginParam {

    public String appToken;
    public String qrcode_id;
    public String access_token;
}
