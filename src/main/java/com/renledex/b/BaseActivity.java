package com.renledex.b;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renledex.listener.RequestListener;
import com.renledex.util.PrefUtils;

/**
 * 浏览器页面的基类：页面自身处理点击、长按、翻页、输入、网络请求（HttpUtils）和设置变化的回调，
 * 子类只重写需要的方法。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        View.OnLongClickListener, ViewPager.OnPageChangeListener, TextWatcher, RequestListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String PREFERENCES_NAME = "renledex_default";

    /** 网页是否全屏显示（设置 "is_full_screen"） */
    protected boolean isFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFullScreen = PrefUtils.getBoolean(this, PREFERENCES_NAME, "is_full_screen", false);
    }

    /** 创建 ViewPager 的页面 */
    protected void initFragments() {
    }

    /** 读取首页网址 */
    protected void loadHomeUrls() {
    }

    /** 读取启动图 */
    public void loadStartImage() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onStart(String requestCode) {
    }

    @Override
    public void onSuccess(String content, String requestCode) {
    }

    @Override
    public void onFailure(String requestCode) {
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize, String requestCode) {
    }

    @Override
    public void onRetry(int retryNo, String requestCode) {
    }

    @Override
    public void onCancel(String requestCode) {
    }

    @Override
    public void onFinish(String requestCode) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
