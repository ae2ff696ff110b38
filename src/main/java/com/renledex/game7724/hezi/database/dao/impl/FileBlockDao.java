/*
 * Keeps per-block download progress in the t_file_block table, where a row is identified by its
 * download_url together with its start_index and records current_download_size. Most methods first
 * validate the URL through the inherited checkDownloadUrl and then bind the trimmed URL and the
 * start index as text arguments. Failures are absorbed: exceptions are logged through LogHelper
 * and turned into -1, false, null or 0. Rows are written from a FileBlock through getValues and
 * read back through setValue. saveFileBlock calls existFileBlock first, so a block already stored
 * for the same URL and start index is not inserted again.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renledex.game7724.hezi.database.dao.IFileBlock;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.LogHelper;

/**
 * 文件块dao操作 约定： 1.传递的参数（downloadUrl）都是需要处理的，视为保存时的正确对应参数。 2.如果更新数据时，对应的downloadUrl不存在，则不做任何操作。
 */
public class FileBlockDao extends ABaseDao implements IFileBlock {
    private final String TAG = FileBlockDao.class.getSimpleName();

    public FileBlockDao(Context context) {
        super(context);
    }

    /**
     * Rejects an invalid URL or a negative start index without touching the database. The cursor
     * is closed in finally even though the try block returns, because the count is read before
     * finally runs. Any exception is logged and reported as false, so callers cannot tell a failed
     * query from a missing row.
     */
    @Override
    public boolean existFileBlock(String downloadUrl, long startIndex) {
        boolean isValid = this.checkDownloadUrl(downloadUrl);

        if (isValid && startIndex >= 0) {
            Cursor cursor = null;
            try {
                String selection = "download_url = ? and start_index = ?";
                String[] selectionArgs = new String[]{this.trim(downloadUrl), startIndex + ""};
                cursor = getDatabase().query("t_file_block", null, selection, selectionArgs, null, null, null);
                return cursor != null && cursor.getCount() > 0;
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            } finally {
                super.closeCursor(cursor);
            }
        }
        return false;
    }

    /**
     * Returns the row id from insert, or -1 in each of these cases: the block is null,
     * FileBlock.canSave refuses it, a row with the same URL and start index already exists, or
     * insert throws. For example, saving the same URL with start index 0 twice gives an id and
     * then -1.
     */
    @Override
    public long saveFileBlock(FileBlock block) {
        if (block != null && block.canSave()) {
            if (this.existFileBlock(block.getDownloadUrl(), block.getStartIndex())) {
                return -1;
            }

            ContentValues values = block.getValues();
            try {
                return getDatabase().insert("t_file_block", null, values);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Returns the number of rows removed, or 0 when none matched. It returns -1 for an invalid
     * URL, a negative start index or an exception.
     */
    @Override
    public int deleteFileBlock(String downloadUrl, long startIndex) {
        boolean isValid = this.checkDownloadUrl(downloadUrl);

        if (isValid && startIndex >= 0) {
            try {
                String whereCause = "download_url = ? and start_index = ?";
                String[] selectionArgs = new String[]{this.trim(downloadUrl), startIndex + ""};
                return getDatabase().delete("t_file_block", whereCause, selectionArgs);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Removes every block of one download at once, unlike deleteFileBlock, which targets a single
     * start index. The count and the -1 cases follow the same rules.
     */
    @Override
    public int deleteFileBlocks(String downloadUrl) {
        boolean isValid = super.checkDownloadUrl(downloadUrl);
        if (!isValid) {
            return -1;
        }
        try {
            String whereCause = "download_url = ? ";
            String[] selectionArgs = new String[]{this.trim(downloadUrl)};
            return getDatabase().delete("t_file_block", whereCause, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return -1;
    }

    /**
     * Overwrites the stored progress of one block rather than adding to it. A negative size or
     * start index is refused with -1. A URL and start pair with no row updates nothing and returns
     * 0.
     */
    @Override
    public int updateFileBlockCurrentDownloadSize(String downloadUrl, long startIndex, int currentDownloadSize) {
        boolean isValid = this.checkDownloadUrl(downloadUrl);

        if (isValid && (startIndex >= 0) && (currentDownloadSize >= 0)) {
            try {
                ContentValues values = new ContentValues();
                values.put("current_download_size", currentDownloadSize);

                String whereCause = "download_url = ? and start_index = ?";
                String[] selectionArgs = new String[]{this.trim(downloadUrl), startIndex + ""};
                return getDatabase().update("t_file_block", values, whereCause, selectionArgs);
            } catch (Exception e) {
                LogHelper.w(TAG, e);
            }
        }
        return -1;
    }

    /**
     * Unlike the methods above, skips checkDownloadUrl and the negative-index check, so any input
     * reaches the query. Only the first matching row is read. It returns null when there is no
     * row, when setValue finds none of FileBlock's columns, or on an exception.
     */
    @Override
    public FileBlock searchFileBlock(String downloadUrl, long startIndex) {
        Cursor cursor = null;
        try {
            String selection = "download_url = ? and start_index = ?";
            String[] selectionArgs = new String[]{this.trim(downloadUrl), startIndex + ""};
            cursor = getDatabase().query("t_file_block", null, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                FileBlock fileBlock = new FileBlock();
                if (fileBlock.setValue(cursor)) {
                    return fileBlock;
                }
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            super.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Adds up current_download_size over all blocks of the URL in SQL. The result stays 0 when the
     * cursor is null, has no row, or the query throws. Example: blocks holding 100 and 250 give
     * 350.
     */
    @Override
    public long getTotalFileBlockCurrentDownloadSize(String downloadUrl) {
        Cursor cursor = null;
        long result = 0;
        try {
            String sql = "select sum(current_download_size) from t_file_block where download_url = ?";
            cursor = getDatabase().rawQuery(sql, new String[]{this.trim(downloadUrl)});
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        } finally {
            super.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Keeps the block rows but sets the progress of every block for the URL back to 0, so a later
     * sum over existing rows gives 0. Returns the number of rows changed, or -1.
     */
    @Override
    public int updateAllFileBlockCurrentDownloadSizeTo0(String downloadUrl) {
        boolean isValid = super.checkDownloadUrl(downloadUrl);
        if (!isValid) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("current_download_size", 0);

            String whereCause = "download_url = ?";
            String[] selectionArgs = new String[]{this.trim(downloadUrl)};
            return getDatabase().update("t_file_block", values, whereCause, selectionArgs);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return -1;
    }
}
