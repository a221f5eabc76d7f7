/*
 * One shared instance routes taps on dynamic-layout items. A tap first meets the click
 * interceptors in ascending id order. One that fits the url and returns true from doAction pauses
 * the tap, and its id is kept in held. Later, nextAction resumes the tap with the interceptors
 * that come after that id. When no interceptor pauses the tap, it goes to the first fitting
 * mapping interceptor, in the order these were added.
 */
package com.cn.talvonia.taxtemplatebase.dynamic;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * 动态条目点击：按 id 顺序经过点击拦截器，再交给第一个匹配 url 的映射拦截器
 */
public class DynamicClickManager {
    private static final DynamicClickManager INSTANCE = new DynamicClickManager();
    // 同一 id 只保留最后加入的拦截器
    private final TreeMap<Integer, IDynamicInterceptor> clickInterceptors = new TreeMap<>();
    private final List<IDynamicMappingInterceptor> mappingInterceptors = new ArrayList<>();
    // 被拦截器暂停的点击 -> 该拦截器的 id
    private final Map<DynamicLayoutContentBean, Integer> held = new WeakHashMap<>();

    public static DynamicClickManager getInstance() {
        return INSTANCE;
    }

    public void addClickInterceptor(IDynamicInterceptor interceptor) {
        clickInterceptors.put(interceptor.getId(), interceptor);
    }

    public void addMappingInterceptor(IDynamicMappingInterceptor interceptor) {
        mappingInterceptors.add(interceptor);
    }

    public void onClick(Context context, DynamicLayoutContentBean bean) {
        run(context, bean, clickInterceptors.values());
    }

    /**
     * Does nothing for a bean that is not paused. The entry is removed before running, so a second
     * call for the same pause is ignored. Example: with interceptors 1, 5 and 9 and a pause at 5,
     * the tap resumes with 9, then the mappings.
     */
    public void nextAction(Context context, DynamicLayoutContentBean bean) {
        Integer id = held.remove(bean);
        if (id != null) {
            // The bound is exclusive, so the interceptor that paused the tap is not asked again.
            run(context, bean, clickInterceptors.tailMap(id, false).values());
        }
    }

    private void run(Context context, DynamicLayoutContentBean bean, Collection<IDynamicInterceptor> interceptors) {
        for (IDynamicInterceptor interceptor : interceptors) {
            if (interceptor.fit(bean.getUrl())) {
                // The id is recorded before doAction, so a nextAction called from inside doAction
                // already finds it.
                held.put(bean, interceptor.getId());
                if (interceptor.doAction(context, bean)) {
                    return;
                }
                // Not paused, so the mark is dropped and the next interceptor is tried.
                held.remove(bean);
            }
        }
        for (IDynamicMappingInterceptor mapping : mappingInterceptors) {
            if (mapping.fit(bean.getUrl())) {
                // The mapping's result is ignored and only the first fit runs; with no fitting
                // mapping the tap ends with nothing done.
                mapping.doAction(context, bean);
                return;
            }
        }
    }
}
