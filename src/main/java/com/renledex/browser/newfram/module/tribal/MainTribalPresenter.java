/*
 * Presenter of the tribe home screen. Each public method sends one request through addSubscription
 * and passes the reply model to the matching MainTribalView callback. All of them share the inner
 * Callback, which turns a failure into getDataFail and the end of a request into hideLoading.
 * Nothing here calls showLoading, so the screen starts its own loading indicator. Every call into
 * the view is guarded with a null check on mvpView.
 */
package com.renledex.browser.newfram.module.tribal;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedDotModel;

/**
 * Presenter of the tribe home: the message red dot, my groups, the create button, the hot and the
 * recommended group lists, and joining a group.
 */
public class MainTribalPresenter extends BasePresenter<MainTribalView> {

    /**
     * The view is attached straight away, so the methods below can report to it from the first
     * call on.
     */
    public MainTribalPresenter(MainTribalView mvpView) {
        super();
        attachView(mvpView);
    }

    /**
     * Only the failure and completion handling live here; each request supplies its own onSuccess.
     */
    private abstract class Callback<T> implements ApiCallback<T> {
        @Override
        public void onFailure(int code, String msg) {
            // The null check skips reporting when no view is attached.
            if (mvpView != null) mvpView.getDataFail(msg);
        }

        @Override
        public void onCompleted() {
            // hideLoading runs on completion, separately from the success and failure paths.
            if (mvpView != null) mvpView.hideLoading();
        }
    }

    public void getRedDotData() {
        addSubscription(apiStores.getRedDotData(), new Callback<RedDotModel>() {
            @Override
            public void onSuccess(RedDotModel model) {
                if (mvpView != null) mvpView.getRedDotData(model);
            }
        });
    }

    /**
     * The paging values go to the server unchanged, with no range check.
     */
    public void getMyJoinGroupData(int pageNum, int pageSize) {
        addSubscription(apiStores.getMyJoinGroupData(pageNum, pageSize), new Callback<MyJoinGroupModel>() {
            @Override
            public void onSuccess(MyJoinGroupModel model) {
                if (mvpView != null) mvpView.getMyJoinGroupData(model);
            }
        });
    }

    public void getCreateButtonStatus() {
        addSubscription(apiStores.getCreateButtonStatus(), new Callback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) mvpView.getCreateButtonStatus(model);
            }
        });
    }

    /** type 1: hot groups. */
    public void getGroupListData(int type, int page, int pageSize) {
        // The type is passed through as given, and the reply is delivered as a HotGroupModel.
        addSubscription(apiStores.getGroupListData(type, page, pageSize), new Callback<HotGroupModel>() {
            @Override
            public void onSuccess(HotGroupModel model) {
                if (mvpView != null) mvpView.getGroupListData(model);
            }
        });
    }

    /** type 2: recommended groups. */
    public void getrecommendGroupListData(int type, int page, int pageSize) {
        // Passed through the same way, with the reply delivered as a RecommendGroupModel.
        addSubscription(apiStores.getrecommendGroupListData(type, page, pageSize), new Callback<RecommendGroupModel>() {
            @Override
            public void onSuccess(RecommendGroupModel model) {
                if (mvpView != null) mvpView.getrecommendGroupListData(model);
            }
        });
    }

    /**
     * Joins the group with this id and hands the result model to the view.
     */
    public void getEnterGroupData(int groupId) {
        addSubscription(apiStores.getEnterGroupData(groupId), new Callback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) mvpView.getEnterGroupData(model);
            }
        });
    }
}
