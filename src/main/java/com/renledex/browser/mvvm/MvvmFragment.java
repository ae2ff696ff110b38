/*
 * Fragment counterpart of the activity base: onCreate creates the subclass's view model and
 * attaches a lifecycle observer for it, but does not subscribe to its load-state or failure data.
 */
package com.renledex.browser.mvvm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class MvvmFragment<T extends BaseViewModel> extends BaseFragment {
    protected T mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = creatViewModel();
        // The observer is registered on the fragment's lifecycle but receives the host activity
        // field mActivity.
        getLifecycle().addObserver(new ActivityLifecycleObserver(mActivity,mViewModel));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract T creatViewModel();
}
