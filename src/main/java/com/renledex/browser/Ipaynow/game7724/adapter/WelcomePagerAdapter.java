package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.browser.R;

import java.util.List;

/**
 * Pages of the first-run welcome guide. Only the last page shows its enter button, which calls the
 * given listener.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private List<View> views;
    private View.OnClickListener listener;

    /**
     * The context is not needed: the pages come inflated.
     */
    public WelcomePagerAdapter(List<View> views, Context context, View.OnClickListener listener) {
        this.views = views;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        View btn = view.findViewById(R.id.welcom_item_layout_btn);
        if (btn != null) {
            if (position == views.size() - 1) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(listener);
            } else {
                btn.setVisibility(View.GONE);
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
