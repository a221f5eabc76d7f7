/*
 * A fluent builder for one permission request. Each setter returns the builder so calls can chain,
 * and request ends the chain.
 */
package com.talvonia.permission

import com.talvonia.permission.callback.DeniedCallBack
import com.talvonia.permission.callback.GrantedCallBack

interface PermissionFeature {
    fun onDenied(deniedCallBack: DeniedCallBack): PermissionFeature

    fun onGranted(grantedCallBack: GrantedCallBack): PermissionFeature

    /** 当前任务结束后是否自动开始队列中的下一个 */
    fun autoScheduleNext(autoScheduleNext: Boolean): PermissionFeature

    fun showTip(isShowTip: Boolean): PermissionFeature

    fun setTip(tipInfo: TipInfo?): PermissionFeature

    fun request()
}
