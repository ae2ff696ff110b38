package com.renledex.browser.newfram.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renledex.browser.newfram.base.BaseActivity;

/**
 * An activity with a presenter: createPresenter() makes it before the screen is built, and it is
 * detached, with its requests disposed, when the activity is destroyed.
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    public P mvpPresenter;
    public Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
