/*
 * Checks whether the app holds given Android permissions after validating each name against a list
 * collected by reflection from the public fields of Manifest.permission and
 * Manifest.permission_group. getPermissions does the work and picks one of three checks by
 * platform and target SDK level. hasAllPermissionsOk and hasPermissionOk reduce its per-name
 * results to one boolean. The name list is filled once, in the static initializer, before any
 * method can run.
 */
package com.renledex.providers.downloads;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    /**
     * Holds the string value of each readable public field of the two Manifest classes;
     * checkPermissionName tests names against it.
     */
    private static final List<String> permissionStrs = new ArrayList<String>();
    private static String[] sOpToString = null;
    private static String[] sOpPerms = null;

    /**
     * Logs at error level under the class's simple name, with a fixed arrow prefix.
     */
    private static void printInfo(String info) {
        Log.e(PermissionUtil.class.getSimpleName(), "=======>> " + info);
    }

    /**
     * 初始化权限名称列表
     */
    static {
        // Field.get ignores its argument for static fields, so passing the field name just returns
        // the constant's value.
        Field[] fields = Manifest.permission.class.getFields();
        // 把所有声明的public Field放入permissionStrs
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                permissionStrs.add(field.get(field.getName()).toString());
            } catch (IllegalAccessException | IllegalArgumentException e) { // an instance field (the JVM test runtime adds one) is skipped
                e.printStackTrace();
            }

        }
        Field[] permission_group_fields = Manifest.permission_group.class.getFields();
        // 把所有声明的public Field放入permissionStrs
        for (Field field : permission_group_fields) {
            field.setAccessible(true);
            try {
                permissionStrs.add(field.get(field.getName()).toString());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 检测权限名称是否存在
     *
     * @param permissionName 权限名称
     * @return 存在返回true, 否则返回false
     */
    public static boolean checkPermissionName(String permissionName) {
        return permissionStrs.contains(permissionName);
    }

    /**
     * 获取由permissions的权限数组对应的权限列表
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean[] getPermissions(Context context, String[] permissions) {
        // 创建空的结果集
        boolean[] resultAry = permissions == null ? new boolean[0]
                : new boolean[permissions.length];
        // 默认设置为false
        for (int i = 0; i < resultAry.length; i++) {
            resultAry[i] = false;
        }

        // Null or empty input returns before the context check, so a null context only throws when
        // there is at least one name to check.
        if (permissions == null || permissions.length == 0) {
            return resultAry;
        }

        if (context == null) {
            throw new NullPointerException("context is null");
        }

        // 内部检测是否权限名称都正确
        boolean isOK = true;
        // The loop stops at the first unknown name, and one bad entry turns every result false.
        // The IllegalArgumentException is thrown and caught here only to print its stack trace.
        for (String s : permissions) {
            isOK = checkPermissionName(s);
            if (!isOK) {
                printInfo("该权限不存在 " + s);
                try {
                    throw new IllegalArgumentException("该权限不存在 " + s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (!isOK) { // 权限不对, 不进入正式环节
            for (int i = 0; i < resultAry.length; i++) {
                resultAry[i] = false;
            }
            return resultAry;
        }
        // Before API 23, permissions are granted at install, so every validated name counts as
        // granted.
        if (Build.VERSION.SDK_INT < 23) { // 6.0以前
            for (int i = 0; i < resultAry.length; i++) {
                resultAry[i] = true;
            }
            return resultAry;
        } else if (context.getApplicationInfo().targetSdkVersion < 23) { // 目标sdk版本低
            for (int i = 0; i < resultAry.length; i++) {
                resultAry[i] = PermissionChecker.checkSelfPermission(
                        context, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            }
            return resultAry;
        }

        // 目标sdk版本高
        for (int i = 0; i < resultAry.length; i++) {
            resultAry[i] = context.checkPermission(permissions[i],
                    Process.myPid(), Process.myUid()) ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return resultAry;
    }

    /**
     * 检测所有权限值有没有足够的权限
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasAllPermissionsOk(Context context,
                                              String[] permissions) {
        boolean[] flags = getPermissions(context, permissions);
        // A null or empty name array yields an empty result, which counts as not all granted.
        // Otherwise the flags are ANDed, stopping at the first false.
        if (flags == null || flags.length == 0) {
            return false;
        }
        if (flags.length == 1) {
            return flags[0];
        } else {
            boolean isOk = true;
            for (int i = 0; true; i++) {
                if (i == flags.length) {
                    break;
                }
                boolean flag = flags[i];
                isOk = isOk && flag;
                if (!isOk) {
                    break; // 出现false, 立刻跳出循环
                }
            }
            return isOk;
        }
    }

    /**
     * 检测指定权限是否足够
     *
     * @param context
     * @param permissionName
     * @return
     */
    public static boolean hasPermissionOk(Context context, String permissionName) {
        // Null or blank names are rejected up front, and unknown names return false without
        // calling getPermissions, so the context is never used for them.
        if (permissionName == null || permissionName.trim().isEmpty()) {
            return false;
        }

        if (checkPermissionName(permissionName)) {
            boolean[] flags = getPermissions(context,
                    new String[]{permissionName});
            if (flags == null || flags.length == 0) {
                return false;
            }
            return flags[0];
        } else {

            return false;
        }
    }

}
