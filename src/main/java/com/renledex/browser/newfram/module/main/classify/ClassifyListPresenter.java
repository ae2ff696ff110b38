/*
 * Sends the category list requests through apiStores and forwards each outcome to the attached
 * ClassifyListView. Success delivers the MainGameModel to the matching view method, failure passes
 * only the message to getDataFail, and completion hides the loading indicator. Each callback
 * checks mvpView for null first, so a response that arrives after the view is gone is dropped.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class ClassifyListPresenter extends BasePresenter<ClassifyListView>{

    public ClassifyListPresenter(ClassifyListView mvpView) {
        attachView(mvpView);
    }

    /**
     * Both request methods have this shape, differing only in the API call and the view method
     * that receives the success.
     */
    public void getClassifyListNewestData(String cate_id,int page){
        addSubscription(apiStores.getClassifyListNewestData(cate_id,page), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView!=null) mvpView.getClassifyListNewestData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped; the view receives only the message.
                if (mvpView!=null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Completion hides the progress bar again, on top of the hideLoading calls already
                // made in the fragment's result and failure handlers.
                if (mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * 获取分类列表热门数据
     */
    public void getClassifyListHotData(String cate_id,int page){
        addSubscription(apiStores.getClassifyListHotData(cate_id,page), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView!=null) mvpView.getClassifyListHotData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }
}
