/*
 * Adds a single-line clickable text view to the given root and keeps its text in step with the
 * page: the title while browsing, the URL when the title is empty, and nothing on the home page so
 * that the hint shows. A click asks the callback to show the address input with the keyboard. In
 * expanded mode the view wraps lines and shows the full URL.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 地址栏：显示当前网页的标题（浏览中）或提示文字（首页）；点击打开地址输入。
 */
public class AddressBarController implements View.OnClickListener {
    private final View root;
    private final TextView titleView;
    private final AddressCallback callback;
    private String title = "";
    private String url = "";
    private boolean browsing;
    private boolean expanded;

    public AddressBarController(Activity activity, View root, AddressCallback callback) {
        this.root = root;
        this.callback = callback;
        titleView = new TextView(activity);
        titleView.setSingleLine(true);
        titleView.setPadding(24, 24, 24, 24);
        titleView.setHint("搜索或输入网址");
        ((ViewGroup) root).addView(titleView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        callback.setAddressInputVisible(true, true);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        show();
    }

    public void setUrl(String url) {
        // The URL is only stored here; it shows at the next setTitle, setBrowsing or setExpanded
        // call.
        this.url = url == null ? "" : url;
    }

    /**
     * 浏览网页时显示标题，在首页时显示提示文字。
     */
    public void setBrowsing(boolean browsing) {
        this.browsing = browsing;
        show();
    }

    /**
     * Sets the text directly without changing the stored title, so the next refresh of the display
     * overwrites it.
     */
    public void setDisplayTitle(String title) {
        titleView.setText(title);
    }

    private void show() {
        // Example: browsing with an empty title and a set URL shows the URL; not browsing shows
        // empty text so the hint appears.
        titleView.setText(browsing ? (TextUtils.isEmpty(title) ? url : title) : "");
    }

    public void setEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 展开时地址栏显示完整网址。
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        titleView.setSingleLine(!expanded);
        titleView.setText(expanded ? url : (browsing ? (TextUtils.isEmpty(title) ? url : title) : ""));
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Stored title, URL and text are cleared, but the browsing and expanded states stay as they
     * were.
     */
    public void clear() {
        title = "";
        url = "";
        titleView.setText("");
    }

    public String getText() {
        return titleView.getText().toString();
    }
}
