/*
 * Holds a single public game-name string field, with no behavior or validation.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class AllGameModel {
    public String gamenams;
}
