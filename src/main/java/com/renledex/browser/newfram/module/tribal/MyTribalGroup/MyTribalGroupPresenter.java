/*
 * Sends the two requests behind the joined-groups screen through the inherited apiStores and
 * addSubscription, and forwards each result to the attached view. Both requests call hideLoading
 * when they complete, so the indicator hides as soon as either one finishes.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;

/**
 * Desc: ${我的部落小组接口}
 * <p>
 */

public class MyTribalGroupPresenter extends BasePresenter<MyTribalGroupView> {


    /**
     * Attaches the view at construction so callbacks can reach it from the first request; each
     * callback checks mvpView for null before using it.
     */
    public MyTribalGroupPresenter(MyTribalGroupView mvpView) {
        super();
        attachView(mvpView);
    }



    /**
     * 获取我加入的小组
     * @param pageNum
     * @param pageSize
     */
    public void getMyJoinGroupData(int pageNum,int pageSize) {
        // Requests one page of joined groups; the activity counts pages from 1 and always asks for
        // 10 per page.
        addSubscription(apiStores.getMyJoinGroupData(pageNum,pageSize),
                new ApiCallback<MyJoinGroupModel>() {
                    @Override
                    public void onSuccess(MyJoinGroupModel model) {
                        if (mvpView != null) {
                            mvpView.getMyJoinGroupData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }


    /**
     *  获取 新建小组按钮状态
     */
    public void getCreateButtonStatus() {
        addSubscription(apiStores.getCreateButtonStatus(),
                new ApiCallback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        if (mvpView != null) {
                            mvpView.getCreateButtonStatus(model);
                        }
                    }

                    // A failed status request shows nothing and leaves the adapter's previous
                    // status in place.
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

}
