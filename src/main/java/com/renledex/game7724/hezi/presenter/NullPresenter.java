/*
 * A presenter with no behaviour of its own beyond the base class's context, view and API setup.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.ui.mvp.BaseView;

/**
 * Presenter层——空的Presenter层，什么事情都不干
 */

public class NullPresenter extends BasePresenter<BaseView> {

    public NullPresenter(Context context, BaseView mvpView) {
        super(context, mvpView);
    }
}
