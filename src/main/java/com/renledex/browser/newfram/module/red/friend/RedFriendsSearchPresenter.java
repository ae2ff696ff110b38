/*
 * Connects the friend-search screen to three server requests: recommended users, sending a friend
 * request, and searching users by name. Each request goes through addSubscription with a callback.
 * On success the callback hands the model to the matching view method, on failure it passes the
 * message to getDataFail, and on completion it hides the loading indicator. The view must be
 * attached through the constructor before any request is made.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;

public class RedFriendsSearchPresenter extends BasePresenter<RedFriendsSearchView> {

    /**
     * Attaching here sets mvpView, which every callback below uses to deliver results.
     */
    public RedFriendsSearchPresenter(RedFriendsSearchView view) {
        attachView(view);
    }

    public void getRedFriendRecommendListData() {//获取红人推荐
        addSubscription(apiStores.getRedFriendRecommendListData(), new ApiCallback<RedFriendRecommentModel>() {
            @Override
            public void onSuccess(RedFriendRecommentModel model) {
                // Results are delivered only while a view is attached, so a late response after
                // the view is gone is dropped.
                if (mvpView != null) {
                    mvpView.getRedFriendRecommendListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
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
     * Only uid is sent to the server; type and position are passed back to the view so it can
     * update the tapped row, for example through the adapter's setData.
     */
    public void addFriendRedData(String uid, final int type, final int position) {
        addSubscription(apiStores.addFriendRedData(uid), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.addFriendRedData(model, type, position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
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
     * Sends the search text as given and returns the matches to the view's searchFriendRedData.
     */
    public void searchFriendRedData(String name) {
        addSubscription(apiStores.searchFriendRedData(name), new ApiCallback<RedFriendearchModel>() {
            @Override
            public void onSuccess(RedFriendearchModel model) {
                if (mvpView != null) {
                    mvpView.searchFriendRedData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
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
