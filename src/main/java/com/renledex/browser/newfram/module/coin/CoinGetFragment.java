/*
 * Lists one kind of coin record page by page in a pull-to-refresh list. initView reads the type,
 * wires refresh and load-more and starts the first load; loadData picks the received or spent
 * endpoint by type and asks for mCurrentPage. Each successful page is merged into records, the
 * only list RecordAdapter reads.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CoinGetModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin (qibi) records of one kind, page by page: type 0 lists the coins received, any other type
 * the coins spent.
 */
public class CoinGetFragment extends MvpFragment<BasePresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    private int type;
    /**
     * Page sent with the next request; starts at 1, and page 1 is what makes onSuccess drop the
     * old records.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private CircleProgressBar circleProgressBar;
    /**
     * Shared by the load callback and RecordAdapter; it changes only in onSuccess, so a failed
     * load leaves the shown rows as they were.
     */
    private final List<CoinGetModel.DataBean> records = new ArrayList<>();
    private RecordAdapter adapter;

    /**
     * The type travels in the arguments bundle and is read back in initView; a missing bundle
     * falls back to 0, the received-coins list.
     */
    public static CoinGetFragment getInstance(int type) {
        CoinGetFragment coinGetFragment = new CoinGetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        coinGetFragment.setArguments(bundle);
        return coinGetFragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        type = getArguments() == null ? 0 : getArguments().getInt(TYPE_KEY);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RecordAdapter();
        mPullToRefreshRecyclerView.setAdapter(adapter);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Page resets before loading, but records are cleared only when the response
                // arrives, so the old rows stay on screen during the refresh.
                mCurrentPage = 1;
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Advanced before the request; with page 1 loaded, a load-more asks for page 2.
                mCurrentPage++;
                loadData();
            }
        });
        // Shown only for the first load; refresh and load-more do not show it again, and
        // onCompleted hides it.
        circleProgressBar.setVisibility(View.VISIBLE);
        loadData();
        return view;
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        mvpPresenter.addSubscription(type == 0 ? mvpPresenter.apiStores.getCoinGetData(mCurrentPage)
                : mvpPresenter.apiStores.getCoinSpendData(mCurrentPage), new ApiCallback<CoinGetModel>() {
            @Override
            public void onSuccess(CoinGetModel model) {
                // A null model or null data counts as an empty page.
                List<CoinGetModel.DataBean> page = model == null ? null : model.getData();
                // Old rows are dropped on page 1 even when the new page is empty, so a refresh
                // that returns nothing empties the list.
                if (mCurrentPage == 1) {
                    records.clear();
                }
                // The first argument to onFinishLoading is true only when this page brought rows,
                // e.g. page 2 with 10 rows passes true, page 3 with none passes false.
                if (page != null && !page.isEmpty()) {
                    records.addAll(page);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                toastShow(msg);
            }

            @Override
            public void onCompleted() {
                // Progress bar and refresh spinner are cleared here, not in onSuccess, so both
                // stop once the request ends.
                circleProgressBar.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }
        });
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            CoinGetModel.DataBean bean = records.get(position);
            holder.title.setText(bean.getTitle());
            // The second line joins qibi and addtime with four spaces, e.g. a qibi of 50 shows as
            // 50, four spaces, then the time.
            holder.detail.setText(bean.getQibi() + "    " + bean.getAddtime());
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView detail;

            ItemHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(android.R.id.text1);
                detail = (TextView) itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
