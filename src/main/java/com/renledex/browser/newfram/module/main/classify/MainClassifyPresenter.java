/*
 * Presenter for the category screen that makes two requests through apiStores: the main category
 * list, and red-dot data, which is requested only for a logged-in user. Both route success to a
 * matching view method, failure to getDataFail with the message, and completion to hideLoading.
 * Each callback checks mvpView for null first, so nothing is forwarded while no view is attached.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedDotModel;

import java.util.List;

public class MainClassifyPresenter extends BasePresenter<MainClassifyView> {
    public MainClassifyPresenter(MainClassifyView view) {
        attachView(view);
    }

    public void getMainClassifyData()
    {
        addSubscription(apiStores.getMainClassifyData(), new ApiCallback<List<ClassifyModel>>() {
            @Override
            public void onSuccess(List<ClassifyModel> model) {
                if(null != mvpView)
                {
                    mvpView.getMainClassifyData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

                if(null != mvpView)
                {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if(null != mvpView)
                {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getRedDotData()
    {
        // With no login, no request is made and no view method is called, so the view gets neither
        // data nor a hideLoading call from this method.
        if(Game7724Application.app.getLoginData().isLogin())
        {
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
                @Override
                public void onSuccess(RedDotModel model) {
                    if(null != mvpView)
                    {
                        mvpView.getRedDotData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                    // Failures of this request share getDataFail with the category request, so the
                    // view cannot tell from this call alone which request failed.
                    if(null != mvpView)
                    {
                        mvpView.getDataFail(msg);
                    }
                }

                @Override
                public void onCompleted() {
                    if(null != mvpView)
                    {
                        mvpView.hideLoading();
                    }
                }
            });
        }
    }
}
