package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Results of the bind-phone screen: the SMS code request and the binding itself.
 */
public interface CoinPhoneBindView extends IBaseView{

    void getPhoneCode(BaseModel model);

    void getBindPhone(BaseModel model);
}
