package com.renledex.browser.common.utils;

import java.io.File;

/**
 * Deletes files and folder contents.
 */
public class FileUtils {

    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

    /** True when the file is gone afterwards (also when it was not there). */
    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    public static boolean deleteFilesInDir(String dirPath) {
        if (dirPath == null || dirPath.trim().isEmpty()) {
            return false;
        }
        return deleteFilesInDir(new File(dirPath));
    }

    /** Deletes everything inside the folder, keeping the folder itself. */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok = deleteFilesInDir(file) && file.delete() && ok;
            } else {
                ok = file.delete() && ok;
            }
        }
        return ok;
    }
}
