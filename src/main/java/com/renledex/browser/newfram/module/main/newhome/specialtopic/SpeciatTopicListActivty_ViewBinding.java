/*
 * Looks up the special-topic list screen's back button and pull-to-refresh list in a root view,
 * stores them in the activity's fields, and forwards debounced back-button clicks to the
 * activity's onViewClicked. unbind reverses all of this and may run only once.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;

public class SpeciatTopicListActivty_ViewBinding implements Unbinder {
    private SpeciatTopicListActivty target;

    private View backImgView;

    @UiThread
    public SpeciatTopicListActivty_ViewBinding(SpeciatTopicListActivty target) {
        // With no root view given, the window's decor view is searched, so the activity's content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpeciatTopicListActivty_ViewBinding(final SpeciatTopicListActivty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", LinearLayout.class);
        // Kept so that unbind can still detach the click listener after the target reference has
        // been dropped.
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeciatTopicListActivty target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.recyclerView = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
