package com.renledex.browser.newfram.base.mvp;

/**
 * A presenter holds one view while it is attached and lets it go on detach.
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
