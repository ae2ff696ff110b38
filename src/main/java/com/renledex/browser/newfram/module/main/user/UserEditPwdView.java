package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Receives the answer to a password change.
 */
public interface UserEditPwdView extends IBaseView {

    void editPwdData(BaseModel baseModel);
}
