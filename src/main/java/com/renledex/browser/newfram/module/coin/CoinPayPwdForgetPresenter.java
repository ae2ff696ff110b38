/*
 * Sends the forgot-payment-password request through apiStores and routes the outcome to the view
 * given to the constructor: the reply goes to forgetPayPwd, a failure message to getDataFail, and
 * completion to hideLoading.
 */
package com.renledex.browser.newfram.module.coin;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdForgetPresenter extends BasePresenter<CoinPayPwdForgetView>{

    /**
     * Attaches the view at once, so mvpView is set before any request is made.
     */
    public CoinPayPwdForgetPresenter(CoinPayPwdForgetView mvpView) {
        attachView(mvpView);
    }

    public void forgetPayPwd(String mobile, String code, String pass, String apass){
          this.addSubscription(apiStores.forgetPayPwd(mobile, code, pass, apass),
                  new ApiCallback<BaseModel>() {
                      @Override
                      public void onSuccess(BaseModel model) {
                          mvpView.forgetPayPwd(model);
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
