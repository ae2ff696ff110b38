/*
 * Gives subclass fragments a cached root view, toolbar and toast helpers, a lazily built progress
 * dialog, head-image saving and lifecycle logging. onCreateView calls the overridable initView
 * only the first time; afterwards it detaches the cached view from its old parent and returns it
 * again. mActivity is set during view creation, and the toast, dialog and image helpers use it, so
 * they belong after that point. Each lifecycle callback logs its own name, and onResume and
 * onPause mark page start and end for analytics.
 */
package com.renledex.browser.newfram.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.LoginData;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Kept across view destruction and returned again by onCreateView; null until initView first
     * returns a view.
     */
    protected View mRootView;
    protected String tag = getClass().getSimpleName().toString();
    /**
     * Host activity captured in onCreateView and onViewCreated; null before the first view
     * creation.
     */
    public Activity mActivity;
    protected MyProgressDialog myProgressDialog;

    /**
     * Tests only READ_EXTERNAL_STORAGE, the first entry, and needs mActivity to be set.
     */
    protected boolean haveReadSdCardPermisiion() {
        String[] perstring = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.checkSelfPermission(mActivity, perstring[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        printMessage("onViewCreated");
        mActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        printMessage("onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup p;
        // 根视图已创建时复用，并先从原父容器中移除
        if (mRootView == null) {
            mActivity = getActivity();
            // initView's result becomes the cached root. The default returns null, so a subclass
            // must override it to show anything, and a null result means the next call builds the
            // view again.
            mRootView = initView(inflater, container, savedInstanceState);

        } else {
            // A view can have only one parent, so it is removed here before the new container adds
            // it again; otherwise adding it throws IllegalStateException.
            if ((p = (ViewGroup) mRootView.getParent()) != null) {
                p.removeView(mRootView);
            }
        }
        return mRootView;

    }

    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Looks up the toolbar in the given view. The title goes into toolbar_title_text when present,
     * otherwise into the toolbar's own title. Unlike the activity version, this does not call
     * setSupportActionBar.
     */
    public Toolbar initToolBar(View view, String title) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbar_title_text != null) {
            toolbar_title_text.setText(title);
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
        return toolbar;
    }

    //对吐司的简化
    public void toastShow(int resourceId) {
        Toast.makeText(mActivity, resourceId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    protected boolean isLogin() {
        return Game7724Application.app.isLogin();
    }

    protected void showYuyuanDiaolog(int gameId, String icon, OrderGameDialog.ICallback iCallback) {
        // Builds a new dialog on every call and, unlike the activity version, shows it without
        // checking login.
        new OrderGameDialog(mActivity).setParams(gameId, icon, iCallback).show();
    }


    /**
     * 数据输出
     */
    protected void printMessage(String msg) {
        LogHelper.e(getClass().getSimpleName(), msg);
    }

    /**
     * 校验头像地址是否为 http/https 链接
     */
    protected boolean isRightHeadUrl(String headUrl) {
        if (headUrl == null || headUrl.trim().isEmpty()) {
            return false;
        }
        if (!(headUrl.trim().toLowerCase().startsWith("http://") || headUrl.trim().toLowerCase().startsWith("https://"))) {
            return false;
        }
        return true;
    }

    protected void saveLocalHeadImage(String headUrl) {
        if (!isRightHeadUrl(headUrl)) {
            return;
        }
        // Glide.with needs a context, so nothing loads before the host activity is captured.
        if (mActivity == null) {
            return;
        }
        Glide.with(mActivity).load(headUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            LoginData ld = Game7724Application.app.getLoginData();
                            // Login data is read when the bitmap arrives, and the image is stored
                            // under that login's platform id and uid.
                            DataApi.getInstance(mActivity).saveLocalHeadImage(ld.getPlatformId(), ld.getUid(), resource);
                        }
                    }
                });
    }

    protected void showMyProgressDialog() {
        // Built on first use with the current mActivity, then reused by later calls.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(mActivity);
        }
        myProgressDialog.show();
    }

    protected void closeMyProgressDialog() {
        // Does nothing if no dialog was ever created.
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
    }

    /**
     * 为了打印出来时间纬度的log，观察生命周期
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printMessage("onCreate");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        printMessage("onActivityCreated");

    }

    @Override
    public void onStart() {
        super.onStart();
        printMessage("onStart");

    }

    @Override
    public void onPause() {
        super.onPause();
        printMessage("onPause");
        // The page end pairs with the page start in onResume. The fragment reports page names
        // only, not the session calls the activity makes.
        MobclickAgent.onPageEnd(this.getClass().toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        printMessage("onResume");
        MobclickAgent.onPageStart(this.getClass().toString());

    }

    @Override
    public void onStop() {
        super.onStop();
        printMessage("onStop");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        printMessage("onDestroyView");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printMessage("onDestroy");

    }
}
