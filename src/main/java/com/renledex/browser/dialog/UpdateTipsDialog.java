/*
 * Shows an update prompt built on AlertDialog; on confirm it opens DownloadDialogNew with the
 * stored URL and version and then closes itself. setParams chooses forced-update mode, which
 * blocks cancelling and hides the close icon. Cancelability is set both in setParams and in
 * onCreate, so it holds whichever runs last. The close icon's visibility is decided only in
 * onCreate.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.update.DownloadDialogNew;
import com.renledex.browser.R;

/**
 * 更新提示框
 */
public class UpdateTipsDialog extends AlertDialog {

    /**
     * Kept so the download dialog can be built with the Activity.
     */
    private Activity activity;

    /**
     * When true, the back key and outside touches do not cancel the dialog, and the close icon is
     * removed with GONE.
     */
    private boolean isMustUpdate;//是否强更
    private String apkUrl;
    private int version;
    private String content;

    public UpdateTipsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public UpdateTipsDialog setParams(boolean isMustUpdate, String apkUrl, String content, int version) {
        this.isMustUpdate = isMustUpdate;
        this.apkUrl = apkUrl;
        this.content = content;
        this.version = version;
        // Applied here immediately and again in onCreate with the same value.
        setCancelable(!this.isMustUpdate);
        setCanceledOnTouchOutside(!this.isMustUpdate);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(!isMustUpdate);
        setCanceledOnTouchOutside(!isMustUpdate);
        setContentView(R.layout.dialog_update_detail);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        getWindow().setBackgroundDrawableResource(R.drawable.white_cor);
        // 90% of screen width with wrapped height. It is final because the confirm click reuses it
        // so the download dialog gets the same width; for example, 1080 px gives 972.
        final int widthPixels = (int) (dm.widthPixels * 0.9);
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        TextView tvContent = (TextView) findViewById(R.id.content);

        tvContent.setText(content);

        ImageView close = (ImageView) findViewById(R.id.close);
        close.setVisibility(isMustUpdate ? View.GONE : View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView update = (TextView) findViewById(R.id.update);
        update.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The module id and label are set before the download starts; super.onClick(v) is
                // called last.
                setModule("UPDATE_APP_CONFIRM", "升级确定");

                DownloadDialogNew downloadDialog = new DownloadDialogNew(UpdateTipsDialog.this.activity,
                        UpdateTipsDialog.this.apkUrl, UpdateTipsDialog.this.version);
                downloadDialog.show();
                // The width is set after show(), so it replaces any width the download dialog set
                // while it was being created.
                WindowManager.LayoutParams lp = downloadDialog.getWindow().getAttributes();
                lp.width = widthPixels;
                downloadDialog.getWindow().setAttributes(lp);
                UpdateTipsDialog.this.dismiss();
                super.onClick(v);
            }
        });

        // Returns false for every key, so no key is consumed here and back handling follows the
        // cancelable setting.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    public boolean isMustUpdate() {
        return isMustUpdate;
    }
}
