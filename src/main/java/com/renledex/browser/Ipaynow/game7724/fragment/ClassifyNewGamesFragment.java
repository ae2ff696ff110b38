/*
 * Lists the newest games with the same paging flow as the hot-games fragment, but it requests
 * AppConf.GAME_TYPE_NEW. Refresh and load-more set pageindex before calling fectNewDatas. Its
 * callback either starts models over on page 1 or extends it, and it pushes the full list to the
 * adapter. A failure on the first page shows a full-screen state view, and on later pages it shows
 * a toast.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.activity.ClassifyNewHotGamesActivity;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.R;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 分类 —— 最新游戏
 */

public class ClassifyNewGamesFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    private View view;
    private LinearLayout failedToLoadView, noNetworkView;
    private AutoListView lstv;
    private List<RecommendationModel> models;
    private AutoListViewAdapter fineRecommendationAdapter;
    /**
     * Page to request next; it is lowered again when a load-more fails, so it never stays ahead of
     * the data actually shown.
     */
    private int pageindex=1;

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
        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(getActivity());
        }
        lstv.setAdapter(fineRecommendationAdapter);
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracting one turns a list position into a models index, for example position
                // 3 into models.get(2); positions past the loaded data are ignored.
                position = position - 1;
                if (position >= models.size()) return;
                RecommendationModel model = models.get(position);
                StartGameActivityUtils.jump2GamePlay(getActivity(), model);
            }
        });
        // The initial fetch uses loadType 1 with page 1, so the list's load indicator is the one
        // ended.
        fectNewDatas(1);
    }


    @Override
    public void onLoad() {
        // Incremented before the request, so going from page 1 to page 2 fetches 2; if that fails,
        // the callback restores 1.
        pageindex ++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        // Starting over from page 1 makes the callback overwrite models rather than extend it.
        pageindex = 1;
        fectNewDatas(0);
    }


    /**
     * 获取数据
     */
    private void fectNewDatas(final int loadType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageindex",pageindex);
        httpParams.put("type", ClassifyNewHotGamesActivity.type);
        DasHttp.get(getActivity(), AppConf.GAME_TYPE_NEW, httpParams, false, new DasHttpCallBack<List<RecommendationModel>>(
                new TypeToken<List<RecommendationModel>>(){}.getType()) {
            @Override
            public void doFinish(boolean isSuss, boolean isJsonError, List<RecommendationModel> result) {
                if (loadType == 1) lstv.onLoadComplete();
                else if (loadType == 0) lstv.onRefreshComplete();

                /* 网络连接异常 */
                if (isSuss == false) {
                    // Called before pageindex is restored, so the page-1 check inside it uses the
                    // page that failed.
                    isNetNotAvailiable();
                    if (loadType == 1 && pageindex > 1) pageindex--;
                    return;
                }
                // 返回正常
                if (result!= null && result.size() > 0) {
                    isNetAvailiable();
                    // Page 1 takes the returned list itself as models; later pages add their rows
                    // to it.
                    if (pageindex == 1) {
                        models = result;
                    } else {
                        models.addAll(result);
                    }
                    fineRecommendationAdapter.setData(models);
                    lstv.setResultSize(result.size());
                    // 返回为空
                } else if (result == null) {
                    // A null result on a successful call shows the failure state and undoes the
                    // load-more page step.
                    isLoadFailed();
                    if (loadType == 1 && pageindex > 1) pageindex--;
                } else if (result!= null && result.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }

    /**
     * 加载失败（加载失败时的操作）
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

    /**
     * 网络正常（网络正常时候的操作）
     */
    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    /**
     * 网络不正常（网络连接异常时的操作）
     */
    private void isNetNotAvailiable() {
        // Only a first-page failure hides the list and shows the no-network view; later pages keep
        // their rows and toast instead.
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
        }
    }
}
