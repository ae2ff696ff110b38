/*
 * Holds a single success value from a server reply, as text.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class ThirdModel {
    public String success;
}
