package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

/**
 * Only attaches the view; it sends no requests.
 */
public class CoinPhoneBindPresenter extends BasePresenter<CoinPhoneBindView>{

    public CoinPhoneBindPresenter(CoinPhoneBindView mvpView) {
        attachView(mvpView);
    }
}
