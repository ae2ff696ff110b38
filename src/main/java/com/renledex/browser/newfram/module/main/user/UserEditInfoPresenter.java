package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

/**
 * Attaches the view on construction and declares no requests of its own.
 */
public class UserEditInfoPresenter extends BasePresenter<UserEditInfoView>{

    public UserEditInfoPresenter(UserEditInfoView mvpView) {
        this.attachView(mvpView);
    }
}
