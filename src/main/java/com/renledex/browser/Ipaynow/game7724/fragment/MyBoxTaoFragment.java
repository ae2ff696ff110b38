/*
 * Shows a paged, pull-to-refresh list of MyboxModel rows from the USER_PACKAGE_CARD endpoint
 * requested with get_status 2, adding the uid when a user is logged in. A tapped row opens
 * GiftDetailActivity with its package id as gift_id. initView binds the adapter and listeners and
 * starts the first fetch. onLoad and onRefresh change the shared pageindex and then call
 * fectNewDatas. Its callback ends the indicator and swaps the list for the no-network or
 * load-failed layout, or shows a toast once past page 1.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.activity.GiftDetailActivity;
import com.renledex.browser.Ipaynow.game7724.adapter.MyBoxAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.R;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class MyBoxTaoFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
    private View view;
    private AutoListView lstv;
    /**
     * Holds the 1-based page that the next request sends. It goes up in onLoad and back to 1 in
     * onRefresh, and drops by one when a load-more fails so that page can be retried.
     */
    private int pageindex = 1;
    /**
     * Kept across view recreation by the null check in initView, so existing rows survive.
     */
    private MyBoxAdapter myBoxAdapter;
    /**
     * This layout, failedToLoadView and the list are toggled together, and each helper leaves
     * exactly one of them visible.
     */
    private LinearLayout noNetworkView;
    private LinearLayout failedToLoadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listview, container, false);
        initView();
        return view;
    }
    private void initView() {
        failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
        lstv = (AutoListView) view.findViewById(R.id.lstv);
        if (myBoxAdapter == null) {
            myBoxAdapter = new MyBoxAdapter(getActivity());
        }
        lstv.setAdapter(myBoxAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);

        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent giftDetailIntent = new Intent(getActivity(), GiftDetailActivity.class);
                // The click position is lowered by one before the lookup, so position 1 reads item
                // 0. A null item opens nothing.
                if (myBoxAdapter.getItem(position - 1) != null) {
                    giftDetailIntent.putExtra("gift_id", myBoxAdapter.getItem(position - 1).getPackage_id());
                    startActivity(giftDetailIntent);
                }
            }
        });
        // Load type 1 here means the first fetch ends the load-more state. A recreated view past
        // page 1 keeps its rows and fetches nothing.
        if (pageindex == 1) {
            fectNewDatas(1);
        }
    }
    @Override
    public void onLoad() {
        // The page must change before the fetch because fectNewDatas reads pageindex when it
        // builds the request.
        pageindex++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the callback replace rows via setData's true flag and show failures
        // full-screen.
        pageindex = 1;
        fectNewDatas(0);
    }

    /**
     * Fetches the page in pageindex. loadType 1 is load-more and 0 is refresh. loadType chooses
     * the indicator to end and whether a failure rolls the page back. The callback checks
     * pageindex at response time, not at request time.
     */
    private void fectNewDatas(final int loadType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageindex", pageindex);
        httpParams.put("get_status", "2");
        if (UserInfo.isLogin()) {
            httpParams.put("uid", UserInfo.getCurrentUser().getUid());
        }
        DasHttp.get(getActivity(), AppConf.USER_PACKAGE_CARD, httpParams, false, new DasHttpCallBack<List<MyboxModel>>(new TypeToken<List<MyboxModel>>(){}.getType()) {
            @Override
            public void doFinish(boolean flag, boolean isCache, List<MyboxModel> datalist) {
                // Ending the indicator first means it stops even on the early return for a failed
                // request.
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }

                // A false flag is shown as missing network. Example: a load-more from page 4 to 5
                // fails, and pageindex goes back to 4.
                if (!flag) {
                    isNetNotAvailiable();
                    if (loadType == 1 && pageindex > 1) {
                        pageindex--;
                    }
                    return;
                }
                // The second setData argument is true only for page 1. setResultSize is given this
                // page's size, not the total.
                if (datalist != null && datalist.size() > 0) {
                    isNetAvailiable();
                    myBoxAdapter.setData(datalist, pageindex == 1 ? true : false);
                    lstv.setResultSize(datalist.size());
                } else if (datalist == null) {
                    isLoadFailed();
                    if (loadType == 1 && pageindex > 1) {
                        pageindex--;
                    }
                } else if (datalist != null && datalist.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }
    /**
     * This is called before the rollback. A failure on page 2 toasts, because pageindex is still 2
     * at that moment.
     */
    private void isLoadFailed() {
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
        }
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    /**
     * Only a failure while on page 1 hides the list behind the no-network layout. Later pages
     * toast and keep their rows.
     */
    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
        }
    }

}
