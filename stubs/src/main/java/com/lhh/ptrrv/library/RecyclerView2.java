// Stand-in for com.lhh.ptrrv.library.RecyclerView2 (lhh PullToRefreshRecyclerView library, not served by Maven
// Central): the pull-to-refresh list with a vertical list layout and a one-argument onFinishLoading.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.util.AttributeSet;

public class RecyclerView2 extends PullToRefreshRecyclerView {

    public RecyclerView2(Context context) {
        super(context);
    }

    public RecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A line between the items, in the list's (vertical) direction. */
    public void addDefaultItemDecoration() {
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    public void onFinishLoading(boolean hasMoreItems) {
        onFinishLoading(hasMoreItems, false);
    }
}
