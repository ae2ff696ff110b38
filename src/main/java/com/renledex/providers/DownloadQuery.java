package com.renledex.providers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renledex.providers.downloads.Downloads;

/**
 * Reads one download of the download provider by its address (".../all_downloads/&lt;id&gt;").
 */
public class DownloadQuery {

    /** The download at uri, or null when there is none. */
    public static DownloadInfo query(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int rawStatus = cursor.getInt(cursor.getColumnIndexOrThrow(Downloads.COLUMN_STATUS));
            String error = cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_ERROR_MSG));
            return new DownloadInfo()
                    .setId(cursor.getLong(cursor.getColumnIndexOrThrow(Downloads._ID)))
                    .setTitle(cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_TITLE)))
                    .setPath(cursor.getString(cursor.getColumnIndexOrThrow(Downloads._DATA)))
                    .setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(Downloads.COLUMN_MIME_TYPE)))
                    .setStatus(DownloadUtils.translateStatus(rawStatus))
                    .setErrorMessage(Downloads.isStatusError(rawStatus) ? (error != null ? error : String.valueOf(rawStatus)) : null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
