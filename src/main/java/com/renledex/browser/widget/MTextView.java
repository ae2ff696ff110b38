/*
 * Shows a money amount with two decimals, where the integer part and the decimal point use one
 * absolute dp text size and the digits after the point a smaller one. setDpSize changes the two
 * sizes and setAmount reads them.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 自定义金额显示样式
 */

public class MTextView extends TextView {

    private int bigDpSize = 16;
    private int smallDpSize = 11;

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAmount(float amount) {
        String tips = String.format(Locale.US, "%.2f", amount);
        SpannableString spannableString = new SpannableString(tips);
        // Locale.US keeps the separator a dot so indexOf finds it: for 12.5 the text is "12.50",
        // the first span covers "12." and the second "50".
        spannableString.setSpan(new AbsoluteSizeSpan(bigDpSize, true), 0, tips.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(smallDpSize, true), tips.indexOf(".") + 1, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * Only later setAmount calls use the new sizes; text already shown keeps its spans.
     */
    public void setDpSize(int bigDpSize, int smallDpSize) {
        this.bigDpSize = bigDpSize;
        this.smallDpSize = smallDpSize;
    }
}
