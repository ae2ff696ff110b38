package com.renledex.browser.newfram.module.main.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.widget.PlayVideoLayout;

public class MainImageHolderView implements Holder<MainBannerModel.DataBean> {

    private ImageView imageView;
    private PlayVideoLayout playVideoLayout;

    //游戏
    private View gameView;
    private ImageView gameIviewIcon;
    private TextView gameTviewName;
    private TextView gameTviewTag;
    private TextView gameTviewPlay;

    /**
     * Default card text colors, restored on every game bind before any per-item colors from
     * getColors are applied.
     */
    private final int gameNameColor = Color.parseColor("#ffffff");
    private final int gameTagColor = Color.parseColor("#c3c3c3");

    @Override
    public View createView(Context context) {

        // Inflated with a null parent, so the layout_ attributes on the root element of the XML
        // are not applied here.
        View itemView = LayoutInflater.from(context).inflate(R.layout.box7724_item_online_banner_item, null);

        imageView = (ImageView) itemView.findViewById(R.id.box7724_item_online_banner_item_iview_game_image);
        gameView = itemView.findViewById(R.id.box7724_item_online_banner_item_view_game);
        gameIviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_online_banner_item_iview_game_icon);
        gameTviewName = (TextView) itemView.findViewById(R.id.box7724_item_online_banner_item_tview_game_name);
        gameTviewTag = (TextView) itemView.findViewById(R.id.box7724_item_online_banner_item_tview_game_tags);
        gameTviewPlay = (TextView) itemView.findViewById(R.id.box7724_item_online_banner_item_tview_game_play);

        // One listener serves every binding. It takes the DataBean from the button's tag set in
        // UpdateUI and casts the creation context to Activity, so the holder must be created with
        // an Activity context. Items with isBt true open the game detail screen; the others launch
        // the web game, passing is_jump == 1 as the last flag.
        gameTviewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBannerModel.DataBean dataBean = (MainBannerModel.DataBean)v.getTag();
                if (dataBean.isBt()) {
                    ActivityUtil.toGameDetailActivity((Activity) context, dataBean.getGame_id());
                } else {
                    ActivityUtil.playWebGame((Activity) context, dataBean.getGame_id(), dataBean.getGameUrl(), dataBean.getStyle(), false, dataBean.getIs_jump() ==1);
                }
            }
        });



        playVideoLayout = (PlayVideoLayout) itemView.findViewById(R.id.box7724_item_online_banner_item_layout_playVideo);
        // Stays hidden until UpdateUI finds a video URL.
        playVideoLayout.setVisibility(View.GONE);

        // The video area is made square because its height equals the display width, e.g. a 1080
        // px wide display gives a 1080 px tall player.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = (int)(1.0f * width);
        playVideoLayout.setLayoutHeight(height);

        return itemView;
    }

    @Override
    public void UpdateUI(Context context, final int position, MainBannerModel.DataBean dataBean) {
        if (dataBean.getVideoUrl().toLowerCase().startsWith("http://") || dataBean.getVideoUrl().toLowerCase().startsWith("https://")) {
            playVideoLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            playVideoLayout.setVideoUrl(dataBean.getVideoUrl(), dataBean.getImg());
        } else {
            playVideoLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        // An empty image URL starts no load, so the image view keeps whatever drawable it already
        // had.
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            Glide.with(context)
                    .load(dataBean.getImg())
                    .placeholder(R.drawable.lunb_default)
                    .into(imageView);
        }
        // INVISIBLE rather than GONE keeps the card's space in the layout for items that are not
        // games.
        gameView.setVisibility(dataBean.getObj_type() ==1?View.VISIBLE: View.INVISIBLE);
        if (dataBean.getObj_type() ==1){
            //详情或开始玩
            if (dataBean.isBt()){
                gameTviewPlay.setText("详情");
            }else{
                gameTviewPlay.setText("开始玩");
            }

            LogHelper.e("","MainBannerModel.DataBean====>> "+dataBean.toString());

            Glide.with(context)
                    .load(dataBean.getGameLogo())
                    .placeholder(R.drawable.ic_default)
                    .into(gameIviewIcon);
            gameTviewName.setText(dataBean.getGameName());
            // The tag line is the formatted visit count followed by 人在玩. A non-blank tag is put in
            // front with a " | " separator, e.g. tag "RPG" gives "RPG | <count>人在玩".
            if (dataBean.getTag() == null || dataBean.getTag().trim().isEmpty()){
                gameTviewTag.setText(NumUtil.getMun(dataBean.getRand_visits())+"人在玩");
            }else{
                gameTviewTag.setText(dataBean.getTag() +" | "+ NumUtil.getMun(dataBean.getRand_visits())+"人在玩");
            }
            // Stored here for the click listener created in createView.
            gameTviewPlay.setTag(dataBean);

            // Reset to the defaults first, because the same views are bound again and an item
            // without valid colors would otherwise keep the previous item's colors.
            gameTviewName.setTextColor(gameNameColor);
            gameTviewTag.setTextColor(gameTagColor);

            //名称颜色和标签颜色，以逗号分隔
            if (dataBean.getColors().startsWith("#")) {
                String[] colors = dataBean.getColors().split(",");
                if (colors!=null && colors.length > 0){
                    LogHelper.e("","MainBannerModel.DataBean====>> colors "+dataBean.getColors() + " "+ colors.length);
                    String color1 = colors[0];
                    if (color1.trim().startsWith("#")) {
                        try {
                            int iColor = Color.parseColor(color1.trim());
                            LogHelper.e("","MainBannerModel.DataBean====>> color1 "+color1 +" "+ iColor);
                            gameTviewName.setTextColor(iColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (colors.length>1) {
                        String color2 = colors[1];
                        if (color2.trim().startsWith("#")) {
                            try {
                                int iColor = Color.parseColor(color2.trim());
                                LogHelper.e("","MainBannerModel.DataBean====>> color2 "+color2+" "+ iColor);
                                gameTviewTag.setTextColor(iColor);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
