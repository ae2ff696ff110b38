/*
 * Shows a rating as a horizontal row of maxCount square star images, each gray, half or yellow
 * depending on currentCount. init reads the maximum (index 1, default 5), the value (index 0,
 * default 0) and the star size (index 2, in dp, default 12), clamps negatives to 0, and then calls
 * setCurrentCount. Each setCurrentCount call removes and recreates every star before choosing
 * their images.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;

public class StarView extends LinearLayout{

    private int maxCount = 5;
    private float currentCount = 0;
    private int starWidth = 30;


    public StarView(@NonNull Context context) {
        this(context, null);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 构造一个水平的线性布局
        setOrientation(LinearLayout.HORIZONTAL);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView);
            maxCount = typedArray.getInt(1, 5);
            currentCount = typedArray.getFloat(0, 0);
            // Star size is converted from dp to pixels, which replaces the 30 set at the field
            // declaration.
            starWidth = DensityUtil.dip2px(context, typedArray.getInt(2, 12));
            typedArray.recycle();
        } else {
            maxCount = 5;
            currentCount = 0;
            starWidth = DensityUtil.dip2px(context, 12);
        }
        maxCount = maxCount < 0 ? 0 : maxCount;
        currentCount = currentCount < 0 ? 0 : currentCount;
        starWidth = starWidth < 0 ? 0 : starWidth;
        setCurrentCount(currentCount);
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount < 0 ? 0 : currentCount;
        // Children are rebuilt on every call, so repeated updates never accumulate extra stars.
        removeAllViews();
        // With no stars the view is hidden; the other branch does not set it back to visible.
        if (maxCount <= 0) {
            setVisibility(GONE);
        } else {
            // One square LayoutParams instance is shared by all stars.
            LinearLayout.LayoutParams params = new LayoutParams(starWidth, starWidth);

            // 初始化控件
            for (int i = 0;i < maxCount;i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.box7724_star_gray);
                addView(imageView);
            }

            // 设置图片显示
            for (int i = 1;i < getChildCount() + 1;i++) {
                ImageView imageView = (ImageView) getChildAt(i - 1);
                // 显示灰色
                if (currentCount < i - 0.5f) {
                    imageView.setImageResource(R.drawable.box7724_star_gray);
                }
                // 显示半黄色
                else if (currentCount < i) {
                    imageView.setImageResource(R.drawable.box7724_star_half);
                }
                // 显示全黄色
                else {
                    imageView.setImageResource(R.drawable.box7724_star_yellow);
                }
            }
        }
    }
}
