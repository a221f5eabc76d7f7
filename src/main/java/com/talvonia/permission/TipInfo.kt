package com.talvonia.permission

/** 申请权限前弹出的说明 */
class TipInfo(val title: String, val content: String)
