/*
 * Static helpers for download URLs and installed packages. It checks the scheme and suffix of URL
 * strings, builds a download file in the download directory named from an MD5-based string of the
 * URL plus the URL's suffix, and finds a package by scanning the list of installed packages.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renledex.browser.common.security.Md5Algorithm;
import com.renledex.browser.common.security.TextCipher;

import java.io.File;
import java.util.List;

/**
 * 文件相关操作
 */
public final class FileUtil {

	public static boolean checkDownloadUrlValid(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static String getSuffix(String url) {
		if (url == null || url.trim().isEmpty()) return "";
		url = url.trim();
		String suffix = "";
		int QIndex = url.indexOf("?");
		if (QIndex > -1) {
			url = url.substring(0, QIndex);
		}
		int dotIndex = url.lastIndexOf(".");
		if (dotIndex > -1 && dotIndex > url.lastIndexOf("/")) {
			suffix = url.substring(dotIndex);
		}
		return suffix.toLowerCase();
	}

	public static File getDownloadFile(String url) {
		return new File(ConfigUtil.getDownloadDir(), getMd5FileName(url));
	}

	/**
	 * 根据url生成MD5后文件名
	 */
	public static String getMd5FileName(String url) {
		TextCipher passwordCipher = new TextCipher(new Md5Algorithm());
		// The suffix is appended so the stored file keeps its extension, such as ".apk".
		String encryptStr = passwordCipher.encryptToString(url) + getSuffix(url);
		return encryptStr;
	}

	/**
	 * 检测更新地址是否可用
	 */
	public static boolean checkApkUrl(String url) {
		if (!checkDownloadUrlValid(url))
			return false;
		// The check is case-sensitive and includes any query string, so "GAME.APK" and
		// "game.apk?x=1" both fail.
		return url.endsWith(".apk");
	}

	/**
	 * 是否支持下载的图片格式
	 *
	 * @param suffix 文件后缀
	 */
	public static boolean isSupportDownloadImage(String suffix) {
		// Null or blank input becomes "", which matches none of the formats, so the result is
		// false.
		if (suffix == null || suffix.trim().isEmpty()) {
			suffix = "";
		} else {
			suffix = suffix.trim();
		}
		return ".bmp".equalsIgnoreCase(suffix)
				|| ".jpg".equalsIgnoreCase(suffix)
				|| ".jpeg".equalsIgnoreCase(suffix)
				|| ".png".equalsIgnoreCase(suffix)
				|| ".gif".equalsIgnoreCase(suffix)
				|| ".ico".equalsIgnoreCase(suffix);
	}

	/**
	 * 是否支持下载的图片格式
	 *
	 * @param url 下载地址
	 */
	public static boolean isSupportDownloadImageByUrl(String url) {
		return isSupportDownloadImage(getSuffix(url));
	}

	/**
	 * 检查App是否安装
	 *
	 * @param packageName 包名
	 * @return true，已安装。
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * 获取指定包名的apk信息
	 *
	 * @param packageName 包名
	 * @return PackageInfo 为null表示没有安装
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		// A missing context throws here instead of returning null.
		if (context == null)
			throw new NullPointerException("context is null");
		PackageInfo packageInfo = null;
		// 获取packagemanager
		PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
		// Every installed package is compared by name in turn. The result is null when the list is
		// empty or nothing matches.
		if (installedPackages == null || installedPackages.size() == 0) return null;
		// 循环遍历
		for (PackageInfo pak : installedPackages) {
			// 获取包名
			String pakStr = pak.packageName;
			// 判断是否相同
			if (pakStr.equals(packageName)) {
				// 找到应用
				packageInfo = pak;
				break;
			}
		}
		return packageInfo;
	}
}
