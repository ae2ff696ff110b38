/*
 * A FrameLayout that shows one fixed image, center-cropped, added once while the layout is
 * constructed.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renledex.browser.R;

public class CouponFloatLayout extends FrameLayout {
    public CouponFloatLayout(Context context) {
        // Shorter constructors pass null or 0 down to the four-argument one, so init runs once;
        // that FrameLayout constructor needs API level 21 or higher.
        this(context,null);
    }

    public CouponFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CouponFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public CouponFloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //图片
        ImageView imageView=new ImageView(context);
        imageView.setImageResource(R.drawable.box7724_icon_kefu);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without layout params, FrameLayout's defaults apply, which match the parent in width and
        // height.
        addView(imageView);

    }
}
