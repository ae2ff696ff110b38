/*
 * Animates the shown number over one second, from the value currently in the text to a target.
 * Each frame is written as a rounded integer or with two decimals. Both run methods read the start
 * from the current text, cancel any running animator and start a new ValueAnimator. When an update
 * reaches the full fraction, the EndListener is called if one is set.
 */
package com.renledex.browser.newfram.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * A text view that counts up (or down) from the number it shows to a new one, and then tells
 * its EndListener.
 */
public class RiseNumberTextView extends AppCompatTextView {
    private static final long DURATION = 1000;

    public interface EndListener {
        void onEndFinish();
    }

    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    /** Counts in whole numbers to value. */
    public void runIntTo(int value) {
        start(currentNumber(), value, true);
    }

    /** Counts to value, shown with two decimals. */
    public void runFloatTo(float value) {
        start(currentNumber(), value, false);
    }

    /**
     * Text that is not a number, such as an empty view, counts from 0.
     */
    private float currentNumber() {
        try {
            return Float.parseFloat(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void start(float from, float to, final boolean whole) {
        // Cancelling first stops the old animator from writing into the text alongside the new
        // one.
        if (animator != null) {
            animator.cancel();
        }
        final DecimalFormat format = new DecimalFormat("0.00");
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                // Math.round turns 41.6 into 42. The pattern shows 3.5 as 3.50.
                setText(whole ? String.valueOf(Math.round(v)) : format.format(v));
                // The last frame has fraction 1, so the listener is told from here. A cancelled
                // animation never reaches it.
                if (animation.getAnimatedFraction() >= 1f) {
                    finish();
                }
            }
        });
        animator.start();
    }

    private void finish() {
        if (endListener != null) {
            endListener.onEndFinish();
        }
    }
}
