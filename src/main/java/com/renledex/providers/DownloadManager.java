/*
 * Wraps a ContentResolver around the Downloads provider: enqueue turns a Request into a new row,
 * the control methods rewrite columns of rows picked by id, and query reads rows chosen by a Query
 * and copies them into a MatrixCursor under this class's column names. Statuses are translated
 * from the provider's codes to the STATUS_* flags through DownloadUtils. Inserts go to
 * Downloads.CONTENT_URI, and every other call uses ALL_DOWNLOADS_CONTENT_URI. The notification
 * package and the optional class, icon and name fixed at construction are written onto each
 * enqueued row.
 */
package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.renledex.providers.downloads.Downloads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's download manager, over its own download provider (Downloads): enqueue a file, pause,
 * resume, restart or remove it, and query downloads with the status as 1 pending, 2 running,
 * 4 paused, 8 done or 16 failed.
 */
public class DownloadManager {
    /**
     * Powers of two, so Query.setFilterByStatus can take several ORed together, e.g.
     * STATUS_RUNNING | STATUS_PAUSED = 6.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    // columns of query(Query)
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";
    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_VERSION_ID = "version_id";

    /**
     * Order must match the Object[] built per row in query, since MatrixCursor.addRow takes values
     * by position.
     */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_URI,
            COLUMN_MEDIA_TYPE, COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI, COLUMN_STATUS, COLUMN_REASON,
            COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_LAST_MODIFIED_TIMESTAMP, COLUMN_GAME_ID, COLUMN_VERSION_ID};

    /** The provider's own columns, for Query.runQuery. */
    public static final String[] UNDERLYING_COLUMNS = {Downloads._ID, Downloads._DATA, Downloads.COLUMN_MIME_TYPE,
            Downloads.COLUMN_TITLE, Downloads.COLUMN_DESCRIPTION, Downloads.COLUMN_URI, Downloads.COLUMN_STATUS,
            Downloads.COLUMN_CONTROL, Downloads.COLUMN_TOTAL_BYTES, Downloads.COLUMN_CURRENT_BYTES,
            Downloads.COLUMN_LAST_MODIFICATION, Downloads.COLUMN_ERROR_MSG, Downloads.COLUMN_GAME_ID,
            Downloads.COLUMN_VERSION_ID, Downloads.COLUMN_IMG_URL, Downloads.COLUMN_APP_NAME,
            Downloads.COLUMN_DELETED, Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI};

    /**
     * Mime type of every Request until setMimeType replaces it.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final ContentResolver resolver;
    private final String packageName;
    private final String notificationClass;
    private final String imgUrl;
    private final String appName;
    /**
     * Target of updates, deletes and queries; inserts use Downloads.CONTENT_URI instead.
     */
    private final Uri baseUri = Downloads.ALL_DOWNLOADS_CONTENT_URI;

    public DownloadManager(Context context) {
        // Uses the caller's own package as notification package, with no class, icon or name.
        this(context.getContentResolver(), context.getPackageName());
    }

    public DownloadManager(ContentResolver resolver, String packageName) {
        // Nulls here mean enqueue leaves those columns out of the row.
        this(resolver, packageName, null, null, null);
    }

    /**
     * @param notificationClass the receiver told when a download of this manager ends
     * @param imgUrl            the icon shown with the downloads of this manager
     * @param appName           the name shown with them
     */
    public DownloadManager(ContentResolver resolver, String packageName, String notificationClass, String imgUrl, String appName) {
        this.resolver = resolver;
        this.packageName = packageName;
        this.notificationClass = notificationClass;
        this.imgUrl = imgUrl;
        this.appName = appName;
    }

    /** Adds the download; it starts as soon as the download service takes it. Returns its id. */
    public long enqueue(Request request) {
        ContentValues values = request.toContentValues();
        // Set here rather than in Request, so every request from this manager carries the same
        // package, and the same class, icon and name when they are not null.
        values.put(Downloads.COLUMN_NOTIFICATION_PACKAGE, packageName);
        if (notificationClass != null) {
            values.put(Downloads.COLUMN_NOTIFICATION_CLASS, notificationClass);
        }
        if (imgUrl != null) {
            values.put(Downloads.COLUMN_IMG_URL, imgUrl);
        }
        if (appName != null) {
            values.put(Downloads.COLUMN_APP_NAME, appName);
        }
        Uri uri = resolver.insert(Downloads.CONTENT_URI, values);
        // A null insert result is reported as -1 instead of an id.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /** Hides the downloads from the lists, keeping their files. */
    public int markRowDeleted(long... ids) {
        // Sets only the deleted flag, leaving status and files as they are; Query.runQuery skips
        // such rows from then on.
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_DELETED, 1);
        // Null or empty ids change nothing and return 0, through update.
        return update(ids, values);
    }

    /** Stops the downloads and removes them and their files, partial or complete. */
    public int remove(long... ids) {
        // Unlike update, an empty id list throws here; whereIds would otherwise build "()", which
        // is not a valid condition.
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException("input param 'ids' can't be null");
        }
        // File paths are read before the rows are deleted, because the _data values are gone once
        // the delete has run.
        Cursor cursor = resolver.query(baseUri, new String[]{Downloads._DATA}, whereIds(ids), idArgs(ids), null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        // The result of each file delete is ignored; the rows are removed below
                        // either way.
                        new File(path).delete();
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Returns the count the provider reports for the delete.
        return resolver.delete(baseUri, whereIds(ids), idArgs(ids));
    }

    public void pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        // Status and control change together in one update.
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PAUSED_BY_APP);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_PAUSED);
        update(ids, values);
    }

    public void resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        // Back to pending rather than straight to running, and unlike restartDownload the byte
        // counts are kept.
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        update(ids, values);
    }

    /** Starts the downloads again from the beginning. */
    public void restartDownload(long... ids) {
        ContentValues values = new ContentValues();
        // Bytes done go to 0, total bytes to -1 and the stored error is cleared, so the row
        // matches a newly enqueued one apart from its id.
        values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
        values.put(Downloads.COLUMN_TOTAL_BYTES, -1);
        values.putNull(Downloads.COLUMN_ERROR_MSG);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        update(ids, values);
    }

    /** The downloads the query asks for, with the columns COLUMN_* and the status as STATUS_*. */
    public Cursor query(Query query) {
        // A null cursor from the provider gives an empty result rather than null.
        Cursor raw = query.runQuery(resolver, UNDERLYING_COLUMNS, baseUri);
        MatrixCursor result = new MatrixCursor(COLUMNS);
        if (raw == null) {
            return result;
        }
        try {
            while (raw.moveToNext()) {
                // Read once and used twice: translated for COLUMN_STATUS, and checked to decide
                // COLUMN_REASON.
                int rawStatus = raw.getInt(raw.getColumnIndexOrThrow(Downloads.COLUMN_STATUS));
                String path = raw.getString(raw.getColumnIndexOrThrow(Downloads._DATA));
                String error = raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_ERROR_MSG));
                // The local path becomes a file URI string; the reason is the stored error
                // message, or the raw status as text when an error status has no message, e.g. 500
                // gives "500", and null for rows not in error.
                result.addRow(new Object[]{
                        raw.getLong(raw.getColumnIndexOrThrow(Downloads._ID)),
                        raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_TITLE)),
                        raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_DESCRIPTION)),
                        raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_URI)),
                        raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_MIME_TYPE)),
                        raw.getLong(raw.getColumnIndexOrThrow(Downloads.COLUMN_TOTAL_BYTES)),
                        path == null ? null : Uri.fromFile(new File(path)).toString(),
                        translateStatus(rawStatus),
                        Downloads.isStatusError(rawStatus) ? (error != null ? error : String.valueOf(rawStatus)) : null,
                        raw.getLong(raw.getColumnIndexOrThrow(Downloads.COLUMN_CURRENT_BYTES)),
                        raw.getLong(raw.getColumnIndexOrThrow(Downloads.COLUMN_LAST_MODIFICATION)),
                        raw.getString(raw.getColumnIndexOrThrow(Downloads.COLUMN_GAME_ID)),
                        raw.getInt(raw.getColumnIndexOrThrow(Downloads.COLUMN_VERSION_ID))});
            }
        } finally {
            // Closed in finally, so the provider cursor is released even when a column lookup
            // throws.
            raw.close();
        }
        return result;
    }

    static int translateStatus(int status) {
        // Delegates, so this class and its package share the one mapping from provider codes to
        // STATUS_* values.
        return DownloadUtils.translateStatus(status);
    }

    private int update(long[] ids, ContentValues values) {
        // Null or empty ids return 0 without touching the provider, so whereIds never builds an
        // empty "()".
        if (ids == null || ids.length == 0) {
            return 0;
        }
        return resolver.update(baseUri, values, whereIds(ids), idArgs(ids));
    }

    /**
     * One placeholder per id, e.g. two ids give (ID = ? OR ID = ?) with ID being Downloads._ID;
     * idArgs supplies the values in the same order.
     */
    static String whereIds(long[] ids) {
        StringBuilder where = new StringBuilder("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                where.append(" OR ");
            }
            where.append(Downloads._ID).append(" = ?");
        }
        return where.append(")").toString();
    }

    static String[] idArgs(long[] ids) {
        // Selection args are strings, and index i fills the i-th placeholder from whereIds.
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

    /** A file to download. */
    public static class Request {
        /**
         * Checked in the constructor, so it is never null and always has an http or https scheme.
         */
        private final Uri uri;
        /**
         * Destination directory, used only when fileName is also set.
         */
        private String destination;
        private String fileName;
        private CharSequence title;
        private CharSequence description;
        private String mimeType = APK_MIME_TYPE;
        private int versionId;
        private String gameId;

        public Request(Uri uri) {
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            // A missing scheme, e.g. a bare path, is rejected the same way as ftp or file.
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            this.uri = uri;
        }

        /** Saves the file as dirPath/fileName. */
        public Request setDestinationInExternalDir(String dirPath, String fileName) {
            this.destination = dirPath;
            this.fileName = fileName;
            return this;
        }

        public Request setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Request setVersionId(int versionId) {
            this.versionId = versionId;
            return this;
        }

        public Request setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_URI, uri.toString());
            // Both parts are needed; with either missing, neither the _data path nor the file name
            // hint is written.
            if (destination != null && fileName != null) {
                File dir = new File(destination);
                // The directory is created now, before the row is inserted.
                dir.mkdirs();
                values.put(Downloads._DATA, new File(dir, fileName).getAbsolutePath());
                values.put(Downloads.COLUMN_FILE_NAME_HINT, fileName);
            }
            // A null title or description is stored as an empty string.
            values.put(Downloads.COLUMN_TITLE, title == null ? "" : title.toString());
            values.put(Downloads.COLUMN_DESCRIPTION, description == null ? "" : description.toString());
            values.put(Downloads.COLUMN_MIME_TYPE, mimeType);
            // versionId is 0 and gameId null when never set.
            values.put(Downloads.COLUMN_VERSION_ID, versionId);
            values.put(Downloads.COLUMN_GAME_ID, gameId);
            // Each new row starts pending, with the run control and visible in the downloads UI.
            values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
            values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
            values.put(Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI, 1);
            return values;
        }
    }

    /** Which downloads to query. */
    public static class Query {
        private long[] ids;
        /**
         * Integer rather than int, so null means no status filter, while 0 gives a filter that
         * matches nothing.
         */
        private Integer statusFlags;

        public Query setFilterById(long... ids) {
            // Keeps the caller's array, so later changes to it affect the query.
            this.ids = ids;
            return this;
        }

        /** Only downloads whose status (STATUS_*) is one of the given flags. */
        public Query setFilterByStatus(int flags) {
            this.statusFlags = flags;
            return this;
        }

        /** The provider's rows (not deleted) that match, newest first. */
        public Cursor runQuery(ContentResolver resolver, String[] projection, Uri baseUri) {
            List<String> parts = new ArrayList<>();
            List<String> args = new ArrayList<>();
            // Rows marked by markRowDeleted are always excluded, whatever the other filters.
            parts.add(Downloads.COLUMN_DELETED + " != '1'");
            if (ids != null && ids.length > 0) {
                parts.add(whereIds(ids));
                for (String arg : idArgs(ids)) {
                    args.add(arg);
                }
            }
            if (statusFlags != null) {
                List<String> status = new ArrayList<>();
                // Each flag adds its own condition: PAUSED spans the provider codes from
                // paused-by-app to queued-for-wifi, and FAILED any code from 400 up to 599.
                if ((statusFlags & STATUS_PENDING) != 0) {
                    status.add(Downloads.COLUMN_STATUS + " = " + Downloads.STATUS_PENDING);
                }
                if ((statusFlags & STATUS_RUNNING) != 0) {
                    status.add(Downloads.COLUMN_STATUS + " = " + Downloads.STATUS_RUNNING);
                }
                if ((statusFlags & STATUS_PAUSED) != 0) {
                    status.add("(" + Downloads.COLUMN_STATUS + " >= " + Downloads.STATUS_PAUSED_BY_APP
                            + " AND " + Downloads.COLUMN_STATUS + " <= " + Downloads.STATUS_QUEUED_FOR_WIFI + ")");
                }
                if ((statusFlags & STATUS_SUCCESSFUL) != 0) {
                    status.add(Downloads.COLUMN_STATUS + " = " + Downloads.STATUS_SUCCESS);
                }
                if ((statusFlags & STATUS_FAILED) != 0) {
                    status.add("(" + Downloads.COLUMN_STATUS + " >= 400 AND " + Downloads.COLUMN_STATUS + " < 600)");
                }
                // Flags given but none recognised, e.g. 32, add the clause "0", which matches no
                // row.
                parts.add(status.isEmpty() ? "0" : "(" + join(status, " OR ") + ")");
            }
            // Clauses are joined with AND, e.g. id 5 with STATUS_RUNNING gives the not-deleted
            // test, the single-id clause and the running-status clause, with args ["5"]; newest
            // ids come first.
            return resolver.query(baseUri, projection, join(parts, " AND "),
                    args.toArray(new String[0]), Downloads._ID + " DESC");
        }

        /**
         * Joins the items with the separator between them; an empty list yields "".
         */
        private static String join(List<String> parts, String separator) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(parts.get(i));
            }
            return sb.toString();
        }
    }
}
