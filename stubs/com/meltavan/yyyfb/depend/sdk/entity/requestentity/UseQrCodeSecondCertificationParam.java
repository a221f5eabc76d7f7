// Stands in for the identity SDK's QR second-certification request.
package com.meltavan.yyyfb.depend.sdk.entity.requestentity;

public class UseQrCodeSecondCertificationParam {

    public String appToken;
    public String qrcode_id;
}
