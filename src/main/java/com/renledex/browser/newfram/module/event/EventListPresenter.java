/*
 * Requests one page of the event list through the base presenter's API subscription and forwards
 * the outcome to the attached view.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EventListModel;

public class EventListPresenter extends BasePresenter<EventListView> {

    public EventListPresenter(EventListView mvpView) {
        attachView(mvpView);
    }

    /**
     * Success passes the model to the view, failure passes only the message, and completion hides
     * the loading indicator; each callback first checks that the view is not null.
     */
    public void getEventListData(int page, int pageSize) {
        addSubscription(apiStores.getEventListData(page, pageSize), new ApiCallback<EventListModel>() {
            @Override
            public void onSuccess(EventListModel model) {
                if (mvpView != null) {
                    mvpView.getEventListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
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
