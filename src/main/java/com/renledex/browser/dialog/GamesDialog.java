/*
 * A full-screen, non-cancelable dialog that lists games four to a row in a paging list and hands a
 * tapped game to a registered callback. onCreate builds the views and starts the first load, and
 * show() reloads whenever the adapter is empty. refreshDatas resets currentPage to 1 and replaces
 * the list, while loadMoreDatas advances the page and appends to it; both fetch through
 * RequestHelper.getGGame with wy_app and PAGE_SIZE. After each response the dialog shows either
 * the list or the empty-state view, depending on the adapter's row count. The chained setters for
 * wy_app and the callback should be called before show(), because the first request is sent while
 * the dialog is being shown.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGGames;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部游戏
 */
public class GamesDialog extends BaseDialog {
    /**
     * Number of four-game rows per page; it is also passed to setLoadMoreCount.
     */
    private final int ROW = 7;
    /**
     * Games per request: 7 rows × 4 = 28, so a full page fills exactly seven adapter rows.
     */
    private final int PAGE_SIZE = ROW * 4;
    private Activity activity;
    private CircleProgressBar progressBar;
    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView noResultsView;
    private GameAdapter adapter;

    /**
     * A 1-based page index. refreshDatas sets it back to 1, loadMoreDatas increments it before
     * requesting, and it is decremented again when a load-more fails.
     */
    private int currentPage = 1;               //游戏列表显示的页码
    /**
     * Sent as the first argument of every getGGame request; it only affects requests made after it
     * is set.
     */
    private int wy_app = 1;

    /**
     * Back presses and outside touches do not dismiss the dialog, so the close button's dismiss()
     * is the only exit wired up here.
     */
    public GamesDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public GamesDialog(@NonNull Activity activity) {
        this(activity, R.style.myDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the dialog is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.box7724_dialog_games);

        // The window fills the screen, but the content panel below is sized separately to part of
        // that height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        View viewContent = findViewById(R.id.box7724_dialog_games_view_content);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The content panel gets 70% of the screen height, e.g. 1920 px × 0.7 = 1344 px.
        viewContent.getLayoutParams().height = (int) (dm.heightPixels * 0.7f);
        // The layout params were changed in place, so a new layout pass has to be requested for
        // the height to take effect.
        viewContent.requestLayout();

        //关闭按钮
        findViewById(R.id.box7724_dialog_games_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_dialog_games_recyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_dialog_games_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        //设置RecyclerView布局管理器和分割线
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A divider decoration is added, but its drawable is transparent, so no line is visible
        // between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        itemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        mRecyclerView.setSwipeEnable(true);
        mRecyclerView.setRefreshEnadble(false);

        // Tapping the empty-state view retries a full refresh from page 1 with the progress
        // overlay.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDatas(true);
            }
        });
        //滚动到底级，自动加载更多
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });
        //刷新监听事件
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        mRecyclerView.addDefaultFootDownView();
        // Uses ROW (7) as the list's load-more count.
        mRecyclerView.setLoadMoreCount(ROW);

        // The first argument is false only when a load-more returns an empty page with code 1, so
        // passing true here leaves paging enabled.
        mRecyclerView.onFinishLoading(true, false);

        adapter = new GameAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        // The list stays hidden and the empty-state view stays shown until the first response says
        // whether any games exist.
        mRecyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
        refreshDatas(true);
    }

    /**
     * Returns this so it can be chained with setShowGameGiftDialogCallback before show().
     */
    public GamesDialog setWy_app(int wy_app) {
        this.wy_app = wy_app;
        return this;
    }

    @Override
    public void show() {
        super.show();

        //打开对话框，如果没有数据则重新加载数据
        if (adapter.getItemCount() == 0) {
            refreshDatas(true);
        }
    }


    //刷新游戏列表数据
    private void refreshDatas(boolean isShowProgress) {
        // Pull-refresh passes false because the pull indicator is already visible; the initial
        // load and retries pass true.
        if (isShowProgress) {
            showProgressDialog();
        }
        // Resetting the page here means the next load-more asks for page 2 after any refresh.
        currentPage = 1;
        RequestHelper.getInstance().getGGame(wy_app, currentPage, PAGE_SIZE, new IHttpCallback<RGGames>() {
            @Override
            public void onCallback(RGGames result) {
                // The overlay is closed on every response, whether or not this call opened it.
                closeProgressDialog();
                mRecyclerView.setOnRefreshComplete();
                // On success with an empty list, or on failure, only a message is shown and the
                // adapter keeps whatever games it already held; only a non-empty result replaces
                // them.
                if (result.isSuccess()) {
                    if (result.getData().size() == 0) {
                        //没有数据
                        showMessage(result.getMsg());
                    } else {
                        adapter.setDatas(result.getData());
                    }
                } else {
                    showMessage(result.getMsg());
                }

                //根据数据是否为0来显示列表和无数据提示
                if (adapter.getItemCount() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noResultsView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noResultsView.setVisibility(View.GONE);
                }
                // Paging is turned back on after every refresh, so a list that hit its end can
                // page again after reloading.
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    //加载更多
    private void loadMoreDatas() {
        // The page is advanced before the request, so the response belongs to the new page number.
        currentPage++;
        RequestHelper.getInstance().getGGame(wy_app, currentPage, PAGE_SIZE, new IHttpCallback<RGGames>() {
            @Override
            public void onCallback(RGGames result) {
                closeProgressDialog();
                // An empty page with code 1 means the end of the list: "no more" is shown and the
                // page number is kept. Any other code is treated as an error: the server message
                // is shown and the page is rolled back so the next scroll asks for the same page
                // again.
                if (result.getData().size() == 0) {
                    //没有更多数据
                    if (result.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(result.getMsg());
                        currentPage--;
                    }
                    // Example: page 3 comes back empty with code 1, so paging is switched off
                    // (false). An empty page with any other code keeps paging on (true) so the
                    // request can be retried.
                    mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
                } else {
                    // New games are appended after the existing ones, so rows continue in server
                    // order.
                    adapter.addDatas(result.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }

                //根据数据是否为0来显示列表和无数据提示
                if (adapter.getItemCount() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    noResultsView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noResultsView.setVisibility(View.GONE);
                }
            }
        });
    }

    //适配器，每行显示4个游戏
    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RGGames.Data> datas;
        private Activity activity;

        public GameAdapter(Activity activity) {
            this.datas = new ArrayList<>();
            this.activity = activity;
            datas.clear();
        }

        //设置游戏数据
        public void setDatas(List<RGGames.Data> datas) {
            // A null list is ignored and the current games stay. Otherwise the contents are copied
            // into the adapter's own list rather than keeping the caller's list.
            if (datas == null) {
                return;
            }
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        public void addDatas(List<RGGames.Data> datas) {
            // Empty and null pages add nothing and do not trigger a redraw.
            if (datas == null || datas.size() == 0) {
                return;
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_dialog_item_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder vhItem = (ItemViewHolder) holder;

                // Index of the first game in this row, e.g. position 2 → games 8, 9, 10, 11.
                int index = position * 4;

                // A slot past the end of the list is made INVISIBLE, not GONE, so it keeps its
                // space. Example: with 10 games, row 2 shows games 8 and 9 and hides slots 3 and
                // 4.
                if (index >= 0 && index < datas.size()) {
                    RGGames.Data itemData = datas.get(index);
                    if (!TextUtils.isEmpty(itemData.getGame_icon())) {
                        Glide.with(activity).load(itemData.getGame_icon()).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon1);
                    } else {
                        // Loading null makes Glide replace any icon left from a recycled row with
                        // the placeholder.
                        Glide.with(activity).load((String) null).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon1);
                    }
                    if (itemData.getGame_name() != null && !itemData.getGame_name().trim().isEmpty()) {
                        // Names longer than four characters are cut to their first four plus
                        // "...", e.g. a six-character name shows as four characters and "...".
                        // Null or whitespace-only names show as empty text.
                        if (itemData.getGame_name().length() > 4) {
                            vhItem.tviewName1.setText(itemData.getGame_name().substring(0, 4) + "...");
                        } else {
                            vhItem.tviewName1.setText(itemData.getGame_name());
                        }
                    } else {
                        vhItem.tviewName1.setText("");
                    }
                    // The click listener set up in ItemViewHolder reads the game back from this
                    // tag.
                    vhItem.viewGame1.setTag(itemData);
                    vhItem.viewGame1.setVisibility(View.VISIBLE);
                } else {
                    vhItem.viewGame1.setVisibility(View.INVISIBLE);
                }

                // Advances to the second game of the row; the same bounds check hides the slot
                // when the list ends.
                index++;

                if (index >= 0 && index < datas.size()) {
                    RGGames.Data itemData = datas.get(index);
                    if (!TextUtils.isEmpty(itemData.getGame_icon())) {
                        Glide.with(activity).load(itemData.getGame_icon()).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon2);
                    } else {
                        Glide.with(activity).load((String) null).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon2);
                    }
                    if (itemData.getGame_name() != null && !itemData.getGame_name().trim().isEmpty()) {
                        if (itemData.getGame_name().length() > 4) {
                            vhItem.tviewName2.setText(itemData.getGame_name().substring(0, 4) + "...");
                        } else {
                            vhItem.tviewName2.setText(itemData.getGame_name());
                        }
                    } else {
                        vhItem.tviewName2.setText("");
                    }
                    vhItem.viewGame2.setTag(itemData);
                    vhItem.viewGame2.setVisibility(View.VISIBLE);
                } else {
                    vhItem.viewGame2.setVisibility(View.INVISIBLE);
                }

                // Third game of the row, bound the same way as the first.
                index++;

                if (index >= 0 && index < datas.size()) {
                    RGGames.Data itemData = datas.get(index);
                    if (!TextUtils.isEmpty(itemData.getGame_icon())) {
                        Glide.with(activity).load(itemData.getGame_icon()).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon3);
                    } else {
                        Glide.with(activity).load((String) null).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon3);
                    }
                    if (itemData.getGame_name() != null && !itemData.getGame_name().trim().isEmpty()) {
                        if (itemData.getGame_name().length() > 4) {
                            vhItem.tviewName3.setText(itemData.getGame_name().substring(0, 4)+"...");
                        } else {
                            vhItem.tviewName3.setText(itemData.getGame_name());
                        }
                    } else {
                        vhItem.tviewName3.setText("");
                    }
                    vhItem.viewGame3.setTag(itemData);
                    vhItem.viewGame3.setVisibility(View.VISIBLE);
                } else {
                    vhItem.viewGame3.setVisibility(View.INVISIBLE);
                }

                // Fourth and last game of the row.
                index++;

                if (index >= 0 && index < datas.size()) {
                    RGGames.Data itemData = datas.get(index);
                    if (!TextUtils.isEmpty(itemData.getGame_icon())) {
                        Glide.with(activity).load(itemData.getGame_icon()).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon4);
                    } else {
                        Glide.with(activity).load((String) null).placeholder(R.drawable.ic_default).into(vhItem.iviewIcon4);
                    }
                    if (itemData.getGame_name() != null && !itemData.getGame_name().trim().isEmpty()) {
                        if (itemData.getGame_name().length() > 4) {
                            vhItem.tviewName4.setText(itemData.getGame_name().substring(0, 4)+"...");
                        } else {
                            vhItem.tviewName4.setText(itemData.getGame_name());
                        }
                    } else {
                        vhItem.tviewName4.setText("");
                    }
                    vhItem.viewGame4.setTag(itemData);
                    vhItem.viewGame4.setVisibility(View.VISIBLE);
                } else {
                    vhItem.viewGame4.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Rows are the ceiling of games / 4, e.g. 28 games → 7 rows, 29 games → 7 + 1 = 8
            // rows, where the last row shows only one game.
            if (datas.size() == 0) {
                return 0;
            } else {
                if (datas.size() % 4 == 0) {
                    return datas.size() / 4;
                } else {
                    return datas.size() / 4 + 1;
                }
            }
        }

        /**
         * Holds the four game slots of one row. Each slot's click listener is attached once here
         * and finds its game through the slot's tag, so a recycled holder needs no new listeners.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public View viewGame1;
            public ImageView iviewIcon1;
            public TextView tviewName1;

            public View viewGame2;
            public ImageView iviewIcon2;
            public TextView tviewName2;

            public View viewGame3;
            public ImageView iviewIcon3;
            public TextView tviewName3;

            public View viewGame4;
            public ImageView iviewIcon4;
            public TextView tviewName4;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                viewGame1 = itemView.findViewById(R.id.box7724_dialog_item_game_view1);
                iviewIcon1 = (ImageView) itemView.findViewById(R.id.box7724_dialog_item_game_iview_icon1);
                tviewName1 = (TextView) itemView.findViewById(R.id.box7724_dialog_item_game_tview_name1);

                viewGame2 = itemView.findViewById(R.id.box7724_dialog_item_game_view2);
                iviewIcon2 = (ImageView) itemView.findViewById(R.id.box7724_dialog_item_game_iview_icon2);
                tviewName2 = (TextView) itemView.findViewById(R.id.box7724_dialog_item_game_tview_name2);

                viewGame3 = itemView.findViewById(R.id.box7724_dialog_item_game_view3);
                iviewIcon3 = (ImageView) itemView.findViewById(R.id.box7724_dialog_item_game_iview_icon3);
                tviewName3 = (TextView) itemView.findViewById(R.id.box7724_dialog_item_game_tview_name3);

                viewGame4 = itemView.findViewById(R.id.box7724_dialog_item_game_view4);
                iviewIcon4 = (ImageView) itemView.findViewById(R.id.box7724_dialog_item_game_iview_icon4);
                tviewName4 = (TextView) itemView.findViewById(R.id.box7724_dialog_item_game_tview_name4);

                // With no network, a message is shown and the game is not passed on. Otherwise the
                // game is sent to the callback if one is registered; the dialog itself stays open.
                viewGame1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RGGames.Data itemData = (RGGames.Data) view.getTag();
                        if (!OptManager.getInstance().isNetworkConnected()) {
                            showMessage("网络无连接");
                            return;
                        }
                        if (mShowGameGiftDialogCallback != null) {
                            mShowGameGiftDialogCallback.onShow(itemData);
                        }
                    }
                });
                viewGame2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RGGames.Data itemData = (RGGames.Data) view.getTag();
                        if (!OptManager.getInstance().isNetworkConnected()) {
                            showMessage("网络无连接");
                            return;
                        }
                        if (mShowGameGiftDialogCallback != null) {
                            mShowGameGiftDialogCallback.onShow(itemData);
                        }
                    }
                });
                viewGame3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RGGames.Data itemData = (RGGames.Data) view.getTag();
                        if (!OptManager.getInstance().isNetworkConnected()) {
                            showMessage("网络无连接");
                            return;
                        }
                        if (mShowGameGiftDialogCallback != null) {
                            mShowGameGiftDialogCallback.onShow(itemData);

                        }
                    }
                });
                viewGame4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RGGames.Data itemData = (RGGames.Data) view.getTag();
                        if (!OptManager.getInstance().isNetworkConnected()) {
                            showMessage("网络无连接");
                            return;
                        }
                        if (mShowGameGiftDialogCallback != null) {
                            mShowGameGiftDialogCallback.onShow(itemData);
                        }
                    }
                });
            }
        }
    }

    //回调接口
    public interface IShowGameGiftDialogCallback {
        void onShow(RGGames.Data game);
    }

    //回调接口成员变量
    private IShowGameGiftDialogCallback mShowGameGiftDialogCallback;

    /**
     * Returns this for chaining. Without a callback, a tap only runs the network check.
     */
    public GamesDialog setShowGameGiftDialogCallback(IShowGameGiftDialogCallback mShowGameGiftDialogCallback) {
        this.mShowGameGiftDialogCallback = mShowGameGiftDialogCallback;
        return this;
    }
}
