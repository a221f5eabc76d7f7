package com.talvonia.permission

import android.content.Context

import com.talvonia.permission.callback.DeniedCallBack
import com.talvonia.permission.callback.GrantedCallBack
import com.talvonia.permission.request.CheckerCallBack

/** requestType: 1 运行时权限, 2 安装权限 */
class Task(
    val context: Context,
    val tip: TipInfo?,
    val permissions: Array<String>,
    val isShowTip: Boolean,
    val grantedCallBack: GrantedCallBack?,
    val deniedCallBack: DeniedCallBack?,
    val requestType: Int,
    val autoScheduleNext: Boolean,
    val checker: CheckerCallBack
)
