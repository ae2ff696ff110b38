/*
 * Turns a Bulder's settings into a dialog. onCreate reads the Bulder's fields into the views and
 * stores the input's EditText back into that same Bulder. Taps on the left, right and middle
 * buttons and on the agreement link go to the Bulder's Listener. The Listener is read at tap time,
 * so one set after the dialog is shown still gets the taps. getEditString reads through the stored
 * EditText, so it returns typed text only after onCreate has run.
 */
package com.renledex.browser.mvvm.mview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * The boosting module's message dialog: title, description, an optional input, left / right /
 * middle buttons and a service-agreement link. The Bulder may still be changed after build(); its
 * settings are applied when the dialog is first shown.
 */
public class MyDialog extends Dialog {
    /**
     * The caller's own Bulder, not a copy: both sides read and write its listener and edit fields.
     */
    private final Bulder bulder;

    private MyDialog(Bulder bulder) {
        super(bulder.context);
        this.bulder = bulder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog);
        TextView title = (TextView) findViewById(R.id.dialog_title);
        TextView des = (TextView) findViewById(R.id.dialog_des);
        // Written into the Bulder so getEditString can reach the typed text; each onCreate of any
        // dialog built from this Bulder overwrites it.
        bulder.edit = (EditText) findViewById(R.id.dialog_edit);
        TextView leftBt = (TextView) findViewById(R.id.dialog_left_bt);
        TextView rightBt = (TextView) findViewById(R.id.dialog_right_bt);
        TextView middleBt = (TextView) findViewById(R.id.dialog_middle_bt);
        TextView serverTv = (TextView) findViewById(R.id.dialog_server_tv);
        if (bulder.title != null) {
            title.setText(bulder.title);
        }
        // Only null hides the title; an empty string still leaves an empty title row visible.
        title.setVisibility(bulder.title == null ? View.GONE : View.VISIBLE);
        // Set even when null, which TextView shows as empty text.
        des.setText(bulder.des);
        bulder.edit.setVisibility(bulder.showEditTv ? View.VISIBLE : View.GONE);
        if (bulder.editHint != null) {
            bulder.edit.setHint(bulder.editHint);
        }
        // Zero stands for "not chosen", so the layout's own input type is kept.
        if (bulder.editInputType != 0) {
            bulder.edit.setInputType(bulder.editInputType);
        }
        // Null button texts keep the labels from the layout.
        if (bulder.leftBtText != null) {
            leftBt.setText(bulder.leftBtText);
        }
        if (bulder.rightBtText != null) {
            rightBt.setText(bulder.rightBtText);
        }
        // With the Bulder's defaults, the left and right buttons, the input and the agreement link
        // show and the middle button stays hidden.
        leftBt.setVisibility(bulder.showLeftBt ? View.VISIBLE : View.GONE);
        rightBt.setVisibility(bulder.showRightBt ? View.VISIBLE : View.GONE);
        middleBt.setVisibility(bulder.showMiddbt ? View.VISIBLE : View.GONE);
        serverTv.setVisibility(bulder.showServerTv ? View.VISIBLE : View.GONE);
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (bulder.listener != null) bulder.listener.OnLeftButtonClick(v);
            }
        });
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bulder.listener != null) bulder.listener.OnRightButtonClick(v);
            }
        });
        middleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bulder.listener != null) bulder.listener.OnMiddleButtonClick(v);
            }
        });
        serverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bulder.listener != null) bulder.listener.OnServerButtonClick(v);
            }
        });
    }

    /**
     * Every setter returns this Bulder so calls chain. build() may be called again; each resulting
     * dialog shares this Bulder.
     */
    public static class Bulder {
        private final Context context;
        private String title;
        private CharSequence des;
        private String editHint;
        private int editInputType;
        private String leftBtText;
        private String rightBtText;
        /**
         * Defaults: input, left, right and agreement link shown, middle button hidden.
         */
        private boolean showEditTv = true;
        private boolean showLeftBt = true;
        private boolean showRightBt = true;
        private boolean showMiddbt = false;
        private boolean showServerTv = true;
        private Listener listener;
        /**
         * Null until a built dialog's onCreate fills it.
         */
        private EditText edit;

        public Bulder(Context context) {
            this.context = context;
        }

        /**
         * Only constructs the dialog; showing it is left to the caller's show().
         */
        public MyDialog build() {
            return new MyDialog(this);
        }

        public Bulder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Bulder setDes(CharSequence des) {
            this.des = des;
            return this;
        }

        public Bulder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        /**
         * Takes an android.text.InputType value; 0 keeps the layout's input type.
         */
        public Bulder setEditInputType(int editInputType) {
            this.editInputType = editInputType;
            return this;
        }

        public Bulder setLeftBtText(String leftBtText) {
            this.leftBtText = leftBtText;
            return this;
        }

        public Bulder setRightBtText(String rightBtText) {
            this.rightBtText = rightBtText;
            return this;
        }

        public Bulder setShowEditTv(boolean showEditTv) {
            this.showEditTv = showEditTv;
            return this;
        }

        public Bulder setShowLeftBt(boolean showLeftBt) {
            this.showLeftBt = showLeftBt;
            return this;
        }

        public Bulder setShowRightBt(boolean showRightBt) {
            this.showRightBt = showRightBt;
            return this;
        }

        /**
         * Same effect as setShowRightBt.
         */
        public Bulder setShowRightButton(boolean showRightButton) {
            return setShowRightBt(showRightButton);
        }

        public Bulder setShowMiddbt(boolean showMiddbt) {
            this.showMiddbt = showMiddbt;
            return this;
        }

        public Bulder setShowServerTv(boolean showServerTv) {
            this.showServerTv = showServerTv;
            return this;
        }

        public Bulder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** The text typed into the input; "" before the dialog is shown. */
        public String getEditString() {
            // The text is trimmed, so input of only spaces gives "".
            return edit == null ? "" : edit.getText().toString().trim();
        }

        /**
         * Each callback gets the tapped view; all four must be implemented, even for hidden
         * buttons.
         */
        public interface Listener {
            void OnLeftButtonClick(View view);

            void OnRightButtonClick(View view);

            void OnMiddleButtonClick(View view);

            void OnServerButtonClick(View view);
        }
    }
}
