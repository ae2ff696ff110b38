/*
 * Presenter that runs the tribal group search request with keyword, page and page size, and
 * forwards the outcome to the attached view. A successful response goes to getDataSuccess, a
 * failure's message goes to getDataFail with its code dropped, and completion goes to hideLoading.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;

/**
 * 搜索fragment的Presenter
 */

public class SearchTribalGroupFragmentPresenter extends BasePresenter<SearchTribalGroupFragmentView> {

    /**
     * attachView sets the view that the callbacks below reach as mvpView.
     */
    public SearchTribalGroupFragmentPresenter(SearchTribalGroupFragmentView view) {
        attachView(view);
    }

    public void getSearchTribalGroupData(String keyWord, int currentPage, int pageSize) {
        addSubscription(apiStores.getSearchTribalGroupData(keyWord,currentPage,pageSize), new ApiCallback<SearchTribalGroupModel>() {

            @Override
            public void onSuccess(SearchTribalGroupModel model) {
             mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
