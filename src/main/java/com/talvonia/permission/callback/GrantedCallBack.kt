/*
 * Called when a task ends with no permission refused.
 */
package com.talvonia.permission.callback

fun interface GrantedCallBack {
    fun granted()
}
