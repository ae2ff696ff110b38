/*
 * Base fragment whose loading-dialog hooks have empty bodies, so subclasses calling them get no
 * dialog shown.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.support.v4.app.Fragment;

import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;

public class BaseFragment extends Fragment {

    private CustomProgressDialog customProgressDialog;

    /**
     * 加载动画
     */
    public void showLoadingDialog(String reaseon) {

    }

    /**
     * 隐藏加载动画
     */
    protected void dismissLoadingDialog() {

    }

}
