/*
 * Asks for confirmation before leaving. Confirming dismisses the dialog and finishes the activity,
 * and cancel only closes the dialog.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.widget.CustomDialog;

/**
 * 退出浏览器的确认。
 */
public class LogoutDialog implements View.OnClickListener {
    private final Activity activity;
    private final CustomDialog dialog;

    public LogoutDialog(Activity activity) {
        this.activity = activity;
        // The dialog is built once here, so show can be called repeatedly on the same instance.
        dialog = new CustomDialog(activity);
        dialog.setTitle("退出浏览器？");
        dialog.setPositiveButton(R.string.text_sure, this);
        dialog.setNegativeButton(R.string.text_cancel, null);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
