/*
 * Base fragment that builds its root view once through the subclass hook initView and returns that
 * same view each later time the view is created. On each reuse it detaches the view from its old
 * parent and calls loadData. Every lifecycle callback logs its name and whether the activity is
 * null through printMessage. onResume and onPause report page start and end to MobclickAgent.
 * Subclasses also get shared helpers for the progress dialog, the progress bar, toasts and
 * permission checks.
 */
package com.renledex.browser.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {


    /**
     * Passed as the log tag by printMessage; the class's simple name goes into the message itself.
     */
    protected String mTag = "BaseFragment_";

    /**
     * Built in onCreate from getContext(); showMyProgressDialog builds it again if it is still
     * null.
     */
    protected MyProgressDialog myProgressDialog;

    /**
     * Stays null unless a subclass assigns it from its layout, and then showProgress and
     * closeProgress do nothing.
     */
    protected CircleProgressBar progressBar;

    protected ComNoRestultsView noResultsView;

    /**
     * Not cleared in onDestroyView, so it outlives the fragment's view and is handed back on the
     * next onCreateView.
     */
    protected View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myProgressDialog = new MyProgressDialog(getContext());
        // The flag is "true" when no activity is attached, so a typical line reads "onCreate
        // false"; each callback below logs the same way.
        printMessage(String.format("onCreate %s",getActivity()==null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        printMessage(String.format("onCreateView %s",getActivity()==null));
        // Reuse the root view once built; detach it from its old parent and reload data
        if(mRootView == null){
            // The base initView returns null, so a subclass that does not override it gets no UI.
            mRootView = initView(inflater,container,savedInstanceState);
        }else {
            // A view can have only one parent, and the container adds the returned view again;
            // removing it first avoids the "child already has a parent" IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            // Runs only on reuse; on the first build, data loading is up to initView.
            loadData();
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        printMessage(String.format("onViewCreated %s",getActivity()==null));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        printMessage(String.format("onActivityCreated %s",getActivity()==null));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        printMessage(String.format("onAttach %s",getActivity()==null));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        printMessage(String.format("onDetach %s",getActivity()==null));
    }

    @Override
    public void onStart() {
        super.onStart();
        printMessage(String.format("onStart %s",getActivity()==null));
    }

    @Override
    public void onStop() {
        super.onStop();
        printMessage(String.format("onStop %s",getActivity()==null));
    }

    @Override
    public void onResume() {
        super.onResume();
        printMessage(String.format("onResume %s",getActivity()==null));
        // The page name is the full class string, e.g. "class
        // com.renledex.browser.fragments.ClassifyBTGameFragement". onPageEnd must pass the same
        // string so the two calls pair up.
        MobclickAgent.onPageStart(this.getClass().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        printMessage(String.format("onPause %s",getActivity()==null));
        // Must match the string passed to onPageStart so the page session closes.
        MobclickAgent.onPageEnd(this.getClass().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        printMessage(String.format("onDestroyView %s",getActivity()==null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printMessage(String.format("onDestroy %s",getActivity()==null));
    }


    /**
     * Called only once per fragment instance, the first time its view is created.
     */
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return null;
    }

    /**
     * Called only when a cached root view is reused.
     */
    protected void loadData(){}

    protected void showMyProgressDialog() {

        // A dialog needs a context, which is null while the fragment is detached.
        if (myProgressDialog == null && getContext() != null)
            myProgressDialog = new MyProgressDialog(getContext());

        if (myProgressDialog != null)
            myProgressDialog.show();
    }

    public void closeMyProgressDialog() {
        if (myProgressDialog != null) myProgressDialog.dismiss();
    }

    @Deprecated
    protected void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Deprecated
    protected void closeProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    protected void printMessage(String msg) {
        LogHelper.e(mTag, getClass().getSimpleName() + "_" + msg);
    }

    protected void showMessage(int msgId) {
        // getActivity() is null after detach, and getString would then throw.
        if (getActivity() == null)
            return;
        showMessage(getActivity().getString(msgId));
    }

    public void showMessage(String msg) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns true below Android M, where permissions are granted at install time.
     */
    protected boolean hasPermisiion(String permisiionName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // getContext() must be non-null here, so call this only while the fragment is attached.
        if (getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            // Apps targeting below M go through PermissionChecker, which also takes app-op state
            // into account.
            return PermissionChecker.checkSelfPermission(getContext(), permisiionName) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            // Checks the permission for this process's own pid and uid.
            return getContext().checkPermission(permisiionName, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
