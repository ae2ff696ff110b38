/*
 * Presenter for the event detail screen. The view is attached in the constructor. Each method
 * starts one apiStores request through addSubscription and sends the result to the matching
 * EventDetailView method, with getDataFail receiving the error message. Success and failure go to
 * the same view object that the comment adapters' callbacks drive, so a sent or praised comment
 * comes back here as a model for the screen to apply.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public class EventDetailPresenter extends BasePresenter<EventDetailView> {

    public EventDetailPresenter(EventDetailView eventDetailView) {
        attachView(eventDetailView);
    }

    public void getEventDetailData(String event_id) {
        // Each callback checks mvpView for null before using it, and completion hides the loading
        // indicator.
        this.addSubscription(apiStores.getEventDetailData(event_id), new ApiCallback<EventDetailModel>() {
            @Override
            public void onSuccess(EventDetailModel model) {
                if (mvpView != null) {
                    mvpView.getEventDetailData(model);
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

    public void getEventCommentListData(String event_id){
        // Always asks with the fixed arguments "10", 1 and 4. onCompleted is empty, so the loading
        // indicator is not hidden by this call.
        this.addSubscription(apiStores.getEventCommentListData(event_id,"10",1,4),
                new ApiCallback<EventCommentListModel>() {
                    @Override
                    public void onSuccess(EventCommentListModel model) {
                        if (mvpView != null) {
                            mvpView.getEventCommentListData(model);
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

                    }
                });
    }



    public void getEventCommentListData(String event_id, final String pid, String order, int page_size) {
        // page_size goes through as given, followed by a fixed 10. These callbacks use mvpView
        // without a null check, so the view must still be attached when the response arrives.
        this.addSubscription(apiStores.getEventCommentListData(event_id, pid, order, page_size, 10),
                new ApiCallback<EventCommentListModel>() {
                    @Override
                    public void onSuccess(EventCommentListModel model) {
                        mvpView.getEventCommentListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void sendCommentData(String pid, String id, String username, String content,String replyListUsername,String gameName,String eventName,String uId,String gameId) {

        // The nine strings are passed to the API in the same order. Completion hides the loading
        // indicator.
        this.addSubscription(apiStores.sendCommentData(pid, id, username, content, replyListUsername,gameName,eventName,uId,gameId),
                new ApiCallback<SendCommentModel>() {
                    @Override
                    public void onSuccess(SendCommentModel model) {
                        mvpView.sendCommentData(model);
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

    //点赞
    public void praiseCommentData(String fid, final String position) {

        // position is sent to the API as a string. The result is passed on as is, and the view
        // decides how to update the row.
        this.addSubscription(apiStores.praiseCommentData(fid, position),
                new ApiCallback<PraiseCommentModel>() {
                    @Override
                    public void onSuccess(PraiseCommentModel model) {
                        mvpView.praiseCommentData(model);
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
