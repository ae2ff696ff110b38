/*
 * Shows an emoji as a square drawable loaded from a resource on first draw and reused afterwards;
 * getEmoji keeps the text the span stands for.
 */
package com.renledex.game7724.hezi.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * 以图片显示表情文字的 span，图片边长为 size 像素。
 */
public class EmojIconSpan extends DynamicDrawableSpan {
    private final Context context;
    private final String emoji;
    private final int resId;
    private final int size;
    /**
     * Loaded lazily by getDrawable and cached for the span's lifetime.
     */
    private Drawable drawable;

    public EmojIconSpan(Context context, String emoji, int resId, int size, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.emoji = emoji;
        this.resId = resId;
        this.size = size;
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            // Bounds are set once, when loaded; size is in pixels, so a dp size must be converted
            // before construction.
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
