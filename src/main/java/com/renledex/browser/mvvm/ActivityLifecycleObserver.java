/*
 * Ties a view model to an activity's lifecycle. The observer keeps the view model it was built
 * with and, when the owner reaches ON_DESTROY, calls its cancle method so the repository disposes
 * pending request subscriptions.
 */
package com.renledex.browser.mvvm;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

/**
 * LifecycleObserver  ca的生命周期监听
 */
public class ActivityLifecycleObserver<V extends BaseViewModel>  implements LifecycleObserver {

    private Context context;

    private V mViewModel;

    public ActivityLifecycleObserver(Context context, V mViewModel) {
        this.context = context;
        this.mViewModel = mViewModel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreat(){

    }

    /**
     * Cancelling here stops request results from reaching LiveData after the activity is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        mViewModel.cancle();
    }
}
