/*
 * Lighter base activity that caches the application object, consumes the menu key, reports resume
 * and pause to MobclickAgent, and offers toolbar, toast and loading dialog helpers.
 * initWhiteBackToolbar builds on initToolbar, so the content view holding R.id.toolbar must be set
 * before either is called.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;
import com.renledex.browser.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseNewActivity extends Activity {
    protected Game7724Application application;
    private boolean mLoaded;
    private Handler handler = new Handler();
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = ((Game7724Application) getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;// 不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }

    /**
     * 设置带标题和返回按钮的toolbar
     */
    public Toolbar initWhiteBackToolbar(String pageTitle) {
        // A null title becomes empty, so setText and setTitle always receive a string.
        if (pageTitle == null) {
            pageTitle = "";
        }
        Toolbar toolbar = initToolbar();
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        // If the toolbar has its own title TextView, the text goes there and the activity title is
        // cleared so it is not shown twice; otherwise the activity title carries it.
        if (textView != null) {
            textView.setText(pageTitle);
            setTitle("");
        } else {
            setTitle(pageTitle);
        }
        // The back icon finishes the activity instead of navigating up to a parent.
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    /**
     * 仅初始化toolbar对象，不作其他设置。
     */
    public Toolbar initToolbar() {
        // Requires a layout with R.id.toolbar; without it this returns null and
        // initWhiteBackToolbar fails on its first toolbar call.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        return toolbar;
    }

    //吐司 一直短暂显示
    public void toastShow(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private CustomProgressDialog customProgressDialog;

    //显示读取数据框
    public void showLoadingDialog(String msg) {
        // Each call replaces the stored dialog, so only the latest one can be dismissed.
        customProgressDialog = new CustomProgressDialog(this, msg, R.anim.frame_meituan);
        customProgressDialog.show();
    }

    //销毁dialog
    public void dismissLoadingDialog() {
        // Unlike BaseActivity, this dismisses without checking isShowing first.
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
    }

    /**
     * 默认激活友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
