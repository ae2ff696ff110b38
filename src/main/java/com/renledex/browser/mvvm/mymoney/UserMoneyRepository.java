/*
 * Sends the money-screen requests through addSubscription on apiStores. Each request is framed by
 * loadDataBegain and, through Callback, loadDataFinish. Each getter returns the same LiveData
 * field on every call, so a screen can observe once and later calls refresh it. cashPost returns
 * nothing; its result is read from cashLiveData directly. Bill pages carry a list number, so
 * replies that belong to an older list are dropped. The coin-centre balance goes through
 * RequestHelper instead.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.MutableLiveData;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.mvvm.BaseRepository;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CashDataBean;
import com.renledex.browser.mvvm.bean.MoneyLogTypeBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;
import com.renledex.browser.mvvm.bean.MyMoneyLogItemBean;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.request.IHttpCallback;

import java.util.List;

/**
 * Repository of the money screens, in TrainMainRepositroy's shape: each request posts its reply to
 * one LiveData field on code 1 and reports any other code through loadDataFail.
 */
class UserMoneyRepository extends BaseRepository {
    /**
     * Package-visible, so the view model can hand out cashLiveData without sending a request.
     */
    MutableLiveData<BaseBean<MyMoneyBean>> myMoneyLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<CashDataBean>> cashLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<List<MoneyLogTypeBean>>> moneyLogTypesLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean<List<MyMoneyLogItemBean>>> moneyLogsLiveData = new MutableLiveData<>();
    MutableLiveData<CoinCenterInfoModel> coinCenterInfoLiveData = new MutableLiveData<>();
    /** First pages asked for so far: a bill page of a list older than the last one asked for is dropped. */
    private int moneyLogLists;

    /**
     * Common base for the apiStores requests: failures go to loadDataFail and completion to
     * loadDataFinish, so subclasses only handle onSuccess.
     */
    private abstract class Callback<T extends BaseBean> implements ApiCallback<T> {
        @Override
        public void onFailure(int code, String msg) {
            loadDataFail(code, msg);
        }

        @Override
        public void onCompleted() {
            loadDataFinish();
        }
    }

    public MutableLiveData<BaseBean<MyMoneyBean>> getMyMoney() {
        loadDataBegain();
        addSubscription(apiStores.getMyMoney(), new Callback<BaseBean<MyMoneyBean>>() {
            @Override
            public void onSuccess(BaseBean<MyMoneyBean> baseBean) {
                // A reply can arrive fine yet carry a code other than 1. That case is reported
                // like a failure, and the LiveData keeps its previous value.
                if (baseBean.getCode() == 1) {
                    myMoneyLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
        // Returned at once, before any reply; the value arrives later through setValue.
        return myMoneyLiveData;
    }

    /**
     * The method, bank and account arguments are passed to the API as given, with no checks here.
     */
    public void cashPost(String price, String method, String bank_name, String account_number, String real_name) {
        loadDataBegain();
        addSubscription(apiStores.getCashPost(price, method, bank_name, account_number, real_name), new Callback<BaseBean<CashDataBean>>() {
            @Override
            public void onSuccess(BaseBean<CashDataBean> baseBean) {
                if (baseBean.getCode() == 1) {
                    cashLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
    }

    public MutableLiveData<BaseBean<List<MoneyLogTypeBean>>> getMoneyLogTypes() {
        loadDataBegain();
        addSubscription(apiStores.getMoneyLogTypes(), new Callback<BaseBean<List<MoneyLogTypeBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MoneyLogTypeBean>> baseBean) {
                if (baseBean.getCode() == 1) {
                    moneyLogTypesLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
        return moneyLogTypesLiveData;
    }

    public MutableLiveData<BaseBean<List<MyMoneyLogItemBean>>> getMoneyLogs(String type, int page, int pageSize) {
        // A first page opens a new list by raising the counter; later pages join the current one.
        // Example: type A page 1 takes number 1. Switching to type B asks page 1 again and takes
        // 2. A late reply to A, carrying 1, is then ignored. A page 2 request takes 2 and is kept
        // only while no newer first page is asked for.
        final int list = page == 1 ? ++moneyLogLists : moneyLogLists;
        loadDataBegain();
        addSubscription(apiStores.getMoneyLogs(type, page, pageSize), new Callback<BaseBean<List<MyMoneyLogItemBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MyMoneyLogItemBean>> baseBean) {
                // Read when the reply arrives, not when the request was sent, so it compares
                // against the newest list number.
                if (list != moneyLogLists) {
                    return;
                }
                if (baseBean.getCode() == 1) {
                    moneyLogsLiveData.setValue(baseBean);
                } else {
                    loadDataFail(baseBean.getCode(), baseBean.getMsg());
                }
            }
        });
        return moneyLogsLiveData;
    }

    /** The qibi balance of the signed-in user (coin centre data). */
    public MutableLiveData<CoinCenterInfoModel> getCoinCenterInfoData() {
        // Not framed by loadDataBegain or Callback, so loadDataFail and loadDataFinish are not
        // called for it. The uid is read from the application's login data when the request is
        // made.
        RequestHelper.getInstance().getCoinCenterInfoData(Game7724Application.app.getLoginData().getUid(),
                new IHttpCallback<CoinCenterInfoModel>() {
                    @Override
                    public void onCallback(CoinCenterInfoModel coinCenterInfoModel) {
                        // Whatever the callback delivers is posted, with no code check.
                        coinCenterInfoLiveData.setValue(coinCenterInfoModel);
                    }
                });
        return coinCenterInfoLiveData;
    }
}
