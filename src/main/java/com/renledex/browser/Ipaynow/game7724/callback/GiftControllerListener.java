package com.renledex.browser.Ipaynow.game7724.callback;

/**
 * The result of claiming a gift code (GiftController, GiftNewController): whether the request
 * went through, the code or message returned, and what is left of the gift.
 */
public interface GiftControllerListener {

    void onControllerBack(boolean success, String msg, String surplus);
}
