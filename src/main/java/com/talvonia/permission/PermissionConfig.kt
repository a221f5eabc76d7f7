/*
 * Holds global request settings; isShowTip says whether requests show their tip dialog.
 */
package com.talvonia.permission

class PermissionConfig(val isShowTip: Boolean)
