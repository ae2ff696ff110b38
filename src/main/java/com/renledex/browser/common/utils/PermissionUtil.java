package com.renledex.browser.common.utils;

import android.content.Context;

import com.renledex.browser.entity.CRPermission;

/**
 * The app's permission checks: the checks of the download provider's PermissionUtil, and the
 * status of one permission as the permission screen (Permission0Activity) shows it.
 */
public final class PermissionUtil {
    /** Granted. */
    public static final int CODE_GRANTED = 0;
    /** Not granted. */
    public static final int CODE_DENIED = -1;
    /** Not a permission of this Android version. */
    public static final int CODE_UNKNOWN = -2;

    private PermissionUtil() {
    }

    public static boolean checkPermissionName(String permissionName) {
        return com.renledex.providers.downloads.PermissionUtil.checkPermissionName(permissionName);
    }

    public static boolean hasPermissionOk(Context context, String permissionName) {
        return com.renledex.providers.downloads.PermissionUtil.hasPermissionOk(context, permissionName);
    }

    /** The permission with code 0 when granted, otherwise a negative code and why. */
    public static CRPermission getPermissionStatus(Context context, String permissionName) {
        CRPermission permission = new CRPermission(permissionName);
        if (!checkPermissionName(permissionName)) {
            return permission.setCode(CODE_UNKNOWN).setDescribe("权限不存在");
        }
        if (hasPermissionOk(context, permissionName)) {
            return permission.setCode(CODE_GRANTED).setDescribe("已授权");
        }
        return permission.setCode(CODE_DENIED).setDescribe("未授权");
    }
}
