/*
 * Entry point that hands out either a runtime-permission request builder or an install-permission
 * request builder.
 */
package com.talvonia.permission.operate

import com.talvonia.permission.request.InstallRequest
import com.talvonia.permission.request.RunTimeRequest

interface Operate {
    /**
     *   运行时权限申请，runtime申请需要动态指出要判断的权限
     */
    fun runTime(): RunTimeRequest

    /**
     *  安装权限
     */
    fun install(): InstallRequest




}
