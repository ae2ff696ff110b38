/*
 * Receives the server's reply to the payment-password reset request.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

public interface CoinPayPwdForgetView extends IBaseView{

    void forgetPayPwd(BaseModel model);
}
