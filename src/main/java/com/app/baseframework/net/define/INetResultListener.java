/*
 * Callbacks for one request, identified by taskFlag; HttpClient calls start and then success or
 * failure on the main thread.
 */
package com.app.baseframework.net.define;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;

public interface INetResultListener {

    void iResultStart(String taskFlag);

    void iResultSuccess(NetResponse responseData, String taskFlag);

    void iResultFailure(NetException exceptionData, String taskFlag);
}
