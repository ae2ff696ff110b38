/*
 * Single-method callback that hands one result of type T to the caller.
 */
package com.renledex.browser.request;

public interface IHttpCallback<T> {
    void onCallback(T t);
}
