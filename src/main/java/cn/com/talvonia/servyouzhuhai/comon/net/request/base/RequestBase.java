/*
 * Base for request objects: a subclass sends its call in startRequest and, as an
 * AbsNetResultListener, reports results through the OnResponseListener it holds, using the two
 * helpers below for failures.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.request.base;

import cn.com.talvonia.servyouzhuhai.comon.base.AbsNetResultListener;

import com.app.baseframework.net.bean.NetException;

/**
 * 请求基类：子类发出请求，并把结果交给 OnResponseListener
 */
public abstract class RequestBase extends AbsNetResultListener {

    protected OnResponseListener onResponseListener;

    public abstract void startRequest();

    /**
     * Returns this so setting the listener can be chained straight into startRequest().
     */
    public RequestBase setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
        return this;
    }

    /**
     * Sends the exception's message as the failure data; with no listener set, the failure is
     * dropped.
     */
    protected void baseFailureParser(NetException ex, String tag) {
        if (onResponseListener != null) {
            onResponseListener.onFailure(tag, ex.getMsgInfo());
        }
    }

    protected void parserDataFailure(String tag) {
        if (onResponseListener != null) {
            onResponseListener.onFailure(tag, "数据解析失败");
        }
    }

    public interface OnResponseListener {
        void onSuccess(String tag, Object data);

        void onFailure(String tag, Object data);
    }
}
