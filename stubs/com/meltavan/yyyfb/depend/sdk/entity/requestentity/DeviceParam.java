// Stands in for the identity SDK's device-info request (no fields are used).
package com.meltavan.yyyfb.depend.sdk.entity.requestentity;

public class DeviceParam {
}
