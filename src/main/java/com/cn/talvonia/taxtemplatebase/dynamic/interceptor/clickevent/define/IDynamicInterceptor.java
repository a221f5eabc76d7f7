/*
 * Base for a tap interceptor. Its fixed id sets its place in DynamicClickManager's ascending
 * order, and a paused tap resumes after that id. getKey parses extraInfo as a JSON object and
 * returns the value under key, or null when parsing or the lookup throws.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import org.json.JSONObject;

/**
 * 点击拦截器：doAction 返回 true 时点击暂停，直到调用 DynamicClickManager.nextAction
 */
public abstract class IDynamicInterceptor {
    private final int id;

    public IDynamicInterceptor(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract boolean fit(String url);

    public abstract boolean doAction(Context context, DynamicLayoutContentBean contentBean);

    public String getKey(String extraInfo, String key) {
        try {
            return new JSONObject(extraInfo).getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
