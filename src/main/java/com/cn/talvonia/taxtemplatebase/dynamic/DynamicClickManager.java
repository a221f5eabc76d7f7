package com.cn.talvonia.taxtemplatebase.dynamic;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动态条目点击：依次经过点击拦截器，再交给第一个匹配 url 的映射拦截器
 */
public class DynamicClickManager {
    private static final DynamicClickManager INSTANCE = new DynamicClickManager();
    private final List<IDynamicInterceptor> clickInterceptors = new ArrayList<>();
    private final List<IDynamicMappingInterceptor> mappingInterceptors = new ArrayList<>();
    // 被拦截器暂停的点击 -> 该拦截器的下标
    private final Map<DynamicLayoutContentBean, Integer> held = new WeakHashMap<>();

    public static DynamicClickManager getInstance() {
        return INSTANCE;
    }

    public void addClickInterceptor(IDynamicInterceptor interceptor) {
        clickInterceptors.add(interceptor);
    }

    public void addMappingInterceptor(IDynamicMappingInterceptor interceptor) {
        mappingInterceptors.add(interceptor);
    }

    public void onClick(Context context, DynamicLayoutContentBean bean) {
        run(context, bean, 0);
    }

    public void nextAction(Context context, DynamicLayoutContentBean bean) {
        Integer index = held.remove(bean);
        if (index != null) {
            run(context, bean, index + 1);
        }
    }

    private void run(Context context, DynamicLayoutContentBean bean, int from) {
        for (int i = from; i < clickInterceptors.size(); i++) {
            IDynamicInterceptor interceptor = clickInterceptors.get(i);
            if (interceptor.fit(bean.getUrl())) {
                held.put(bean, i);
                if (interceptor.doAction(context, bean)) {
                    return;
                }
                held.remove(bean);
            }
        }
        for (IDynamicMappingInterceptor mapping : mappingInterceptors) {
            if (mapping.fit(bean.getUrl())) {
                mapping.doAction(context, bean);
                return;
            }
        }
    }
}
