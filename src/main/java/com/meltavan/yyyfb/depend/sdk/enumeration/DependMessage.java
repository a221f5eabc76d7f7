/*
 * Fixed code and message pairs for SDK results: 0 means success, and each failure group has its
 * own negative range, such as the -1000s for network errors and the -3000s for liveness detection.
 */
package com.meltavan.yyyfb.depend.sdk.enumeration;

public enum DependMessage {
    SUCCESS(0, "成功"),
    HTTP_REQUEST_EXCEPTION(-1000, "网络异常"),
    HTTP_RESPONSE_EXCEPTION(-1001, "网络请求结果异常"),
    PARAM_EXCEPTION(-2000, "参数错误"),
    LIVE_DETECT_CANCEL(-3000, "检测被中断"),
    LIVE_DETECT_RESULT_NULL(-3001, "活体检测结果为空"),
    XT_SIGN_ERROR(-4000,"协签失败"),
    XT_SIGN_NO_CERT(-4001,"无证书");


    private int code;
    private String msg;

    private DependMessage(int code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public int getCode(){
        return this.code;
    }

    public String getMsg(){
        return this.msg;
    }
}
