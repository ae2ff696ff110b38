/*
 * A full-screen dialog that shows one game's header (icon, name, shortened description,
 * play/download button) above a list of that game's gift packs. The caller passes the game through
 * setData(RGGames.Data) before showing it. On first show, onCreate finds the views, fills the
 * header and calls refreshDatas, which requests the gifts by game id and replaces the adapter's
 * contents. A response with items shows the list, otherwise the no-results view. Each row's claim
 * button calls GiftController and, on success, updates that row's remaining percentage in place.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGGames;
import com.renledex.browser.request.RGameGift;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包
 */

public class GameGiftDialog extends BaseDialog{
    /**
     * Kept as an Activity, not a plain Context, because the navigation helpers, Glide and the
     * download button are all given this reference.
     */
    private Activity activity;
    private OnlineDownloadButton btnPlay; // 下载
    /**
     * The game being shown. When it is still null in onCreate, the dialog dismisses itself before
     * any request is made.
     */
    private RGGames.Data data;

    private ImageView iviewIcon;
    private TextView tviewName; // 游戏名字
    private TextView tviewDesc; // 游戏描述
    private TextView tviewTitle;

    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView noResultsView;
    private GiftAdapter adapter;
    private CircleProgressBar progressBar;
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;

    /**
     * Optional listener. Only the close button notifies it; the back button dismisses without
     * calling it.
     */
    private ICallback callback;

    /**
     * Both outside touches and the back key are blocked from cancelling, so the dialog closes only
     * through its back and close buttons or through the dismiss calls in onCreate and
     * refreshDatas.
     */
    public GameGiftDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.activity = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public GameGiftDialog(@NonNull Activity context) {
        this(context, R.style.myDialog);
    }

    /**
     * Returns this so it can be chained with setCallback. It must be called before the first show,
     * because onCreate checks this field and the request uses its game id.
     */
    public GameGiftDialog setData(RGGames.Data data) {
        this.data = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window=getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.box7724_dialog_game_gift);
        // The window fills the screen while the content view is limited to 70% of the screen
        // height, for example (int)(1920 * 0.7f) = 1344 px on a 1920 px tall display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = findViewById(R.id.box7724_dialog_game_gift_view_content);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        view.getLayoutParams().height = (int) (dm.heightPixels * 0.7f);
        view.requestLayout();

        // Back only dismisses. Unlike close, it does not notify the callback.
        findViewById(R.id.box7724_dialog_game_gift_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.box7724_dialog_game_gift_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        // Tapping the header opens the game's detail page for the game id in data.
        findViewById(R.id.box7724_dialog_game_gift_view_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        });
        btnPlay = (OnlineDownloadButton) findViewById(R.id.box7724_dialog_game_gift_btn_play);
        btnPlay.setBg01Color(activity.getResources().getColor(R.color.box7724_gift_download_01_color));
        btnPlay.setDownloadBgColor(activity.getResources().getColor(R.color.box7724_gift_download_01_color));
        btnPlay.setDownloadProgressColor(activity.getResources().getColor(R.color.box7724_gift_download_progress_color));
        btnPlay.setActivity(activity);
        // This listener acts only for games that SysDownloadUtil does not class as mobile games,
        // launching them as web games. For mobile games the click does nothing here.
        btnPlay.setClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SysDownloadUtil.isMobileGame(data.getWy_dj_flag())) { // 非手游
                    ActivityUtil.playWebGame(activity, data.getGame_id(),
                            data.getGame_url(),
                            data.getStyle(), false, false);
                }
            }
        });

        iviewIcon = (ImageView) findViewById(R.id.box7724_dialog_game_gift_iview_icon);
        tviewName = (TextView) findViewById(R.id.box7724_dialog_game_gift_tview_name);
        tviewDesc = (TextView) findViewById(R.id.box7724_dialog_game_gift_tview_desc);
        tviewTitle = (TextView) findViewById(R.id.box7724_dialog_game_gift_tview_title);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_dialog_game_gift_recyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_dialog_game_gift_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, mLayoutManager.getOrientation());
        // A transparent drawable keeps the divider decoration in place while drawing no visible
        // line between items.
        dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Starts in the empty state: the list stays hidden until a response brings items. Tapping
        // the empty view retries with the progress dialog shown.
        noResultsView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });
        // A pull-to-refresh reloads without the progress dialog, since the pull gesture already
        // shows its own indicator.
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
        adapter = new GiftAdapter(activity);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setSwipeEnable(true);
        mRecyclerView.setRefreshEnadble(false);
        mRecyclerView.setLoadMoreCount(4);
        mRecyclerView
                .addDefaultFootDownView();

        mRecyclerView.onFinishLoading(false, false);
        // The null check comes before setData and refreshDatas because both read data. The
        // listeners above are attached before the dialog closes.
        if(this.data == null) {
            dismiss();
            return;
        }
        setData();
        // With no connection the dialog closes and shows a message instead of sending a request
        // that cannot succeed.
        if(!OptManager.getInstance().isNetworkConnected()){
            dismiss();
            showMessage("网络未连接");
            return;
        }
        refreshDatas(true);
    }

    /**
     * Returns early when no game is set, or when the views are not found yet (show can run before
     * onCreate has created them). This makes repeated calls harmless. A description longer than 17
     * characters after trimming is cut to its first 17 untrimmed characters plus "...": a
     * 20-character text becomes 17 characters and "...".
     */
    private void setData() {
        if(this.data == null) return;
        if(iviewIcon == null) return;
        if(!TextUtils.isEmpty(this.data.getGame_icon())) {
            Glide.with(activity).load(this.data.getGame_icon()).placeholder(R.drawable.ic_default).into(iviewIcon);
        }
        tviewName.setText(this.data.getGame_name());
        if(this.data.getGame_desc() != null
                && !this.data.getGame_desc().trim().isEmpty()
                && this.data.getGame_desc().trim().length() > 17) {
            tviewDesc.setText(this.data.getGame_desc().substring(0,17) + "...");
        } else {
            tviewDesc.setText(this.data.getGame_desc());
        }
        tviewTitle.setText(this.data.getGame_name());
        // The first argument is true for non-mobile games. The empty string and 0 are passed as
        // fixed values for every game.
        btnPlay.setDownloadInfo(!SysDownloadUtil.isMobileGame(this.data.getWy_dj_flag()),
                activity,
                this.data.getGame_id(),
                this.data.getGame_name(),
                this.data.getGame_icon(),
                this.data.getDownload_url(),
                "",
                0,
                this.data.getWy_dj_flag());
    }

    /**
     * On first display Dialog.show dispatches onCreate, which already calls setData. Calling it
     * again after super.show refreshes the header when data was changed between later shows.
     */
    @Override
    public void show() {
        super.show();
        setData();
    }

    /**
     * Each call reloads the first page and replaces the list; currentPage is reset to 1 and
     * nothing here advances it. A lost connection dismisses the whole dialog rather than keeping
     * the old list.
     */
    private void refreshDatas(boolean isShowProgressDialog) {
        if(!OptManager.getInstance().isNetworkConnected()){
            dismiss();
            showMessage("网络未连接");
            return;
        }

        if(isShowProgressDialog) showProgressDialog();
        currentPage = 1;
        RequestHelper.getInstance().getGameGiftsByGameId(data.getGame_id(), new IHttpCallback<RGameGift>() {
            @Override
            public void onCallback(RGameGift games) {

                // The progress dialog and the pull indicator are both stopped first, so whichever
                // one started this request is ended whatever the result.
                closeProgressDialog();
                mRecyclerView.setOnRefreshComplete();
                if(games.isSuccess()) {
                    // An empty or missing gift list only shows the server message and leaves the
                    // adapter untouched, so items from an earlier load stay visible.
                    if(games.getData() == null || games.getData().getGift().size() == 0) {
                        showMessage(games.getMsg());
                    } else {
                        adapter.setDatas(games.getData().getGift());
                    }
                } else {
                    showMessage(games.getMsg());
                }
                // Visibility depends on the adapter's count, not on this response. This is why an
                // empty reply after a successful one keeps the list shown.
                if(adapter.getItemCount() > 0) {
                    noResultsView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    noResultsView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                mRecyclerView.onFinishLoading(false, false);
            }
        });

    }

    /**
     * Holds a private copy of the gift list. All rows use a single layout.
     */
    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<RGameGift.Data.Data1> datas = new ArrayList<>();
        private Activity activity;

        public GiftAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Replaces the contents with a copy of the given list. A null list is ignored and keeps
         * the current items.
         */
        public void setDatas(List<RGameGift.Data.Data1> datas) {
            if (datas == null) return;
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Appends to the current items. A null or empty list is ignored.
         */
        public void addDatas(List<RGameGift.Data.Data1> datas) {
            if (datas == null || datas.size() == 0) return;
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        private final int TYPE_ITEM_SUB_GIFT = 100;
        @Override
        public int getItemViewType(int position) {
            // Both branches return the same type, so every position, in range or not, uses the
            // gift row layout.
            if (position >= 0 && position <= datas.size() - 1) {
                return TYPE_ITEM_SUB_GIFT;
            }
            return TYPE_ITEM_SUB_GIFT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.box7724_item_game_gift_sub, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ItemViewHolder) {
                // The row data is stored as tags on both the row and its claim button, and the
                // position is stored under view_tag_key. The click listeners created once in
                // ItemViewHolder read these tags, so a recycled holder always acts on the item it
                // currently shows.
                RGameGift.Data.Data1 itemData = datas.get(position);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                itemViewHolder.tviewName.setText(itemData.getPackage_name());
                // Html.fromHtml turns the description's markup into plain text before it is
                // displayed.
                itemViewHolder.tviewDesc.setText(Html.fromHtml(itemData.getPackage_des()).toString());
                // The surplus value drives both the bar and its label; for example, a surplus of
                // 35 sets the bar to 35 and the text to "35%".
                itemViewHolder.progressBar.setProgress(Integer.valueOf(itemData.getSurplus()));
                itemViewHolder.tviewProgress.setText(itemData.getSurplus() + "%");
                itemViewHolder.tviewGet.setText(GiftParamsUtils.getGiftStatusNew(itemData.getStatus()));
                itemViewHolder.tviewGet.setTextColor(ContextCompat.getColorStateList(activity, GiftParamsUtils.getGiftStatusTextColorNew(itemData.getStatus())));
                itemViewHolder.tviewGet.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(itemData.getStatus()));
                itemViewHolder.tviewGet.setTag(itemData);
                itemViewHolder.tviewGet.setTag(R.id.view_tag_key, position);
                itemViewHolder.itemView.setTag(itemData);
            }

        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView tviewName;
            public TextView tviewDesc;
            public ProgressBar progressBar;
            public TextView tviewProgress;
            public TextView tviewGet;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                // 点击礼包进入礼包详情
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RGameGift.Data.Data1 dataTag = (RGameGift.Data.Data1) v.getTag();
                        ActivityUtil.toGiftDetailActivity(activity, dataTag.getGift_id());
                    }
                });

                tviewName = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_sub_tview_name);
                tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_sub_tview_desc);
                progressBar = (ProgressBar) itemView.findViewById(R.id.box7724_item_game_gift_sub_progressBar);
                tviewProgress = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_sub_tview_progress);
                tviewGet = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_sub_tview_get);
                TextView lineView = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_sub_tview_line);

                // The separator line is forced visible for every row, whatever the layout's
                // default.
                lineView.setVisibility(View.VISIBLE);

                // 点击领取礼包
                tviewGet.setClickable(true);
                tviewGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RGameGift.Data.Data1 dataTag = (RGameGift.Data.Data1) view.getTag();
                        // The position is read from the tag at click time, so it is the one set by
                        // the latest bind.
                        int position = (int) view.getTag(R.id.view_tag_key);
                        // Only statuses accepted by GiftParamsUtils.canClick start a claim. For
                        // other statuses the tap does nothing.
                        if(GiftParamsUtils.canClick(dataTag.getStatus())) {

                            showProgressDialog();

                            GiftController.startToQiang(activity, dataTag.getStatus(), dataTag.getGift_id()+"", new GiftControllerListener() {
                                @Override
                                public void onControllerBack(boolean isSuccess, String msg, String surplus) {
                                    closeProgressDialog();
                                    showMessage(msg);
                                    // On success with a surplus string, the model item is updated
                                    // and only that row is rebound. Integer.parseInt throws if the
                                    // string is not a whole number.
                                    if(isSuccess && !TextUtils.isEmpty(surplus)) {
                                        dataTag.setSurplus(Integer.parseInt(surplus));
                                        notifyItemChanged(position);
                                    }

                                }
                            });
                        }
                    }
                });

            }

        }
    }

    /**
     * Returns this for chaining with setData. The callback is notified only when the close button
     * is pressed.
     */
    public GameGiftDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Implemented by callers that need to react when the user closes the dialog with its close
     * button.
     */
    public interface ICallback {
        void onClose();
    }

}
