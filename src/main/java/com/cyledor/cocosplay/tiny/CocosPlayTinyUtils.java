package com.cyledor.cocosplay.tiny;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for CocosPlay Tiny: reflection, files, shortcuts and processes
 *
 */
public class CocosPlayTinyUtils {
    /**
     * Entries come from listSortedFiles, which uses the shared fileFilter. Index 0 is always the
     * most recently modified entry.
     */
    public static final String TAG = "CocosPlayTiny.Utils";
    /**
     * A missing or unreadable directory gives an empty list, never null.
     */
    private static ArrayList<File> listSortedFiles(String path) {
        File dir = new File(path);
        File[] allFiles = dir.listFiles(fileFilter);
        ArrayList<File> files = new ArrayList<File>();
        if (allFiles != null) {
            for (int i=0; i<allFiles.length; i++) {
                files.add(allFiles[i]);
            }
            Collections.sort(files, new FileModifiedComparator());
            return files;
        }
        else {
            return files;
        }
    }
    // Orders files newest first
    static class FileModifiedComparator implements Comparator {
        public int compareLastModified(File a, File b) {
            // Comparing the values, rather than subtracting them, avoids overflowing int when the
            // millisecond gap is large. Equal times give 0, and Collections.sort is stable, so
            // such entries keep their listing order.
            if (a.lastModified() > b.lastModified()) return -1;
            if (a.lastModified() < b.lastModified()) return 1;
            return 0;
        }
        public int compare(Object a, Object b) {
            return compareLastModified((File)a, (File)b);
        }
    }


    /**
     * Invoke static method
     *
     * @param context   Context instance
     * @param className Class name
     * @param method    Function name
     * @param typeClass Type of parameters
     * @param args      Parameter instance
     * @return The return value
     */
    private static Object invokeStaticMethod(Context context, String className,
                                     String method, Class<?>[] typeClass, Object[] args) {
        // Without a context there is no class loader, so the call falls through to the null
        // return. Any reflection or invocation failure also returns null, so null cannot be told
        // apart from a method that returned null.
        if (context != null) {
            ClassLoader classLoader = context.getClassLoader();
            try {
                Class<?> clz = Class.forName(className, true, classLoader);
                // getMethod only finds public methods, including inherited ones. args must match
                // typeClass in count and type.
                Method s = clz.getMethod(method, typeClass);
                s.setAccessible(true);
                return s.invoke(null, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("Client", "invokeMethods return null");
        return null;
    }

    /**
     * Get instance field value
     *
     * @param obj       Object instance
     * @param fieldName Field name
     * @return Field value
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        // obj must be non-null. getField resolves only public fields, including inherited ones.
        // Any lookup failure yields null.
        Class c = obj.getClass();
        try {
            Field f1 = c.getField(fieldName);
            f1.setAccessible(true);
            return f1.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read file to string
     *
     * @param file File instance
     * @return Value
     */
    public static String readFileToString(File file) {
        // Callers must handle null: it is returned both for a missing file and for any read
        // failure.
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fins = new FileInputStream(file);
            byte[] data = new byte[fins.available()];
            fins.read(data);
            fins.close();
            // Bytes are decoded as UTF-8, whatever the platform default charset is.
            String content = new String(data, "UTF-8");
            return content;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restart game
     *
     * @param context   Context instance
     * @param resetSig  Not used
     * @param launchIntent Intent instance
     */
    public static void restartGame(Context context, int resetSig, Intent launchIntent) {
        // The pending intent is built before the game closes, so the alarm can relaunch it
        // afterwards. resetSig is never read.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, launchIntent,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC fires by wall clock 300 ms from now and does not wake the device. closeGame runs
        // right after scheduling, so the relaunch follows the shutdown.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300, restartIntent);

        CocosPlayTiny.closeGame();
    }

    public static void removeShortcut(Context context, Intent shortcutIntent, String shortcutName) {
        shortcutIntent.setAction(shortcutIntent.getAction());
        // The launcher matches the shortcut to remove by name and intent, so both must equal those
        // used when it was installed.
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //Name of the shortcut to be removed
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        //Send shortcut removal broadcast
        context.sendBroadcast(intent);
    }

    public static void addShortcut(Context context, Intent shortcutIntent, String shortcutName, Bitmap icon) {
        // An existing shortcut with the same name and intent is removed first, so reinstalling
        // replaces the icon rather than adding a second one.
        removeShortcut(context, shortcutIntent, shortcutName);

        // This mutates the caller's intent. The removal broadcast above was already sent without
        // this flag.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        //Get the shortcut name to be created
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        intent.putExtra("duplicate", false);
        //Send shortcut creation broadcast
        context.sendBroadcast(intent);
    }

    /**
     * Shared by every listSortedFiles call, so getLatestFilePath and deleteOldFiles see the same
     * set of entries.
     */
    private static FileFilter fileFilter = new m();

    /**
     * Copy fields to target instance
     *
     * @param src    Source instance
     * @param target Target instance
     */
    public static void copyFields(Object src, Object target) {
        // Only public fields of src, including inherited ones, are copied, matched by name into
        // target. Fields target lacks, or whose type rejects the value, are skipped silently.
        Class<?> clz1 = src.getClass();
        Class<?> clz2 = target.getClass();
        for (Field f1 : clz1.getFields()) {
            try {
                Field f2 = clz2.getField(f1.getName());
                f2.setAccessible(true);
                f1.setAccessible(true);
                f2.set(target, f1.get(src));
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    private static final String COCOS_PLAY_CLASS_NAME = "com.cyledor.cocosplay.CocosPlay";

    /**
     * Remove the target file
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // Directories and missing paths are left untouched. The result of delete is ignored.
        if (!file.exists() || !file.isFile()) {
            return;
        }
        file.delete();
    }
    /**
     * Test whether the CocosPlay class exists
     *
     * @param context
     * @return true, CocosPlay is available
     */
    public static boolean isCocosPlayAvailable(Context context) {
        ClassLoader classLoader = context.getClassLoader();
        try {
            // Passing true runs the class's static initializers as a side effect of this check.
            // Only ClassNotFoundException is caught; errors from initialization propagate.
            Class.forName(COCOS_PLAY_CLASS_NAME, true, classLoader);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Rename file
     *
     * @param src Source file path
     * @param dst Target file path
     */
    public static boolean renameFile(String src, String dst) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        // Failure is reported as false, not as an exception.
        return srcFile.renameTo(dstFile);
    }

    /**
     * Get CocosPlay framework version of CocosPlay share object
     *
     * @param context
     * @return Version code
     */
    public static int getCocosPlayVersionCode(Context context) {
        if (!isCocosPlayAvailable(context)) {
            // 0 means the class is absent or the call failed.
            return 0;
        }
        Object obj = invokeStaticMethod(context, COCOS_PLAY_CLASS_NAME, "getVersionCode", new Class<?>[]{}, new Object[]{});
        if (obj != null) {
            // Unboxing assumes the method returns an Integer; any other type throws
            // ClassCastException.
            int intValue = (Integer) obj;
            return intValue;
        }
        return 0;
    }

    /**
     * Get the path of the most recently modified filtered entry in the directory
     *
     */
    public static String getLatestFilePath(String path) {
        ArrayList<File> files = listSortedFiles(path);
        if (files.size() > 0) {
            return files.get(0).getAbsolutePath();
        } else {
            // Returns an empty string, not null, when nothing matches.
            return "";
        }
    }

    /**
     * Read target json file
     *
     * @param file File instance
     * @return Json instance
     */
    public static JSONObject readJson(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            return new JSONObject(readFileToString(file));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Keep only the two newest files in each cache directory, deleting the rest
     *
     */
    public static void deleteOldFiles(String path) {
        ArrayList<File> files = listSortedFiles(path);
        int length = files.size();
        // Indexes 0 and 1 are the two newest entries. Every entry from index 2 on is deleted, so 5
        // entries leave 2.
        if (length > 2) {
            for (int i=2; i<files.size(); i++) {
                files.get(i).delete();
            }
        }

        // The same two-newest rule is applied to the directory returned by i.c().
        ArrayList<File> oldPkgFiles = listSortedFiles(i.c());
        if (oldPkgFiles.size() > 2) {
            for (int i=2; i<oldPkgFiles.size(); i++) {
                oldPkgFiles.get(i).delete();
            }
        }
    }

    /**
     * Judged whether the current process is CocosPlay process
     *
     * @param context
     * @return true is CocosPlay process
     */
    public static boolean isCocosPlayProcess(Context context) {
        String processName = getCurrentProcessName(context);
        if (processName == null) {
            // Null means the current pid was not found among the running processes.
            return false;
        }
        // Lowercasing makes the match case-insensitive. Any name containing "cocosplay_process"
        // matches, which already covers the "_remote" variant.
        processName = processName.toLowerCase();
        if ( (processName != null
                && ( processName.contains("cocosplay_process")
                || processName.contains("cocosplay_process_remote") ))
                ) {
            return true;
        }
        return false;
    }

    public  static String getCurrentProcessName(Context context) {
        int mPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Stops at the first process whose pid equals this one.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid  == mPid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }
    
  public static void clearDirectory(String oldDir) {
        String oldDirPath = oldDir;
        File oldFile = new File(oldDirPath);
        if (oldFile.exists()) {
            File[] childFile = oldFile.listFiles();
            // Only direct children are deleted. Non-empty subdirectories stay, and so does the
            // directory itself.
            for (File file : childFile) {
                file.delete();
            }
        }
    }
  

    /**
     * Judged if it it is blank string
     *
     * @param strInput Input string
     * @return true is blank
     */
    public static boolean isBlank(String strInput) {
        // Null, empty and whitespace-only strings all count as blank. trim strips only characters
        // up to U+0020.
        if (strInput == null) return true;
        if (strInput.trim().equals("")) return true;
        return false;
    }
}
