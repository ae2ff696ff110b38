/*
 * Lists the user's collected gift packages page by page from the GET_COLLECT_PACKAGE endpoint, and
 * opens GiftHuizongActivity for a tapped item. pageindex is the shared state: onLoad advances it
 * and onRefresh resets it to 1 before each call to fectNewDatas. fectNewDatas sends the page
 * number, adds uid when the user is logged in, and on failure rolls back a load-more step. The
 * first page is fetched on creation through the load-more path.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.adapter.GiftCollectionAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.widget.AutoListView;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import com.renledex.browser.Ipaynow.game7724.activity.GiftHuizongActivity;

/**
 * 更多收藏
 */
public class GiftCollectionMoreActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private GiftCollectionAdapter collAdapter;
    private AutoListView lstv;
    /**
     * Page number sent with each request, starting at 1; the fetch callback lowers it again after
     * a failed load-more.
     */
    private int pageindex = 1;// 页码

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


                // The position is reduced by one before lookup, so tapping position 1 opens
                // adapter item 0; the item is passed on as the "giftCollectionModel" parcelable.
                if (collAdapter.getItem(position - 1) != null) {
                    Intent intent = new Intent(GiftCollectionMoreActivity.this, GiftHuizongActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("giftCollectionModel", collAdapter.getItem(position - 1));
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.new_game_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fectNewDatas(1);
    }

    /**
     * 获取数据
     *
     * @param loadType 1 加载更多，0 刷新
     */
    private void fectNewDatas(final int loadType) {
        // The dialog is dismissed first thing in the callback, whatever the outcome.
        showLoadingDialog("加载中");
        HttpParams params = new HttpParams();

        if (isLogin()) {
            params.put("uid", UserInfo.getCurrentUser().getUid()); // 登录用户添加 UID
        }

        params.put("pageindex", pageindex);// 页码

        DasHttp.get(this, AppConf.GET_COLLECT_PACKAGE, params, false, new DasHttpCallBack<List<GiftGameModel>>(new TypeToken<List<GiftGameModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, List<GiftGameModel> giftGameModelList) {
                dismissLoadingDialog();
                // Ends the list's matching busy state: load-more for 1, refresh for 0.
                if (loadType == 1) {
                    lstv.onLoadComplete();
                } else if (loadType == 0) {
                    lstv.onRefreshComplete();
                }
                if (!isSuccess) {
                    // Undoes onLoad's increment so the same page is requested again: if onLoad
                    // raises 2 to 3 and the fetch fails, pageindex returns to 2, and the next
                    // onLoad asks for page 3 again. Page 1 is never lowered.
                    if (loadType == 1 && pageindex > 1) {
                        pageindex--;
                    }
                    return;
                }

                if (giftGameModelList != null && giftGameModelList.size() > 0) {
                    // The flag is true only for page 1, so the adapter can tell a first page from
                    // a later one; the page's item count is passed to the list.
                    collAdapter.setData(giftGameModelList, pageindex == 1);
                    lstv.setResultSize(giftGameModelList.size());
                } else if (giftGameModelList != null && giftGameModelList != null && giftGameModelList.size() == 0) {
                    lstv.setResultSize(0);
                }
            }
        });
    }


    @Override
    public void onLoad() {
        // Advances the page before fetching; a failed fetch rolls this back.
        pageindex++;
        fectNewDatas(1);
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        fectNewDatas(0);

    }
}
