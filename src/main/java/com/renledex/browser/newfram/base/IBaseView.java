package com.renledex.browser.newfram.base;

/**
 * What every MVP view of newfram shows for a request: the loading state and a failure, given as a
 * code or as a message.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void getDataFail(int code);

    void getDataFail(String msg);
}
