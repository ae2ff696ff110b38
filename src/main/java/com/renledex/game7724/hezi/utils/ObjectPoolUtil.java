/*
 * Holds three static object pools, for ApkInfo, FileBlock and ContentValues, each supplying new
 * instances through its createObject override. Callers take objects through the get methods and
 * hand them back through the matching recovery methods.
 */
package com.renledex.game7724.hezi.utils;

import android.content.ContentValues;

import com.renledex.game7724.hezi.common.ObjectPool;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.FileBlock;

/**
 * ObjectPool 管理
 *
 */
public class ObjectPoolUtil {
	private static ObjectPool<ApkInfo> mApkInfoObjectPool = new ObjectPool<ApkInfo>() {
		@Override
		public ApkInfo createObject() {
			return new ApkInfo();
		}
	};

	public static ApkInfo getApkInfo() {
		return mApkInfoObjectPool.getObject();
	}

	public static void recoveryApkInfo(ApkInfo info) {
		mApkInfoObjectPool.recoveryObject(info);
	}

	private static ObjectPool<FileBlock> mBlockApkObjectPool = new ObjectPool<FileBlock>() {
		@Override
		public FileBlock createObject() {
			return new FileBlock();
		}
	};

	public static FileBlock getBlockApk() {
		return mBlockApkObjectPool.getObject();
	}

	public static void recoveryBlockApk(FileBlock e) {
		mBlockApkObjectPool.recoveryObject(e);
	}

	private static ObjectPool<ContentValues> mContentValuesObjectPool = new ObjectPool<ContentValues>() {
		@Override
		public ContentValues createObject() {
			return new ContentValues();
		}
	};

	/**
	 * Only ContentValues are cleared on the way out, so keys left by an earlier user cannot leak
	 * into a new insert. ApkInfo and FileBlock are returned as the pool gives them.
	 */
	public static ContentValues getContentValues() {
		ContentValues cv = mContentValuesObjectPool.getObject();
		cv.clear();
		return cv;
	}

	/**
	 * Callers should stop using the object once it is returned, since the pool may hand it out
	 * again and getContentValues clears it.
	 */
	public static void recoveryContentValues(ContentValues e) {
		mContentValuesObjectPool.recoveryObject(e);
	}
}
