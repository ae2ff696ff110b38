/*
 * Connects the friend-management screen to the remote API. Each public method sends one request
 * through apiStores, registers it with addSubscription, and routes the reply back to the attached
 * view. A successful reply goes to the view method for that request, together with any status or
 * list position the caller passed in. A failure passes only its message to getDataFail, and
 * onCompleted hides the loading indicator. The constructor attaches the view, so mvpView is set
 * before any request starts.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedFriendsManagePresenter extends BasePresenter<RedFriendsManageView> {

    /**
     * Attaching here means every callback below can reach the view through mvpView without a
     * separate setup call.
     */
    public RedFriendsManagePresenter(RedFriendsManageView view) {
        attachView(view);
    }

    /**
     * The page size is fixed at 10 and page is passed on unchanged, so which number is the first
     * page depends on the API. For example, page 2 asks for the ten entries the API places on page
     * 2.
     */
    public void getRedFriendListData(int page) {
        addSubscription(apiStores.getRedFriendListData(page, 10),
                new ApiCallback<RedFriendListModel>() {
                    @Override
                    public void onSuccess(RedFriendListModel model) {
                        // The reply arrives asynchronously, so mvpView is checked before use and
                        // the update is skipped when it is null.
                        if (mvpView != null) {
                            mvpView.getRedFriendListData(model);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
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

    /**
     * Only userId and status are sent to the API. Position never leaves the client: it is captured
     * by the callback and handed back so the view knows which row the reply belongs to. Both are
     * final so the anonymous callback can capture them.
     */
    public void acceptFriendData(String userId, final int status, final int position) {
        addSubscription(apiStores.acceptFriendData(userId, status),
                new ApiCallback<RedFriendAcceptModel>() {
                    @Override
                    public void onSuccess(RedFriendAcceptModel model) {
                        if (mvpView != null) {
                            mvpView.acceptFriendData(model, status, position);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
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

    /**
     * Takes no arguments and passes the returned model straight to the view's getRedUserInfoData.
     */
    public void getRedUserInfoData() {
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Sends only cardid; position is captured and returned with the result so the view can match
     * it to the list entry that was tapped.
     */
    public void receiveFriendRedCardData(String cardid, final int position) {
        addSubscription(apiStores.receiveFriendRedCardData(cardid),
                new ApiCallback<ReceiveFriendRedCardModel>() {
                    @Override
                    public void onSuccess(ReceiveFriendRedCardModel model) {
                        if (mvpView != null) {
                            mvpView.receiveFriendRedCardData(model, position);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The loading indicator is hidden in onCompleted rather than in onSuccess
                        // or onFailure, so that step lives in one place for this request.
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Sends only friendId; position is returned unchanged with the BaseModel reply so the view can
     * identify the row for that friend.
     */
    public void deleteRedFriendData(String friendId,final int position) {
        addSubscription(apiStores.deleteRedFriendData(friendId),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        if (mvpView != null) {
                            mvpView.deleteRedFriendData(model,position);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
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
