/*
 * Shows a message in a window whose root view is sized to 80% of the screen width, with one
 * confirm button. Callers pass the text and an optional button label as intent extras under
 * KEY_MESSAGE and KEY_BUTTON_LABEL, and can set the static callback before starting it. Pressing
 * the button runs the callback once, clears it, and finishes the activity.
 */
package com.renledex.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.browser.R;

public class TipsActivity extends BaseActivity {

    public static final String KEY_MESSAGE = "message";
    public static final String KEY_BUTTON_LABEL = "btnLabel";
    private String btnOkLabel;
    private CharSequence message = "";
    /**
     * Static, so every instance shares it; it is cleared after use so that a later tips screen
     * does not run an old callback.
     */
    public static ICallback callback;

    public interface ICallback {
        void onClose(Activity activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_tips);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View rootView = findViewById(R.id.box7724_activity_tips_view_root);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Example: on a screen 1080 pixels wide the root view becomes 864 pixels wide.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        rootView.requestLayout();
        message = getIntent().getStringExtra(KEY_MESSAGE);
        TextView tvContent = (TextView) findViewById(R.id.box7724_activity_tips_tview_content);
        tvContent.setText(message);
        Button button = (Button) findViewById(R.id.box7724_activity_tips_btn_ok);
        btnOkLabel = getIntent().getStringExtra(KEY_BUTTON_LABEL);
        // A null, empty or whitespace-only label keeps the layout's default button text.
        if (btnOkLabel != null && btnOkLabel.trim().length() > 0) {
            button.setText(btnOkLabel);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClose(TipsActivity.this);
                    callback = null;
                } else {
                    showMessage("callback null 88888888888888888888");
                }
                finish();
            }
        });
    }

    /**
     * Back is ignored, so the screen can only be closed through the button and its callback.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
