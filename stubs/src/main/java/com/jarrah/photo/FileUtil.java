// Stand-in for com.jarrah.photo.FileUtil (jarrah photo picker library, not served by Maven Central): the capture
// file for a new photo, and objects kept in files by Java serialization.
package com.jarrah.photo;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

    /** A new, not yet existing file for a camera photo, in the app's pictures dir (its cache dir without one). */
    public static File getCaptureFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null)
            dir = context.getCacheDir();
        dir.mkdirs();
        return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
    }

    /** The object serialized in the file at path, or null when there is none or it cannot be read. */
    public static Object readFromLocal(String path) {
        if (path == null || !new File(path).isFile())
            return null;
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return in.readObject();
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ignored) {
                }
        }
    }

    /** Writes object (Serializable) to the file at path, making its folder; false when it fails. */
    public static boolean serialize2Local(Object object, String path) {
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException ignored) {
                }
        }
    }

    /** Deletes the file, or the folder with everything in it, at path. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        return file.delete();
    }
}
