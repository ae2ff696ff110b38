/*
 * Shows the home tab's scrolling feed as a pull-to-refresh list backed by a TabBiwanAdapter,
 * filling its sections from eight independent server requests. refreshDatas sends all eight at
 * once, and each reply fills one adapter section. A shared countdown closes the progress dialog
 * and ends the refresh animation once every reply for the newest refresh has arrived. prepareView
 * builds the list and links the adapter's colour, sort-screen and all-play hooks to callbacks the
 * host supplies. The scroll listener is read only in prepareView, so it must be set before the
 * view is created. The adapter's receiver lives from prepareView to onDestroyView, and its content
 * observer from onStart to onStop.
 */
package com.renledex.browser.fragments.home.biwan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.fragments.BaseFragment;
import com.renledex.browser.fragments.home.HomeFragment;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeTabBiwanFragment extends BaseFragment {

    private PullToRefreshRecyclerView mRecyclerView;
    private TabBiwanAdapter adapter;

    /**
     * Number of replies still outstanding for the current refresh. refreshDatas sets it to 8, one
     * per request, and each reply of the current generation lowers it by one, never below 0. Zero
     * means every section has answered.
     */
    private volatile int loadOkIndex = 1;

    /**
     * Incremented by each refreshDatas call; replies carrying an older value are ignored.
     */
    private volatile int refreshGeneration;

    /**
     * Host listeners kept here instead of being handed to the adapter directly. The adapter's
     * wrappers read them at call time and skip a null one, so they may be set before or after the
     * view exists.
     */
    private TabBiwanAdapter.IColorCallback colorCallback;
    private HomeFragment.IHomeCallback homeCallback;

    public void setColorCallback(TabBiwanAdapter.IColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    public void setCallback(HomeFragment.IHomeCallback homeCallback) {
        this.homeCallback = homeCallback;
    }

    /**
     * Added to the inner RecyclerView only once, in prepareView, so a listener set after the view
     * is built is never attached.
     */
    private RecyclerView.OnScrollListener biwanOnScrollListener;

    public void setBiwanOnScrollListener(RecyclerView.OnScrollListener biwanOnScrollListener) {
        this.biwanOnScrollListener = biwanOnScrollListener;
    }

    @Override
    public View initView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Reloads only when the adapter exists and holds no items, so a tab that already shows content
     * is not fetched again when it becomes visible.
     */
    @Override
    protected void loadData() {
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                refreshDatas(true);
            }
        }
    }


    private void prepareView(View view) {
        mTag = "HomeTabBiwanFragment";

        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_no_results_view);
        noResultsView.setBackground0(new ColorDrawable(Color.parseColor("#f5f5f5")));

        mRecyclerView.setSwipeEnable(true);
        // The receiver registered here is unregistered in onDestroyView, which keeps the pair tied
        // to the view's lifetime.
        adapter = new TabBiwanAdapter(getActivity());
        adapter.setActivity(getActivity());
        adapter.registerReceiver();
        adapter.setColorCallback(new TabBiwanAdapter.IColorCallback() {
            @Override
            public void onColor(String color) {
                if (colorCallback != null) {
                    colorCallback.onColor(color);
                }
            }
        });

        adapter.setCallback(new HomeFragment.IHomeCallback() {
            @Override
            public void toSortUi(int defaultIndex) {
                if (homeCallback != null) {
                    homeCallback.toSortUi(defaultIndex);
                }
            }
        });

        // Reloads only the all-play section for the adapter's current type. The reply goes to
        // loadAllPlayCallback, which bypasses refreshGeneration and loadOkIndex and so never ends
        // a pull refresh.
        adapter.setLoadAllPlayDataCallback(new ILoadAllPlayDataCallback() {
            @Override
            public void loadData() {
                showMyProgressDialog();
                RequestHelper.getInstance().getHomeBiwanAllPlay(adapter.getAllPlayType(), loadAllPlayCallback);
            }
        });
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation());
        // A transparent drawable keeps the divider decoration in place without drawing a visible
        // line between rows.
        itemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        // Tapping the empty-state view retries the whole load with the progress dialog shown.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.getRecyclerView().addOnScrollListener(biwanOnScrollListener);
        // A pull passes false because the pull header already shows progress, so no dialog is
        // opened on top of it.
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);
        // First load when the view is built, with the dialog shown.
        refreshDatas(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // Registered here and unregistered in onStop, so the observer is active only while the
            // fragment is started.
            adapter.registerContentObserver();
        }
        printMessage("onStop position= " + position + " " + top);

    }

    /**
     * First visible adapter position and its top offset in pixels, both captured in onStop.
     */
    int position;
    int top;

    @Override
    public void onResume() {
        super.onResume();
        View view = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findViewByPosition(position);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.unregisterContentObserver();
        }
        // Records where the list was scrolled to when the fragment stops.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        position = manager.findFirstVisibleItemPosition();
        // no visible item when the list is empty
        View firstView = manager.findViewByPosition(position);
        top = firstView == null ? 0 : firstView.getTop();
        printMessage("onStop position= " + position + " " + top);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    /**
     * Returns null until initView has run, because mRecyclerView is assigned only in prepareView.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView == null ? null : mRecyclerView.getRecyclerView();
    }

    public interface ILoadAllPlayDataCallback {
        void loadData();
    }

    /**
     * Handles the all-play reload. Non-empty data replaces that section. Otherwise, code 1 shows a
     * fixed no-data message and any other code shows the server's message.
     */
    private IHttpCallback<RAllPlay> loadAllPlayCallback = new IHttpCallback<RAllPlay>() {
        @Override
        public void onCallback(RAllPlay httpResponse) {
            closeMyProgressDialog();
            if (httpResponse.getData().size() > 0) {
                adapter.setAllPlayDatas(httpResponse.getData());
            } else {
                if (httpResponse.getCode() == 1) {
                    showMessage("没有数据");
                } else {
                    showMessage(httpResponse.getMsg());
                }
            }
        }
    };

    /**
     * Sends eight requests and counts their replies down from 8. For example, after seven replies
     * loadOkIndex is 1, and the eighth brings it to 0, which closes the dialog and completes the
     * refresh. If a new refresh starts midway, say after three replies (counter at 5), the counter
     * resets to 8 and the generation rises. The first refresh's remaining five replies then return
     * early without touching the counter, so only the new replies count.
     */
    private void refreshDatas(boolean isShowProgress) {

        if (isShowProgress) {
            showMyProgressDialog();
        }
        // Must equal the number of requests sent below. A larger value would leave the dialog
        // open, and a smaller one would end the refresh early.
        loadOkIndex = 8;
        // Each reply compares its captured generation with the field, so only the newest refresh's
        // replies update the list.
        final int generation = ++refreshGeneration;
        //首页头部轮播图
        RequestHelper.getInstance().getHomeTopRCarousel(new IHttpCallback<RCarousel>() {
            @Override
            public void onCallback(RCarousel httpResponse) {
                // This refresh has been superseded, so the reply is dropped before it changes the
                // counter or the adapter.
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                // Clamping keeps the counter at zero even if more replies arrive than were
                // counted.
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                // A non-empty list replaces the carousel section. An empty one shows either the
                // fixed no-data message (code 1) or the server's own message, and leaves the
                // section as it was.
                if (httpResponse.getData().size() > 0) {
                    adapter.setHeadPagerDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                // Only the last reply stops the pull header and resets the footer, so the refresh
                // looks finished only when every section is in.
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });


        // Same countdown and stale check as the carousel reply, filling the KouBeijiazuo section.
        RequestHelper.getInstance().getHomeBiwanKoubeijiazuo(new IHttpCallback<RKouBeijiazuo>() {
            @Override
            public void onCallback(RKouBeijiazuo httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setKouBeijiazuoDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });

        // Same pattern for the RenqiSort section.
        RequestHelper.getInstance().getHomeBiwanRenqiSort(new IHttpCallback<RRenqiSort>() {
            @Override
            public void onCallback(RRenqiSort httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setRenqiSortDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });


        // Same pattern for the new-game trial section.
        RequestHelper.getInstance().getHomeBiwanNewgameTiyan(new IHttpCallback<RNewgameTiyan>() {
            @Override
            public void onCallback(RNewgameTiyan httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setNewGamesTiyanDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });


        // Same pattern for the WeekHot section. The whole reply list goes to the adapter
        // unchanged.
        RequestHelper.getInstance().getHomeBiwanWeekhot(new IHttpCallback<RWeekHot>() {
            @Override
            public void onCallback(RWeekHot httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    List<List<RWeekHot.Data>> datas = new ArrayList<>();

                    adapter.setWeekHotDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });


        // Same pattern for the Anliwall section.
        RequestHelper.getInstance().getHomeBiwanAnliwall(new IHttpCallback<RAnliwall>() {
            @Override
            public void onCallback(RAnliwall httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setAnliwallDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });


        // Same pattern for the Sowgrass section.
        RequestHelper.getInstance().getHomeBiwanSowgrass(new IHttpCallback<RSowgrass>() {
            @Override
            public void onCallback(RSowgrass httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setSowgrassDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });

        // The all-play type is read from the adapter when the refresh starts, so a later change of
        // type is not reflected in this reply.
        RequestHelper.getInstance().getHomeBiwanAllPlay(adapter.getAllPlayType(), new IHttpCallback<RAllPlay>() {
            @Override
            public void onCallback(RAllPlay httpResponse) {
                if (generation != refreshGeneration) {
                    return;
                }
                loadOkIndex--;
                if (loadOkIndex < 0) {
                    loadOkIndex = 0;
                }
                if (loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                if (httpResponse.getData().size() > 0) {
                    adapter.setAllPlayDatas(httpResponse.getData());
                } else {
                    if (httpResponse.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(httpResponse.getMsg());
                    }
                }
                if (loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }
}
