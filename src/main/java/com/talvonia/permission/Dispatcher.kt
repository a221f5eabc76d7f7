/*
 * Runs permission tasks one at a time. enqueue appends a task and starts the head task only when
 * none is current. A task already satisfied finishes at once; otherwise PermissionActivity opens
 * and later reports back through finish.
 */
package com.talvonia.permission

import android.content.Intent

/** 逐个执行权限任务 */
class Dispatcher {
    private val queue = ArrayDeque<Task>()
    internal var current: Task? = null
        private set

    fun enqueue(task: Task) {
        queue.addLast(task)
        next()
    }

    private fun next() {
        if (current != null) return
        val task = queue.removeFirstOrNull() ?: return
        current = task
        if (task.checker.checker(task.permissions)) {
            finish(task, arrayOf())
        } else {
            task.context.startActivity(
                Intent(task.context, PermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** refused 为空表示全部已授权 */
    internal fun finish(task: Task, refused: Array<String>) {
        current = null
        if (refused.isEmpty()) task.grantedCallBack?.granted() else task.deniedCallBack?.denied(refused)
        // Without autoScheduleNext the queue waits until the next enqueue call.
        if (task.autoScheduleNext) next()
    }
}
