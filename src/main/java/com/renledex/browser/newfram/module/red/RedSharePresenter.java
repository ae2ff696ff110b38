package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;

/**
 * Presenter type of the red-packet share screen, which makes no server call of its own (its
 * createPresenter returns null).
 */
public class RedSharePresenter extends BasePresenter<Object> {
}
