// Stand-in for com.lhh.ptrrv.library.DividerItemDecoration (lhh PullToRefreshRecyclerView library, not served by
// Maven Central): the support library's list divider under the library's name.
package com.lhh.ptrrv.library;

import android.content.Context;

public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
