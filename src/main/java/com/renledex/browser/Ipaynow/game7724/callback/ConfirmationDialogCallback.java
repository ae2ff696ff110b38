package com.renledex.browser.Ipaynow.game7724.callback;

/**
 * The buttons of ConfirmationDialog: confirm, and cancel (which by default does nothing).
 */
public abstract class ConfirmationDialogCallback {

    public abstract void onSureClick();

    public void cancelClick() {
    }
}
