/*
 * ListFragment that reads the title and url columns of its subclass's table, in the subclass's
 * order. It fills two parallel lists and shows the titles. Both lists are filled together on each
 * load, so a click finds the URL at the same index. clearAll deletes every row and reloads, so the
 * list then shows the empty text.
 */
package com.renledex.d;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renledex.data.HomeUrlLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * urldata.db 中一张网址表的列表（最新的在前）：点击一条把网址交回浏览器（resultCode 1，extra "url"）。
 */
public abstract class UrlTableFragment extends ListFragment {
    private final String table;
    private final String order;
    private final String emptyText;
    /**
     * Parallel lists: index i of titles and urls describes the same row.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<String> urls = new ArrayList<String>();

    /**
     * table and order go into the query as given, so they must be a valid table name and ORDER BY
     * clause, such as "visited DESC".
     */
    protected UrlTableFragment(String table, String order, String emptyText) {
        this.table = table;
        this.order = order;
        this.emptyText = emptyText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(emptyText);
        load();
    }

    private void load() {
        // Clearing first stops a reload from appending the rows a second time.
        titles.clear();
        urls.clear();
        SQLiteDatabase db = HomeUrlLoader.openDatabase(getActivity());
        Cursor cursor = db.query(table, new String[]{"title", "url"}, null, null, null, null, order);
        try {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(1));
                String title = cursor.getString(0);
                // A row with a null or empty title shows its URL instead.
                titles.add(title == null || title.isEmpty() ? cursor.getString(1) : title);
            }
        } finally {
            // The cursor and database are closed even if reading fails. The lists then keep the
            // rows read up to that point.
            cursor.close();
            db.close();
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Activity activity = getActivity();
        Intent intent = new Intent();
        // position indexes urls directly. This holds because the adapter shows titles in the same
        // order.
        intent.putExtra("url", urls.get(position));
        activity.setResult(1, intent);
        activity.finish();
    }

    /**
     * 清空整张表
     */
    public void clearAll() {
        SQLiteDatabase db = HomeUrlLoader.openDatabase(getActivity());
        try {
            // Null where and args delete every row of the table.
            db.delete(table, null, null);
        } finally {
            db.close();
        }
        // Reloading sets a new adapter over the emptied lists, so emptyText appears.
        load();
    }
}
