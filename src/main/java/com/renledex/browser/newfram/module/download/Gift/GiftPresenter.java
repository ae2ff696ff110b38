/*
 * Issues the paged gift-list request and forwards its outcome to the attached GiftView. Success,
 * failure and completion each check for an attached view, then deliver the model, the failure
 * message, or a hideLoading call.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

public class GiftPresenter extends BasePresenter<GiftView> {

    public GiftPresenter(GiftView mvpView) {
        attachView(mvpView);
    }


    /**
     * rpgtype, page and page_size go to the API unchanged. GiftFragment always passes type 1 with
     * ten items per page.
     */
    public void getGiftData(final int rpgtype, int page, int page_size) {
        LogHelper.d("getGiftData","===>");
        addSubscription(apiStores.getGiftData(rpgtype, page, page_size), new ApiCallback<GiftModel>() {
            @Override
            public void onSuccess(GiftModel model) {
                if (mvpView!=null){
                    // The model may be null or have an empty list; GiftFragment treats both as the
                    // end of the data.
                    mvpView.getGiftData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogHelper.d("getGiftData","===>onFailure");
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                LogHelper.d("getGiftData","===>onCompleted");
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
}
