/*
 * Common base for activities: creates the data API in onCreate, reports each page to analytics on
 * resume and pause using the concrete class name, and offers helpers for toasts, logs, an inline
 * progress bar, a loading dialog, login state from the application object and avatar URL checks.
 * onDestroy hides both progress indicators so a closing screen leaves no loading dialog showing.
 */
package com.renledex.browser.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.inerfaces.IDataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    protected IDataApi dataApi;
    private CustomProgressDialog customProgressDialog;

    /**
     * Left null here for subclasses to assign; the show and close helpers below do nothing while
     * progressBar is null.
     */
    protected CircleProgressBar progressBar;
    protected ComNoRestultsView noResultsView;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataApi = DataApi.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(this.getClass().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().toString());
        MobclickAgent.onPause(this);

    }

    protected void onDestroy() {
        super.onDestroy();
        closeProgress();
        dismissLoadingDialog();
    }

    protected void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }
    protected void printMessageI(String message) {
        LogHelper.i(this.getClass().getSimpleName(), message);
    }

    protected void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void closeProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    protected void showLoadingDialog(String message){
        // Any previous dialog is dismissed and dropped first, so at most one loading dialog is
        // held at a time.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
        customProgressDialog = new CustomProgressDialog(this, message, R.anim.frame_meituan);
        Window window = customProgressDialog.getWindow();
        // Colour 0 is fully transparent, so only the dialog's own content shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        customProgressDialog.show();
    }

    protected void dismissLoadingDialog() {
        // The reference is kept after dismissing, so a later showLoadingDialog call dismisses it
        // again before replacing it.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    protected boolean isLogin(){
        // Requires the application object to be a Game7724Application; otherwise the cast throws
        // ClassCastException.
        return ((Game7724Application)getApplication()).isLogin();
    }

    protected LoginData getLoginData(){
        return ((Game7724Application)getApplication()).getLoginData();
    }

    protected boolean isRightHeadUrl(String headUrl){
        if(headUrl != null && !headUrl.trim().isEmpty()) {
            headUrl = headUrl.trim().toLowerCase();
            if(headUrl.startsWith("http://") || headUrl.startsWith("https://")){
                return true;
            }
        }
        return false;
    }
}
