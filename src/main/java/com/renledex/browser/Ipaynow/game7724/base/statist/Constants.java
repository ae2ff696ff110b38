package com.renledex.browser.Ipaynow.game7724.base.statist;

/**
 * Values the web pages hand over to the app.
 */
public class Constants {
    /** The page to open after a payment started from a web page succeeds (set by the "hezi" bridge). */
    public static String SUC_URL = "";
}
