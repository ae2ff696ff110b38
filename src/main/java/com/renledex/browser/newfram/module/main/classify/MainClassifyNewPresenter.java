/*
 * Fetches the main category list through apiStores and hands the result to an attached
 * MainClassifyNewView: the list on success, the error message on failure, and a hideLoading call
 * on completion. Each callback checks mvpView for null first, so nothing is forwarded while no
 * view is attached.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class MainClassifyNewPresenter extends BasePresenter<MainClassifyNewView> {
    /**
     * Attaching in the constructor sets mvpView before any request can be started.
     */
    public MainClassifyNewPresenter(MainClassifyNewView view) {
        attachView(view);
    }

    public void getMainClassifyData()
    {
        // The request is registered with addSubscription, and its three callbacks report results
        // to the view.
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

}
