/*
 * Tells whether one of this app's own tasks has a base intent whose component belongs to a given
 * package.
 */
package com.renledex.browser.alipush;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SysUtils {

    /**
     * Whether a task of this app (the given package) is still alive.
     */
    public static boolean isRunningTaskExist(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getAppTasks lists only the calling app's own tasks, so the package is matched within
        // those; a missing manager, list, task info, intent or component counts as no match.
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && info.baseIntent != null && info.baseIntent.getComponent() != null
                    && packageName.equals(info.baseIntent.getComponent().getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
