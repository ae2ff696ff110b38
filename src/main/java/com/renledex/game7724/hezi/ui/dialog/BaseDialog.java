/*
 * Base Dialog that keeps the Context it was built with, runs annotation-driven injection when
 * created, and offers short Toast helpers for subclasses.
 */
package com.renledex.game7724.hezi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.renledex.game7724.hezi.utils.InjectUtil;

public class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * The theme resource comes first here, which is the reverse of Dialog's own (Context, int)
     * order.
     */
    public BaseDialog(int themeResId, Context context) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass's annotated layout and fields are already set
        // when its own onCreate code runs after the super call.
        InjectUtil.inject(this);
    }

    protected void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMsg(int resId) {
        showMsg(context.getString(resId));
    }
}
