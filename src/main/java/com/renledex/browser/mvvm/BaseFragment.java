/*
 * Base fragment that inflates its view once through the subclass's initView. It returns that same
 * view each time the fragment's view is recreated, for example after a detach and reattach.
 */
package com.renledex.browser.mvvm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    View rootView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshed here as well, because a reused rootView skips the assignment in onCreateView.
        mActivity = getActivity();
    }

    public abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            mActivity = getActivity();
            rootView = initView(inflater, container, savedInstanceState);
        } else {
            // A reused view may still be attached to its previous container. It is removed first,
            // because returning a view that already has a parent makes the framework throw
            // IllegalStateException.
            ViewGroup oldParent = (ViewGroup) rootView.getParent();
            if (oldParent != null) {
                oldParent.removeView(rootView);
            }
        }
        return rootView;
    }
}
