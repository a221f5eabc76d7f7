/*
 * Lets a request report whether its permissions are currently held.
 */
package com.talvonia.permission.request

interface CheckerCallBack {
    /**检测权限状态，有权限就返回true，无权限就返回false*/
    fun checker(permissions: Array<String>): Boolean
}
