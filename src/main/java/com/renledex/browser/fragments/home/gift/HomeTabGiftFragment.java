/*
 * Runs the home gift tab: a paged gift list loaded ten rows at a time through RequestHelper.
 * Pull-to-refresh resets it to page one, and the list footer asks for the next page. currentPage
 * is the only paging state and is shared by refresh and load-more, so each path restores it when a
 * page comes back empty. The tab also owns two dialogs that work together: the game list dialog,
 * opened through the adapter callback, hands a chosen game to the game gift dialog, and closing
 * that dialog closes the list as well.
 */
package com.renledex.browser.fragments.home.gift;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.fragments.BaseFragment;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;

public class HomeTabGiftFragment extends BaseFragment {

    private PullToRefreshRecyclerView mRecyclerView;
    private TabGiftAdapter adapter;
    /**
     * Rows per request; also given to the list as its load-more count.
     */
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;

    private final int bgColor = Color.parseColor("#f5f5f5");

    /**
     * Both dialogs are built once in prepareView and reused, with data passed in before each show.
     */
    private GiftGamesDialog gamesDialog;
    private HomeGameGiftsDialog gameGiftDialog;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.box7724_main_tab_fragment_home_tab_gift, container,
                false);
        view.setBackgroundColor(bgColor);
        prepareView(view);
        return view;
    }

    @Override
    protected void loadData() {
        // 第一次加载数据
        if (adapter != null && adapter.getItemCount() == 0) {
            refreshDatas(true);
        }
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_no_results_view);

        mRecyclerView.setSwipeEnable(true);
        adapter = new TabGiftAdapter(getActivity());
        adapter.setActivity(getActivity());
        adapter.setHomeTabGiftFragmentCallback(new ICallback() {
            @Override
            public void toRefreshData() {
                refreshDatas(true);
            }

            @Override
            public void showGameDialog() {
                // Hands over the adapter's current wy_app before showing, so the list dialog uses
                // the same value as the gift requests.
                gamesDialog.setWy_app(adapter.getWy_app());
                gamesDialog.show();
            }
        });
        mRecyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        itemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });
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

        mRecyclerView.setLoadMoreCount(PAGE_SIZE);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);

        // The close callback reads gamesDialog only when it is invoked, so creating that dialog a
        // few lines later is fine.
        gameGiftDialog = new HomeGameGiftsDialog(getActivity());
        gameGiftDialog.setCallback(new HomeGameGiftsDialog.ICallback() {
            @Override
            public void onClose() {
                gamesDialog.dismiss();
            }
        });
        gamesDialog = new GiftGamesDialog(getActivity());
        gamesDialog.setWy_app(adapter.getWy_app());
        gamesDialog.setShowGameGiftDialogCallback(new GiftGamesDialog.IShowGameGiftDialogCallback() {
            @Override
            public void onShow(RHomeGiftGames.Data data) {
                gameGiftDialog.setData(data);
                gameGiftDialog.show();
            }
        });
        refreshDatas(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's own refresh runs on every resume once the view exists, including the first
        // one.
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void refreshDatas(boolean showProgressDialog) {
        if (showProgressDialog) {
            showMyProgressDialog();
        }
        // Saves the page so that an empty reply can restore it. After three pages currentPage is 3
        // and the request asks for page 1; an empty reply sets it back to 3, so the next load-more
        // asks for page 4.
        final int previousPage = currentPage;
        currentPage = 1;
        RequestHelper.getInstance().getHomeGifts(currentPage, PAGE_SIZE, adapter.getWy_app(), new IHttpCallback<RHomeGifts>() {
            @Override
            public void onCallback(RHomeGifts gifts) {
                closeMyProgressDialog();
                if (gifts.getData().size() > 0) {
                    adapter.setDatas(gifts.getData());
                } else {
                    currentPage = previousPage;
                    // Code 1 with no rows shows a fixed no-data message; any other code shows the
                    // server's message.
                    if (gifts.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(gifts.getMsg());
                    }
                }
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    private void loadMoreDatas() {
        // The page number is advanced before the request is sent and is only rolled back in the
        // callback when that page comes back empty with an error code.
        currentPage++;
        RequestHelper.getInstance().getHomeGifts(currentPage, PAGE_SIZE, adapter.getWy_app(), new IHttpCallback<RHomeGifts>() {
            @Override
            public void onCallback(RHomeGifts gifts) {
                // For example, at page 2 a load-more asks for page 3. An empty reply with code 1
                // leaves currentPage at 3 and passes false as the first onFinishLoading flag. Any
                // other code returns the page to 2 and keeps that flag true.
                if (gifts.getData().size() == 0) {
                    if (gifts.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        currentPage--;
                        showMessage(gifts.getMsg());
                    }
                    mRecyclerView.onFinishLoading(!(gifts.getCode() == 1), false);
                } else {
                    adapter.addDatas(gifts.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

    /**
     * Implemented in prepareView and given to the adapter, which uses it to reload the list or to
     * open the game list dialog.
     */
    public interface ICallback {
        void toRefreshData();

        void showGameDialog();
    }
}
