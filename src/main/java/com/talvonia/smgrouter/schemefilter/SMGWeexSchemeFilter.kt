/*
 * Router filter for the Weex scheme. It accepts strings beginning with WeexScheme and builds the
 * WeexPath route. The rest of the uri after that prefix becomes the "url" extra.
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.SMGRouterManager
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

class SMGWeexSchemeFilter(override val priority: Int) : ISMGRouterSchemeFilter {

    override fun fit(dataStr: String) = dataStr.startsWith(SMGRouterManager.instance.WeexScheme)

    override fun doAction(uri: Uri): Postcard = ARouter.getInstance().build(SMGRouterManager.instance.WeexPath)
        .withString("url", uri.toString().substring(SMGRouterManager.instance.WeexScheme.length))
}
