package com.renledex.browser.newfram.helper;

import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;

import com.renledex.providers.DownloadUtils;

/**
 * Counts the downloads the download list shows (all visible, not deleted ones, finished or not)
 * and tells the listener.
 */
public class DownloadAllDataCountHelper {

    public interface IDownloadAllDataCountListener {
        void getDownloadAllDataCount(int allCount);
    }

    private final AppCompatActivity mContext;
    private IDownloadAllDataCountListener mListener;

    public DownloadAllDataCountHelper(AppCompatActivity context) {
        this.mContext = context;
    }

    public void setIDownloadAllDataCountListener(IDownloadAllDataCountListener listener) {
        this.mListener = listener;
    }

    /** Counts now and reports the count to the listener. */
    public void getDownloadAllDataCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(DownloadUtils.URI, new String[]{"_id"},
                    DownloadManagerAllHelper.SELECTION, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (mListener != null) {
            mListener.getDownloadAllDataCount(count);
        }
    }
}
