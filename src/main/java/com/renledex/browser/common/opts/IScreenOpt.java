/*
 * Declares getters for the screen's width and height as ints.
 */
package com.renledex.browser.common.opts;

public interface IScreenOpt {
    int getScreenWidth();

    int getScreenHeight();
}
