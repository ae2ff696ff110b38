/*
 * Sends the change-payment-password request through apiStores with the current password and the
 * new one twice. It passes the reply to modifyPayPwd, a failure message to getDataFail, and
 * completion to hideLoading of the attached view.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdModifyPresenter extends BasePresenter<CoinPayPwdModifyView>{

    public CoinPayPwdModifyPresenter(CoinPayPwdModifyView mvpView) {
        attachView(mvpView);
    }

    /**
     * 修改支付密码
     */
    public void modifyPayPwd(String oldpass, String pass, String apass){
        this.addSubscription(apiStores.modifyPayPwd(oldpass, pass, apass),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        mvpView.modifyPayPwd(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The numeric failure code is dropped and only the message reaches the
                        // view.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }
}
