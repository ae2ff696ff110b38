// Stand-in for com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener (CarouselLayoutManager library, not
// served by Maven Central): shrinks each item by its distance from the middle (full size in the middle, at least
// half size away from it).
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = Math.max(0.5f, 1f - 0.25f * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
