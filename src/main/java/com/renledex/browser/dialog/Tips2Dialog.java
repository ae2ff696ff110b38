/*
 * Shows a non-cancelable confirm dialog with a message, a cancel button and a second button whose
 * label can be set. The setters store their value and, once onCreate has created the views, apply
 * it at once, so they can be called before or after show(). After every layout change to the
 * labels, refreshBtnLayout waits for a layout pass and gives each button a weight based on its
 * text width.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;

/**
 * 自定义提示Dialog
 */
public class Tips2Dialog extends BaseDialog {

    /**
     * The message defaults to empty and the second label to "确定"; dismissOkFlag true makes the
     * second button close the dialog.
     */
    private CharSequence message = "";
    private ICallback callback;
    private boolean dismissOkFlag = true;

    private String btn2Label = "确定";
    private Button btnOk;
    private Button btnCancel;
    private TextView tviewContent;
    private View viewBtns;
    private View viewMiddle;

    public Tips2Dialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public Tips2Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public Tips2Dialog setMessage(CharSequence message) {
        this.message = message;
        if (tviewContent != null) {
            tviewContent.setText(message);
        }
        return this;
    }

    public Tips2Dialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public Tips2Dialog setBtn2Label(String label) {
        // A null or blank label keeps the current one, and any other label is trimmed first; for
        // example, "  Retry " becomes "Retry".
        this.btn2Label = label == null || label.trim().isEmpty() ? btn2Label : label.trim();
        // btnOk is non-null only after onCreate; before that, onCreate applies the stored label
        // itself.
        if (btnOk != null) {
            btnOk.setText(btn2Label);
            refreshBtnLayout();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_tips2);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View viewRoot = findViewById(R.id.box7724_dialog_tips2_view_root);
        viewRoot.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        viewRoot.requestLayout();

        tviewContent = (TextView) findViewById(R.id.box7724_dialog_tips2_tview_content);
        tviewContent.setText(message);
        viewBtns = findViewById(R.id.box7724_dialog_tips2_view_btns);
        viewMiddle = findViewById(R.id.box7724_dialog_tips2_view_middle);

        btnCancel = (Button) findViewById(R.id.box7724_dialog_tips2_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first button always dismisses the dialog and then calls onBtnClick1.
                Tips2Dialog.this.dismiss();
                if (callback != null) {
                    callback.onBtnClick1();
                }
            }
        });

        btnOk = (Button) findViewById(R.id.box7724_dialog_tips2_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With dismissOkFlag false the dialog stays open after the second button, and
                // onBtnClick2 still runs.
                if (dismissOkFlag) {
                    Tips2Dialog.this.dismiss();
                }
                if (callback != null) {
                    callback.onBtnClick2();
                }
            }
        });

        btnOk.setText(btn2Label);
        refreshBtnLayout();
    }

    /**
     * Registers a one-shot listener and requests a layout. The widths are read only after that
     * pass, because getWidth() is 0 before viewBtns has been laid out.
     */
    private void refreshBtnLayout() {
        if (btnOk == null) {
            return;
        }
        viewBtns.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so its own requestLayout calls below cannot
                // start it again.
                viewBtns.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float widthBtn1 = btnCancel.getPaint().measureText("取消");
                float widthBtn2 = btnOk.getPaint().measureText(btn2Label);
                float widthMiddle = DensityUtil.dip2px(getContext(), 18f + 15f);
                float widthBtns = viewBtns.getWidth();
                // Spare width is split into four paddings, two per button, after removing both
                // text widths and a fixed 33 dp middle gap. Example: container 900, text widths 60
                // and 120, middle 99 gives padding (900-60-120-99)/4 = 155.25 and weights 370 and
                // 430.
                float widthPadding = (widthBtns - widthBtn1 - widthBtn2 - widthMiddle) / 4f;

                int layoutWidth = (int) (widthBtn1 + widthPadding * 2);
                int layoutWidth2 = (int) (widthBtn2 + widthPadding * 2);

                printMessage("refreshBtnLayout " + widthBtn1 + " " + widthBtn2 + " " + widthMiddle + " " + widthBtns + " " + widthPadding + " " + layoutWidth + " " + layoutWidth2);

                ((LinearLayout.LayoutParams) btnCancel.getLayoutParams()).weight = layoutWidth;
                btnCancel.requestLayout();

                ((LinearLayout.LayoutParams) btnOk.getLayoutParams()).weight = layoutWidth2;
                btnOk.requestLayout();
            }
        });

        viewBtns.requestLayout();
    }

    /**
     * Read only at click time, so it can be set before or after the dialog is shown.
     */
    public void setDismissOkFlag(boolean dismissOkFlag) {
        this.dismissOkFlag = dismissOkFlag;
    }

    public interface ICallback {
        void onBtnClick1();

        void onBtnClick2();
    }
}
