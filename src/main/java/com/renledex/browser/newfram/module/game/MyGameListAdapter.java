/*
 * Holds the collected games together with a parallel list of checked flags and binds each game to
 * a row showing name, tags, player count, logo and a play or booking button. The two lists must
 * stay the same length and index-aligned, and each add or remove touches both. In edit mode a
 * checkbox shows and row clicks toggle the row's flag; outside edit mode a row click opens the
 * game detail page. A long press reports the game through CancelGame. getSeleteDelete joins the
 * checked ids for bulk removal, and removeSeleteDelete drops those rows once the server accepts.
 */
package com.renledex.browser.newfram.module.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收藏列表的数据
 */

public class MyGameListAdapter extends MyBaseAdapter {
    /**
     * Game rows in display order; index i here pairs with index i in selectList.
     */
    private List<RecommendationModel> datas = new ArrayList<RecommendationModel>();
    /**
     * One checked flag per row; methods that add or remove rows change both lists at the same
     * index so the lengths match.
     */
    private List<Boolean> selectList = new ArrayList<Boolean>();
    private boolean isEdit = false;
    /**
     * Read at construction and again on each addData; onBindViewHolder uses it to decide whether a
     * subscribed game shows the booked label.
     */
    private boolean isLogin = false;

    /**
     * Leaving edit mode resets every flag so no selection carries into the next session, while
     * entering it keeps the flags. In both cases all rows rebind to show or hide the checkbox.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if(selectList != null && isEdit == false){
            for(int i =0 ;i< selectList.size();i++){
                selectList.set(i,false);
            }
        }
        notifyDataSetChanged();
    }

    public MyGameListAdapter(Context context) {
        super(context);
        isLogin = Game7724Application.app.getLoginData().isLogin();
    }

        public void setCancelGame(CancelGame cancelGame) {
            mCancelGame = cancelGame;
        }

        private CancelGame mCancelGame ;
        /**
         * Long-press callback; it receives the game id as a string, the game name and the bound
         * position.
         */
        public  interface  CancelGame{
            void cancelGame(String gid, String name , int potion);
        }


    public void addData(List<RecommendationModel> list, boolean isClear) {

        if (list == null) {
            return;
        }
        isLogin = Game7724Application.app.getLoginData().isLogin();

        // isClear true (page 1) empties both lists; false appends, so the flags of earlier rows
        // survive.
        if (isClear) {
            datas.clear();
            selectList.clear();
        }
        datas.addAll(list);
        // Adds one false flag per incoming item, null items included, to keep the lists aligned;
        // e.g. 5 existing rows plus a page of 10 gives 15 of each.
        for(int i =0 ;i< list.size();i++){
            selectList.add(false);
        }

        for (RecommendationModel item : list) {
            // Null entries are skipped for updating and logging but remain in datas.
            if (item == null) {
                continue;
            }
            item.updatePartData(context);

            LogHelper.e("", "===================================================");
            LogHelper.e("", " " + item.toString());
            LogHelper.e("", "===================================================");
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from both lists at the same index, which must be valid in both.
     */
    public void removeData(int potion) {
        datas.remove(potion);
        selectList.remove(potion);
        notifyDataSetChanged();
    }
    /**
     * Marks a row as checked; the position must be below the current size.
     */
    public void setDeletePosition( int potion) {
        selectList.set(potion,true);
        notifyDataSetChanged();
    }
    /**
     * Joins the game_id of each checked row with commas in list order; e.g. flags [true, false,
     * true] with ids 12, 34, 56 give "12,56". With nothing checked the result is the empty string,
     * which the activity treats as no selection.
     */
    public String getSeleteDelete(){
        StringBuilder gids = new StringBuilder();
        for(int i = 0 ;i< selectList.size();i++){
            if( selectList.get(i)){
                gids.append(datas.get(i).game_id);
                gids.append(",");
            }
        }
        // Cuts off the trailing comma left by the loop.
        if(gids.lastIndexOf(",")>0){
            return gids.substring(0,gids.lastIndexOf(","));
        }else {
            return  gids.toString();
        }

    }
    /**
     * Walking forward, the i-- after each removal re-checks the index that the next element just
     * moved into; e.g. flags [true, true, false] remove rows 0 and 1 and keep the third.
     */
    public void removeSeleteDelete() {
        for(int i = 0 ;i< selectList.size();i++){
            if( selectList.get(i)){
                datas.remove(i);
                selectList.remove(i);
                i --;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(context).inflate(R.layout.my_game_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ItemHolderView myHolder = (ItemHolderView) holder;
        // The listeners below capture position; notifyDataSetChanged after each change rebinds the
        // rows, so the listeners pick up the current index again.
        final RecommendationModel model = datas.get(position);
        myHolder.nameText.setText(model.game_name);
        if(!TextUtils.isEmpty(model.ext_tag)){
            myHolder.tag_text.setText( TagUtil.toTagSpannableStringBuilder(model.ext_tag));
        }else {
            myHolder.tag_text.setText("");
        }
        // Shows the category tag, a separator, and rand_visits formatted by NumUtil.getMun,
        // followed by the players suffix.
        myHolder.type_text.setText(  model.tag +" | "+ NumUtil.getMun(model.rand_visits) +"人在玩");
        myHolder.desc_text.setText(model.short_desc);
        // An empty logo is passed as null so Glide shows the placeholder drawable.
        Glide.with(context).load(TextUtils.isEmpty(model.getGame_logo()) ? null : model.getGame_logo()).placeholder(R.drawable.ic_default).into(myHolder.img);

        myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public  boolean onLongClick(final View v) {
                if(mCancelGame!=null){
                    mCancelGame.cancelGame(model.game_id+"", model.game_name,position);
                }
                return true;
            }
        });
        // 点击时通过tag取回游戏数据
        myHolder.btnPlay.setTag(model);
        boolean isWebGame = !SysDownloadUtil.isMobileGame(model.wy_dj_flag);
        //设置下载信息，
        // 便于对此游戏进行状态判断
        myHolder.btnPlay.setDownloadInfo(
                isWebGame,
                context,
                model.game_id,
                model.game_name,
                model.getGame_logo(),
                model.   game_url_android,
                model.getAndroid_bundleid(),
                model.getSize(),
                model.getWydjflag());
        // Only a mobile game with no android download url gets a booking label here: greyed "已预约"
        // when logged in with is_subscribe 1, otherwise open "预约". Other games get only the
        // progress colour and white text.
        if(!isWebGame){ // 如果是手游
            if(model.getGame_url_android() == null
                    || model.getGame_url_android().trim().isEmpty()){
                myHolder.btnPlay.setText("预约");
                if(isLogin && model.getIs_subscribe() == 1){
                    myHolder.btnPlay.setText("已预约");
                    myHolder.btnPlay.setBg01Color(context.getResources().getColor(R.color.white_gray));
                    myHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.gray_99999));
                }else{
                    myHolder.btnPlay.setText("预约");
                    myHolder.btnPlay.setBg01Color(Color.parseColor("#f3a238"));
                    myHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
                }
            }else{
                myHolder.btnPlay.setBg01Color(context.getResources().getColor(R.color.box7724_HProgressBar_progress_color));
                myHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
            }
        }else{ // 页游
            myHolder.btnPlay.setBg01Color(context.getResources().getColor(R.color.box7724_HProgressBar_progress_color));
            myHolder.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
        }
        myHolder.btnPlay.setDoClick0(isEdit);
        // In edit mode both the checkbox and the whole row toggle the flag, and the row no longer
        // opens the detail page.
        if (isEdit){
            myHolder.deleteSelectImg.setVisibility(View.VISIBLE);
            if( selectList.get(position)){
                myHolder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            }else {
                myHolder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            myHolder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position,!selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position,!selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            myHolder.deleteSelectImg.setVisibility(View.GONE);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toGameDetailActivity((Activity) context, model.game_id);
                }
            });
        }

    }

    public class ItemHolderView extends RecyclerView.ViewHolder {
       public TextView nameText;
        public TextView desc_text;
        public  TextView tag_text;
        public  TextView  type_text;
       public ImageView img;
        public ImageView deleteSelectImg;
        public OnlineDownloadButton btnPlay;

        /**
         * One listener per holder decides by the button's current label. In edit mode it only
         * shows a message; "预约" opens the booking dialog; "已预约" does nothing; a web game is
         * launched; a mobile game with a download url gets no action from this listener.
         */
        public View.OnClickListener clickPlay = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    showMessage("编辑状态不可操作");
                    return;
                }
                RecommendationModel model = (RecommendationModel)v.getTag();
                if ("预约".equals(btnPlay.getTviewPlay().getText())) {
                    // Uses the game_id and game_logo of the tagged model, and the dialog's result
                    // message is passed to showMessage.
                    showYuyuanDiaolog(model.game_id,model.game_logo, new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean result, String msg) {
                            showMessage(msg);
                        }
                    });
                    return;
                }

                if( "已预约".equals(btnPlay.getTviewPlay().getText())){
                    return;
                }
                //如果不是手游，直接打开网页游戏
                if (!SysDownloadUtil.isMobileGame(model.wy_dj_flag)){
                    ActivityUtil.playWebGame((Activity) context,
                            model.game_id,
                            model.url,
                            model.style,
                            false,
                            model.getIs_jump() == 1);

                }

            }
        };


        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_activity_my_game_item_btn_play);
            btnPlay.setClickListener1(clickPlay);
        }
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<BaseApk>();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
