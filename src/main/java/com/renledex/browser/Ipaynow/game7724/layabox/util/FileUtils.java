/*
 * Helpers for plugin caches and storage: emptying and removing folders recursively, reading free
 * space on external storage, and building app-data and plugin folder paths.
 */
package com.renledex.browser.Ipaynow.game7724.layabox.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.renledex.browser.common.utils.LogHelper;

import java.io.File;

public class FileUtils {
	/**
	 * 删除指定文件夹下所有文件
	 * @param path 文件夹完整绝对路径
	 */
	public static void delAllFile(String path) {
		// Missing paths and plain files are ignored; only a directory's contents are removed,
		// never the directory itself.
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator when the path already ends with one, as the cache roots
			// do.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			try {
				if (temp.isFile()) {
					temp.delete();
				}
				// Subfolders are emptied first because File.delete cannot remove a non-empty
				// directory.
				if (temp.isDirectory()) {
					delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
					delFolder(path + "/" + tempList[i]);// 再删除空文件夹
				}
			} catch (Exception e) {
				LogHelper.d("", "删除资源文件出错！！");
			}

		}
	}

	/**
	 * 删除文件夹
	 * @param folderPath 文件夹完整绝对路径
	 */
	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath;
			filePath = filePath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			// File.delete returns false rather than throwing when the folder cannot be removed.
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			LogHelper.d("", "删除资源文件出错！！");
		}
	}

	public static File getSDcardDir() {
		return Environment.getExternalStorageDirectory();
	}

	public static long getSdcardFreeSpace() {
		return getSdcardFreeSpace(getSDcardDir().getAbsolutePath());
	}

	/**
	 * Free bytes are block size times available blocks: 4096 × 1000 gives 4,096,000. A path that
	 * StatFs rejects gives 0.
	 */
	public static long getSdcardFreeSpace(String path) {
		long res = 0;
		try {
			StatFs fs = new StatFs(path);
			fs.restat(path);
			long size = fs.getBlockSize();
			long nTotalBlocks = fs.getAvailableBlocks();
			res = size * nTotalBlocks;
		} catch (IllegalArgumentException e) {
			res = 0;
		}
		return res;
	}

	public static File getFilesDir(Context context) {
		File moRet = null;
		Context loAppCxt = context.getApplicationContext();
		moRet = loAppCxt.getFilesDir();
		return (moRet);
	}

	/**
	 * Returns null for a null dir or an empty name. Otherwise it builds dir/folder/, creates
	 * missing parents, and returns the File even if creation failed.
	 */
	public static File createDir(File dir, String folder) {
		if (dir == null || folder == null || folder.length() == 0) {
			return null;
		}
		StringBuilder loPath = new StringBuilder();
		loPath.append(dir).append(File.separator);
		loPath.append(folder).append(File.separator);
		File folderDir = new File(loPath.toString());
		if (!folderDir.exists()) {
			folderDir.mkdirs();
		}
		return folderDir;
	}

	/**
	 * For bundle "g" this gives the files directory plus "/plugins/g/".
	 */
	public static String getPluginDir(Context context,String jsBundleName) {
		String folder = "/plugins/" + jsBundleName + File.separator;
		return context.getFilesDir().getAbsolutePath() + folder;
	}

}
