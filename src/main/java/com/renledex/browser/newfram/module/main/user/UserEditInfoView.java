package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;

/**
 * Receives the account checks and the avatar upload result of the profile screen.
 */
public interface UserEditInfoView extends IBaseView {

    void checkIsBindPhone(CheckIsBindPhoneModel checkIsBindPhoneModel);

    void updateAvatarData(UpdateAvatarModel updateAvatarModel);

    void checkIsThirdUser(CheckIsThirdUserModel checkIsThirdUserModel);
}
