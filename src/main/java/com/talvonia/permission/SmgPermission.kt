/*
 * Entry point of the permission library. It holds the one Dispatcher that all requests share and
 * starts request builders through with. getUnGrantedPermissions keeps only permissions not yet
 * granted, so hasPermission is true when none is left, including when called with no permissions.
 */
package com.talvonia.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

import com.talvonia.permission.operate.Operate
import com.talvonia.permission.operate.OperateImpl

object SmgPermission {
    private val dispatcher = Dispatcher()

    @JvmStatic
    fun with(context: Context): Operate = OperateImpl(context)

    /** 本应用不设全局配置: 各请求默认显示提示 */
    fun getPermissionConfig(): PermissionConfig? = null

    fun getDispatcher(): Dispatcher = dispatcher

    fun getUnGrantedPermissions(context: Context, vararg permissions: String): Array<String> =
        permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()

    fun hasPermission(context: Context, vararg permissions: String): Boolean =
        getUnGrantedPermissions(context, *permissions).isEmpty()
}
