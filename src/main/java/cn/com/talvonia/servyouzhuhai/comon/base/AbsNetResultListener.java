/*
 * Adapts INetResultListener to two abstract callbacks. Start is ignored, success passes
 * response.getResult() and failure passes the NetException, each with the task flag as the tag.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;

/**
 * 网络结果监听：成功时交出结果对象，失败时交出异常
 */
public abstract class AbsNetResultListener implements INetResultListener {

    @Override
    public void iResultStart(String taskFlag) {
    }

    @Override
    public void iResultSuccess(NetResponse response, String taskFlag) {
        // The result's type depends on the resultClass given to NetMethods: a parsed bean, or the
        // raw reply when none was given.
        onNetSuccess(taskFlag, response.getResult());
    }

    @Override
    public void iResultFailure(NetException ex, String taskFlag) {
        onNetFailure(taskFlag, ex);
    }

    protected abstract void onNetSuccess(String tag, Object result);

    protected abstract void onNetFailure(String tag, NetException ex);
}
