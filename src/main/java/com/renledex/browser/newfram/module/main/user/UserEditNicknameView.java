package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Receives the answer to a nickname change.
 */
public interface UserEditNicknameView extends IBaseView {

    void editNicknameData(BaseModel baseModel);
}
