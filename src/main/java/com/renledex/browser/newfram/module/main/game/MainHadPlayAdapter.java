/*
 * Lists the games the user has played, read from the local DBManager store, as logo items with a
 * gift badge. loadDatas rebuilds the list and refreshes right away. It then asks the server which
 * of those game ids have gifts and refreshes again to show the badges. A click launches, installs
 * or opens the detail page of a game. A confirmed long press deletes it and reloads the list. The
 * adapter must be built with an Activity context, because the click handling casts mContext to
 * Activity.
 */
package com.renledex.browser.newfram.module.main.game;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckGameHasGift;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已玩过的游戏
 */

public class MainHadPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DBManager mgr;
    private Context mContext;
    /**
     * getItemViewType only ever returns TYPE_LIST, and onCreateViewHolder ignores the view type
     * and always builds an ItemHolderView.
     */
    private int TYPE_TITLE = 1000;
    private int TYPE_LIST = TYPE_TITLE + 1;
    private List<RecommendationModel> datas = new ArrayList<>();

    // 为 1 时不显示手游
    private int type = 0;
    /**
     * The constructor has already loaded the list with type 0, so a new type takes effect only on
     * the next loadDatas call.
     */
    public MainHadPlayAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public MainHadPlayAdapter(Context context) {
        this.mContext = context;
        mgr = new DBManager(mContext);
        loadDatas();
    }

    /**
     * Can be called again at any time: datas is cleared first and then rebuilt from a fresh query.
     */
    public void loadDatas() {
        datas.clear();
        List<RecommendationModel> list = mgr.query();
        if (list != null && list.size() > 0){
            List<RecommendationModel> tempList = new ArrayList<>();
            for (RecommendationModel gameModel : list){
                if (null == gameModel) continue;
                // With type 1, games whose wy_dj_flag SysDownloadUtil.isMobileGame accepts are
                // skipped.
                if (1 == type){
                    if (SysDownloadUtil.isMobileGame(gameModel.wy_dj_flag)){
                        continue;
                    }
                }
                tempList.add(gameModel);
            }
            datas.addAll(tempList);
            // The gift check runs only for a non-empty list, which also keeps the trailing-comma
            // trim below from running on an empty builder.
            if (datas.size() > 0){
                StringBuilder stringBuilder = new StringBuilder();
                for (RecommendationModel gameModel : tempList){
                    stringBuilder.append(gameModel.getGameId() + ",");
                }
                // Drops the trailing comma; for example, ids 12 and 34 build "12,34," and send
                // "12,34".
                String gameIds = stringBuilder.substring(0, stringBuilder.length() - 1);
                LogHelper.e("", "gameIds= " + gameIds);
                RequestHelper.getInstance().checkGameHasGift(gameIds, new IHttpCallback<RCheckGameHasGift>() {
                    @Override
                    public void onCallback(RCheckGameHasGift rCheckGameHasGift) {
                        if (rCheckGameHasGift.isSuccess()){
                            if ( rCheckGameHasGift.getData().size() !=0){
                                // Each returned id marks the first entry with that id in datas as
                                // it stands when the callback runs.
                                for (Integer gameId : rCheckGameHasGift.getData()){
                                    for (RecommendationModel gameModel : datas){
                                        if (gameId.intValue() == gameModel.getGameId()){
                                            gameModel.setHasGift(true);
                                            break;
                                        }
                                    }
                                }
                                notifyDataSetChanged();
                            }

                        }
                    }
                });
            }
        }
        // Refreshes at once with the local list; gift badges appear only when the asynchronous
        // check refreshes again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainHadPlayAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_had_play_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolderView) {

        } else if (holder instanceof MainHadPlayAdapter.ItemHolderView) {
            MainHadPlayAdapter.ItemHolderView itemHolderView = (MainHadPlayAdapter.ItemHolderView) holder;
            RecommendationModel data = datas.get(position);
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).into(itemHolderView.iview);
            }
            // The model is stored as the view's tag so the click and long-click handlers can read
            // it back from the view they receive.
            holder.itemView.setTag(data);
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            itemHolderView.iviewGift.setVisibility(data.hasGift() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LIST;
    }

    public static class HeaderHolderView extends RecyclerView.ViewHolder {
        public HeaderHolderView(View itemView) {
            super(itemView);
        }
    }

    private class ItemHolderView extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        public ImageView iview;
        public ImageView iviewGift;

        public ItemHolderView(View itemView) {
            super(itemView);
            iview = (ImageView) itemView.findViewById(R.id.box7724_fragment_online_item_iview);
            iviewGift = (ImageView) itemView.findViewById(R.id.box7724_fragment_online_item_iview_gift);
            iviewGift.setVisibility(View.INVISIBLE);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            final RecommendationModel data = (RecommendationModel) v.getTag();
            new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    //删除某个游戏
                    boolean isSuccessful = mgr.deleteSameGameId("" + data.game_id);
                    if (isSuccessful) {
                        loadDatas();
                    } else {
                        Toast.makeText(mContext, "删除失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                    // Also runs after a failed delete, reporting whether the current list is
                    // non-empty so the host can hide the played-games view when it is empty.
                    if (null != mCallback){
                        mCallback.onCallback_showPlayedGameView(datas.size() != 0);
                    }
                }

                @Override
                public void cancelClick() {
                }
            }, "是否删除这款游戏?").showDialog();
            // Returning true consumes the long press, so the ordinary click does not also fire.
            return true;
        }




        @Override
        public void onClick(View v) {
            RecommendationModel gameModel = (RecommendationModel) v.getTag();
            String gamePackageName = OptManager.getInstance().getGamePackageName("" + gameModel.game_id);
            // A game with no known package name is opened as a web game, and an is_jump of 1
            // becomes the last flag passed.
            if (gamePackageName == null || gamePackageName.trim().isEmpty()) {
                ActivityUtil.playWebGame((Activity) (mContext), gameModel.game_id, gameModel.url, gameModel.style, false, (gameModel.getIs_jump() == 1) ? true : false);
                return;
            }
            // An installed app is opened directly; otherwise a finished download is installed, and
            // if there is none the detail page is opened.
            boolean installApp = OptManager.getInstance().isInstallApp(gamePackageName);
            if (installApp) {
                OptManager.getInstance().openApp(gamePackageName);
            } else {
                String apkUrl = OptManager.getInstance().getApkUrl("" + gameModel.game_id);
                if (!SysDownloadUtil.isRightUrl(apkUrl)) {
                    LogHelper.e("", "该游戏下载地址不正确 " + apkUrl);
                    ToastUtils.showToast(mContext, "该游戏下载地址不正确");
                    return;
                }

                // The saved download id for this game locates a completed file; a null or missing
                // file falls through to the detail page.
                long downloadId = SysDownloadUtil.getDownloadId(mContext, gameModel.game_id);
                File downloadOkFile = SysDownloadUtil.getDownloadOkFile(mContext, downloadId);
                if (downloadOkFile != null && downloadOkFile.exists()) {
                    OptManager.getInstance().installApk(downloadOkFile);
                } else {
                    ActivityUtil.toGameDetailActivity(((Activity) mContext), gameModel.game_id);
                }
            }

        }
    }

    /**
     * Optional; when it is unset, deletions still update the list but nothing is notified.
     */
    private ICallback mCallback;

    public void setCallback(ICallback iCallback){
        this.mCallback = iCallback;
    }

    public interface ICallback{
        void onCallback_showPlayedGameView(boolean isShow);
    }



}
