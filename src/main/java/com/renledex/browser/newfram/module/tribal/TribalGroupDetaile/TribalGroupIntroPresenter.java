/*
 * Runs the four network calls behind the group-profile screen and forwards each result to the
 * attached view. Every public method subscribes one apiStores request through addSubscription with
 * an ApiCallback. Success goes to the matching view method, failure passes the message to
 * getDataFail, and completion calls hideLoading. Each callback first checks mvpView for null, so a
 * callback with no attached view does nothing.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

public class TribalGroupIntroPresenter extends BasePresenter<TribalGroupIntroView> {
    /**
     * Attaches the view at construction, so mvpView is set before any request method can run.
     */
    public TribalGroupIntroPresenter(TribalGroupIntroView mvpView) {
        attachView(mvpView);
    }

    public void getGroupData(int group_id) {

        // Forwards the model as received, which may be null; the view handles the null case by
        // showing its empty-results view.
        addSubscription(apiStores.getGroupData(group_id), new ApiCallback<TribalGroupIntroModel>() {
            @Override
            public void onSuccess(TribalGroupIntroModel model) {
                if (mvpView != null)
                    mvpView.getGroupData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });

    }

    public void getGroupMemberData(int group_id, int page, int size) {

        // page and size pass through unchanged; the activity always asks for page 1 with size 10.
        addSubscription(apiStores.getGroupMemberData(group_id, page, size), new ApiCallback<TribalGroupMemberListModel>() {
            @Override
            public void onSuccess(TribalGroupMemberListModel model) {
                if (mvpView != null)
                    mvpView.getGroupMemberData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });

    }

    public void getQiutGroup(int group_id) {

        // Does not check the result code or result value; the view's getQiutGroup decides success
        // from code and result.
        addSubscription(apiStores.getQiutGroup(group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getQiutGroup(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });

    }

    public void getDissolveGroup(int group_id) {

        // Same forwarding as the quit call. The view requires code 1 and result 1 before it
        // deletes local data and leaves the screen.
        addSubscription(apiStores.getDissolveGroup(group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getDissolveGroup(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

        });


    }


}
