/*
 * Shows a paged, pull-to-refresh list of RecommendationModel games from GET_GAME_TYPE_TOP_LIST
 * with type 49. Tapping a row starts the game through StartGameActivityUtils. initView binds the
 * adapter and listeners and fetches on each view creation. onLoad and onRefresh set the shared
 * pageindex before fectNewDatas. Its callback ends the indicator and fills the models list that
 * the adapter and the click handler both use. Errors swap in a full-screen layout on page 1 or a
 * toast afterwards.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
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

public class OnlineNewGamesFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private View view;
    private AutoListView lstv;
    /**
     * Holds the 1-based page sent to the server. onLoad raises it, onRefresh resets it, and it
     * drops whenever a failure arrives above page 1.
     */
    private int pageindex = 1;
    /**
     * Created only when null, so the same adapter survives a rebuilt view.
     */
    private AutoListViewAdapter fineRecommendationAdapter;
    private LinearLayout noNetworkView;
    private LinearLayout failedToLoadView;
    /**
     * The rows both given to the adapter and indexed by the click handler. Page 1 replaces it and
     * later pages extend it.
     */
    private List<RecommendationModel> models;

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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is lowered by one, and positions at or past the model count
                // are ignored. With 8 models, position 9 gives 8 and returns.
                int realPosition = position - 1;
                if (realPosition >= models.size()) {
                    return;
                }
                RecommendationModel model = models.get(realPosition);
                StartGameActivityUtils.jump2GamePlay(getActivity(), model);
            }
        });
        // This runs unconditionally, so a recreated view refetches the page currently in
        // pageindex.
        fectNewDatas(1);
    }

    @Override
    public void onLoad() {
        // The page is advanced before the fetch because the request reads pageindex.
        pageindex++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        fectNewDatas(0);
    }

    /**
     * loadType 1 is load-more and 0 is refresh, and it selects only which indicator to end. The
     * callback sees pageindex as it is when the response arrives.
     */
    private void fectNewDatas(final int loadType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageindex", pageindex);
        httpParams.put("type", "49");
        DasHttp.get(getActivity(), AppConf.GET_GAME_TYPE_TOP_LIST, httpParams, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>(){}.getType()) {
            @Override
            public void doFinish(boolean flag, boolean isCache, List<RecommendationModel> datalist) {
                // The indicator stops before any branch, including the early return on failure.
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }

                // Here the rollback depends only on pageindex being above 1, whatever the load
                // type. A failure on page 3 returns it to 2.
                if (!flag) {
                    isNetNotAvailiable();
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    return;
                }
                if (datalist != null && datalist.size() > 0) {
                    isNetAvailiable();
                    // Page 1 keeps the response list itself. Later pages are appended into it and
                    // the full list goes to setData again, while setResultSize gets only this
                    // page's count.
                    if (pageindex == 1) {
                        models = datalist;
                    } else {
                        models.addAll(datalist);
                    }
                    fineRecommendationAdapter.setData(models);
                    lstv.setResultSize(datalist.size());
                } else if (datalist == null) {
                    isLoadFailed();
                    if (pageindex > 1) {
                        pageindex--;
                    }
                } else if (datalist != null && datalist.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }
    /**
     * Checked before the rollback, so a failure on page 2 shows a toast and keeps the list.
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
     * Only a page-1 failure replaces the list with the no-network layout. Later pages show a
     * toast.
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
