package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface CoinPayPwdModifyView extends IBaseView {

    void modifyPayPwd(BaseModel model);
}
