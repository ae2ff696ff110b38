package com.renledex.providers.downloads;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.renledex.providers.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the downloads that wait in the download provider: each row with control "run" that is not
 * finished or deleted is fetched (resuming from current_bytes) into its _data file. Progress is
 * written back to the row and announced with the "&lt;package&gt;_download_write" broadcast; the end
 * of a download (success or failure) with Downloads.ACTION_DOWNLOAD_COMPLETED and "...COMPLETED2".
 * A row that is paused or deleted while running stops at the next chunk.
 */
public class DownloadService extends Service {
    private static final String ACTION_DOWNLOAD_COMPLETED2 = "android.intent.action.renledex.browser.DOWNLOAD_COMPLETED2";
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL = 500;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Set<Long> running = new HashSet<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleWaitingDownloads();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    private void scheduleWaitingDownloads() {
        Cursor cursor = getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                new String[]{Downloads._ID},
                Downloads.COLUMN_CONTROL + " = ? AND " + Downloads.COLUMN_DELETED + " != 1 AND "
                        + Downloads.COLUMN_STATUS + " < ?",
                new String[]{String.valueOf(Downloads.CONTROL_RUN), String.valueOf(Downloads.STATUS_SUCCESS)},
                null);
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                synchronized (running) {
                    if (!running.add(id)) continue;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            download(id);
                        } finally {
                            synchronized (running) {
                                running.remove(id);
                            }
                        }
                    }
                });
            }
        } finally {
            cursor.close();
        }
    }

    private void download(long id) {
        Uri rowUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
        String url;
        String path;
        long current;
        Cursor cursor = getContentResolver().query(rowUri,
                new String[]{Downloads.COLUMN_URI, Downloads._DATA, Downloads.COLUMN_CURRENT_BYTES}, null, null, null);
        if (cursor == null) return;
        try {
            if (!cursor.moveToFirst()) return;
            url = cursor.getString(0);
            path = cursor.getString(1);
            current = cursor.getLong(2);
        } finally {
            cursor.close();
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            finish(rowUri, id, Downloads.STATUS_BAD_REQUEST, "no uri or destination");
            return;
        }
        File file = new File(path);
        if (!file.exists() || file.length() < current) {
            current = 0;
        }
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_RUNNING);
        getContentResolver().update(rowUri, values, null, null);

        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                finish(rowUri, id, Downloads.STATUS_FILE_ERROR, "cannot create " + parent);
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                current = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finish(rowUri, id, Downloads.STATUS_HTTP_DATA_ERROR, "http " + code);
                return;
            }
            long length = connection.getContentLength();
            long total = length < 0 ? -1 : current + length;
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(current);
                out.seek(current);
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        if (!reportProgress(rowUri, id, current, total)) {
                            return;
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!reportProgress(rowUri, id, current, current)) {
                return;
            }
            finish(rowUri, id, Downloads.STATUS_SUCCESS, null);
        } catch (IOException e) {
            finish(rowUri, id, Downloads.STATUS_HTTP_DATA_ERROR, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the progress and announces it; false when the row was paused or deleted meanwhile.
     */
    private boolean reportProgress(Uri rowUri, long id, long current, long total) {
        Cursor cursor = getContentResolver().query(rowUri,
                new String[]{Downloads.COLUMN_CONTROL, Downloads.COLUMN_DELETED}, null, null, null);
        if (cursor == null) return false;
        try {
            if (!cursor.moveToFirst() || cursor.getInt(0) != Downloads.CONTROL_RUN || cursor.getInt(1) == 1) {
                return false;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CURRENT_BYTES, current);
        values.put(Downloads.COLUMN_TOTAL_BYTES, total);
        getContentResolver().update(rowUri, values, null, null);
        Intent intent = new Intent(getPackageName() + "_download_write");
        intent.setPackage(getPackageName());
        intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        intent.putExtra("mTotalBytes", total);
        intent.putExtra("mBytesSoFar", (int) current);
        sendBroadcast(intent);
        return true;
    }

    private void finish(Uri rowUri, long id, int status, String errorMsg) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, status);
        values.put(Downloads.COLUMN_ERROR_MSG, errorMsg);
        getContentResolver().update(rowUri, values, null, null);
        for (String action : new String[]{Downloads.ACTION_DOWNLOAD_COMPLETED, ACTION_DOWNLOAD_COMPLETED2}) {
            Intent intent = new Intent(action);
            intent.setPackage(getPackageName());
            intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
            sendBroadcast(intent);
        }
    }
}
