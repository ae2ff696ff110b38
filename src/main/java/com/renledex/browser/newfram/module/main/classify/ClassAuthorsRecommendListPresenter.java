/*
 * Fetches one page of recommended games for the given page, page size and class id and routes the
 * outcome to the attached view. Success goes to getAuthorsRecommendData, a failure message to
 * getDataFail, and completion to hideLoading. Each call is null-checked against mvpView.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RecommendGameModel;

public class ClassAuthorsRecommendListPresenter extends BasePresenter<ClassAuthorsRecommendListView> {
    public ClassAuthorsRecommendListPresenter(ClassAuthorsRecommendListView view) {
        attachView(view);
    }

    public void getClassifyListNewestData(int page, int pagesize, int classid) {

        // Arguments pass through unchanged; every call from the activity sends page size 10 and
        // class id 35.
        addSubscription(apiStores.getAuthorsRecommendData(page, pagesize, classid), new ApiCallback<RecommendGameModel>() {
            @Override
            public void onSuccess(RecommendGameModel model) {
                if (mvpView != null) mvpView.getAuthorsRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) mvpView.hideLoading();
            }
        });
    }
}
