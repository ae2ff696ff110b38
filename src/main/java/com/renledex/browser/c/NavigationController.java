/*
 * Shows the home page shortcuts in a grid and routes taps on them. setUrls copies the shortcuts
 * into urls and their names into names, the list the adapter shows, then adds one trailing "添加"
 * cell. A tap on a shortcut loads its URL through BrowserCallback, and a tap on the trailing cell
 * calls NavigationCallback.launchNavigator. A long press on a shortcut asks ActionCallback for a
 * popup menu at that cell.
 */
package com.renledex.browser.c;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.renledex.bean.HomeUrlBean;
import com.renledex.browser.b.ActionCallback;
import com.renledex.browser.b.BrowserCallback;
import com.renledex.browser.b.NavigationCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快捷导航：首页网址的九宫格，点击打开，长按弹出链接菜单；最后一格“添加”打开常用网址。
 */
public class NavigationController implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private final GridView gridView;
    private final NavigationCallback navigationCallback;
    private final BrowserCallback browserCallback;
    private final ActionCallback actionCallback;
    /**
     * Kept index-aligned with names: position i of the grid is urls.get(i) for every i below
     * urls.size().
     */
    private final List<HomeUrlBean> urls = new ArrayList<HomeUrlBean>();
    /**
     * Backing list of the adapter, which is why setUrls refills it in place instead of replacing
     * it; it always holds one more entry than urls.
     */
    private final List<String> names = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;

    public NavigationController(Activity activity, View root, NavigationCallback navigationCallback,
                                BrowserCallback browserCallback, ActionCallback actionCallback) {
        this.gridView = (GridView) root;
        this.navigationCallback = navigationCallback;
        this.browserCallback = browserCallback;
        this.actionCallback = actionCallback;
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // Starting with an empty list means the grid first shows only the add cell.
        setUrls(new ArrayList<HomeUrlBean>());
    }

    /**
     * Three shortcuts give four cells: positions 0 to 2 open their URLs and position 3 is "添加".
     */
    public void setUrls(List<HomeUrlBean> homeUrlBeans) {
        urls.clear();
        urls.addAll(homeUrlBeans);
        names.clear();
        for (HomeUrlBean bean : urls) {
            names.add(bean.getName());
        }
        names.add("添加");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position at or past urls.size() is the add cell.
        if (position < urls.size()) {
            browserCallback.loadUrl(urls.get(position).getUrl());
        } else {
            navigationCallback.launchNavigator();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false on the add cell leaves the press unconsumed, so no menu appears there.
        if (position >= urls.size()) return false;
        // getX and getY are the cell's offsets inside the grid, passed on as the menu's position.
        actionCallback.showPopupMenu((int) view.getX(), (int) view.getY(), view, urls.get(position).getUrl());
        return true;
    }

    public void release() {
        // Detaching the adapter frees the grid from the names list; the listeners stay set.
        gridView.setAdapter(null);
    }
}
