/*
 * Shared constants for the SDK: base server addresses per region and stage, a success code,
 * network timeouts and the string flags for login type, post type, compression and encryption.
 */
package com.meltavan.yyyfb.depend.sdk.util;

public class ConstUtil {
    /**
     * 税务平台http接口岗
     */
    public static final String TPASS_URL = "https://tpass.guangdong.chinatax.gov.cn:8443";

    public static final String TPASS_PUBLIC_TEST_URL = "http://tpass.example";

    /**
     * Each of the three regions has a pre, a ready and a prod address; the Guangdong prod value is
     * the same string as TPASS_URL.
     */
    public static final String TPASS_GUANGDONG_PRE_URL = "https://tpass99.guangdong.chinatax.gov.cn:8443";


    public static final String TPASS_GUANGDONG_READY_URL = "http://tpass88.guangdong.chinatax.gov.cn:5665";

    public static final String TPASS_GUANGDONG_PROD_URL = "https://tpass.guangdong.chinatax.gov.cn:8443";


    public static final String TPASS_NEIMENG_PRE_URL = "https://tpass99.neimenggu.chinatax.gov.cn:8443";


    public static final String TPASS_NEIMENG_READY_URL = "http://tpass88.neimenggu.chinatax.gov.cn:5665";

    public static final String TPASS_NEIMENG_PROD_URL = "https://tpass.neimenggu.chinatax.gov.cn:8443";

    public static final String TPASS_SHANGHAI_PRE_URL = "https://tpass99.shanghai.chinatax.gov.cn:8443";


    public static final String TPASS_SHANGHAI_READY_URL = "https://tpass88.shanghai.chinatax.gov.cn:8443";

    public static final String TPASS_SHANGHAI_PROD_URL = "https://tpass.shanghai.chinatax.gov.cn:8443";

    /**
     * Success value 1000, which is separate from DependMessage.SUCCESS, whose code is 0.
     */
    public static final int SUCCESS_CODE = 1000;

    /**
     * 20 * 1000 evaluates to 20000, and connect, read and write all use that same value.
     */
    public static final long CONN_TIME_OUT = 20 * 1000;
    public static final long READ_TIME_OUT = 20 * 1000;
    public static final long WRITE_TIME_OUT = 20 * 1000;

    /**
     * These flags are strings, so compare them with equals on "0" or "1" rather than as numbers.
     */
    public static final String LOGIN_TYPE_ENTERPRISE = "0";
    public static final String LOGIN_TYPE_AGENCY = "1";

    public static final String POST_TYPE_UKEY = "0";
    public static final String POST_TYPE_APP = "1";

    public static final String DATAGRAM_NOT_COMPRESSED = "0";
    public static final String DATAGRAM_COMPRESSED = "1";

    public static final String DATAGRAM_NOT_ENCRYPTED = "0";
    /**
     * The encrypted flag is "2", not "1", unlike the compressed flag above.
     */
    public static final String DATAGRAM_ENCRYPTED = "2";

}
