/*
 * Shows one game's gift packs in a full-screen dialog whose content panel is sized to 70% of the
 * screen height. A caller stores the game with setData and then calls show. On the first show, the
 * base show runs onCreate to bind the views, and then the header and play button are filled from
 * the stored game. Gift lists are fetched by game id through RequestHelper and kept in dataMap, so
 * reopening the dialog for a game already loaded reuses its list without a request. Both network
 * checks dismiss the dialog and show a message when there is no connection.
 */
package com.renledex.browser.fragments.home.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.BaseDialog;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGameGiftsDialog extends BaseDialog {

    /**
     * Called only from the close view, after the dialog is dismissed; the back view dismisses
     * without calling it.
     */
    public interface ICallback {
        void onClose();
    }

    private Activity activity;
    private ICallback callback;
    /**
     * Gift lists already fetched, keyed by game object. Only a successful, non-empty response
     * fills it, and this class never clears it, so entries live as long as the dialog does.
     */
    private final Map<RHomeGiftGames.Data, List<RHomeGameGifts.Data.GiftData>> dataMap = new HashMap<>();

    /**
     * Must be set before show, because show, the head click and every request read it.
     */
    private RHomeGiftGames.Data currentGameData;

    private ImageView iviewIcon;
    private TextView tviewName, tviewDesc, tviewTitle;
    private OnlineDownloadButton btnPlay;
    private PullToRefreshRecyclerView mRecyclerView;
    private GameGiftAdapter adapter;
    private ComNoRestultsView noResultsView;

    public HomeGameGiftsDialog(@NonNull Activity context) {
        this(context, R.style.myDialog);
    }

    public HomeGameGiftsDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
        // Neither an outside touch nor the back key closes the dialog; only the back and close
        // views in the layout dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * A null argument is ignored, so the previous game stays in place; returning this allows
     * setData(data).show().
     */
    public HomeGameGiftsDialog setData(RHomeGiftGames.Data data) {
        if (data == null) {
            return this;
        }
        currentGameData = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_view_content);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Fixes the panel at 70% of the display height: a 1920 px display gives (int)(1920 * 0.7f)
        // = 1344 px, and requestLayout applies the changed params.
        lp.height = (int) (dm.heightPixels * 0.7f);
        contentView.requestLayout();


        findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike back, close also runs the callback, which the home gift fragment uses to dismiss
        // its game list dialog as well; back leaves that list open.
        findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClose();
                }
            }
        });

        btnPlay = (OnlineDownloadButton) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_btn_play);
        btnPlay.setActivity(activity);
        // The game comes from the button tag written in setData. This listener acts only for flag
        // 2, launching the web game with is_jump 1 turned into a boolean.
        btnPlay.setClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RHomeGiftGames.Data rHomeGiftGames = (RHomeGiftGames.Data) v.getTag();
                // 玩网页游戏
                if (rHomeGiftGames.getWy_dj_flag() == 2) {
                    ActivityUtil.playWebGame(activity, rHomeGiftGames.getGame_id(), rHomeGiftGames.getGame_url(),
                            rHomeGiftGames.getStyle(), false, rHomeGiftGames.getIs_jump() == 1);
                }
            }
        });
        findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_view_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than a tag, so it opens details for whichever game
                // setData last stored.
                ActivityUtil.toGameDetailActivity(activity, currentGameData.getGame_id());
            }
        });
        iviewIcon = (ImageView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_iview_icon);
        tviewName = (TextView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_tview_name);
        tviewDesc = (TextView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_tview_desc);
        tviewTitle = (TextView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_tview_title);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_recyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_game_gifts_no_results_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        itemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        // The empty view is shown until a response decides which view to show, and tapping it
        // retries with the progress dialog.
        noResultsView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        // Requests take only the game id and no page number, so there is nothing for load-more to
        // fetch.
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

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

        adapter = new GameGiftAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setSwipeEnable(true);
        mRecyclerView.setRefreshEnadble(false);
        mRecyclerView.setLoadMoreCount(4);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(false, false);

        // onCreate runs inside the first show, so a dialog shown without a game closes at once;
        // setData repeats this check on later shows.
        if (currentGameData == null) {
            dismiss();
            return;
        }
    }

    @Override
    public void show() {
        // super.show comes first because on the first show it triggers onCreate, which binds the
        // views that setData writes to.
        super.show();
        setData();
    }

    private void setData() {
        if (currentGameData == null) {
            dismiss();
            return;
        }
        if (iviewIcon == null) {
            dismiss();
            return;
        }
        // An empty icon still goes through Glide with a null model, so the placeholder replaces
        // any icon left on this reused view by a previous game.
        if (!TextUtils.isEmpty(currentGameData.getGame_icon())) {
            Glide.with(activity).load(currentGameData.getGame_icon()).placeholder(R.drawable.ic_default).into(iviewIcon);
        } else {
            Glide.with(activity).load((String) null).placeholder(R.drawable.ic_default).into(iviewIcon);
        }
        tviewName.setText(currentGameData.getGame_name());
        tviewDesc.setText(currentGameData.getGame_desc());
        tviewTitle.setText(currentGameData.getGame_name());
        btnPlay.setTag(currentGameData);
        // Flag 2 is passed both as the first boolean and as the raw flag; the same value sends the
        // play click down the web game path in onCreate.
        btnPlay.setDownloadInfo(currentGameData.getWy_dj_flag() == 2, activity, currentGameData.getGame_id(), currentGameData.getGame_name(), currentGameData.getGame_icon(), currentGameData.getDownload_url(), currentGameData.getAndroid_bundleid(), currentGameData.getGame_size(), currentGameData.getWy_dj_flag());
        if (!OptManager.getInstance().isNetworkConnected()) {
            dismiss();
            showMessage("网络未连接");
            return;
        }
        // A cached, non-empty list is shown at once with no request; otherwise the list is fetched
        // with a progress dialog.
        List<RHomeGameGifts.Data.GiftData> datas = dataMap.get(currentGameData);
        if (datas == null || datas.size() == 0) {
            // setDatas ignores an empty list, so the previous game's gifts are cleared first.
            adapter.clearData();
            refreshDatas(true);
        } else {
            adapter.setDatas(datas);
        }
    }

    /**
     * showProgressDialog is true for the first load and for retry taps, and false when the call
     * comes from pull-to-refresh.
     */
    private void refreshDatas(boolean showProgressDialog) {
        if (!OptManager.getInstance().isNetworkConnected()) {
            dismiss();
            showMessage("网络未连接");
            return;
        }
        if (showProgressDialog) {
            showProgressDialog();
        }
        RequestHelper.getInstance().getHomeGameGiftsByGameId(currentGameData.getGame_id(), new IHttpCallback<RHomeGameGifts>() {
            @Override
            public void onCallback(RHomeGameGifts gifts) {
                closeProgressDialog();
                // The progress dialog and the pull indicator are both ended before the result is
                // checked, whatever the outcome.
                mRecyclerView.setOnRefreshComplete();
                if (gifts.isSuccess()) {
                    // getGift never returns null, so a missing gift list and an empty one both
                    // reach the message branch and leave the cache and adapter unchanged.
                    if (gifts.getData() != null && gifts.getData().getGift().size() != 0) {
                        // 记录原来的礼包
                        dataMap.remove(currentGameData);
                        dataMap.put(currentGameData, gifts.getData().getGift());
                        adapter.setDatas(gifts.getData().getGift());
                    } else {
                        showMessage(gifts.getMsg());
                    }
                } else {
                    showMessage(gifts.getMsg());
                }
                // Visibility follows the adapter rather than this response, so a failed refresh
                // keeps a list loaded earlier, and only an empty adapter brings back the retry
                // view.
                if (adapter.getItemCount() > 0) {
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
     * Returns this for chaining; onClose is only called when a callback has been set.
     */
    public HomeGameGiftsDialog setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }
}
