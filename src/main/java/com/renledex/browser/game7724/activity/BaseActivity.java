/*
 * Base for the app's activities. On create it binds views through ButterKnife, keeps the
 * application object, starts the Cocos Play SDK when AppConf enables it, and installs a crash
 * handler that shows the exception in a dialog before passing it on. Resume, pause and destroy are
 * forwarded to MobclickAgent and, when enabled, to the Cocos Play SDK. Subclasses also get a
 * loading dialog, toast messages and a login check.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {

    protected Game7724Application application;
    private CustomProgressDialog customProgressDialog;
    private boolean mLoaded;
    /**
     * Static, so it keeps the handler that was in place before the first BaseActivity replaced it,
     * and every later activity chains to that same one.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        application = (Game7724Application) getApplicationContext();
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.initCocosPlaySDK(BaseActivity.this);
        }

        // Saved only once: each onCreate installs a new handler, and without this check a second
        // activity would save the first one's handler, so a crash would pass through both.
        if (sDefaultHandler == null) {
            sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // Each new activity's handler replaces the one before, so the dialog is built on the most
        // recently created activity.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                try {
                    String msg = "";
                    msg = msg + exception.toString();
                    final AlertDialog dialog = new AlertDialog.Builder(
                            BaseActivity.this)
                            .setTitle("").setCancelable(false)
                            .setMessage(msg)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } catch (Throwable ignored) {
                    // The dialog cannot be shown from this thread.
                } finally {
                    // Runs whether or not the dialog could be shown, so the saved handler still
                    // receives the crash.
                    if (sDefaultHandler != null) {
                        sDefaultHandler.uncaughtException(thread, exception);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key is consumed and does nothing; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // nothing
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 显示对话框
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        // A new dialog is made on each call and replaces the reference, so dismissLoadingDialog
        // closes only the latest one.
        customProgressDialog = new CustomProgressDialog(this, message, R.anim.frame_meituan);
        customProgressDialog.show();
    }
    /**
     * 隐藏对话框
     */
    public void dismissLoadingDialog() {
        // The null check lets this be called before any dialog was shown.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(BaseActivity.this);
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.pause();
        }
    }

    @Override
    protected void onDestroy() {

        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.destroy();
        }
        super.onDestroy();
    }

    private Handler handler = new Handler();


    protected final String TAG = getClass().getSimpleName();

    /**
     * 显示信息
     * @param msg
     */
    protected void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 是否登录
     */
    protected boolean isLogin() {
        return Game7724Application.app.isLogin();
    }

}
