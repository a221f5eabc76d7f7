/*
 * Builds a type 1 task for runtime permissions and keeps only the permissions that are not yet
 * granted.
 */
package com.talvonia.permission.request

import android.content.Context

import com.talvonia.permission.SmgPermission

class RunTimeRequestImpl(context: Context) : BaseRequest(context), RunTimeRequest {
    private var permissions: List<String>? = null

    /**
     * Each call replaces the earlier list; calling with no arguments stores an empty list, which
     * request() accepts.
     */
    override fun needRequestPermissions(vararg permissions: String): RunTimeRequest {
        this.permissions = permissions.toList()
        return this
    }

    override fun request() {
        // This throws only when needRequestPermissions was never called.
        if (permissions == null) throw IllegalArgumentException("The requested permission cannot be empty!")
        val oldPermissions = permissions!!.toTypedArray()
        val task = buildTask(1, SmgPermission.getUnGrantedPermissions(context, *oldPermissions))
        SmgPermission.getDispatcher().enqueue(task)
    }

    override fun checker(permissions: Array<String>): Boolean {
        return SmgPermission.hasPermission(context, *permissions)

    }
}
