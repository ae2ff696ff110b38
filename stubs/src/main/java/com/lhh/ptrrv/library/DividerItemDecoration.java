// Stand-in for com.lhh.ptrrv.library.DividerItemDecoration (lhh PullToRefreshRecyclerView library, not served by
// Maven Central): the support library's list divider under the library's name.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /** orientation as in the support class: 0 horizontal, 1 vertical. */
    public DividerItemDecoration(Context context, Drawable divider, int orientation) {
        super(context, orientation);
        setDrawable(divider);
    }
}
