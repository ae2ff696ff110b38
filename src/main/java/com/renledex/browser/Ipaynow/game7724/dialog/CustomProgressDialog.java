/*
 * A dialog without a title whose image view shows animResId. When that resource is an
 * animation-list, its frames run only while the dialog window has focus. The constructor only
 * stores arguments and sets window flags; the views are looked up in onCreate, which runs when the
 * dialog is first shown.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * The loading dialog: a frame animation (played while the dialog shows) over an optional message.
 */
public class CustomProgressDialog extends Dialog {
    private final String message;
    private final int animResId;
    private ImageView imageView;

    public CustomProgressDialog(Context context, String message, int animResId) {
        super(context);
        this.message = message;
        this.animResId = animResId;
        // This must come before setContentView, which happens later in onCreate; requesting a
        // window feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, but the back key still cancels it by
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customprogressdialog);
        imageView = (ImageView) findViewById(R.id.custom_progress_dialog_image);
        imageView.setImageResource(animResId);
        TextView messageView = (TextView) findViewById(R.id.custom_progress_dialog_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change before onCreate has set imageView, so nothing is started then.
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Starting on focus gain runs the frames once the window is attached and visible. Stopping
        // on focus loss halts them while another window covers the dialog. An image that is not an
        // animation is simply shown as it is.
        if (drawable instanceof AnimationDrawable) {
            if (hasFocus) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
