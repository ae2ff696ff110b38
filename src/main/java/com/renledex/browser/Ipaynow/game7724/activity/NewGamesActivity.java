/*
 * Shows a paged list of new games fetched from AppConf.NEW_TOP_LIST, with pull-to-refresh and
 * load-more from AutoListView. fectNewDatas sends the current pageindex, and its callback chooses
 * among the list, a no-network panel and a load-failed panel. On page 1 a failure replaces the
 * list with a panel, while on a later page it only shows a toast and keeps the loaded items.
 * Tapping a row opens the game through StartGameActivityUtils.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.os.Bundle;
import android.view.View;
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
 * 新游页面展示
 * 
 *
 */
public class NewGamesActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    private AutoListView lstv;
    private AutoListViewAdapter fineRecommendationAdapter;
    private LinearLayout failedToLoadView;
    /**
     * 1-based page number sent as "pageindex"; onLoad raises it before requesting, and failed
     * load-more requests roll it back.
     */
    private int pageindex = 1;
    /**
     * Rows backing item clicks: replaced by page 1, appended to by later pages.
     */
    private List<RecommendationModel> models;
    private LinearLayout new_game_back;
    private LinearLayout noNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_games_activity);
        initView();
    }

    private void initView() {
        lstv = (AutoListView) findViewById(R.id.lstv);
        failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
        new_game_back = (LinearLayout) findViewById(R.id.new_game_back);

        if (fineRecommendationAdapter == null) {
            fineRecommendationAdapter = new AutoListViewAdapter(this);
        }
        lstv.setAdapter(fineRecommendationAdapter);

        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Position 0 is the header, so position 5 opens models.get(4); header and footer
                // positions fall outside and are ignored.
                int i = position - 1;// 避免点击封顶字时，崩溃
                if (i < 0 || i >= models.size()) {
                    return;
                }
                RecommendationModel rModel = models.get(i);
                StartGameActivityUtils.jump2GamePlay(NewGamesActivity.this,
                        rModel);
            }

        });
        lstv.setOnLoadListener(this);
        lstv.setOnRefreshListener(this);
        // The first load uses mode 1, so its completion calls onLoadComplete.
        fectNewDatas(1);
        new_game_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoad() {
        // For example, pageindex 2 becomes 3 before page 3 is requested.
        pageindex++;
        fectNewDatas(1);
    }

    /**
     * 获取新游数据
     *
     * @param loadmode 1 加载更多，0 下拉刷新
     */
    private void fectNewDatas(final int loadmode) {
        HttpParams params = new HttpParams();
        params.put("pageindex", pageindex);
        DasHttp.get(this, AppConf.NEW_TOP_LIST, params, false,
                new DasHttpCallBack<List<RecommendationModel>>(
                        (new TypeToken<List<RecommendationModel>>() {
                        }).getType()) {
                    @Override
                    public void doFinish(boolean isOK, boolean fromCache,
                            List<RecommendationModel> t) {
                        // Ends whichever spinner is running before the outcome is handled, so a
                        // failure also clears it.
                        if (loadmode == 1) {
                            lstv.onLoadComplete();
                        } else if (loadmode == 0) {
                            lstv.onRefreshComplete();
                        }
                        // isNetNotAvailiable runs before the rollback, so a failed page 2 still
                        // sees pageindex 2 and only shows a toast. A failed refresh needs no
                        // rollback because onRefresh already set page 1.
                        if (!isOK) {
                            isNetNotAvailiable();
                            if (loadmode == 1 && pageindex > 1) {
                                pageindex--;
                            }
                            return;
                        }
                        List<RecommendationModel> ls = t;
                        // A non-empty page also hides any panel left by an earlier failure.
                        if (ls != null && ls.size() > 0) {
                            isNetAvailiable();
                            // Page 1 replaces models; later pages append to the same list.
                            if (pageindex == 1) {
                                models = ls;
                            } else {
                                models.addAll(ls);
                            }
                            fineRecommendationAdapter.setData(models);
                            lstv.setResultSize(ls.size());
                        } else if (ls == null) {
                            isLoadFailed();
                            if (loadmode == 1 && pageindex > 1) {
                                pageindex--;
                            }
                        } else if (ls != null && ls.size() == 0) {
                            // An empty page leaves the shown items and pageindex unchanged and
                            // reports zero results to the list.
                            lstv.setResultSize(0);// 加则判断数据为0，footer改为加载完成。
                        }
                    }
                });
    }

    private void isLoadFailed() {
        // Checked against the page that failed: page 1 swaps the list for the failed panel, and
        // any later page only shows a toast.
        if (this.pageindex == 1) {
            noNetworkView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            failedToLoadView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(NewGamesActivity.this, "加载失败，请检查网络后重试。");


        }
    }

    /**
     * Restores the list and clears both panels after a successful, non-empty page.
     */
    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        lstv.setVisibility(View.VISIBLE);

    }

    private void isNetNotAvailiable() {
        // Same page rule as isLoadFailed, but it shows the no-network panel.
        if (this.pageindex == 1) {
            failedToLoadView.setVisibility(View.GONE);
            lstv.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.showToast(NewGamesActivity.this, "没有网络，请检查网络后重试。");

        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and uses mode 0, so the result replaces models and onRefreshComplete
        // ends the spinner.
        pageindex = 1;
        fectNewDatas(0);
    }

}
