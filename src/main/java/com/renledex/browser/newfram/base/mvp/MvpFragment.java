package com.renledex.browser.newfram.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renledex.browser.newfram.base.BaseFragment;

/**
 * A fragment with a presenter: createPresenter() makes it when the fragment is created, before its
 * view, and it is detached, with its requests disposed, when the fragment is destroyed.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    public P mvpPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
