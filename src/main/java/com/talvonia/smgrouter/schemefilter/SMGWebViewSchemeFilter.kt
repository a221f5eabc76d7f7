/*
 * Router filter that sends web links to the web screen route. It accepts strings beginning with
 * WebScheme or WebUrlString. With WebScheme the prefix is cut off; otherwise the whole string is
 * passed on. Example: WebScheme followed by "page" gives the "url" extra "page".
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.SMGRouterManager
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

class SMGWebViewSchemeFilter(override val priority: Int) : ISMGRouterSchemeFilter {

    // read on use: the filters are built while SMGRouterManager.instance is still being set
    private val manager get() = SMGRouterManager.instance

    override fun fit(dataStr: String) =
        dataStr.startsWith(manager.WebScheme) || dataStr.startsWith(manager.WebUrlString)

    override fun doAction(uri: Uri): Postcard {
        val data = uri.toString()
        val url = if (data.startsWith(manager.WebScheme)) data.substring(manager.WebScheme.length) else data
        return ARouter.getInstance().build(manager.WebviewPath).withString("url", url)
    }
}
