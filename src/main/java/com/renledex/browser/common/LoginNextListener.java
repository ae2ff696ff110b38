package com.renledex.browser.common;

/**
 * What to do once the user has logged in: registered under a code with
 * Game7724Application.addLoginNextListener, called by the login screen with that code.
 */
public interface LoginNextListener {

    void onCallback(int nextCode);
}
