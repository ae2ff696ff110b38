/*
 * Shows the website table as a multiple-choice list whose checks mirror the shared urls list.
 * onActivityCreated loads the table once, and refresh rebuilds the adapter from the websites that
 * match keyword, keeping shown in step with list positions. A click writes the change to home_url,
 * updates urls to match and sets the flag that isChanged reports.
 */
package com.renledex.fragment;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renledex.bean.HomeUrlBean;
import com.renledex.data.HomeUrlLoader;
import com.renledex.widget.Rotate3DLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类网址：列出 urldata.db 的 website 表，已在首页的网址打勾；点击一条加入或移出首页（home_url 表）。
 */
public class WebsiteCategoryFragment extends ListFragment {
    private List<String> urls = new ArrayList<String>();
    private final List<HomeUrlBean> websites = new ArrayList<HomeUrlBean>();
    /**
     * Entries currently listed, by list position; clicks index into this list, not into websites.
     */
    private final List<HomeUrlBean> shown = new ArrayList<HomeUrlBean>();
    private String keyword = "";
    private boolean changed;

    /**
     * 首页当前的网址（与 WebsiteCustomFragment 共用同一个列表）。
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        websites.clear();
        websites.addAll(HomeUrlLoader.getWebsites(getActivity()));
        refresh();
    }

    /**
     * 只显示名称或网址含 keyword 的网址；空字符串显示全部。
     */
    public void filter(String keyword) {
        // A null keyword counts as empty. Before the fragment is attached the keyword is only
        // stored and takes effect in onActivityCreated.
        this.keyword = keyword == null ? "" : keyword;
        if (getActivity() != null) {
            refresh();
        }
    }

    /**
     * 标题栏与搜索框之间翻转切换。
     */
    public void switchSearchLayout(boolean search, final Rotate3DLayout layout) {
        // Runs from 0 to 1 over 400 ms, passing each animated value to layout.setInterpolatedTime.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layout.setInterpolatedTime((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void refresh() {
        shown.clear();
        List<String> names = new ArrayList<String>();
        for (HomeUrlBean bean : websites) {
            // Matching is case-sensitive and also hits on the URL; a null name or URL never
            // matches.
            if (keyword.isEmpty() || contains(bean.getName(), keyword) || contains(bean.getUrl(), keyword)) {
                shown.add(bean);
                // Labels read "type · name" when a type exists, e.g. "News · Example".
                names.add(bean.getType() == null ? bean.getName() : bean.getType() + " · " + bean.getName());
            }
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shown.size(); i++) {
            getListView().setItemChecked(i, urls.contains(shown.get(i).getUrl()));
        }
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        HomeUrlBean bean = shown.get(position);
        SQLiteDatabase db = HomeUrlLoader.openDatabase(getActivity());
        try {
            // Removing deletes every home_url row with that URL. Adding gives the new row position
            // urls.size(), so with 5 sites it gets position 5, after the last one.
            if (urls.contains(bean.getUrl())) {
                db.delete("home_url", "url = ?", new String[]{bean.getUrl()});
                urls.remove(bean.getUrl());
            } else {
                ContentValues values = new ContentValues();
                values.put("name", bean.getName());
                values.put("url", bean.getUrl());
                values.put("img", bean.getImg());
                values.put("type", bean.getType());
                values.put("position", urls.size());
                db.insert("home_url", null, values);
                urls.add(bean.getUrl());
            }
        } finally {
            db.close();
        }
        changed = true;
        // Sets the check from urls after the change, overriding any check state the click left on
        // the row.
        l.setItemChecked(position, urls.contains(bean.getUrl()));
    }
}
