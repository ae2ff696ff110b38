/*
 * Shows a paged list of gift collections that loads more on scroll and reloads on pull-to-refresh.
 * The list's load and refresh callbacks both go through fectNewDatas. A type flag (1 for load, 0
 * for refresh) decides which completion call the list receives. The shared pageindex picks the
 * page to request and tells the adapter whether the data is the first page. Tapping an item opens
 * GiftHuizongActivity with that item as a parcelable.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftCollectionAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.R;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class GiftCollectionMoreActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    private AutoListView lstv;
    private GiftCollectionAdapter collAdapter;
    /**
     * Current page, starting at 1; onLoad raises it, onRefresh resets it, and a failed load-more
     * lowers it again.
     */
    private int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_collection_more_activity);
        initView();
    }

    private void initView() {
        lstv = (AutoListView) findViewById(R.id.lstv);
        collAdapter = new GiftCollectionAdapter(this);
        lstv.setAdapter(collAdapter);
        lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter indexes run one behind list positions, so tapping position 3 opens
                // adapter item 2; a null item does nothing.
                if (collAdapter.getItem(position - 1) != null) {
                    Intent intent = new Intent(GiftCollectionMoreActivity.this, GiftHuizongActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("giftCollectionModel", collAdapter.getItem(position - 1));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.new_game_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first load uses type 1 with page 1, so it ends through onLoadComplete like a
        // load-more.
        fectNewDatas(1);
    }

    private void fectNewDatas(final int type) {
        showLoadingDialog("加载中");
        HttpParams params = new HttpParams();
        // The uid is added only for a logged-in user; otherwise the request goes out with just the
        // page index.
        if (isLogin()) {
            LoginData user = UserInfo.getCurrentUser();
            params.put("uid", user.getUid());
        }
        params.put("pageindex", pageindex);
        DasHttp.get(this, AppConf.GET_COLLECT_PACKAGE, params, false, new DasHttpCallBack<List<GiftGameModel>>(
                new TypeToken<List<GiftGameModel>>() {
                }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean jsonNormal, List<GiftGameModel> resultModel) {
                dismissLoadingDialog();
                // The list's loading state is ended before the success check, so it is also
                // cleared when the request fails.
                if (type == 1) {
                    lstv.onLoadComplete();
                } else if (type == 0) {
                    lstv.onRefreshComplete();
                }
                if (!isSuccess) {
                    // Only a load-more past page 1 is rolled back: a failed load from page 2 to 3
                    // restores 2, while a failed refresh keeps 1.
                    if (type == 1 && pageindex > 1) {
                        pageindex--;
                    }
                    return;
                }
                // A non-empty page goes to the adapter, flagged as first page when pageindex is 1,
                // and its size goes to the list; an empty page reports size 0; a null result
                // changes nothing.
                if (resultModel != null && resultModel.size() > 0) {
                    collAdapter.setData(resultModel, pageindex == 1);
                    lstv.setResultSize(resultModel.size());
                } else if (resultModel != null && resultModel != null
                        && resultModel.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request and stepped back if the request fails.
        pageindex++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and ends through onRefreshComplete.
        pageindex = 1;
        fectNewDatas(0);
    }
}
