/*
 * Inflates the consent layout in onCreate and sends taps on its agreement, sure and cancel views
 * to one onClick that branches on the view id.
 */
package com.renledex.browser.mvvm.mview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.user.ProtocolActivity;

/**
 * Consent dialog shown before the first start: the service agreement can be opened, and the
 * sure and cancel buttons only forward to the listener. Back and outside touch are disabled, so
 * the listener must close it.
 */
public class ServiceDialog extends AlertDialog implements View.OnClickListener {

    private OnClick listener;
    /**
     * Used both to inflate the layout and to start ProtocolActivity.
     */
    private Context context;

    public ServiceDialog(Context context) {
        super(context);
        this.context = context;
        // Both calls are needed: the first blocks taps outside the dialog, the second the back
        // key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ServiceDialog setListener(OnClick listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // through a parent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.box7724_service_dialog, null);
        setContentView(rootView);
        rootView.findViewById(R.id.box7724_service_dialog_tview_protocol).setOnClickListener(this);
        rootView.findViewById(R.id.box7724_service_dialog_tview_sure).setOnClickListener(this);
        rootView.findViewById(R.id.box7724_service_dialog_tview_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opening the agreement leaves the dialog up, so the user comes back to it afterwards.
        if (id == R.id.box7724_service_dialog_tview_protocol) {
            context.startActivity(new Intent(context, ProtocolActivity.class));
        } else if (id == R.id.box7724_service_dialog_tview_sure) {
            // With no listener set, sure and cancel do nothing, and since the dialog cannot be
            // cancelled it stays up.
            if (listener != null) {
                listener.sureOnclick();
            }
        } else if (id == R.id.box7724_service_dialog_tview_cancel) {
            if (listener != null) {
                listener.cancelOnclick();
            }
        }
    }

    public interface OnClick {
        void sureOnclick();

        void cancelOnclick();
    }
}
