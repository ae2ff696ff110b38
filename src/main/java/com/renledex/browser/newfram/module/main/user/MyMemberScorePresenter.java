/*
 * Runs the member point requests for both the points activity and its tab fragments. getData
 * fetches one page of records, and getMemberScore fetches the total. Each result is passed to the
 * attached MyMemberScoreView.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;

/**
 * 会员积分控制
 */

public class MyMemberScorePresenter extends BasePresenter<MyMemberScoreView> {
    public MyMemberScorePresenter(MyMemberScoreView myMemberScoreView) {
        attachView(myMemberScoreView);
    }

    /**
     * 获取积分记录列表
     */
    public void getData(String uid, int tag, int page_index, int page_size) {

        addSubscription(apiStores.getMemberScoreList(uid,tag,page_index,page_size), new ApiCallback<MemberScoreListModel>() {
            @Override
            public void onSuccess(MemberScoreListModel memberScoreListModel) {
                // The model is passed on unchecked. The view tests the code and steps the page
                // back on errors.
                mvpView.getMemberScoreListData(memberScoreListModel);

            }

            @Override
            public void onFailure(int code, String msg) {
                // The list failure is reported through showMsg, which the fragment uses to step
                // its page back.
                mvpView.showMsg(msg);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getMemberScore(String uid){
        addSubscription(apiStores.getMemberScore(uid), new ApiCallback<MemberScoreModel>() {
            @Override
            public void onSuccess(MemberScoreModel memberScoreModel) {
                // Skips delivery when no view is attached. getData makes no such check.
                if(mvpView != null){
                    mvpView.getMemberScore(memberScoreModel);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
