/*
 * Fetches VAT declaration data on a pooled thread and caches it in PreferencesVATDeclare. The
 * reply is either a hex string, which DefaultAES decrypts and Gson parses into
 * HttpVATDeclareParser, or an already parsed HttpVATDeclareParser. The parser then yields a
 * VATDeclareRequestBean. A message code of "IMG-SUCCESS-01" stops before anything is stored.
 * Otherwise the tag is saved every time, and the whole bean is saved as JSON only when its
 * timestamp differs from the stored one. Network failures and exceptions are ignored.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.imps;

import cn.com.talvonia.servyouzhuhai.comon.net.NetBody;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.HttpVATDeclareParser;
import cn.com.talvonia.servyouzhuhai.comon.net.security.DefaultAES;
import cn.com.talvonia.servyouzhuhai.comon.operations.PreferencesVATDeclare;
import cn.com.talvonia.servyouzhuhai.comon.operations.bean.VATDeclareRequestBean;
import cn.com.talvonia.servyouzhuhai.comon.operations.define.Operations;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

/**
 * 增值税操作
 */
public class VATDeclareOperations implements Operations {
    @Override
    public void doOperations() {
        ThreadPoolManager.getInstance().handlerRunnable(new HandleRunnable(), true);
    }

    private class HandleRunnable implements Runnable, INetResultListener {

        @Override
        public void run() {
            NetMethods.doVATDeclare("VAT_DECLARE", NetBody.getVATDeclare(), this);
        }

        @Override
        public void iResultStart(String taskFlag) {
        }

        @Override
        public void iResultSuccess(NetResponse responseData, String taskFlag) {
            try {
                // A null response or null result stores nothing.
                if (responseData != null && responseData.getResult() != null) {
                    HttpVATDeclareParser parser = null;
                    if (responseData.getResult() instanceof String) {
                        DefaultAES defaultAES = new DefaultAES();
                        String httpResult = defaultAES.decryptHex((String) responseData.getResult(), "AES_KEY_PLACEHOLDER");
                        parser = JsonUtil.getClazzByGson(httpResult, HttpVATDeclareParser.class);
                    } else if (responseData.getResult() instanceof HttpVATDeclareParser) {
                        parser = (HttpVATDeclareParser) responseData.getResult();
                    }
                    if (null != parser) {
                        // iParser's result is cast, so it must be a VATDeclareRequestBean; a wrong
                        // type throws and is caught below.
                        VATDeclareRequestBean bean = (VATDeclareRequestBean) parser.iParser();
                        if ((StringUtil.isNotEmpty(parser.messageCode)) && parser.messageCode.equals("IMG-SUCCESS-01")) {
                            return;
                        }
                        // The tag is saved before the timestamp comparison, so it is refreshed
                        // even when the data is unchanged.
                        PreferencesVATDeclare.setTag(bean.getTag());
                        // When the stored timestamp equals the bean's, the stored data is kept.
                        // For example, stored "A" and received "A" saves only the tag.
                        if (PreferencesVATDeclare.getTimestamp().equals(bean.getTimestamp())) {
                            return;
                        }
                        PreferencesVATDeclare.setData(JsonUtil.getJsonStringByGson(bean));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void iResultFailure(NetException exceptionData, String taskFlag) {
        }
    }
}
