/*
 * Shows the download list screen. A CursorLoader queries the downloads provider for rows that are
 * visible in the downloads UI and not marked deleted, newest _id first, and each loaded cursor is
 * handed to DownloadAdapter. The empty-results view appears whenever a load gives no rows.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.providers.DownloadUtils;

public class DownloadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private RecyclerView mRecyclerView;
    private DownloadAdapter mDownloadAdapter;

    public final static int DOWNLOAD_DIR = 0;

    /**
     * Excludes rows hidden from the downloads UI or flagged deleted; both values are compared as
     * strings.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list_activity);
        initBackToolbar("下载管理");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mDownloadAdapter = new DownloadAdapter(this);
        mRecyclerView.setAdapter(mDownloadAdapter);
        // Loader id 0 ties this screen to the loader built in onCreateLoader. CursorLoader
        // delivers a fresh cursor to onLoadFinished when the provider reports a change.
        getSupportLoaderManager().initLoader(0, null, this);

        mComNoRestultView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);

    }
    ComNoRestultsView mComNoRestultView;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns every column, including the names DownloadAdapter resolves in
        // initColumnId, and "_id DESC" puts the newest downloads first.
        return new CursorLoader(this, DownloadUtils.URI, null, SELECTION, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // On an empty result the adapter takes the empty cursor and the empty view is shown; on a
        // null result only the empty view is shown.
        if (data != null) {
            mDownloadAdapter.setCursor(data);
        }
        mComNoRestultView.setVisibility(data != null && data.getCount()>0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
