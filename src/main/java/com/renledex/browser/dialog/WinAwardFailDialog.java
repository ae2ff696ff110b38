/*
 * Shows a dialog that cannot be cancelled by the back key or an outside touch, with a title, a
 * message and one OK button. setParams can be called before or after the dialog is shown: it
 * always stores the text, and it also writes the text straight to the views once onCreate has
 * bound them. onCreate sizes the card to 80% of the screen width and applies the stored text. The
 * OK button dismisses the dialog unless setDismissOkFlag(false) was called, and then notifies the
 * callback.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * 获取大奖:未中
 */

public class WinAwardFailDialog extends BaseDialog{
    /**
     * Both views are null until onCreate runs, which is why setParams checks them before writing.
     */
    private TextView tviewTitle,tviewContent;
    /**
     * Default title and message, shown when setParams is never called.
     */
    private CharSequence title = "哎呀,与大奖查卷而过";
    private CharSequence message = "快去做任务获得更多的抽奖次数吧";
    private ICallback callback;
    /**
     * When false, OK leaves the dialog open and only calls onClose, so the caller must dismiss it.
     */
    private boolean dismissOkFlag = true;
    public interface ICallback{
        void onClose();
    }
    public WinAwardFailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // With touch-outside and back cancellation both off, the OK button is the only user action
        // that closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public WinAwardFailDialog(@NonNull Context context) {
        this(context,R.style.myDialog);
    }

    /**
     * Returns this so calls can be chained, for example setParams(...).setCallback(...).show().
     */
    public WinAwardFailDialog setParams(CharSequence title,CharSequence message){
        this.title = title;
        this.message = message;
        if(tviewTitle!=null){
            tviewTitle.setText(title);
        }
        if (tviewContent!=null){
            tviewContent.setText(message);
        }
        return this;
    }

    public WinAwardFailDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_winaward_fail);
        // Clearing the decor padding lets the root view take exactly the width computed below.
        getWindow().getDecorView().setPadding(0,0,0,0);
        View viewRoot = findViewById(R.id.box7724_dialog_winaward_fail_view_root);
        // For example, a 1080 px wide screen gives a card 864 px wide.
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        viewRoot.requestLayout();

        tviewTitle = (TextView) findViewById(R.id.box7724_dialog_winaward_fail_tview_title);
        tviewTitle.setText(title);
        tviewContent = (TextView) findViewById(R.id.box7724_dialog_winaward_fail_tview_content);
        tviewContent.setText(message);
        View btnOk = findViewById(R.id.box7724_dialog_winaward_fail_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onClose runs, so the callback sees it already
                // closing.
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
