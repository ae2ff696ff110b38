/*
 * Declares a FrameLayout subclass whose three shorter constructors chain down, with null
 * attributes and zero styles, to the four-argument one, which calls init. The body of init is
 * empty, so the view lays out and draws its children exactly as a plain FrameLayout.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阴影控件
 */

public class ShadowLayout extends FrameLayout {

    private int mShadowColor;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API level 21, so every constructor
     * path here depends on it.
     */
    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

}
