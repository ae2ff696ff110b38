/*
 * Sends the card screen's five server requests and passes each result to the attached RedCardView.
 * Each method subscribes an ApiCallback through addSubscription. On success the model goes to the
 * matching view method, on failure only the message goes to getDataFail (the code is dropped), and
 * on completion the loading indicator is hidden. The detail and buy calls carry parentPosition and
 * position through unchanged, so the view can tell which card the response belongs to.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedCardPresenter extends BasePresenter<RedCardView> {
    public RedCardPresenter(RedCardView mvpView) {
        // Attached at construction, so the callbacks below can reach mvpView from the first
        // request onward.
        attachView(mvpView);
    }

    public void getRedCardListData(String gameId) {
        // gameId selects which list the server returns. Only this request checks mvpView for null,
        // and only in onSuccess and onCompleted.
        addSubscription(apiStores.getRedCardListData(gameId), new ApiCallback<RedCardListModel>() {
            @Override
            public void onSuccess(RedCardListModel model) {
                if (mvpView != null) {
                    mvpView.getRedCardListData(model);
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

    public void getRedUserInfoData() {
        // Takes no arguments. None of its callbacks check mvpView for null.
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

    public void getRedDetailData(String rId, final int parentPosition, final int position) {
        // The final positions are captured by the callback and returned with the model. A detail
        // for card 3 of row 1 comes back as (model, 1, 3).
        addSubscription(apiStores.getRedDetailData(rId), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model, parentPosition, position);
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

    public void receiveRedCardData(String rId) {
        // Unlike detail and buy, no positions are carried, so the view must remember which card it
        // claimed.
        addSubscription(apiStores.receiveRedCardData(rId), new ApiCallback<RedCardReceiveModel>() {
            @Override
            public void onSuccess(RedCardReceiveModel model) {
                mvpView.receiveRedCardData(model);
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
     * @param cardId         购买的id号
     * @param parentPosition 父类position
     * @param position       子类position
     */
    public void buyRedCardData(String cardId, final int parentPosition, final int position) {
        // cardId is what RedCardSubAdapter passes for unbought cards, and both positions are
        // echoed back with the result.
        addSubscription(apiStores.buyRedCardData(cardId), new ApiCallback<RedCardBuyModel>() {
            @Override
            public void onSuccess(RedCardBuyModel model) {
                mvpView.buyRedCardData(model, parentPosition, position);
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
