/*
 * An empty-state panel: the constructor inflates a layout into this LinearLayout and keeps its
 * message text, tip image and wish button, which the setters then update. Callers pick the message
 * by raw string or by resource id, swap the icon or background, and show or hide the wish button.
 * The two showXxxWishBtn variants also attach a click listener whose annotation carries a distinct
 * event label.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.R;

public class ComNoRestultsView extends LinearLayout {
    private TextView tviewMessage;
    private ImageView iviewTips;
    private String message;
    //许愿按钮
    private Button wish_btn;


    public ComNoRestultsView(Context context) {
        this(context, null);
    }

    public ComNoRestultsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComNoRestultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComNoRestultsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below can only find them after this line.
        LayoutInflater.from(context).inflate(R.layout.com_no_results_view, this);
        tviewMessage = findViewById(R.id.com_no_results_text);
        iviewTips = findViewById(R.id.iv_prompt);
        wish_btn = findViewById(R.id.wish_btn);
    }

    public void setTextValue(String str) {
        message = str;
        tviewMessage.setText(str);
        tviewMessage.setVisibility(VISIBLE);
    }

    /**
     * Unlike setTextValue, this path hides the tip image and leaves the text view's visibility
     * unchanged.
     */
    public void setText(int msgId) {
        tviewMessage.setText(msgId);
        iviewTips.setVisibility(GONE);
    }

    public void setErrorIcon(int res) {
        iviewTips.setImageResource(res);
    }

    /**
     * Applies the drawable both to this view and to the inflated root, which sits inside it as a
     * child view.
     */
    public void setBackground0(Drawable drawable) {
        setBackground(drawable);
        findViewById(R.id.box7724_error_view_root).setBackground(drawable);
        invalidate();
    }

    public void showWishBtn(boolean show) {
        if (show)
            wish_btn.setVisibility(VISIBLE);
        else wish_btn.setVisibility(GONE);
    }

    public void showOrderWishBtn(boolean show) {
        showWishBtn(show);
        // Each call replaces any earlier listener on the button. The override only forwards to the
        // base class, so what a click does comes from OnClickWithStatist and the annotation's
        // event and module values.
        wish_btn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "定制-许愿", module = "GAME_MINE")
            public void onClick(View v) {
                super.onClick(v);
            }
        });
    }

    public void showSeachWishBtn(boolean show, String str) {
        showWishBtn(show);
        wish_btn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "搜索-许愿", module = "GAME_MINE")
            public void onClick(View v) {
                super.onClick(v);
            }
        });

    }

    /**
     * Exposes the button so callers can attach their own listener, which replaces one set by the
     * showXxxWishBtn methods.
     */
    public Button getWishBtn() {
        return wish_btn;
    }
}
