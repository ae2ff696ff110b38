/*
 * Shows a confirmation popup with a text message, using the confirmation_dialog layout placed
 * inside a CustomDialog. The constructor only stores the context, callback and text. showDialog or
 * showDialogWithoutCancelBtn creates the dialog, shows it and then wires the views. The cancel and
 * confirm buttons dismiss the dialog before calling cancelClick or onSureClick, while the close
 * icon only dismisses.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.R;

public class ConfirmationDialog implements View.OnClickListener {
    private Context mContext;
    private ConfirmationDialogCallback callback;
    private CustomDialog mCustomDialog;
    private String contentValue ;//内容

    private ImageView mClose;
    private TextView content;
    private Button cancel__btn;//取消按钮
    private Button confirmation_btn;//确定按钮

    /**
     * Nothing is built here; the views exist only after one of the show methods runs.
     */
    public ConfirmationDialog(Context mContext, ConfirmationDialogCallback callback,String contentValue){
        this.mContext = mContext;
        this.callback = callback;
        this.contentValue = contentValue;
    }

    public void showDialog(){
        mCustomDialog = new CustomDialog(this.mContext);
        mCustomDialog.setContentView(R.layout.confirmation_dialog);
        mCustomDialog.show();
        // Views are looked up in the layout that setContentView inflated into the dialog, which
        // getContentView returns.
        initView(mCustomDialog.getContentView());
    }

    public void showDialogWithoutCancelBtn(){
        mCustomDialog = new CustomDialog(this.mContext);
        mCustomDialog.setContentView(R.layout.confirmation_dialog);
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
        // This must follow initView, because initView assigns cancel__btn.
        setCancelBtnVisible(false);
    }

    private void initView(View v) {
        cancel__btn = (Button)v.findViewById(R.id.cancel__btn);
        cancel__btn.setOnClickListener(this);
        confirmation_btn = (Button)v.findViewById(R.id.confirmation_btn);
        confirmation_btn.setOnClickListener(this);
        mClose = (ImageView) v.findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses, so neither cancelClick nor onSureClick runs.
                mCustomDialog.dismiss();
            }
        });
        content = (TextView)v.findViewById(R.id.content_value);
        content.setText(contentValue);
    }

    /**
     * Valid only after a show method, since cancel__btn is null before initView. GONE also removes
     * the space the button takes.
     */
    public void setCancelBtnVisible(boolean value){
        if(value){
            cancel__btn.setVisibility(View.VISIBLE);
        }else{
            cancel__btn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel__btn:
                // The dialog is dismissed before the callback, so it is already closed when the
                // callback runs.
                mCustomDialog.dismiss();
                callback.cancelClick();
                break;
            case R.id.confirmation_btn:
                mCustomDialog.dismiss();
                callback.onSureClick();
                break;

        }
    }
}
