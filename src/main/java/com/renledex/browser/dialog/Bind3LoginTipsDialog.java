/*
 * Dialog shown after a third-party login that offers to bind a phone number. The caller stores the
 * platform and login result with setLoginInfo, and a cancel click hands them back through
 * ICallback.onCancel. The OK button calls onToBindPhone and closes the dialog only while
 * dismissOkFlag is true. onCreate sizes the content to 85% of the screen width, and the dialog
 * cannot be dismissed with back or an outside touch.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.data.Platform;
import com.renledex.browser.request.RLogin;

/**
 * tips:三方登录后，提示绑定手机号
 */
public class Bind3LoginTipsDialog extends BaseDialog {

    public Bind3LoginTipsDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public Bind3LoginTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * The callback may be null, in which case the buttons act only on the dialog itself.
     */
    private ICallback callback;
    private Platform platform;
    private RLogin loginResult;

    public Bind3LoginTipsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * If this is never called before cancel is clicked, onCancel receives nulls.
     */
    public void setLoginInfo(Platform platform, RLogin loginResult) {
        this.platform = platform;
        this.loginResult = loginResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.box7724_dialog_tips_bind_login3);
        // With the decor padding removed, the width set below is the real width. For example, on a
        // 1080 px screen the root becomes (int)(1080 * 0.85) = 918 px.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View viewRoot = findViewById(R.id.box7724_dialog_tips_bind_login3_view_root);
        float radio = 0.85F;
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * radio);
        viewRoot.requestLayout();
        findViewById(R.id.box7724_dialog_tips_bind_login3_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null)
                    callback.onCancel(platform, loginResult);
            }
        });
        findViewById(R.id.box7724_dialog_tips_bind_login3_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the flag is false the dialog stays open after OK, and the caller has to
                // dismiss it.
                if (dismissOkFlag) {
                    dismiss();
                }
                if (callback != null)
                    callback.onToBindPhone();
            }
        });
    }

    /**
     * Defaults to true, so OK closes the dialog unless setDismissOkFlag(false) is called.
     */
    private boolean dismissOkFlag = true;

    public void setDismissOkFlag(boolean dismissOkFlag) {
        this.dismissOkFlag = dismissOkFlag;
    }

    public interface ICallback {
        /**
         * 点击取消，通常认为是账号后，直接取消
         *
         * @param platform    平台
         * @param loginResult 之前的账号登录回调
         */
        void onCancel(Platform platform, RLogin loginResult);

        /**
         * 点击了 确定 按钮，去绑定手机
         */
        void onToBindPhone();
    }


}
