/*
 * Stores APK download records in the t_apkinfo table, keyed by download URL, and links each one to
 * its row in t_download_file through DownloadFileDao. Saving checks the input, makes sure the
 * matching download-file row exists, and then inserts the APK row. Reading builds an ApkInfo from
 * a row, attaches its DownloadFile, and decides whether to return it from FileBlockDao's summed
 * block progress and whether the local file exists. Every URL accepted here must pass the base URL
 * check and end in ".apk". Update methods return the affected row count, or -1 when input is
 * rejected or the database call throws; errors are logged and never rethrown.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.renledex.game7724.hezi.database.dao.IApkInfo;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.ImageUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ApkInfoDao extends ABaseDao implements IApkInfo
{
    private final String TAG = ApkInfoDao.class.getSimpleName();
    /**
     * Ensures and looks up the download-file row that shares this record's URL.
     */
    private DownloadFileDao downloadFileDao;
    /**
     * Supplies the summed per-block progress that decides whether a record is still listed.
     */
    private FileBlockDao fileBlockDao;

    public ApkInfoDao(Context context)
    {
        super(context);
        downloadFileDao = new DownloadFileDao(context);
        fileBlockDao = new FileBlockDao(context);
    }

    @Override
    public boolean existApkInfo(String downloadUrl)
    {
        // A URL that fails the ".apk" check is reported as absent without a query.
        if (!checkDownloadUrl(downloadUrl))
        {
            return false;
        }

        boolean isExist = false;
        Cursor cursor = null;

        try
        {
            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            cursor = getDatabase().query("t_apkinfo", null,
                "download_url = ?", where, null, null, null);

            // Any number of matching rows above zero gives true. An exception is logged and leaves
            // the result false.
            if (cursor != null && cursor.getCount() > 0)
            {
                isExist = true;
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }
        finally
        {
            closeCursor(cursor);
        }

        return isExist;
    }

    @Override
    public long saveApkInfo(ApkInfo apkInfo)
    {
        if (apkInfo == null)
        {
            LogHelper.e(TAG, "saveApkInfo 失败 apkInfo is null");
            return -1;
        }

        // Both the record's URL and its DownloadFile's URL must pass the ".apk" check and be
        // equal, because the two rows are joined on that value.
        if (!checkDownloadUrl(apkInfo.getDownloadUrl())
            || !checkDownloadUrl(apkInfo.getDownloadFile().getDownloadUrl())
            || !apkInfo.getDownloadUrl().equals(
                apkInfo.getDownloadFile().getDownloadUrl()))
        {
            LogHelper.e(TAG, "saveApkInfo 失败 " + apkInfo.toString());
            return -1;
        }

        // Saving a URL already in t_apkinfo is refused rather than adding a second row.
        if (existApkInfo(apkInfo.getDownloadUrl()))
        {
            LogHelper.e(TAG, "saveApkInfo 已存在");
            return -1;
        }

        // An existing download-file row is reused as it is. Only when none exists is one inserted,
        // and if that insert fails the method stops before writing the APK row.
        if (!downloadFileDao.existDownloadFile(apkInfo.getDownloadUrl())
            && downloadFileDao.saveDownloadFile(apkInfo.getDownloadFile()) < 0)
        {
            LogHelper.e(TAG, "saveDownloadFile DownloadFile 失败");
            return -1;
        }

        long result = -1;

        ContentValues cv = apkInfo.getValues();

        try
        {
            // SQLiteDatabase.insert returns the new row ID, or -1 on failure; an exception here
            // also leaves -1.
            result = getDatabase().insert("t_apkinfo", null, cv);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateAppIcon(String downloadUrl, Bitmap icon)
    {
        if (!checkDownloadUrl(downloadUrl) || icon == null)
        {
            return -1;
        }

        int result = -1;

        try
        {
            // The bitmap is converted to bytes and stored through the byte-array overload, which
            // repeats the URL check and rejects an empty array.
            result = updateAppIcon(downloadUrl, ImageUtil.bitmap2Bytes(icon));
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateAppIcon(String downloadUrl, byte[] icon)
    {
        if (!checkDownloadUrl(downloadUrl) || icon == null || icon.length == 0)
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("icon", icon);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_apkinfo", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateAppName(String downloadUrl, String appName)
    {
        // The name is checked after trimming, but the value is stored as given, so a blank name
        // returns -1 while " Foo" is written with its space.
        if (!checkDownloadUrl(downloadUrl) || trim(appName).isEmpty())
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();

            cv.put("name", appName);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_apkinfo", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateApkVersion(String downloadUrl, String version)
    {
        // As in updateAppName, a blank version is rejected and a non-blank one is stored
        // untrimmed.
        if (!checkDownloadUrl(downloadUrl) || trim(version).isEmpty())
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("version", version);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_apkinfo", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateApkPackageName(String downloadUrl, String packageName)
    {
        // A blank package name is rejected; any other value is stored as given.
        if (!checkDownloadUrl(downloadUrl) || trim(packageName).isEmpty())
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("package_name", packageName);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_apkinfo", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public List<ApkInfo> getApkInfos()
    {
        List<ApkInfo> result = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            // Rows come back ordered by name, descending.
            cursor = getDatabase().query("t_apkinfo", null, null, null,
                null, null, "name DESC");

            if (cursor != null)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    ApkInfo apkInfo = getApkInfo(cursor);
                    // getApkInfo returns null for rows that cannot be read or that its file filter
                    // rejects, so those rows are left out. An exception stops the loop, and the
                    // rows gathered so far are returned.
                    if (apkInfo != null)
                    {
                        result.add(apkInfo);
                    }
                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }
        finally
        {
            closeCursor(cursor);
        }

        return result;
    }

    @Override
    public ApkInfo searchApkInfo(String downloadUrl)
    {
        // Only the first matching row is used. Null comes back when no row matches, when
        // getApkInfo rejects the row, or when the query throws.
        ApkInfo result = null;
        Cursor cursor = null;

        try
        {
            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            cursor = getDatabase().query("t_apkinfo", null,
                "download_url = ?", where, null, null, null);

            if (cursor != null && cursor.moveToFirst())
            {
                result = getApkInfo(cursor);
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }
        finally
        {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * Builds an ApkInfo from the cursor's current row and fills in its DownloadFile. Returns null
     * when the row cannot be read or when the size and file check below rejects it.
     */
    private ApkInfo getApkInfo(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }

        ApkInfo result = null;

        ApkInfo apkInfo = new ApkInfo();
        if (!apkInfo.setValue(cursor))
        {
            return result;
        }

        DownloadFile downloadFile = downloadFileDao.searchDownloadFile(apkInfo
            .getDownloadUrl());

        apkInfo.setDownloadFile(downloadFile);

        // Progress is the sum of the current sizes of all blocks for this URL. For example, with a
        // size of 1000 and blocks at 400 and 300, the sum is 700, which is below 1000, so the
        // record is kept. At 1000 it is kept only if the downloaded file is still on disk.
        long currentDownloadSize = fileBlockDao.
                getTotalFileBlockCurrentDownloadSize(apkInfo.getDownloadUrl());

        // Skip finished downloads whose file no longer exists
        if (currentDownloadSize < downloadFile.getSize()
            || FileUtil.getDownloadFile(apkInfo.getDownloadUrl()).exists())
        {
            result = apkInfo;
        }

        return result;
    }

    @Override
    public byte[] getAppIcon(String downloadUrl)
    {
        byte[] result = null;
        Cursor cursor = null;

        try
        {
            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            cursor = getDatabase().query("t_apkinfo",
                new String[] {"icon"},
                "download_url = ?", where, null, null, null);

            if (cursor != null && cursor.moveToFirst())
            {
                // Returns the first matching row's icon blob, or null when no row matches or the
                // query fails.
                result = cursor.getBlob(0);
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }
        finally
        {
            closeCursor(cursor);
        }

        return result;
    }

    @Override
    protected boolean checkDownloadUrl(String downloadUrl)
    {
        // The base check runs first, so endsWith is only reached for URLs it accepts. A URL ending
        // in ".zip" is rejected even when the base check passes.
        boolean result = super.checkDownloadUrl(downloadUrl);
        if (result)
        {
            result = downloadUrl.endsWith(".apk");
        }

        return result;
    }
}
