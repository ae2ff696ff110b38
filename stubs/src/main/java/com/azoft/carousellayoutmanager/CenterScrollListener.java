// Stand-in for com.azoft.carousellayoutmanager.CenterScrollListener (CarouselLayoutManager library, not served by
// Maven Central): when a scroll of the carousel stops, moves the center item to the middle.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager))
            return;
        CarouselLayoutManager manager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View center = manager.findViewByPosition(manager.getCenterItemPosition());
        if (center == null)
            return;
        int offset = manager.offsetToCenter(center);
        if (offset == 0)
            return;
        if (manager.getOrientation() == CarouselLayoutManager.HORIZONTAL)
            recyclerView.smoothScrollBy(offset, 0);
        else
            recyclerView.smoothScrollBy(0, offset);
    }
}
