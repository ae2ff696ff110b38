/*
 * Shows a pageable list of hot games fetched from the server, with pull-to-refresh and load-more.
 * onCreateView inflates the layout, and initView wires the adapter, listeners and tap handling,
 * then requests the first page. onLoad and onRefresh change the shared pageindex before calling
 * fectNewDatas. Its callback ends the list's busy state according to mode, then replaces or
 * extends models. When the first page fails, the list is swapped for a full-screen error view;
 * when a later page fails, only a toast is shown.
 */
package com.renledex.browser.Ipaynow.game7724.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * 排行榜-人热门榜
 */
public class RankingHotGamesFragment extends Fragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    private LinearLayout noNetworkView;     // 无网络页面
    private LinearLayout failedToLoadView;  // 加载失败页面
    private AutoListView lstv;              // 下拉刷新列表
    private View view;                      // 当前fragment视图
	private AutoListViewAdapter fineRecommendationAdapter; // 适配器
    /**
     * Next page to request. Page 1 replaces models and higher pages are appended; onLoad raises it
     * before the request, and a failed load-more lowers it again so a retry asks for the same
     * page.
     */
    private int pageindex = 1;              // 加载更多页码
    /**
     * Null until the first non-empty page arrives; then it is the returned list itself, and later
     * pages are added to it.
     */
    private List<RecommendationModel> models;// 每一项表示一款游戏

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_listview, container, false);
        initView();
        return view;
    }

    private void initView() {
        failedToLoadView = (LinearLayout) view.findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) view.findViewById(R.id.no_net_work);
        lstv = (AutoListView) view.findViewById(R.id.lstv);
        // Created only once per fragment instance, so a recreated view is given the same adapter.
        if(fineRecommendationAdapter == null)
            fineRecommendationAdapter = new AutoListViewAdapter(getActivity());
        lstv.setAdapter(fineRecommendationAdapter);
        // 设置监听器
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        // 设置点击监听器
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉刷新前：0标题 0~9 开启刷新后：0标题 1刷新 1~10
                int realIndex = position - 1;
                // Ignores taps beyond the loaded games: with 10 games, a tap at position 11 gives
                // realIndex 10 and returns, while position 3 opens models.get(2).
                if (realIndex >= models.size()) return;
                RecommendationModel model = models.get(realIndex);
                StartGameActivityUtils.jump2GamePlay(getActivity(), model);
            }
        });
        // The first load uses mode 1, so the callback calls onLoadComplete; pageindex is still 1,
        // so the result replaces models.
        fectNewDatas(1);
    }
    
    /**
     * 加载更多响应事件
     */
    @Override
    public void onLoad() {
        // Advanced before fetching so the request carries the next page number, e.g. 1 becomes 2.
        pageindex++;
        fectNewDatas(1);
    }

    /**
     * 刷新响应事件
     */
    @Override
    public void onRefresh() {
        // Reset to 1 so the response replaces models instead of being appended.
        pageindex = 1;
        fectNewDatas(0);
    }

    /**
     * 根据mode进行相应地页面逻辑变化
    */
    private void fectNewDatas(final int mode) {
        // mode 1 means first load or load-more, and mode 0 means refresh; mode only decides which
        // completion call ends the list's busy state and whether pageindex is rolled back.
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);

        // The response body is parsed, through the TypeToken's type, into a list of
        // RecommendationModel.
        DasHttp.get(getActivity(), AppConf.HOT_TOP_LIST, params, false, new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
        }.getType()) {
            public void doFinish(boolean success, boolean isAutoLogin, List<RecommendationModel> result) {
                // The busy state ends before any branch below, so the spinner stops whatever the
                // outcome.
                if (mode == 1) lstv.onLoadComplete();
                else if (mode == 0) lstv.onRefreshComplete();
                if (!success) {
                    isNetNotAvailiable();
                    // Only a load-more past page 1 is undone: onLoad raised 2 to 3, the request
                    // failed, so pageindex returns to 2. A failed refresh keeps 1.
                    if (mode == 1 && pageindex > 1) pageindex--;
                } else if (result != null && result.size() > 0) {
                    isNetAvailiable();
                    // Appending requires models to be set by an earlier page-1 success.
                    if (pageindex == 1) models = result;
                    else models.addAll(result);
                    fineRecommendationAdapter.setData(models);
                    lstv.setResultSize(result.size());
                } else if (result == null) {
                    // A successful call with a null body counts as a load failure rather than a
                    // network problem, and it is rolled back the same way.
                    isLoadFailed();
                    if (mode == 1 && pageindex > 1) pageindex--;
                } else if (result != null && result.size() == 0) {
                    // An empty page leaves models and the views unchanged and does not roll back
                    // pageindex: if page 3 is empty, the next onLoad asks for page 4.
                    lstv.setResultSize(0);
                }
            }
        });
    }

    private void isLoadFailed() {
        // On page 1 there is no data worth keeping, so the list is hidden behind the failure view;
        // on later pages the loaded games stay visible and only a toast appears.
        if (pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else
            CommonUtils.showToast(getActivity(), "加载失败，请检查网络后重试。");
    }

    private void isNetAvailiable() {
        // Hides whichever error view an earlier failure showed and brings the list back.
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        if (pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else
            CommonUtils.showToast(getActivity(), "没有网络，请检查网络后重试。");
    }
}
