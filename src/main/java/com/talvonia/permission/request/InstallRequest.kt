package com.talvonia.permission.request

import com.talvonia.permission.PermissionFeature

/** 安装未知来源应用的权限 */
interface InstallRequest : PermissionFeature
