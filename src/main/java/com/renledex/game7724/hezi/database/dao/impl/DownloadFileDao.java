/*
 * Keeps one row per download URL in t_download_file, holding total size, progress, status and HTTP
 * content details, and works with FileBlockDao, whose t_file_block rows hold per-block progress
 * for the same URL. Each update method changes one column for one URL and returns the number of
 * rows changed, or -1 when input is rejected or the database throws. The read methods rebuild
 * DownloadFile objects and replace the stored progress with the sum of block progress. When the
 * local file is missing they use zero instead and reset the block progress. Errors are logged and
 * never rethrown.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.database.dao.IDownloadFile;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;
import com.renledex.game7724.hezi.utils.ObjectPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileDao extends ABaseDao implements IDownloadFile
{
    private final String TAG = DownloadFileDao.class.getSimpleName();

    /**
     * Source of per-block progress, which is also reset here when the downloaded file is gone.
     */
    private FileBlockDao fileBlockDao;

    public DownloadFileDao(Context context)
    {
        super(context);
        fileBlockDao = new FileBlockDao(context);
    }

    @Override
    public boolean existDownloadFile(String downloadUrl)
    {
        // An invalid URL is reported as absent without a query.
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

            cursor = getDatabase().query("t_download_file", null,
                "download_url = ?", where, null, null,
                null);

            // Any number of matching rows above zero gives true. A query exception is logged and
            // leaves false.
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
    public long saveDownloadFile(DownloadFile downloadFile)
    {
        if (downloadFile == null
            || !checkDownloadUrl(downloadFile.getDownloadUrl()))
        {
            return -1;
        }

        // An existing row is never overwritten. A duplicate save returns -1, the same as invalid
        // input, so the result alone does not tell the two cases apart.
        if (existDownloadFile(downloadFile.getDownloadUrl()))
        {
            return -1;
        }

        long result = -1;
        ContentValues cv = downloadFile.getValues();

        try
        {
            // Returns the new row ID from SQLiteDatabase.insert, or -1 on failure or exception.
            result = getDatabase().insert("t_download_file", null, cv);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int deleteDownloadFile(String downloadUrl)
    {
        if (!checkDownloadUrl(downloadUrl))
        {
            return -1;
        }

        int result = -1;

        try
        {
            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            // The t_download_file row is deleted first. Block rows for the URL are removed only
            // when at least one row was deleted, and the returned count covers t_download_file
            // only.
            result = getDatabase().delete("t_download_file",
                "download_url = ?", where);

            if (result > 0)
            {
                getDatabase().delete("t_file_block",
                    "download_url = ?",
                    new String[] {downloadUrl});
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateDownloadSize(String downloadUrl, long downLoadSize)
    {
        // Values below 1 are rejected, so zero progress cannot be written through this method.
        if (!checkDownloadUrl(downloadUrl) || downLoadSize < 1)
        {
            return -1;
        }

        int result = -1;

        ContentValues cv = null;

        try
        {
            // The ContentValues comes from a shared pool and is handed back in finally, even when
            // the update throws. It must not be kept or reused after that.
            cv = ObjectPoolUtil.getContentValues();
            cv.put("download_size", downLoadSize);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }
        finally
        {
            ObjectPoolUtil.recoveryContentValues(cv);
        }

        return result;
    }

    @Override
    public int updateSize(String downloadUrl, long size)
    {

        // As with progress, a size below 1 returns -1 without touching the table.
        if (!checkDownloadUrl(downloadUrl) || size < 1)
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("size", size);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateStatus(String downloadUrl, DownloadStatus status)
    {
        if (!checkDownloadUrl(downloadUrl) || status == null)
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            // The status is stored as the enum's numeric id, which is also the value the status
            // queries below compare against.
            cv.put("status", status.getId());

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    /**
     * Resets every row whose status is DOWNLOAD_ING to DOWNLOAD_NONE in one update and returns how
     * many rows changed. If no download is in progress the result is 0.
     */
    @Override
    public int updateStatusForing()
    {
        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("status",
                DownloadStatus.DOWNLOAD_NONE.getId());

            final String[] where = new String[1];
            where[0] = "" + DownloadStatus.DOWNLOAD_ING.getId();

            result = getDatabase().update("t_download_file", cv,
                "status = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateContentType(String downloadUrl, String contentType)
    {
        // A null or blank content type returns -1; a non-blank value is stored untrimmed.
        if (!checkDownloadUrl(downloadUrl) || contentType == null
            || contentType.trim().isEmpty())
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("content_type", contentType);

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateContentEncoding(String downloadUrl,
                                     ContentEncoding contentEncoding)
    {
        if (!checkDownloadUrl(downloadUrl) || contentEncoding == null)
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            // Only the encoding string taken from the enum is written to the column.
            cv.put("content_encoding",
                contentEncoding.getEncoding());

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public int updateTransferEncoding(String downloadUrl,
                                      TransferEncoding transferEncoding)
    {
        if (!checkDownloadUrl(downloadUrl) || transferEncoding == null)
        {
            return -1;
        }

        int result = -1;

        try
        {
            final ContentValues cv = new ContentValues();
            cv.put("transfer_encoding",
                transferEncoding.getEncoding());

            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            result = getDatabase().update("t_download_file", cv,
                "download_url = ?", where);
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
        }

        return result;
    }

    @Override
    public List<DownloadFile> getDownloadFiles()
    {
        List<DownloadFile> result = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            // Reads every row, with no ordering requested.
            cursor = getDatabase().query("t_download_file", null, null,
                null, null, null, null);

            if (cursor != null)
            {
                cursor.moveToFirst();

                DownloadFile downloadFile = null;

                while (!cursor.isAfterLast())
                {
                    downloadFile = new DownloadFile();

                    // Rows that setValue cannot read are skipped and left out of the result.
                    if (downloadFile.setValue(cursor))
                    {
                        // When the downloaded file is gone, progress is reported as 0 and
                        // FileBlockDao is asked to set every block's progress for this URL to 0.
                        if (!FileUtil.getDownloadFile(downloadFile.getDownloadUrl()).exists())
                        {
                            // 清空下载数据
                            downloadFile.setDownLoadSize(0);
                            fileBlockDao
                                .updateAllFileBlockCurrentDownloadSizeTo0(
                                    downloadFile.getDownloadUrl());
                        }
                        else
                        {
                            // Otherwise progress is the sum of the blocks' current sizes; for
                            // example, blocks at 256 and 512 give 768. This value replaces the
                            // row's download_size only in the returned object and is not written
                            // back.
                            long currentDownloadSize = fileBlockDao
                                .getTotalFileBlockCurrentDownloadSize(downloadFile
                                    .getDownloadUrl());

                            downloadFile
                                .setDownLoadSize(currentDownloadSize);
                        }

                        result.add(downloadFile);
                    }

                    cursor.moveToNext();
                }
            }
        }
        catch (Exception e)
        {
            // An exception ends the scan, and the files gathered so far are returned.
            LogHelper.w(TAG, e);
        }
        finally
        {
            closeCursor(cursor);
        }

        return result;
    }

    @Override
    public List<DownloadFile> getDownloadFilesOfDownloading()
    {
        List<DownloadFile> result = new ArrayList<>();
        Cursor cursor = null;

        try
        {
            final String[] where = new String[1];
            where[0] = "" + DownloadStatus.DOWNLOAD_ING.getId();

            // Same handling per row as getDownloadFiles, but limited to rows whose status id
            // equals DOWNLOAD_ING.
            cursor = getDatabase().query("t_download_file", null,
                "status = ?", where, null, null, null);

            if (cursor != null)
            {
                cursor.moveToFirst();

                DownloadFile downloadFile = null;

                while (!cursor.isAfterLast())
                {
                    downloadFile = new DownloadFile();

                    if (downloadFile.setValue(cursor))
                    {
                        if (!FileUtil.getDownloadFile(downloadFile
                            .getDownloadUrl()).exists())
                        {
                            // 清空下载数据
                            downloadFile.setDownLoadSize(0);
                            fileBlockDao
                                .updateAllFileBlockCurrentDownloadSizeTo0(downloadFile
                                    .getDownloadUrl());
                        }
                        else
                        {
                            long currentDownloadSize = fileBlockDao
                                .getTotalFileBlockCurrentDownloadSize(downloadFile
                                    .getDownloadUrl());

                            downloadFile
                                .setDownLoadSize(currentDownloadSize);
                        }

                        result.add(downloadFile);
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
    public DownloadFile searchDownloadFile(final String downloadUrl)
    {
        DownloadFile result = null;
        DownloadFile downloadFile = null;
        Cursor cursor = null;

        try
        {
            final String[] where = new String[1];
            where[0] = trim(downloadUrl);

            cursor = getDatabase().query("t_download_file", null,
                "download_url = ?", where, null, null,
                null);

            // Only the first matching row is read. Null is returned when there is none or when
            // setValue fails.
            if (cursor != null && cursor.moveToFirst())
            {
                downloadFile = new DownloadFile();

                if (downloadFile.setValue(cursor))
                {
                    result = downloadFile;
                }
            }

            if (result != null)
            {
                // The file check and the block sum use the URL argument, while the reset uses the
                // URL read from the row.
                if (!FileUtil.getDownloadFile(downloadUrl).exists())
                {
                    // 清空下载数据
                    result.setDownLoadSize(0);
                    fileBlockDao.updateAllFileBlockCurrentDownloadSizeTo0(result
                        .getDownloadUrl());
                }
                else
                {
                    long currentDownloadSize = fileBlockDao
                        .getTotalFileBlockCurrentDownloadSize(downloadUrl);
                    result.setDownLoadSize(currentDownloadSize);
                }
            }
        }
        catch (Exception e)
        {
            LogHelper.w(TAG, e);
            // If anything throws after the object was created, that object is returned as it
            // stands, without the progress correction.
            result = downloadFile;
        }
        finally
        {
            closeCursor(cursor);
        }

        return result;
    }
}
