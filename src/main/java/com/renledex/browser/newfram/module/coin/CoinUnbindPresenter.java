/*
 * Presenter that attaches the given view at construction and adds no behaviour of its own.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

public class CoinUnbindPresenter extends BasePresenter<CoinUnbindView> {
    public CoinUnbindPresenter(CoinUnbindView mvpView) {
        attachView(mvpView);
    }


}
