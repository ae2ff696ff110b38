/*
 * Shows a dialog for a won prize that cannot be cancelled by the back key or an outside touch. Its
 * title joins two parts in two colours, and an icon is loaded from a web URL with Glide. setParams
 * stores the two title parts and the URL, and it applies them at once if the views already exist.
 * onCreate binds the views and then calls setParams again with the stored values, so values set
 * before show() still reach the screen. The OK button works as in the failure dialog: it dismisses
 * unless the flag is cleared, then calls onClose.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;

/**
 * 获取大奖：中大奖
 */

public class WinAwardOkDialog extends BaseDialog{
    private TextView tviewTitle;
    private ImageView iviewIcon;
    /**
     * Default title parts, used when setParams is never called.
     */
    private CharSequence title1 = "恭喜抽中";
    private CharSequence title2 = "林杏令*1";
    /**
     * Null by default, so the icon keeps its layout drawable until an http or https URL is given.
     */
    private String iconUrl;
    private ICallback callback;
    /**
     * When false, the OK button leaves the dialog open, so the callback must close it.
     */
    private boolean dismissOkFlag = true;
    public interface ICallback{
        void onClose();
    }

    public WinAwardOkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public WinAwardOkDialog(@NonNull Context context) {
        this(context,R.style.myDialog);
    }

    public WinAwardOkDialog setParams(CharSequence title1,CharSequence title2,String iconUrl){
        this.title1 = title1;
        this.title2 = title2;
        this.iconUrl = iconUrl;
        if(tviewTitle!=null){
            // The two parts are joined with one space. For example, "Won" and "Gold" give "Won
            // Gold" (8 chars): indices 0–3 become dark grey, index 3 (the space) gets no colour,
            // and indices 4–8 become orange-red.
            SpannableString spannableString = new SpannableString(title1+" "+title2);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#212121")), 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff470f")), title1.length()+1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tviewTitle.setText(spannableString);
        }
        // The URL is trimmed and lowercased only for this check; the original string is what Glide
        // loads. Any other scheme, or null, leaves the image unchanged.
        if(iviewIcon!=null&&iconUrl!=null&&(iconUrl.trim().toLowerCase().startsWith("http://")||iconUrl.trim().toLowerCase()
                .startsWith("https://"))){
            // The default drawable is shown both while loading and if the load fails.
            Glide.with(getContext()).load(iconUrl).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(iviewIcon);
        }
        return this;
    }

    public WinAwardOkDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_winaward_ok);
        getWindow().getDecorView().setPadding(0,0,0,0);
        View viewRoot = findViewById(R.id.box7724_dialog_winaward_ok_view_root);
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        viewRoot.requestLayout();

        tviewTitle = (TextView) findViewById(R.id.box7724_dialog_winaward_ok_tview_title);
        iviewIcon = (ImageView) findViewById(R.id.box7724_dialog_winaward_ok_iview_icon);
        // Replays the stored values now that the views exist, so params given before show() are
        // applied here.
        setParams(title1,title2,iconUrl);
        View btnOk = findViewById(R.id.box7724_dialog_winaward_ok_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies, matching the failure dialog's order.
                if(dismissOkFlag)
                    dismiss();
                if(callback!=null){
                    callback.onClose();
                }
            }
        });
    }


    public void setDismissOkFlag(boolean dismissOkFlag) {
        this.dismissOkFlag = dismissOkFlag;
    }
}
