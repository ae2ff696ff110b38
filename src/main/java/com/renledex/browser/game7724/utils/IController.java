package com.renledex.browser.game7724.utils;

/**
 * Receives the parsed reply of a UserController request (null when the request failed).
 */
public interface IController {

    void onControllerCallback(Object result);
}
