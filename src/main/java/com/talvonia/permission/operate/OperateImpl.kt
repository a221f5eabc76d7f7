/*
 * Implements Operate by creating a new request object on every call, so each runTime() or
 * install() starts with its own settings and callbacks and shares only the context.
 */
package com.talvonia.permission.operate

import android.content.Context

import com.talvonia.permission.request.InstallRequest
import com.talvonia.permission.request.InstallRequestImpl
import com.talvonia.permission.request.RunTimeRequest
import com.talvonia.permission.request.RunTimeRequestImpl

class OperateImpl(private val context: Context) : Operate {
    override fun runTime(): RunTimeRequest {
        return RunTimeRequestImpl(context)
    }

    override fun install(): InstallRequest {
        return InstallRequestImpl(context)
    }


}
