/*
 * Network confirmation dialog that stays on screen only when the device is online but not on WiFi.
 * show() displays it and then checks connectivity at once. With no connection it dismisses and
 * shows a toast; on WiFi it dismisses and runs the OK listener with a null view. The setters store
 * button texts, listeners and the message, and onCreate copies those values into the views once.
 * The OK button checks connectivity again before calling its listener, and the dialog cannot be
 * cancelled with back or an outside touch.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;

public class AskNetworkDialog extends BaseDialog {

    private Button btnOk;
    private Button btnNo;
    private TextView tviewMsg;

    public AskNetworkDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public AskNetworkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // With cancelling disabled, the user must press one of the two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * These defaults are read only in onCreate, so a button text set after the first show() is not
     * displayed. setMessage is the exception, because it also updates the view.
     */
    private String btnOkText="确定";
    private View.OnClickListener okClickListener;
    private String btnNoText="取消";
    private View.OnClickListener noClickListener;
    private String message="当前非wifi网络,是否继续用移动网络下载?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_tips);
        btnOk = (Button) findViewById(R.id.dialog_tips_btn_ok);
        btnNo = (Button) findViewById(R.id.dialog_tips_btn_cancel);
        tviewMsg = (TextView) findViewById(R.id.dialog_tips_tview_content);

        btnOk.setText(btnOkText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the network checked again, since the
                // connection may drop while the dialog is open. Without a connection only a toast
                // appears and the listener is skipped.
                dismiss();
                boolean result = OptManager.getInstance().isNetworkConnected();
                if (result) {
                    if (okClickListener != null) {
                        okClickListener.onClick(v);
                    }
                } else {
                    showMessage("网络不可用");
                }
            }
        });

        btnNo.setText(btnNoText);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noClickListener != null) {
                    noClickListener.onClick(v);
                }
            }
        });

        tviewMsg.setText(message);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs first, so onCreate has built the views. The three cases are: offline
        // gives a toast with no listener, WiFi calls OK silently, and mobile data leaves the
        // dialog open for the user.
        if(!OptManager.getInstance().isNetworkConnected()){
            dismiss();
            showMessage("网络不可用");
        }else if(OptManager.getInstance().isWifiConnected()){
            dismiss();
            if (okClickListener != null) {
                // The view is null here, so an OK listener must not depend on its View argument.
                okClickListener.onClick(null);
            }
        }
    }

    public AskNetworkDialog setOkClickListener(View.OnClickListener l) {
        // Keeps the current OK text and replaces only the listener.
        return setOkClickListener(btnOkText, l);
    }

    public AskNetworkDialog setOkClickListener(String buttonText, View.OnClickListener l) {
        this.btnOkText = buttonText;
        this.okClickListener = l;
        return this;
    }

    public AskNetworkDialog setNoClickListener(View.OnClickListener l) {

        return setNoClickListener(btnNoText, l);
    }

    public AskNetworkDialog setNoClickListener(String buttonText, View.OnClickListener l) {
        this.btnNoText = buttonText;
        this.noClickListener = l;
        return this;
    }

    public AskNetworkDialog setMessage(String message) {
        // A null message becomes empty, and surrounding whitespace is trimmed. The text view is
        // updated only once onCreate has created it.
        if (message == null) {
            message = "";
        }
        this.message = message.trim();
        if (tviewMsg != null)
            tviewMsg.setText(this.message);
        return this;
    }

}
