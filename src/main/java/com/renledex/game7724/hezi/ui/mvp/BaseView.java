package com.renledex.game7724.hezi.ui.mvp;

/**
 * What every hezi MVP view shows for its presenter: a progress dialog (by text or by the name of
 * a string resource) and short messages.
 */
public interface BaseView {

    void showProgressDialog(String message);

    void showProgressDialogByResName(String resName);

    void hideProgressDialog();

    void setProgressMessage(String message);

    void setProgressMessageByResName(String resName);

    void showMsg(String msg);

    void showMsgByResName(String resName);
}
