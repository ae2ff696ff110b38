// Stand-in for com.hymane.expandtextview.ExpandTextView (ExpandTextView library, not served by Maven Central): a
// title and a content text (ids tv_title and tv_content, taken from the layout or made here) whose content shows
// only its first lines until tapped, and all of it after.
package com.hymane.expandtextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private int minVisibleLines = 3;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyLines();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        if (contentView != null)
            return;
        titleView = (TextView) findViewById(com.renledex.browser.R.id.tv_title);
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setId(com.renledex.browser.R.id.tv_title);
            titleView.setVisibility(GONE);
            addView(titleView, 0);
        }
        contentView = (TextView) findViewById(com.renledex.browser.R.id.tv_content);
        if (contentView == null) {
            contentView = new TextView(getContext());
            contentView.setId(com.renledex.browser.R.id.tv_content);
            addView(contentView);
        }
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        applyLines();
    }

    private void applyLines() {
        if (contentView != null)
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : minVisibleLines);
    }

    public void setContent(CharSequence content) {
        ensureViews();
        contentView.setText(content);
    }

    /** Lines of content shown while collapsed. */
    public void setMinVisibleLines(int lines) {
        minVisibleLines = lines;
        ensureViews();
        applyLines();
    }
}
