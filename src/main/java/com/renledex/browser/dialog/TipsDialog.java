/*
 * Shows a non-cancelable notice with a message and one button whose label can be set. The setters
 * chain and, once onCreate has created the views, update them at once. The button may close the
 * dialog, depending on dismissOkFlag, and then calls onClose.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * 提示Dialog
 */
public class TipsDialog extends BaseDialog {

    private CharSequence message = "";
    /**
     * While null, or blank when onCreate runs, the button keeps the label from the layout.
     */
    private String btnOkLabel;

    private Button btnOk;
    private TextView tviewContent;

    private ICallback callback;
    private boolean dismissOkFlag = true;

    public TipsDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public TipsDialog setMessage(CharSequence message) {
        this.message = message;
        if (tviewContent != null) {
            tviewContent.setText(message);
        }
        return this;
    }

    public TipsDialog setBtnOkLabel(String btnOkLabel) {
        this.btnOkLabel = btnOkLabel;
        if (btnOk != null) {
            // After creation the label is applied as given, with no blank check like the one in
            // onCreate.
            btnOk.setText(btnOkLabel);
        }
        return this;
    }

    public TipsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_tips);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View viewRoot = findViewById(R.id.box7724_dialog_tips_view_root);
        // The root is set to 80% of screen width, so a 1080 px screen gives 864 px.
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        viewRoot.requestLayout();

        tviewContent = (TextView) findViewById(R.id.box7724_dialog_tips_tview_content);
        tviewContent.setText(message);
        btnOk = (Button) findViewById(R.id.box7724_dialog_tips_btn_ok);
        if (btnOkLabel != null && btnOkLabel.trim().length() > 0) {
            btnOk.setText(btnOkLabel);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With dismissOkFlag false the dialog stays open, and onClose is still called.
                if (dismissOkFlag) {
                    TipsDialog.this.dismiss();
                }
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    public void setDismissOkFlag(boolean dismissOkFlag) {
        this.dismissOkFlag = dismissOkFlag;
    }

    public interface ICallback {
        void onClose();
    }
}
