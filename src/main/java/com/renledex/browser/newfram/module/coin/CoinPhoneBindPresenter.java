package com.renledex.browser.newfram.module.coin;

import com.google.gson.Gson;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

/**
 * Binds the phone number of the logged-in user (app/v2/hezi/bindmobile, through RequestHelper)
 * and hands the server's code and message to the view.
 */
public class CoinPhoneBindPresenter extends BasePresenter<CoinPhoneBindView>{

    public CoinPhoneBindPresenter(CoinPhoneBindView mvpView) {
        attachView(mvpView);
    }

    /**
     * pwd is the new login password of a third-party account, or "".
     */
    public void getBindPhone(String phone, String code, String pwd) {
        RequestHelper.getInstance().bindPhone(phone, code, pwd, new IHttpCallback<RNormal>() {
            @Override
            public void onCallback(RNormal result) {
                if (mvpView == null) {
                    return;
                }
                mvpView.hideLoading();
                if (result == null) {
                    mvpView.getDataFail("请求失败");
                    return;
                }
                Gson gson = new Gson();
                mvpView.getBindPhone(gson.fromJson(gson.toJson(result), BaseModel.class));
            }
        });
    }
}
