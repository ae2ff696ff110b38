/*
 * Builds one clickable tab per page of a ViewPager inside a horizontally scrolling strip, and
 * keeps the selection in step with the pager through an internal page-change listener.
 * setViewPager builds the tabs from the adapter as it stands at that moment, so setCustomTabView
 * and setDistributeEvenly must be called before it. Each page event first updates the tabs,
 * redraws the indicator and scrolls the selected tab into view, then is forwarded to the listener
 * given to setOnPageChangeListener. TabStrip draws the indicator under the selected tab and
 * dividers between tabs.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（取自 PagerAdapter.getPageTitle），选中标签下画指示条，
 * 标签之间画分隔线；点击标签切换页面。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Outside listener that receives every page event after the tabs have been updated.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * A single instance, so the same listener object can be removed from the old pager when
     * another pager is set.
     */
    private final InternalViewPagerListener internalPageListener = new InternalViewPagerListener();
    /**
     * When non-zero, each tab is inflated from this layout and its title goes into the view with
     * id tabViewTextViewId; zero uses a plain padded TextView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the strip stretch to the full width, which the equal weights of
        // setDistributeEvenly need when the tabs are narrower than the view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Colors are applied by tab index modulo the array length, so each array must hold at least
     * one color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared and the internal listener moves to the new pager; passing null
        // leaves an empty strip with no pager attached.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalPageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The adapter must already be set on the pager, since its count and titles are read here.
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView tabTitleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // The custom layout must contain a TextView with the given id, since the title is
                // set on it below.
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                tabTitleView = new TextView(getContext());
                tabTitleView.setPadding(24, 24, 24, 24);
                tabView = tabTitleView;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip's width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                tabView.setLayoutParams(lp);
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per tab, so each click selects its own page; the pager
                    // then reports the change back through the internal listener.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
            // Only the pager's current page is marked selected at build time; later changes come
            // through onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                tabStrip.selectedPosition = i;
                tabView.setSelected(true);
            }
        }
    }

    private void scrollToTab(int tabIndex) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Scrolls so the selected tab's left edge lines up with the start of the visible area.
            smoothScrollTo(selectedChild.getLeft(), 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Every tab's selected state is rewritten, clearing the previous one, before the
            // indicator is redrawn at the new position.
            tabStrip.selectedPosition = position;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            tabStrip.invalidate();
            scrollToTab(position);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int[] indicatorColors = {0xFF33B5E5};
        private int[] dividerColors = {0x20000000};
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the indicator and
            // dividers appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == selectedPosition) {
                    // The color is the tab position modulo the array length, so a shorter array
                    // repeats across the tabs.
                    paint.setColor(indicatorColors[i % indicatorColors.length]);
                    // The indicator is a 6-pixel bar along the bottom of the selected tab.
                    // Example: a 48-pixel-high strip draws it from y 42 to 48.
                    canvas.drawRect(child.getLeft(), height - 6, child.getRight(), height, paint);
                }
                if (i < getChildCount() - 1) {
                    paint.setColor(dividerColors[i % dividerColors.length]);
                    // Dividers are 1 pixel wide at each tab's right edge and span the middle half
                    // of the height, with none after the last tab. Example: a height of 48 draws
                    // them from y 12 to 36.
                    canvas.drawRect(child.getRight() - 1, height / 4, child.getRight(), height * 3 / 4, paint);
                }
            }
        }
    }
}
