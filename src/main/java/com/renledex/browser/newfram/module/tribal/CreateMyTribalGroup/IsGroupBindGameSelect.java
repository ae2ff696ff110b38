package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

/**
 * Told which game the user picked to bind to the group.
 */
public interface IsGroupBindGameSelect {

    void selectGroupBindGame(int position, String id);
}
