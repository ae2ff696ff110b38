// Stand-in for com.azoft.carousellayoutmanager.CarouselLayoutManager (CarouselLayoutManager library, not served by
// Maven Central): the support library's LinearLayoutManager laying the items out in one line, reporting the item
// nearest the middle as the center item and letting a PostLayoutListener transform each item by its distance
// (in items) from the middle. Items farther than maxVisibleItems from the middle are hidden. The circle-layout
// flag is kept, but items are laid out in a line, not in a ring.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /** Transforms a child; itemPositionToCenterDiff is its distance from the middle in item sizes (signed). */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = Integer.MAX_VALUE;
    private int centerItemPosition = RecyclerView.NO_POSITION;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<OnCenterItemSelectionListener>();

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        postLayoutListener = listener;
        requestLayout();
    }

    /** Items shown on each side of the center item. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    private int middle() {
        return getOrientation() == HORIZONTAL
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
    }

    private float childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private int childSize(View child) {
        return getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
    }

    /** Distance in pixels from the middle to the child's center (positive: child is after the middle). */
    int offsetToCenter(View child) {
        return Math.round(childCenter(child) - middle());
    }

    private void afterMove() {
        View nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = childCenter(child) - middle();
            float diff = childSize(child) == 0 ? 0 : offset / childSize(child);
            child.setVisibility(Math.abs(diff) > maxVisibleItems + 0.5f ? View.INVISIBLE : View.VISIBLE);
            if (postLayoutListener != null)
                postLayoutListener.transformChild(child, diff, getOrientation());
            if (Math.abs(offset) < nearestDistance) {
                nearestDistance = Math.abs(offset);
                nearest = child;
            }
        }
        int center = nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
        if (center != centerItemPosition) {
            centerItemPosition = center;
            for (OnCenterItemSelectionListener listener : new ArrayList<OnCenterItemSelectionListener>(selectionListeners))
                listener.onCenterItemChanged(center);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        afterMove();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        afterMove();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        afterMove();
        return scrolled;
    }
}
