/*
 * ImageView that reuses its width constraint for its height.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度等于宽度的 ImageView。
 */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice gives both sides the width when that spec is exact. Under
        // AT_MOST or UNSPECIFIED, the drawable's own size can still make the height differ from
        // the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
