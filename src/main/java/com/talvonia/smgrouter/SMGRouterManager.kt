/*
 * Turns a Uri into an ARouter Postcard. It first tries a priority-sorted list of scheme filters,
 * and the first filter whose fit accepts the Uri string builds the Postcard through doAction. When
 * no filter matches, ARouter builds the Postcard straight from the Uri. Either way, the entertype
 * query parameter picks a window transition and every query parameter is copied onto the Postcard
 * as a string. The filter list is state shared through the companion singleton and is sorted again
 * after each addition.
 */
package com.talvonia.smgrouter

import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.SMGBaseSchemeFilter
import com.talvonia.smgrouter.schemefilter.SMGWebViewSchemeFilter
import com.talvonia.smgrouter.schemefilter.SMGWeexSchemeFilter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

import java.util.Collections

class SMGRouterManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion is initialised.
         */
        var instance: SMGRouterManager = SMGRouterManager()
    }

    /**
     * These scheme prefixes and route paths are exposed for callers; onAction itself does not read
     * them.
     */
    val NormalScheme = "smgactivity:"

    val WebScheme = "smgwebview:"

    val WebUrlString = "http"

    val WeexScheme = "smgweex:"

    val WebviewPath = "/common/smgwebview"

    val WeexPath = "/common/smgweex"

    /**
     * Entertype
     * 窗口进入方式
     *
     */
    val RIGHT = "right"
    val LEFT = "left"
    val TOP = "top"
    val BOTTOM = "bottom"
    val FADE = "fade"
    val POPUP = "popup"

    private var mInterceptor: MutableList<ISMGRouterSchemeFilter> = mutableListOf()

    init {
        mInterceptor = java.util.ArrayList()
        // Built-in filters; after sorting, the order is WebView (1002), Weex (1003), then base
        // (1005).
        mInterceptor.add(SMGBaseSchemeFilter(1005))
        mInterceptor.add(SMGWebViewSchemeFilter(1002))
        mInterceptor.add(SMGWeexSchemeFilter(1003))
        sort()
    }

    /**
     * Adding a filter sorts the whole list again, so its position depends on its priority and not
     * on when it was added; equal priorities keep insertion order because Collections.sort is
     * stable.
     */
    fun addInterceptor(schemeFilter: ISMGRouterSchemeFilter) {
        mInterceptor.add(schemeFilter)
        sort()

    }

    private fun sort() {
        // Sorts by ascending priority, so smaller numbers are tried first; for 1002 against 1005
        // the comparator returns -3, which puts 1002 ahead.
        val comp = Comparator<ISMGRouterSchemeFilter> { o1, o2 -> o1.priority - o2.priority }
        Collections.sort(mInterceptor, comp)
    }

    fun onAction(path: Uri): Postcard? {
        // A Uri with a null or empty path gives null before any filter is tried.
        if (TextUtils.isEmpty(path.path)) {
            return null;
        }
        for (item in mInterceptor) {
            if (TextUtils.isEmpty(path.toString())) {
                continue
            }
            val dataStr = path.toString()
            // The first filter that fits wins, and later filters are not consulted even if they
            // would also fit.
            if (item.fit(dataStr)) {
                val queryParameterNames = path.queryParameterNames
                //Action
                val postcard = item.doAction(path);

                // A missing or unrecognised entertype falls back to the slide-in-from-right
                // transition, so entertype=zoom behaves like right.
                if (queryParameterNames.contains("entertype")) {
                    //需要窗口进入方式
                    val entertype = path.getQueryParameter("entertype");
                    if (RIGHT == entertype) {
                        postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    } else if (LEFT == entertype) {
                        postcard.withTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else if (TOP == entertype) {
                        postcard.withTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                    } else if (BOTTOM == entertype) {
                        postcard.withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    } else if (FADE == entertype) {
                        postcard.withTransition(R.anim.fade_in, R.anim.fade_out);
                    } else if (POPUP == entertype) {
                        postcard.withTransition(R.anim.popup_enter, R.anim.popup_exit);
                    } else {
                        postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                } else {
                    postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }

                // Every query parameter, entertype included, is passed on as a string extra; for a
                // repeated name getQueryParameter gives only the first value.
                for (obj in queryParameterNames) {
                    postcard.withString(obj, path.getQueryParameter(obj));
                }
                return postcard;
            }
        }

        //没有filter，就直接使用ARouter
        val queryParameterNames = path.queryParameterNames

        try {
            // Reached only when no filter fits; a HandlerException thrown here is printed and
            // turns into a null result.
            val postcard: Postcard = ARouter.getInstance().build(path);

            if (queryParameterNames.contains("entertype")) {
                //需要窗口进入方式
                val entertype = path.getQueryParameter("entertype");
                if (RIGHT == entertype) {
                    postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else if (LEFT == entertype) {
                    postcard.withTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (TOP == entertype) {
                    postcard.withTransition(R.anim.slide_in_top, R.anim.slide_out_top);
                } else if (BOTTOM == entertype) {
                    postcard.withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                } else if (FADE == entertype) {
                    postcard.withTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (POPUP == entertype) {
                    postcard.withTransition(R.anim.popup_enter, R.anim.popup_exit);
                } else {
                    postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            } else {
                postcard.withTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            for (obj in queryParameterNames) {
                postcard.withString(obj, path.getQueryParameter(obj));
            }
            return postcard;
        } catch (e: HandlerException) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the same object as the companion's instance property.
     */
    fun getInstance(): SMGRouterManager {
        if (instance == null) {
            synchronized(SMGRouterManager::class.java) {
                if (instance == null) {
                    instance = SMGRouterManager()
                }
            }
        }
        return instance
    }
}
