/*
 * A screen that asks the system for the Dispatcher's current task, which it reads on each use
 * instead of holding it. With no current task it closes at once. After an optional tip dialog it
 * either requests runtime permissions or opens the unknown-sources settings page. It then turns
 * the answer into the refused permissions and hands them to Dispatcher.finish.
 */
package com.talvonia.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

/** 为当前任务向系统申请权限, 结果交回 Dispatcher */
class PermissionActivity : Activity() {
    private val task: Task? get() = SmgPermission.getDispatcher().current

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val task = task ?: return finish()
        // On re-creation the request is already out and its result comes to the new instance, so
        // it is not asked twice.
        if (savedInstanceState != null) return
        val tip = task.tip
        if (task.isShowTip && tip != null) {
            AlertDialog.Builder(this).setTitle(tip.title).setMessage(tip.content).setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> ask(task) }
                .show()
        } else {
            ask(task)
        }
    }

    private fun ask(task: Task) {
        if (task.requestType == 2) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName")), 2)
        } else {
            requestPermissions(task.permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val task = task ?: return
        // A permission counts as refused unless the result at its index is granted. A missing
        // result, such as the empty array of an interrupted request, refuses it.
        end(task, task.permissions.filterIndexed { i, _ ->
            grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val task = task ?: return
        // The settings page gives no per-permission answer, so the task's checker is run again,
        // and the result is all granted or all refused.
        end(task, if (task.checker.checker(task.permissions)) arrayOf() else task.permissions)
    }

    private fun end(task: Task, refused: Array<String>) {
        finish()
        SmgPermission.getDispatcher().finish(task, refused)
    }
}
