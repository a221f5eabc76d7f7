/*
 * Receives the permissions that a finished task left refused.
 */
package com.talvonia.permission.callback

fun interface DeniedCallBack {
    /** permissions: 被拒绝的权限 */
    fun denied(permissions: Array<String>)
}
