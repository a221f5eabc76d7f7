/*
 * Requests the install-unknown-apps permission as a type 2 task.
 */
package com.talvonia.permission.request

import android.Manifest
import android.content.Context
import android.os.Build

import com.talvonia.permission.SmgPermission

class InstallRequestImpl(context: Context) : BaseRequest(context), InstallRequest {
    /**
     * From API 26 the package manager gives the answer; older versions always report the
     * permission as held.
     */
    override fun checker(permissions: Array<String>): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    override fun request() {
        val task = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildTask(2, arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES))
        } else {
            // Below API 23 the task carries a one-element array holding an empty name.
            buildTask(2, arrayOf(""))
        }
        SmgPermission.getDispatcher().enqueue(task)
    }
}
