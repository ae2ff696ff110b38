/*
 * Shared base for activities that binds ButterKnife views, caches the application object, and
 * forwards lifecycle events to the MobclickAgent analytics and, when AppConf.isCocosAvailable is
 * set, to CocosPlayTiny. onCreate also replaces the process-wide uncaught exception handler with
 * one that shows the error text in a dialog before passing the error to the handler captured when
 * this class was loaded. Subclasses get helpers for a loading dialog, toasts and a login check.
 * The Cocos calls follow the lifecycle: init in onCreate, resume and pause next to the analytics
 * calls, and destroy before super.onDestroy.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {

    protected Game7724Application application;
    private boolean mLoaded;
    private Handler handler = new Handler();
    /**
     * Captured once at class load, before any onCreate installs a handler, so every handler set
     * below chains to this one and not to the previous activity's handler.
     */
    private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    protected final String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化ButterKnife
        ButterKnife.bind(this);
        application = ((Game7724Application) getApplicationContext());
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.initCocosPlaySDK(BaseActivity.this);
        }
        // Set on every onCreate, so the handler of the most recently created activity replaces
        // earlier ones and its dialog is the one shown.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this)
                            .setTitle("")
                            .setCancelable(false)
                            .setMessage("" + ex.toString())
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } catch (Throwable ignored) {
                } finally {
                    // Runs in finally, so the captured handler still receives the error even when
                    // building or showing the dialog throws.
                    if (sDefaultHandler != null) {
                        sDefaultHandler.uncaughtException(thread, ex);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key so no menu opens; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;// 不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }

    private CustomProgressDialog customProgressDialog;

    //显示读取数据框
    public void showLoadingDialog(String message) {
        // Each call makes a new dialog and overwrites the field, so dismissLoadingDialog can only
        // close the latest one.
        customProgressDialog = new CustomProgressDialog(this, message, R.anim.frame_meituan);
        customProgressDialog.show();
    }

    //销毁dialog
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or the current one is already hidden.
        if (customProgressDialog != null) {
            if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
        }
    }

    /**
     * 默认激活友盟统计，以及Cocos
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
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
        // Cocos is torn down before super.onDestroy, the reverse of onCreate, where it is
        // initialised after super.onCreate.
        if (AppConf.isCocosAvailable) {
            CocosPlayTiny.destroy();
        }
        super.onDestroy();
    }

    /**
     * 吐司
     */
    protected void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    protected boolean isLogin() {
        // Reads the login state from the static application instance rather than the cached
        // application field.
        return Game7724Application.app.isLogin();
    }


}
