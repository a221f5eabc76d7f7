/*
 * Holds the builder state that permission requests share. Callbacks, tip settings and the
 * auto-schedule flag are collected through chainable setters, then copied into a Task by buildTask
 * when a subclass issues its request. Subclasses supply the request type, the permission names and
 * the checker that this object passes on to the Task.
 */
package com.talvonia.permission.request

import android.content.Context

import com.talvonia.permission.PermissionFeature
import com.talvonia.permission.SmgPermission
import com.talvonia.permission.Task
import com.talvonia.permission.TipInfo
import com.talvonia.permission.callback.DeniedCallBack
import com.talvonia.permission.callback.GrantedCallBack

abstract class BaseRequest(protected val context: Context) : PermissionFeature, CheckerCallBack {
    private var grantedCallBack: GrantedCallBack? = null
    private var deniedCallBack: DeniedCallBack? = null
    private var isShowTip: Boolean
    private var tipInfo: TipInfo? = null
    private var autoScheduleNext: Boolean = false

    /**
     * Tip display follows the global config when one exists and otherwise defaults to true;
     * autoScheduleNext is set to true here, which overrides its field initializer.
     */
    init {
        val config = SmgPermission.getPermissionConfig()
        isShowTip = if (config != null) {
            config.isShowTip
        } else {
            true
        }
        autoScheduleNext = true
    }

    override fun onDenied(deniedCallBack: DeniedCallBack): PermissionFeature {
        this.deniedCallBack = deniedCallBack
        return this
    }

    override fun onGranted(grantedCallBack: GrantedCallBack): PermissionFeature {
        this.grantedCallBack = grantedCallBack
        return this
    }

    override fun autoScheduleNext(autoScheduleNext: Boolean): PermissionFeature {
        this.autoScheduleNext = autoScheduleNext
        return this
    }

    /**
     * 覆盖默认配置文件的设置
     * @param isShowTip Boolean
     * @return PermissionFeature
     */
    override fun showTip(isShowTip: Boolean): PermissionFeature {
        this.isShowTip = isShowTip
        return this
    }

    override fun setTip(tipInfo: TipInfo?): PermissionFeature {
        this.tipInfo = tipInfo
        return this
    }

    /**
     * Reads the fields as they are at call time, so setters called after buildTask do not affect
     * the Task it built.
     */
    protected fun buildTask(requestType: Int, permission: Array<String>): Task {
        return Task(context, tipInfo, permission, isShowTip, grantedCallBack, deniedCallBack, requestType, autoScheduleNext, this)
    }
}
