/*
 * Maps an item url to a final action; DynamicClickManager runs only the first one whose fit
 * accepts the url and ignores doAction's result.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

/**
 * 按条目 url 映射到具体动作
 */
public abstract class IDynamicMappingInterceptor {

    public abstract boolean fit(String value);

    public abstract boolean doAction(Context context, DynamicLayoutContentBean contentBean);
}
