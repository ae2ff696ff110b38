/*
 * Shows a loading dialog that cannot be cancelled. It is built in code as a vertical layout with a
 * rotating image above a line of text. setMessage works before or after creation: it stores the
 * trimmed text, and onCreate shows it or the text view is updated at once.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

public class MyProgressDialog extends BaseDialog {

    private ImageView iview;
    private String message;
    private TextView tviewMsg;

    public MyProgressDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public MyProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        // One set of layout params centres both the image and the text horizontally.
        LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        glp.gravity = Gravity.CENTER_HORIZONTAL;

        iview = new ImageView(getContext());
        iview.setLayoutParams(glp);
        iview.setImageResource(R.drawable.loading_pro);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // The rotation starts when the dialog is created.
        iview.startAnimation(animation);
        linearLayout.addView(iview);

        tviewMsg = new TextView(getContext());
        tviewMsg.setLayoutParams(glp);
        // Shows any message set before the first show.
        tviewMsg.setText(message);
        linearLayout.addView(tviewMsg);
    }

    public MyProgressDialog setMessage(String message) {
        // Null becomes an empty string and other text is trimmed, so "  Loading " becomes
        // "Loading".
        this.message = message == null ? "" : message.trim();
        // tviewMsg is null until onCreate runs, so the text is only stored then.
        if (tviewMsg != null) {
            tviewMsg.setText(this.message);
        }
        return this;
    }
}
