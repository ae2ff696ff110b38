/*
 * Shows the list of game categories fetched from AppConf.GAME_TYPE and opens
 * ClassifyNewHotGamesActivity for the tapped category. initView wires the views and adapter and
 * starts the request; the response then decides which of three views is visible: the list, a
 * load-failed panel or a no-network panel. listDatas holds the last non-empty result and is what
 * the click handler reads, so it must stay in step with the adapter's data.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.ClassifyAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.R;

import java.util.List;

/**
 * 分类页
 */
public class ClassifyActivity extends BaseActivity {
    private List<ClassifyModel> listDatas;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private ListView listView;
    private ClassifyAdapter classifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_activity);
        initView();

    }

    private void initView() {
        failedToLoadView = (LinearLayout) findViewById(R.id.failed_load_data);
        noNetworkView = (LinearLayout) findViewById(R.id.no_net_work);
        listView = (ListView) findViewById(R.id.listview_classify);
        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter must exist before fectNewDatas runs, because the response callback writes
        // into it with setData.
        if (classifyAdapter == null) {
            classifyAdapter = new ClassifyAdapter(this);
        }
        listView.setAdapter(classifyAdapter);
        fectNewDatas();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassifyActivity.this, ClassifyNewHotGamesActivity.class);
                Bundle bundle = new Bundle();
                // position indexes listDatas, which is set together with the adapter data; the
                // chosen ClassifyModel travels as a Parcelable under the key listDatas, the key
                // ClassifyNewHotGamesActivity reads back.
                bundle.putParcelable("listDatas",listDatas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void fectNewDatas() {
        showLoadingDialog("拼命加载中");
        // The TypeToken hands the callback the generic List type so the response can be parsed
        // into ClassifyModel items.
        DasHttp.get(this, AppConf.GAME_TYPE, null, false, new DasHttpCallBack<List<ClassifyModel>>(new TypeToken<List<ClassifyModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isGetJson, List<ClassifyModel> lists) {
                dismissLoadingDialog();
                // Any failed request is shown as the no-network state.
                if (!success) {
                    isNetNotAvailiable();
                    return;
                }
                // A non-null empty list changes no view and keeps the previous data; only a null
                // list shows the failure panel.
                if (lists != null && lists.size() > 0) {
                    listDatas = lists;
                    isNetAvailiable();
                    classifyAdapter.setData(lists);
                } else if (lists == null) {
                    isLoadFailed();
                }
            }
        });
    }

    /**
     * Each of the three state methods hides the other two views and shows exactly one.
     */
    private void isLoadFailed() {
        noNetworkView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.VISIBLE);
    }

    private void isNetAvailiable() {
        noNetworkView.setVisibility(View.GONE);
        failedToLoadView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void isNetNotAvailiable() {
        failedToLoadView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }
}
