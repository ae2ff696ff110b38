/*
 * Lists game categories fetched from AppConf.GAME_TYPE and opens ClassifyNewHotGamesActivity for
 * the tapped one. initView wires the back button and adapter, then fectNewDatas shows a loading
 * dialog and requests the list. The callback fills listDatas and the adapter and switches among
 * three views: the list, a load-failed view and a no-network view. The item click reads the same
 * listDatas, so it depends on a successful load having set it.
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.adapter.ClassifyAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;

import java.util.List;
import com.renledex.browser.Ipaynow.game7724.activity.ClassifyNewHotGamesActivity;

/**
 * @Description: 游戏类型
 */

public class ClassifyActivity extends BaseActivity {
    private ClassifyAdapter classifyAdapter;
    /**
     * Set only by a successful, non-empty reply; the same list goes to the adapter, so click
     * positions match its items.
     */
    private List<ClassifyModel> listDatas;
    private LinearLayout failedToLoadView;
    private LinearLayout noNetworkView;
    private ListView listView;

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
            public void onClick(View v) {
                finish();
            }
        });
        if (null == classifyAdapter) {
            classifyAdapter = new ClassifyAdapter(this);
        }
        listView.setAdapter(classifyAdapter);
        fectNewDatas();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassifyActivity.this,ClassifyNewHotGamesActivity.class);
                Bundle bundle = new Bundle();
                // The model is cast to Parcelable and passed under the key "listDatas".
                bundle.putParcelable("listDatas", (Parcelable) listDatas.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void fectNewDatas() {

        showLoadingDialog("拼命加载中");

        // No parameters are sent; the TypeToken carries the generic list type for parsing the
        // reply.
        DasHttp.get(this, AppConf.GAME_TYPE, null, false, new DasHttpCallBack<List<ClassifyModel>>(new TypeToken<List<ClassifyModel>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccessed, boolean isCached, List<ClassifyModel> data) {
                dismissLoadingDialog();
                if (isSuccessed) {
                    // A non-empty list shows the list, null shows the failed view, and a failed
                    // request shows the no-network view. An empty non-null list changes no view,
                    // leaving whichever was visible.
                    if (data != null && data.size() > 0) {
                        listDatas = data;
                        isNetAvailiable();
                        classifyAdapter.setData(data);
                    } else if (data == null) {
                        isLoadFailed();
                    }
                } else {
                    isNetNotAvailiable();
                }
            }
        });
    }


    /**
     * Each of these three makes exactly one of the views visible and hides the other two.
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
