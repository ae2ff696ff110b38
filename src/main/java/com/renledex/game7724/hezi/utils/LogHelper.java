package com.renledex.game7724.hezi.utils;

import android.os.Build;
import android.util.Log;

/**
 * Wrapper over android.util.Log. When DBG is false every call is skipped and returns -1.
 */
public class LogHelper {

	/**
	 * Public and mutable, so logging can be switched off at runtime for all callers.
	 */
	public static boolean DBG = true;
	private static final String PREFIX_TAG = "apk_download_";
	private static final String PREFIX_VALUE = "=====>>";

	/**
	 * Priority constant for the println method; use Log.v.
	 */
	public static final int VERBOSE = 2;

	/**
	 * Priority constant for the println method; use Log.d.
	 */
	public static final int DEBUG = 3;

	/**
	 * Priority constant for the println method; use Log.i.
	 */
	public static final int INFO = 4;

	/**
	 * Priority constant for the println method; use Log.w.
	 */
	public static final int WARN = 5;

	/**
	 * Priority constant for the println method; use Log.e.
	 */
	public static final int ERROR = 6;

	/**
	 * Priority constant for the println method. use Log.wtf.
	 */
	public static final int ASSERT = 7;

	public static String makeTag(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	public static void d(String s) {
		if (DBG) {
			try {
				// The tag carries s, and the message carries the method name from stack frame 3.
				// Any failure here is logged as a warning instead.
				Log.d(PREFIX_TAG + s, PREFIX_VALUE + Thread.currentThread().getStackTrace()[3].getMethodName());
			} catch (Exception e) {
				w(s, e);
			}
		}
	}

	public static int v(String tag, String msg) {
		if (DBG)
			return Log.v(wrapTag(tag), wrapInfo(msg));
		return -1;
	}

	public static int v(String tag, String msg, Throwable tr) {
		if (DBG)
			return Log.v(wrapTag(tag), wrapInfo(msg), tr);
		return -1;
	}

	public static int d(String tag, String msg) {
		if (DBG)
			return Log.d(wrapTag(tag), wrapInfo(msg));
		return -1;
	}

	public static int d(String tag, String msg, Throwable tr) {
		if (DBG)
			return Log.d(wrapTag(tag), wrapInfo(msg), tr);
		return -1;
	}

	public static int i(String tag, String msg) {
		if (DBG)
			return Log.i(wrapTag(tag), wrapInfo(msg));
		return -1;
	}

	public static int i(String tag, String msg, Throwable tr) {
		if (DBG)
			return Log.i(wrapTag(tag), wrapInfo(msg), tr);
		return -1;
	}

	public static int w(String tag, String msg) {
		if (DBG)
			return Log.w(wrapTag(tag), wrapInfo(msg));
		return -1;
	}

	public static int w(String tag, String msg, Throwable tr) {
		if (DBG)
			return Log.w(wrapTag(tag), wrapInfo(msg), tr);
		return -1;
	}

	public static boolean isLoggable(String tag, int level) {
		// This ignores DBG and checks the wrapped tag, which is 16 characters longer than tag
		// and is cut to 23 characters below API level 24.
		String wrapped = wrapTag(tag);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && wrapped.length() > 23)
			wrapped = wrapped.substring(0, 23);
		return Log.isLoggable(wrapped, level);
	}

	public static int w(String tag, Throwable tr) {
		if (DBG)
			return Log.w(wrapTag(tag), tr);
		return -1;
	}

	public static int e(String tag, String msg) {
		if (DBG)
			return Log.e(wrapTag(tag), wrapInfo(msg));
		return -1;
	}

	public static int e(String tag, String msg, Throwable tr) {
		if (DBG)
			return Log.e(wrapTag(tag), wrapInfo(msg), tr);
		return -1;
	}

	public static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}

	/**
	 * For example, "Net" becomes "[apk_download__Net]", and a null or blank tag becomes
	 * "[apk_download_]".
	 */
	private static String wrapTag(String tag) {
		return tag == null || tag.trim().isEmpty() ? "[" + PREFIX_TAG + "]" : "["
				+ PREFIX_TAG + "_" + tag + "]";
	}

	private static String wrapInfo(String info) {
		return PREFIX_VALUE + info;
	}
}
