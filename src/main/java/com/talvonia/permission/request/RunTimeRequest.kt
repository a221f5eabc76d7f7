/*
 * Runtime-permission builder that also collects the permission names to request.
 */
package com.talvonia.permission.request

import com.talvonia.permission.PermissionFeature

interface RunTimeRequest : PermissionFeature {
    /***
     *
     *  设置需要申请的权限
     */
    fun needRequestPermissions(vararg permissions: String): RunTimeRequest
}
