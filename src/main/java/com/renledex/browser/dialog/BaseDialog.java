/*
 * Base for the app's dialogs. At construction it builds a companion progress dialog that
 * subclasses show and hide, and it offers helpers for toasts, logging, the login state, the
 * status-bar color and URL checks.
 */
package com.renledex.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        // Theme 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The progress dialog is built here, so showProgressDialog works even before this dialog
        // is shown.
        this.context = context;
        // 创建进度对话框
        makeDialog(context);
    }

    /**
     * 显示进度条提示框
     */
    protected void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    /**
     * 关闭进度条提示框
     */
    protected void closeProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    protected Context context;
    protected Dialog progressDialog;

    // 创建进度条对话框
    private void makeDialog(Context context) {

        // A separate, non-cancellable dialog whose only content is a spinner. Its transparent
        // window background leaves just the ProgressBar visible.
        progressDialog = new Dialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(context);

        progressDialog.setContentView(progressBar);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }


    protected void setStatusBarColor0(int color) {
        // setStatusBarColor exists only from API 21, and it takes effect only when the system-bar
        // flag is set. On older devices the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

    }


    protected void showMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    protected void printMessage(String message) {
        LogHelper.i(getClass().getSimpleName(), message);
    }

    protected boolean isLogin() {
        // Reads the login state from the application's static instance.
        return Game7724Application.app.isLogin();
    }

    public boolean isRightUrl(String url) {
        return !(url==null || url.trim().isEmpty()) && (url.trim().toLowerCase().startsWith("http://") || url.trim().toLowerCase().startsWith("https://"));
    }

}
