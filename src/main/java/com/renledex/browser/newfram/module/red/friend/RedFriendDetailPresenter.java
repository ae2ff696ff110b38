/*
 * Loads red-packet and friend data for a friend-detail screen and hands each result to the
 * matching method on RedFriendDetailView. The view is attached in the constructor. Each request is
 * registered through addSubscription with an ApiCallback. In every request, onSuccess passes the
 * model to the view, onFailure passes the message to getDataFail, and onCompleted calls
 * hideLoading.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedFriendDetailPresenter extends BasePresenter<RedFriendDetailView> {

    /**
     * Attaches the view immediately, so mvpView is set before any request method can be called.
     */
    public RedFriendDetailPresenter(RedFriendDetailView mvpView) {
        attachView(mvpView);
    }

    public void getFriendRedCardListData(String username){
        // In this request, the success and completion callbacks check mvpView for null before
        // using it.
        addSubscription(apiStores.getFriendRedCardListData(username), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onSuccess(RedCardFriendModel model) {
                if (mvpView != null)
                    mvpView.getFriendRedCardListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * parentPosition and position are not sent to the server. They are captured and returned
     * unchanged with the result, so the view can tell which row the detail belongs to.
     */
    public void getRedDetailData(String r_id, final int parentPosition, final int position){
        addSubscription(apiStores.getRedDetailData(r_id), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model,parentPosition,position);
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

    /**
     * In this request, as in the card-list request, the success and completion callbacks check
     * mvpView for null before using it.
     */
    public void getFriendDetailData(String username){
        addSubscription(apiStores.getFriendDetailData(username), new ApiCallback<RedFriendDetailModel>() {
            @Override
            public void onSuccess(RedFriendDetailModel model) {
                if (mvpView != null)
                    mvpView.getFriendDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Takes no argument and forwards the user-info model to getRedUserInfoData on the view.
     */
    public void getRedUserInfoData(){
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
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
