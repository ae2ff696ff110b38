/*
 * Supplies pager pages from a prebuilt list of views: each page is the view at its index, with the
 * picture URL at the same index loaded into its img child. The page count follows the views, so
 * picList must have at least as many entries.
 */
package com.renledex.browser.newfram.module.game;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;

import java.util.List;

/**
 * Pages of PicBrowserActivity: one inflated picbrowser_item per picture, with the picture at the
 * same index loaded into it. A tap on a page goes to the given listener.
 */
public class PicBrowserAdapter extends PagerAdapter {
    private List<View> views;
    private Activity activity;
    private View.OnClickListener listener;
    private List<String> picList;

    public PicBrowserAdapter(List<View> views, Activity activity, View.OnClickListener listener, List<String> picList) {
        this.views = views;
        this.activity = activity;
        this.listener = listener;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        // A null views list gives no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object of each page is the view itself, the one instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        Glide.with(activity).load(picList.get(position)).placeholder(R.drawable.ic_default).into(img);
        // The same listener is set on every page each time that page is instantiated.
        view.setOnClickListener(listener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but stays in views, so the same view is reused
        // when its page is instantiated again.
        container.removeView((View) object);
    }
}
