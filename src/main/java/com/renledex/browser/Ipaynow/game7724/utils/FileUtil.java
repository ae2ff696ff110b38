/*
 * Writes objects to files with Java serialization and reads them back, picks a directory for crash
 * files, deletes files and closes streams without throwing. serialize2Local and readFromLocal work
 * as a pair over the same path. readFromLocal deletes a file it cannot read, so a corrupt file is
 * removed rather than read again. getExceptionDirectory prefers Android/data/<package>/exception
 * on external storage and otherwise uses the internal files dir.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件系统操作封装工具类
 *
 */
public class FileUtil {

	// 序列化到本地
	public static final boolean serialize2Local(Object object, String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		} else {
			File file = new File(path);
			// An existing file is deleted before the type check, so an object that fails the check
			// still removes the old data. Parents are created only for a new file; a path with no
			// parent directory gives a null parent and throws.
			if (file.exists()) {
				file.delete();
			} else {
				File parent = file.getParentFile();
				parent.mkdirs();
			}
			// A Parcelable that is not also Serializable passes this check, but writeObject then
			// throws NotSerializableException, an IOException, and the method returns false.
			if (!(object instanceof Serializable)
					&& !(object instanceof Parcelable)) {
				return false;
			} else {
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(
							new FileOutputStream(path));
					out.writeObject(object);
					out.close();
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				} finally {
					// Also covers the failure paths. Closing an already closed stream again has no
					// effect under the Closeable contract.
					closeQuietly(out);
				}
			}
		}
	}

	// 读取序列化在本地的文件
	public static final Object readFromLocal(String path) {
		File file = new File(path);
		boolean exist = file.exists();
		Object item = null;
		if (exist) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(
						new FileInputStream(path));
				item = in.readObject();
				in.close();
			} catch (Exception e) {
				// Any failure, including ClassNotFoundException or a changed class, closes the
				// stream, deletes the file and returns null. A null path throws before the try.
				closeQuietly(in);
				file.delete();
			}
		}
		return item;
	}

	/**
	 * @Description: 获取崩溃文件存储目录
	 * @Param:@param context
	 * @Param:@return
	 * @return:File
	 */
	public static File getExceptionDirectory(Context context) {
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = getExternalExceptionDir(context);
		}
		// 外部目录不可用时使用内部文件目录
		if (file == null) {
			file = context.getFilesDir();
		}
		return file;
	}

	// 返回外部存储中的崩溃文件目录
	private static File getExternalExceptionDir(Context context) {
		File dataDir = new File(new File(
				Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir,
				context.getPackageName()), "exception");
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {

				// A failed mkdirs returns null, which makes getExceptionDirectory fall back to
				// getFilesDir().
				return null;
			}

		}
		return appCacheDir;
	}


	public static boolean delete(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.delete();

		}
		// A missing file gives false, the same as a failed delete.
		return false;
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
