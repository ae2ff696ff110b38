/*
 * Builds a vertical layout holding a text limited to four lines with an end ellipsis, and a toggle
 * label under it. setText resets to the folded state. After layout, it shows the toggle only if
 * the last shown line was cut by the ellipsis. A click on the toggle flips the expanded flag,
 * lifts or restores the line limit, swaps the label and reports the new state to the listener, if
 * one is set.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown folded to a few lines, with a "展开"/"收起" switch under it when it is longer;
 * the listener hears each switch.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Line limit while folded. setText and a collapsing click both restore it.
     */
    private static final int COLLAPSED_LINES = 4;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private final TextView textView;
    private final TextView toggleView;
    private boolean expanded = false;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(Color.parseColor("#FF8A00"));
        toggleView.setGravity(Gravity.END);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Each new text starts folded, whatever state the previous text left behind.
        expanded = false;
        textView.setMaxLines(COLLAPSED_LINES);
        toggleView.setText("展开");
        textView.setText(text);
        // Posted because the Layout and its ellipsis counts are only reliable after the next
        // layout pass.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The text counts as longer when the last shown line lost characters to the
                // ellipsis. With no layout or no lines, the toggle stays hidden unless the text is
                // already expanded.
                boolean longer = textView.getLayout() != null
                        && textView.getLayout().getLineCount() > 0
                        && textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1) > 0;
                // Checking expanded keeps the toggle visible if it was clicked before this check
                // ran.
                toggleView.setVisibility(longer || expanded ? VISIBLE : GONE);
            }
        });
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE lifts the limit so every line shows.
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
        if (listener != null) {
            listener.onExpandStateChanged(textView, expanded);
        }
    }
}
