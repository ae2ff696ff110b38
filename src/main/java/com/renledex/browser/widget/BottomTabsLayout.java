/*
 * Builds a bottom navigation bar: a thin gradient line above a row of equally wide tabs, each an
 * icon, a label and an optional red dot. addItemTab stores tabs in a list and rebuilds the whole
 * row from the visible ones, reading the current colors and currentIndex. A tap swaps icon and
 * label color between the old and new tab, animates a small lift and label scale, and passes the
 * label to the listener. selectTab and setTabReddotShow work on the built views by child position.
 * Set colors before adding tabs, since built views keep the colors read when they were made until
 * a tap repaints them.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航
 */

public class BottomTabsLayout extends LinearLayout {

    private LinearLayout tabsLayout;
    /**
     * Every tab ever added, hidden ones included; views are built only from those whose show flag
     * is set.
     */
    private final List<ItemTab> tabs = new ArrayList<>();
    /**
     * Icon height in pixels, not dp; translationY and the margins and sizes used below are pixels
     * too.
     */
    private final int tabIconHeight = 80;
    /**
     * Index of the selected tab among tabsLayout's children, that is, among shown tabs rather than
     * in tabs. It survives rebuilds, so the first shown tab starts selected.
     */
    private int currentIndex = 0;
    private final LinearOutSlowInInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    private final int translationY = 2;
    private final float tabTextViewScale = 1.1f;
    /**
     * Length in milliseconds of both the lift and the label-scale animations.
     */
    private final int animatorDuration = 200;
    /**
     * 设置未选中状态的颜色
     */
    private int normalTextColor;
    /**
     * 设置选中状态的颜色
     */
    private int choiceTextColor;
    /**
     * 小红点颜色
     */
    private int redDotColor = Color.RED;


    private OnItemClickLister onItemClickLister;

    /**
     * Every constructor runs init, so the separator and an empty tab row exist before any tab is
     * added.
     */
    public BottomTabsLayout(Context context) {
        super(context);
        init(context);
    }

    public BottomTabsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTabsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomTabsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        setOrientation(VERTICAL);

        TextView lineView = new TextView(getContext());
        // The separator is 10 pixels high and painted by TopLineDrawable.
        lineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 10));
        lineView.setBackground(new TopLineDrawable());
        addView(lineView);

        tabsLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 20;
        tabsLayout.setPadding(0, 20, 0, 0);
        tabsLayout.setLayoutParams(layoutParams);
        tabsLayout.setOrientation(HORIZONTAL);

        addView(tabsLayout);
        // Returns at once here, because tabs is still empty during construction.
        initItemTabs();
    }


    private void initItemTabs() {
        // Both early returns leave the current row untouched, so adding only hidden tabs does not
        // clear views that are already built.
        if (tabs.size() <= 0) return;
        List<ItemTab> showTab = new ArrayList<>();
        for (ItemTab tab : tabs) {
            if (tab.isShow()) showTab.add(tab);
        }

        if (showTab.size() <= 0) return;
        // The row is rebuilt from scratch, so each addItemTab call recreates every tab view and
        // click listener.
        tabsLayout.removeAllViews();
        for (int i = 0; i < showTab.size(); i++) {
            final ItemTab itemTab = showTab.get(i);
            // Each tab nests as itemTabLayout, then imgAndText, then icon, label and red dot in
            // that order. The click handler and setTabReddotShow find views by these child
            // indices, so the addView order below must not change.
            LinearLayout itemTabLayout = new LinearLayout(getContext());
            LayoutParams itemTabLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            // Zero width with weight 1 splits the row evenly; four shown tabs each get a quarter.
            itemTabLayoutParams.weight = 1;
            itemTabLayout.setLayoutParams(itemTabLayoutParams);
            itemTabLayout.setOrientation(VERTICAL);
            // The tag lets the click handler recover the ItemTab of the previously selected view.
            itemTabLayout.setTag(itemTab);
            itemTabLayout.setClickable(true);
            itemTabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    int oldIndex = currentIndex;
                    currentIndex = tabsLayout.indexOfChild(view);
                    // Tapping the tab that is already selected changes nothing and does not notify
                    // the listener.
                    if (oldIndex == currentIndex) return;
                    ItemTab oldItemTab = (ItemTab) tabsLayout.getChildAt(oldIndex).getTag();

                    // vg is the old tab's imgAndText group, whose child 0 is the icon and child 1
                    // the label.
                    ViewGroup vg = (ViewGroup) ((ViewGroup) tabsLayout.getChildAt(oldIndex)).getChildAt(0);
                    ((ImageView) vg.getChildAt(0)).setImageResource(oldItemTab.normalResId);
                    ((TextView) vg.getChildAt(1)).setText(oldItemTab.text);
                    ((TextView) vg.getChildAt(1)).setTextColor(normalTextColor);

                    ItemTab selectedItemTab = (ItemTab) view.getTag();
                    ViewGroup selectedVg = (ViewGroup) ((ViewGroup) view).getChildAt(0);
                    ((ImageView) selectedVg.getChildAt(0)).setImageResource(selectedItemTab.choiceResId);
                    ((TextView) selectedVg.getChildAt(1)).setText(selectedItemTab.text);
                    ((TextView) selectedVg.getChildAt(1)).setTextColor(choiceTextColor);

                    // The old tab moves back to its rest position and its text goes back to scale 1.
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(vg);
                    viewPropertyAnimatorCompat.setDuration(animatorDuration);
                    viewPropertyAnimatorCompat.setInterpolator(linearOutSlowInInterpolator);
                    viewPropertyAnimatorCompat.translationY(0).start();

                    ((TextView) vg.getChildAt(1)).animate().scaleX(1f).scaleY(1f).setDuration(animatorDuration).start();

                    // The new tab moves up by translationY pixels (negative is upward) while its
                    // label grows to 1.1 times its size.
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat2 = ViewCompat.animate(selectedVg);
                    viewPropertyAnimatorCompat2.setDuration(animatorDuration);
                    viewPropertyAnimatorCompat2.setInterpolator(linearOutSlowInInterpolator);
                    viewPropertyAnimatorCompat2.translationY(-translationY);
                    viewPropertyAnimatorCompat2.start();

                    ((TextView) selectedVg.getChildAt(1)).animate().scaleX(tabTextViewScale).scaleY(tabTextViewScale).setDuration(animatorDuration).start();

                    // The listener receives the label text, not the index; the captured itemTab is
                    // the same object as the clicked view's tag.
                    if (onItemClickLister != null) onItemClickLister.onItemClick(itemTab.getText());
                }
            });
            tabsLayout.addView(itemTabLayout);


            RelativeLayout imgAndText = new RelativeLayout(getContext());
            LayoutParams imgAndTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgAndTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            imgAndText.setLayoutParams(imgAndTextParams);
            itemTabLayout.addView(imgAndText);

            ImageView iconIview = new ImageView(getContext());
            // The starting look follows currentIndex: with currentIndex 0, the first shown tab
            // gets choiceResId and choiceTextColor and all others get the normal ones.
            iconIview.setImageResource(currentIndex == i ? itemTab.choiceResId : itemTab.normalResId);
            RelativeLayout.LayoutParams iconIviewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tabIconHeight);
            iconIviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconIview.setLayoutParams(iconIviewParams);
            iconIview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // All icons share this id, but RelativeLayout resolves BELOW, ALIGN_TOP and RIGHT_OF
            // among its own children, so each label and dot attaches to the icon in its own tab.
            iconIview.setId(R.id.bottom_icon_iview);
            imgAndText.addView(iconIview);


            TextView textView = new TextView(getContext());
            textView.setText(itemTab.getText());
            textView.setTextColor(currentIndex == i ? choiceTextColor : normalTextColor);
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewParams.addRule(RelativeLayout.BELOW, R.id.bottom_icon_iview);
            textViewParams.leftMargin = 10;
            textViewParams.rightMargin = 10;
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(12);
            imgAndText.addView(textView);

            View redDotView = new View(getContext());
            // An 18-pixel square; the drawable below gets radius 9, so its circle fills the
            // square.
            RelativeLayout.LayoutParams redDotViewParams = new RelativeLayout.LayoutParams(18, 18);
            redDotViewParams.addRule(RelativeLayout.ALIGN_TOP, R.id.bottom_icon_iview);
            redDotViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.bottom_icon_iview);
            redDotViewParams.topMargin = 5;
            redDotViewParams.rightMargin = 10;
            redDotView.setLayoutParams(redDotViewParams);

            // redDotColor is read only here, so setRedDotColor affects only tabs built afterwards.
            redDotView.setBackground(new RedDotDrawable(18 / 2f, redDotColor));
            // Follows the tab's stored flag, which setTabReddotShow updates so the dot survives
            // the next rebuild.
            redDotView.setVisibility(itemTab.showRedDot ? VISIBLE : GONE);
            imgAndText.addView(redDotView);

            // Duration 0 puts the selected tab straight into its lifted, enlarged state with no
            // visible animation.
            if (currentIndex == i) {
                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(imgAndText);
                viewPropertyAnimatorCompat.setDuration(0);
                viewPropertyAnimatorCompat.setInterpolator(linearOutSlowInInterpolator);
                viewPropertyAnimatorCompat.translationY(-translationY).start();
                textView.animate().scaleX(tabTextViewScale).scaleY(tabTextViewScale).setDuration(0).start();
            }
        }
    }

    /**
     * 添加ItemTab
     *
     * @param itemTab
     */
    public BottomTabsLayout addItemTab(ItemTab itemTab) {
        // A null tab is ignored; otherwise the tab is stored and the row rebuilt, and this is
        // returned for chaining.
        if (itemTab == null) return this;
        tabs.add(itemTab);
        initItemTabs();
        return this;
    }

    public BottomTabsLayout setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
        return this;
    }

    public interface OnItemClickLister {
        void onItemClick(String tab);
    }

    /**
     * Data for one tab. Setters only change this object: built views pick changes up on the next
     * rebuild, and icons and text also update when a tap repaints the tab.
     */
    public static class ItemTab {
        private int normalResId;
        private int choiceResId;
        private String text;
        /**
         * Tabs with show false are skipped when the row is built, so they take no space and no
         * index.
         */
        private boolean show = true;
        private boolean showRedDot = false;

        private ItemTab() {

        }

        /**
         * @param text        底部导航文字信息
         * @param normalResId 底部导航未选中状态图片id
         * @param choiceResId 底部导航选中状态图片id
         */
        public ItemTab(String text, int normalResId, int choiceResId) {
            super();
            this.normalResId = normalResId;
            this.choiceResId = choiceResId;
            this.text = text;
        }


        public int getNormalResId() {
            return normalResId;
        }

        public ItemTab setNormalResId(int normalResId) {
            this.normalResId = normalResId;
            return this;
        }

        public int getChoiceResId() {
            return choiceResId;
        }

        public ItemTab setChoiceResId(int choiceResId) {
            this.choiceResId = choiceResId;
            return this;
        }

        public String getText() {
            return text;
        }

        public ItemTab setText(String text) {
            this.text = text;
            return this;
        }


        public boolean isShow() {
            return show;
        }

        public ItemTab setShow(boolean show) {
            this.show = show;
            return this;
        }

        public boolean isShowRedDot() {
            return showRedDot;
        }

        public ItemTab setShowRedDot(boolean showRedDot) {
            this.showRedDot = showRedDot;
            return this;
        }
    }

    /**
     * 设置选中和未选中状态的颜色<br>
     *
     * @param normalTextColor 未选中颜色
     * @param choiceTextColor 选中颜色
     */
    public BottomTabsLayout setTextStatusColor(int normalTextColor, int choiceTextColor) {
        // Existing labels change only when a tap repaints them; tabs built after this call use the
        // new colors at once.
        this.normalTextColor = normalTextColor;
        this.choiceTextColor = choiceTextColor;
        return this;
    }



    /*------------------------------------红点------------------------------*/

    public void setRedDotColor(int redDotColor) {
        this.redDotColor = redDotColor;
    }

    public void setTabReddotShow(ItemTab itemTab, boolean isShow) {
        if (itemTab == null) return;

        // Finds the first built tab whose label equals itemTab's text and toggles its red dot,
        // child 2 of imgAndText. Only the first of two tabs with the same label can be reached,
        // and if no label matches, nothing changes, not even the stored flag.
        for (int i = 0, childCount = tabsLayout.getChildCount(); i < childCount; i++) {

            ViewGroup vg = (ViewGroup) tabsLayout.getChildAt(i);
            vg = (ViewGroup) vg.getChildAt(0);
            TextView textView = (TextView) vg.getChildAt(1);

            if (itemTab.getText().equals(textView.getText())) {
                vg.getChildAt(2).setVisibility(isShow ? VISIBLE : GONE);
                itemTab.setShowRedDot(isShow);
                break;
            }
        }

    }


    public void selectTab(int position) {
        // Out-of-range positions are ignored. Valid ones go through performClick, so the tab
        // animates and the listener fires unless that tab is already selected.
        if (position < 0 || position > tabsLayout.getChildCount() - 1) return;
        tabsLayout.getChildAt(position).performClick();
    }


    /**
     * Paints the separator as a vertical gradient from grey at the bottom edge to transparent at
     * the top.
     */
    private class TopLineDrawable extends Drawable {

        private Paint mPaint = new Paint();


        public TopLineDrawable() {
            super();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {

            int colors[] = {Color.parseColor("#918989"), Color.TRANSPARENT};
            float positions[] = {0.0f, 1.0f};

            // The gradient runs from the bounds' bottom to their top, and CLAMP keeps the end
            // colors beyond those edges.
            LinearGradient linearGradient = new LinearGradient(0, getBounds().bottom, 0, getBounds().top, colors, positions, Shader.TileMode.CLAMP);

            mPaint.setShader(linearGradient);
            // getMeasuredWidth and getMeasuredHeight resolve to the enclosing BottomTabsLayout,
            // because this inner class is not a View.
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }

    /*------------------------------------红点的View------------------------------*/

    private class RedDotDrawable extends Drawable {
        private float radius = 5f;
        private int color = Color.RED;
        private Paint mPaint = new Paint();


        private RedDotDrawable() {
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
        }

        public RedDotDrawable(float radius, int color) {
            this();
            // Radii below 5 are raised to 5, so 3 becomes 5, while the 9 passed from initItemTabs
            // is kept.
            this.radius = radius < 5 ? 5 : radius;
            this.color = color;
        }


        public RedDotDrawable setColor(int color) {
            this.color = color;
            return this;
        }

        @Override
        public void draw(Canvas canvas) {

            // The color is applied on every draw, so setColor takes effect at the next redraw.
            mPaint.setColor(color);

            // Centering at (radius, radius) puts the circle in the top-left square of side 2r, so
            // an 18-pixel view with radius 9 is filled exactly.
            canvas.drawCircle(radius, radius, radius, mPaint);

        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }
}
