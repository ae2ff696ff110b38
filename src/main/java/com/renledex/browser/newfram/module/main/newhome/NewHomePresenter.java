/*
 * Runs the home screen's API requests and reports each result to the attached `NewHomeView`. Each
 * public method subscribes an `apiStores` call through `addSubscription` and handles it in an
 * `ApiCallback`. Five of the seven methods forward only responses whose code is 1; `getSignStatus`
 * and `getRealNameInfo` forward without checking. Failures are ignored except for banner type 1,
 * which shows the message. Each callback's `onCompleted` calls `hideProgressDialog`.
 */
package com.renledex.browser.newfram.module.main.newhome;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.NewHomeBannerModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.SpecialTopicModel;

class NewHomePresenter extends BasePresenter<NewHomeView> {
    public NewHomePresenter(NewHomeView mvpView) {
        super();
        // The view is attached at construction, so every callback can reach `mvpView` without a
        // separate attach step.
        attachView(mvpView);
    }

    public void getHeadViewPagerData(int page_index,int page_size) {
        addSubscription(apiStores.getHeadViewPagerData(page_index,page_size), new ApiCallback<HeadViewPagerData>() {
            @Override
            public void onSuccess(HeadViewPagerData model) {
                if(model.getCode()==1) {
                    mvpView.getHeadViewPagerData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }

    /**
     * Routes banner results by `type`. Type 1 goes to `getTopData` and type 2 to `getZhuDaData`.
     * Type 3 goes to `getBannerDataFirst` when `page_size` is 1 and to `getBannerDatas` otherwise.
     * For example, (3, 1, 1) reaches `getBannerDataFirst`, (3, 1, 10) reaches `getBannerDatas`,
     * and any other type is dropped.
     */
    public void getBannerData(final int type, int page, final int page_size) {
        addSubscription(apiStores.getNewHomeBannerDatas(type,page,page_size), new ApiCallback<NewHomeBannerModel>() {
            @Override
            public void onSuccess(NewHomeBannerModel model) {
                if(model.getCode()==1) {
                    if(type==1) {
                        mvpView.getTopData(model);
                    }else if(type==2) {
                        mvpView.getZhuDaData(model);
                    }else if(type==3) {
                        if(1==page_size) {
                            mvpView.getBannerDataFirst(model);
                        }else {
                            mvpView.getBannerDatas(model);

                        }

                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only type 1 failures are shown to the user; the other types fail silently.
                if(type==1) {
                   mvpView.showMsg(msg);
                }
            }

            @Override
            public void onCompleted() {
                // In the fragment this ends the pull-refresh spinner, so each banner request
                // completing also stops the refresh indicator.
                mvpView.hideProgressDialog();
            }
        });
    }

    public void getGameService(int page, int page_size) {
        addSubscription(apiStores.getGameService(page,page_size), new ApiCallback<HomeGameSerciceModel>() {
            @Override
            public void onSuccess(HomeGameSerciceModel model) {
                if(model.getCode()==1) {
                    mvpView.getGameService(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }

    public void getSpecialTopic(int page, int page_size) {
        addSubscription(apiStores.getSpecialTopic(page,page_size), new ApiCallback<SpecialTopicModel>() {
            @Override
            public void onSuccess(SpecialTopicModel model) {
                if(model.getCode()==1) {
                    mvpView.getSpecialTopic(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }

    public void getSignStatus(String mobile) {
        addSubscription(apiStores.getSignStatus(mobile), new ApiCallback<SignStatusModel>() {
            @Override
            public void onSuccess(SignStatusModel model) {
                // The sign status is passed on without checking its code, unlike most other
                // requests here.
                mvpView.getSignStatus(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }

    public void getRealNameInfo() {
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                // This is the only callback that checks `mvpView` for null before using it.
                if(mvpView != null) {
                    mvpView.getRealNameInfo(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }

    public void postGameService(String mobile,String packageName,String request) {
        addSubscription(apiStores.postGameservice(mobile,packageName,request), new ApiCallback<PostGameServiceModel>() {
            @Override
            public void onSuccess(PostGameServiceModel model) {
                // Only a code-1 response reaches `getPostGameservice`; other codes are dropped
                // without notice.
                if(model.getCode()==1) {
                    mvpView.getPostGameservice(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideProgressDialog();
            }
        });
    }
}
