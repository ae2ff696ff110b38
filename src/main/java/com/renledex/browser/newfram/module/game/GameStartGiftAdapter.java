/*
 * Adapter for a game's gift packages. Each row shows a name, the remaining percentage, a
 * description and a logo, plus a claim button. setGiftNewModels replaces the rows and addData
 * appends to them. The button's look comes from the model's card: an empty string means not yet
 * claimed. Tapping an unclaimed, claimable gift calls the base class's getGift. On success it
 * stores the returned card in the model and redraws, reporting before and after through
 * giftRelateCallBack.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class GameStartGiftAdapter extends MyBaseAdapter {

    private final Context mContext;
    private final List<GiftNewModel> datas = new ArrayList();


    /**
     * An inner, non-static class, so the row click can use the adapter's mContext. The row's model
     * is read from the itemView tag, which onBindViewHolder sets.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        private Button btnGet;
        public TextView desc_text;
        public TextView progressbar_text;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_text);
            btnGet = itemView.findViewById(R.id.box7724_activity_online_play_game_btn_get);
            desc_text = itemView.findViewById(R.id.desc_text);
            progressbar_text = itemView.findViewById(R.id.progressbar_text);
            img = itemView.findViewById(R.id.img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转详情
                    final GiftNewModel data = (GiftNewModel) v.getTag();
                    ActivityUtil.toGiftDetailActivity(mContext, data.getId());
                }
            });


        }
    }




    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    public GameStartGiftAdapter(Context context) {
        super(context);
        mContext = context;

    }


    /**
     * Clears first, so a null or empty list leaves no rows.
     */
    public void setGiftNewModels(List<GiftNewModel> list) {
        datas.clear();
        if (list == null || list.size() == 0) {

            notifyDataSetChanged();
            return;
        }

        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, so no redraw happens.
     */
    public void addData(List<GiftNewModel> list) {
        if (list == null || list.size() == 0) {

            return;
        }
        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.game_start_gift_list_new_itemview,
                parent, false);


        return new ItemHolderView(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemHolderView itemHolder = (ItemHolderView) holder;
        final GiftNewModel data = datas.get(position);

        // The surplus is shown with a percent sign appended; for example, "80" shows as "80%".
        itemHolder.progressbar_text.setText("" + data.getSurplus() + "%");


        itemHolder.nameText.setText(data.getPackage_name());

        // Only an exactly empty card counts as unclaimed. A null card fails "".equals, so it is
        // shown grey as "已领取", the same as a claimed gift.
        itemHolder.btnGet.setBackgroundResource(//确定背景图
                "".equals(data.getCard()) ? R.drawable.box7724_activity_play_online_game_gift_list_item_btn_get_bg :
                        R.drawable.box7724_activity_play_online_game_gift_list_item_btn_get_grey_bg
        );

        itemHolder.btnGet.setText("".equals(data.getCard()) ? "点击领取" : "已领取");

        itemHolder.btnGet.setTextColor("".equals(data.getCard()) ? Color.WHITE : Color.parseColor("#999999"));

        // The button's tag lets the listener read the model bound to this row at the moment of the
        // click.
        itemHolder.btnGet.setTag(data);
        itemHolder.btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The model is read from the button's tag rather than from data.
                GiftNewModel model = (GiftNewModel) v.getTag();
                // GiftNewModel 里CARD 为"" 即为未领取
                if (!"".equals(model.getCard())) {
                    //已领取

                    notifyDataSetChanged();
                } else {
                    //未领取，可领取时才请求
                    if (GiftParamsUtils.canClick(model.getGet_status())) {
                        // The callback receives the model's get_status before the request starts.
                        if (giftRelateCallBack != null) {
                            //请求中回调
                            giftRelateCallBack.onCallBackBefore(model.getGet_status());
                        }
                        // The id is sent as a string. On success the callback's info is cast back
                        // to GiftNewModel and updated in place.
                        getGift(model, model.getGet_status(), model.getId() + "", new MyBaseAdapter.IGetGiftCallback() {

                            @Override
                            public void onCallback(Object info, boolean isSuc, String card, String surplus) {
                                if (isSuc) {
                                    GiftNewModel model = (GiftNewModel) info;
                                    // Setting the card marks the gift as claimed, so the redraw
                                    // turns the button grey. The surplus is overwritten only when
                                    // the response carries a non-empty value.
                                    model.setCard(card);
                                    if (!TextUtils.isEmpty(surplus)) {
                                        model.setSurplus(surplus);
                                    }
                                    notifyDataSetChanged();

                                    if (giftRelateCallBack != null) {
                                        giftRelateCallBack.onCallBackAfter(card);
                                    }
                                } else {
                                    if (giftRelateCallBack != null) {
                                        // The error callback also gets the card value that came
                                        // back with the failed response.
                                        giftRelateCallBack.onCallBackAfterError(card);
                                    }
                                }
                            }
                        });



                    }
                }
            }


        });


        // Html.fromHtml then toString turns the HTML description into plain text, dropping its
        // markup.
        itemHolder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());

        // An empty logo URL is passed to Glide as null instead of an empty string, with ic_default
        // set as the placeholder.
        Glide.with(mContext).load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo()).placeholder(R.drawable.ic_default).into(itemHolder.img);

        // The row-click handler in ItemHolderView reads this tag, so it has to be set on every
        // bind.
        itemHolder.itemView.setTag(data);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


}
