/*
 * One router rule: fit tests the raw string, doAction turns the uri into a postcard, and priority
 * is its rank value.
 */
package com.talvonia.smgrouter.schemefilter.define

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard

interface ISMGRouterSchemeFilter {
    val priority: Int
    fun fit(dataStr: String): Boolean
    fun doAction(uri: Uri): Postcard
}
