/*
 * Keeps VAT declaration data in the private "vat_declare" preferences: setTag and setData store
 * raw strings, and getTimestamp parses the stored data as JSON to read its timestamp field.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.talvonia.servyouzhuhai.comon.operations.bean.VATDeclareRequestBean;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;

/**
 * 增值税申报数据的本地存储
 */
public class PreferencesVATDeclare {
    private static final String NAME = "vat_declare";

    private static SharedPreferences sp() {
        return BaseApplication.app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setTag(String tag) {
        sp().edit().putString("tag", tag).apply();
    }

    public static void setData(String data) {
        sp().edit().putString("data", data).apply();
    }

    /**
     * 存储数据中的时间戳，没有时返回 ""
     */
    public static String getTimestamp() {
        // With nothing stored, the empty default parses to null, so a missing record, an
        // unparsable record and a record without a timestamp all give "".
        VATDeclareRequestBean bean = JsonUtil.getClazzByGson(sp().getString("data", ""), VATDeclareRequestBean.class);
        return bean == null || bean.getTimestamp() == null ? "" : bean.getTimestamp();
    }
}
