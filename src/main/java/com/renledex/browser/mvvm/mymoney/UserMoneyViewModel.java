/*
 * Forwards money requests to UserMoneyRepository and keeps the bill-list paging state: the type
 * chosen through setMoneylog_type and the current page. Pages are asked for 10 items at a time.
 * First and later pages all arrive on the LiveData that getMoneyLogs returns.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.MutableLiveData;

import com.renledex.browser.mvvm.BaseViewModel;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.CashDataBean;
import com.renledex.browser.mvvm.bean.MoneyLogTypeBean;
import com.renledex.browser.mvvm.bean.MyMoneyBean;
import com.renledex.browser.mvvm.bean.MyMoneyLogItemBean;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;

import java.util.List;

/**
 * View model of the money screens: balances, withdrawal and the bill list, whose type and page it
 * keeps. Requests go through UserMoneyRepository.
 */
public class UserMoneyViewModel extends BaseViewModel<UserMoneyRepository> {
    private static final int PAGE_SIZE = 10;

    /**
     * Null until setMoneylog_type is called; passed to the request as is.
     */
    private String moneylog_type;
    private int page = 1;

    @Override
    public UserMoneyRepository getRepository() {
        // Builds a new repository on every call.
        return new UserMoneyRepository();
    }

    public MutableLiveData<BaseBean<MyMoneyBean>> getMyMoney() {
        return mrepository.getMyMoney();
    }

    public MutableLiveData<CoinCenterInfoModel> getCoinCenterInfoData() {
        return mrepository.getCoinCenterInfoData();
    }

    /** method: the withdrawal way (Alipay or bank card). */
    public void cashPost(String price, String method, String bank_name, String account_number, String real_name) {
        mrepository.cashPost(price, method, bank_name, account_number, real_name);
    }

    public MutableLiveData<BaseBean<CashDataBean>> getCashPost() {
        // Sends nothing; it only hands out the LiveData that cashPost fills.
        return mrepository.cashLiveData;
    }

    public MutableLiveData<BaseBean<List<MoneyLogTypeBean>>> getMoneyLogTypes() {
        return mrepository.getMoneyLogTypes();
    }

    public void setMoneylog_type(String moneylog_type) {
        this.moneylog_type = moneylog_type;
    }

    /** First page of the bills of the chosen type. */
    public MutableLiveData<BaseBean<List<MyMoneyLogItemBean>>> getMoneyLogs() {
        // Going back to page 1 also makes the repository start a new list, so late replies to
        // older pages are dropped.
        page = 1;
        return mrepository.getMoneyLogs(moneylog_type, page, PAGE_SIZE);
    }

    public void refreshLoadMoneyLogs() {
        getMoneyLogs();
    }

    public void loadMoreMoneyLogs() {
        // Counted up when the request is sent, not when it succeeds. Example: after getMoneyLogs
        // and two calls here, page 3 is asked for with size 10.
        page++;
        mrepository.getMoneyLogs(moneylog_type, page, PAGE_SIZE);
    }
}
