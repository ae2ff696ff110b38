/*
 * Drives the main game page as one RecyclerView adapter with a fixed row order: an optional
 * three-slot recommendation row, an always-present banner header, then optional section rows
 * (jingpin list, single promo image, new-game list, koubei list, ranking tabs, featured video
 * game, heji pager), then one plain row per entry in gameList. Public setters replace one
 * section's data and call notifyDataSetChanged. getPCount and getItemViewType walk the same
 * presence checks in the same order, so a position always resolves to the same section.
 * onBindViewHolder then dispatches on the holder class. The nested horizontal adapters read this
 * class's lists directly, and most click handlers fire a RequestHelper tracking request whose
 * response is ignored before starting an Activity.
 */
package com.renledex.browser.newfram.module.main.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.SmallConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.activity.GameOptActivity;
import com.renledex.browser.activity.H5NewGameRecommendActivity;
import com.renledex.browser.activity.H5RecommendGameActivity;
import com.renledex.browser.activity.H5RewanGameActivity;
import com.renledex.browser.activity.OnlineHotGameActivity;
import com.renledex.browser.adapter.HejiPagerAdapter;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.drawables.TagbgDrawable;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.module.game.GameNewServiceActivity;
import com.renledex.browser.newfram.module.game.newg.GameNewActivity;
import com.renledex.browser.newfram.module.main.classify.MainClassifyActivity;
import com.renledex.browser.newfram.module.main.gift.MainGiftActivity;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5NewgameRecommendGames;
import com.renledex.browser.request.RH5OnlineHeji;
import com.renledex.browser.request.RH5OnlineKoubeiGame;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.request.ROnLineRecommendGames;
import com.renledex.browser.request.ROnline01Game;
import com.renledex.browser.request.ROnlineVGameRecommend;
import com.renledex.browser.widget.PlayVideoLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Row positions are never stored; they are recomputed from which fields are non-null and which
 * lists are non-empty. Any change to section order must therefore be made identically in
 * getPCount, getItemViewType and onCreateViewHolder, or a position maps to the wrong holder and
 * the cast in onBindViewHolder picks the wrong branch.
 */
public class MainGameAdapter extends MyBaseAdapter {

    /**
     * The video game row exists only while this is non-null, which is what lets the
     * VgameRecommendHolder branch of onBindViewHolder read it without checking.
     */
    private ROnlineVGameRecommend.Data vgameData;
    /**
     * Slots for server positions 0, 1 and 2 of the top recommendation row; the row is counted
     * whenever at least one of the three is non-null, and an empty slot is shown INVISIBLE so the
     * other two keep their places.
     */
    private ROnLineRecommendGames.Data headGameData1;
    private ROnLineRecommendGames.Data headGameData2;
    private ROnLineRecommendGames.Data headGameData3;
    /**
     * Drives the single promo image row; setting it to null removes the row from getPCount and
     * getItemViewType.
     */
    private ROnline01Game.Data game01Data;
    private GamesTandAloneModel gamesTandAloneModel;
    /**
     * May be null; when set, it receives the background color string of each banner page as the
     * page is selected.
     */
    private IColorCallback colorCallback;
    /**
     * Banner entries as passed to setTrunList, each given a background color there; the banner's
     * page and click listeners index into this list, so it must stay the same list that was handed
     * to setPages.
     */
    private List<MainBannerModel.DataBean> trunList;
    private Context mContext;
    private ILoadMoreCallback loadMoreCallback;
    private DBManager mgr;

    /**
     * The type constants are consecutive integers from 1000 upward, so each section has a distinct
     * view type; onCreateViewHolder sends any type it does not match, including TYPE_ITEM_NORMAL,
     * to the plain game row holder.
     */
    private int TYPE_ITEM_HEADER_RECOMMEND_GAME = 1000;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_HEADER_RECOMMEND_GAME + 1;
    private int TYPE_ITEM_JINGPIN = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_ZHEKOU_01 = TYPE_ITEM_JINGPIN + 1;
    private int TYPE_ITEM_NEW_GAME_RECOMMEND = TYPE_ITEM_ZHEKOU_01 + 1;
    private int TYPE_ITEM_KOUBEI_GAME = TYPE_ITEM_NEW_GAME_RECOMMEND + 1;
    private int TYPE_ITEM_PAIHANGBANG = TYPE_ITEM_KOUBEI_GAME + 1;
    private int TYPE_ITEM_VGAME_RECOMMEND = TYPE_ITEM_PAIHANGBANG + 1;
    private int TYPE_ITEM_HEJI = TYPE_ITEM_VGAME_RECOMMEND + 1;
    private int TYPE_ITEM_BT = TYPE_ITEM_HEJI + 1;
    private int TYPE_ITEM_NORMAL = TYPE_ITEM_BT + 1;


    /**
     * Several click handlers cast mContext to Activity, so the adapter must be built with an
     * Activity context. The played-games adapter and the heji pager adapter are created once here
     * and reused by every bind, and the koubei title is seeded from OptManager so the koubei row
     * has a title before setKoubeiGameList is called.
     */
    public MainGameAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        mgr = new DBManager(mContext);
        playedAdapter = new MainHadPlayAdapter(mContext);
        playedAdapter.setType(1);

        hejiPagerAdapter = new HejiPagerAdapter(mContext);

        koubeiTitle = OptManager.getInstance().getOnlineKoubeiTitle();
    }

    /**
     * Optional; the banner page listener checks for null before calling it.
     */
    public void setColorCallback(IColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    /**
     * Passing null removes the promo image row; a non-null value adds it at its fixed place after
     * the jingpin row.
     */
    public void setGame01Data(ROnline01Game.Data game01Data) {
        this.game01Data = game01Data;
        notifyDataSetChanged();
    }

    /**
     * All three slots are cleared first, so entries from an earlier call never survive. Each entry
     * goes to the slot matching getPosition; positions other than 0, 1 and 2 are dropped, and if
     * two entries share a position the later one in the list wins. A null or empty list leaves all
     * slots null, which removes the row.
     */
    public void setHeadRecommendGameData(List<ROnLineRecommendGames.Data> list) {
        headGameData1 = null;
        headGameData2 = null;
        headGameData3 = null;
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }

        for (ROnLineRecommendGames.Data data : list) {
            if (data.getPosition() == 0) {
                headGameData1 = data;
            } else if (data.getPosition() == 1) {
                headGameData2 = data;
            } else if (data.getPosition() == 2) {
                headGameData3 = data;
            }
        }
        notifyDataSetChanged();
    }

    public void setLoadMoreCallback(ILoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * A full notify rebinds the header, and the header bind calls playedAdapter.loadDatas, so this
     * is how a fresh played-games list reaches the screen.
     */
    public void refreshHistoryData() {
        notifyDataSetChanged();
    }

    /**
     * Holder for the always-present header row: the banner carousel, six shortcut buttons and the
     * horizontal played-games strip. All listeners are wired once here; only banner pages and the
     * played strip are refreshed on bind.
     */
    public class HeaderHolderView extends RecyclerView.ViewHolder {
        public SmallConvenientBanner mConvenientBanner;
        RecyclerView mRecyclerView;
        View playedGameView;
        ViewGroup history_game_more_view;

        public HeaderHolderView(View convertView) {
            super(convertView);
            mRecyclerView = (RecyclerView) convertView.findViewById(R.id.played_Game_RecyclerView);
            mConvenientBanner = (SmallConvenientBanner) convertView.findViewById(R.id.box7724_item_online_banner_convenientBanner);
            // The banner height is the screen width minus 10dp on each side, times 0.5625. For
            // example, at 1080px wide with 10dp converting to 30px, the width is 1080 - 60 = 1020
            // and the height is (int) 573.75 = 573.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            width -= DensityUtil.dip2px(context, 10) * 2;
            int h4_9 = (int) (width * 0.5625);
            mConvenientBanner.setItemHeight(h4_9);
            mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // i is the selected page index into trunList, and the color handed to
                    // colorCallback is the one assigned to that entry by setTrunList.
                    LogHelper.e("", "onPageSelected i=" + i + " trunList.size= " + trunList.size());
                    if (colorCallback != null) {
                        colorCallback.onColor(trunList.get(i).getBgColor());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            //以下为6个Tab按钮
            //优惠券
            convertView.findViewById(R.id.box7724_tview_coupon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each shortcut sends clickOnline with its own first argument (6 here, then 7,
                    // 1, 3, 5 and 4 for the other shortcuts) and an empty callback, so navigation
                    // does not wait for the request to finish.
                    RequestHelper.getInstance().clickOnline(6, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });
                    ActivityUtil.toCouponActivity(context, 0, 3);
                }
            });
            //BT手游
            convertView.findViewById(R.id.box7724_tview_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "BT手游", module = "H5game_item")
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "h5_tab_bt");
                    RequestHelper.getInstance().clickOnline(7, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });
                    // The cast requires the adapter's context to be an Activity; the same holds
                    // for every ActivityUtil call in this class that takes an Activity.
                    ActivityUtil.toGame01zkActivity(((Activity) context), 2);
                }
            });

            //新游
            convertView.findViewById(R.id.main_game_new_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5新游", module = "H5game_Newgame")
                public void onClick(View v) {
                    RequestHelper.getInstance().clickOnline(1, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });
                    MobclickAgent.onEvent(mContext, "h5_tab_newgame");
                    Intent intent = new Intent(mContext, GameNewServiceActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //礼包
            convertView.findViewById(R.id.box7724_tview_gift).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "h5_tab_gift");
                    RequestHelper.getInstance().clickOnline(3, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });
                    Intent intent = new Intent(mContext, MainGiftActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //游戏分类
            convertView.findViewById(R.id.box7724_tview_classify).setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "游戏分类", module = "H5game_package")
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "h5_tab_fenlei");
                    RequestHelper.getInstance().clickOnline(5, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });

                    Intent intent = new Intent(mContext, MainClassifyActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //活动
            convertView.findViewById(R.id.box7724_tview_activity).setOnClickListener(new View.OnClickListener() {
                @Override
                @Statist(event = "H5活动", module = "H5game_activity")
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "h5_tab_activity");
                    RequestHelper.getInstance().clickOnline(4, 0, new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 model) {

                        }
                    });
                    ActivityUtil.toEventListActivity((Activity) mContext, 1);
                }
            });

            playedGameView = convertView.findViewById(R.id.played_Game_View);
            history_game_more_view = (ViewGroup) convertView.findViewById(R.id.history_game_more_view);
            history_game_more_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolling is only stepped when the strip holds more than four played games;
                    // with four or fewer the button does nothing.
                    if (playedAdapter==null||playedAdapter.getItemCount()<=4){
                        return;
                    }
                    // The layout position of the last attached child is taken as the last visible
                    // item, and the strip then scrolls one position past it. For example, with 8
                    // games and children covering positions 0 to 4, lastItem is 4 and the strip
                    // scrolls to 5; once the last child is at position 7, nothing happens.
                    int lastItem =mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1));
                    LogHelper.e("","lastItem= "+lastItem);
                    if (lastItem<playedAdapter.getItemCount()-1){
                        mRecyclerView.scrollToPosition(++lastItem);
                    }
                }
            });
            // The arrow's dimming listener is only installed on API level 23 and above; below
            // that, the arrow keeps whatever alpha the layout gives it.
            if (Build.VERSION.SDK_INT>=23){
                mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        ImageView imageView = (ImageView) history_game_more_view.getChildAt(0);
                        // The arrow, which is the first child of the more button's group, is
                        // dimmed to alpha 127 when the strip holds five or fewer games or when the
                        // final game is visible. Otherwise it is shown at full alpha 255.
                        if (mRecyclerView.getAdapter().getItemCount()<=5){
                            imageView.setImageAlpha(127);
                        }else {
                            int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                            int lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            // findLastVisibleItemPosition is zero-based, so adding one and
                            // comparing it with the total item count tests whether the final game
                            // is on screen.
                            if (lastVisibleItem + 1 == totalItemCount) {
                                imageView.setImageAlpha(127);
                            }else {
                                imageView.setImageAlpha(255);
                            }
                        }

                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                });
            }



            // This view is looked up once and always hidden; nothing in this adapter shows it
            // again.
            fuliView = (ViewGroup) convertView.findViewById(R.id.fuli_view);
            fuliView.setVisibility(View.GONE);

            // The played-games strip scrolls horizontally, and the more-button logic above relies
            // on LinearLayoutManager positions.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }

        private ViewGroup fuliView;
    }

    /**
     * Holder for each plain game row after the section rows. Its click listeners read the
     * RecommendationModel from view tags that onBindViewHolder sets, so clicks only work on rows
     * that have been bound.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView iviewIcon;
        TextView tviewName;
        LinearLayout viewTags;
        public TextView tviewType;
        public TextView tviewPlay;
        View titleView;

        public ItemHolderView(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.box7724_item_online_game_title_view);
            iviewIcon = (ImageView) convertView.findViewById(R.id.img);
            tviewName = (TextView) convertView.findViewById(R.id.box7724_game_item_tview_name);
            viewTags = (LinearLayout) convertView.findViewById(R.id.box7724_game_item_view_tags);
            tviewType = (TextView) convertView.findViewById(R.id.type_text);
            tviewPlay = (TextView) convertView.findViewById(R.id.btn_text);

            // The "more" link in the row's title bar opens GameNewServiceActivity. That title bar
            // is only visible on the first plain row, as set in onBindViewHolder.
            convertView.findViewById(R.id.box7724_item_online_game_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "h5_tab_newgame");
                    Intent intent = new Intent(mContext, GameNewServiceActivity.class);
                    mContext.startActivity(intent);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model comes from the tag set on itemView during bind. The advert click
                    // is reported by pid before opening the detail screen by game_id.
                    RecommendationModel model = (RecommendationModel) v.getTag();
                    RequestHelper.getInstance().clickAdvertGame(model.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal model) {

                        }
                    });
                    ActivityUtil.toGameDetailActivity(((Activity) mContext), model.game_id);
                }
            });

            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tviewPlay gets its own tag of the same model during bind. It reports the
                    // same advert click as the row, but launches the web game directly instead of
                    // opening details.
                    RecommendationModel model = (RecommendationModel) v.getTag();
                    RequestHelper.getInstance().clickAdvertGame(model.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal model) {

                        }
                    });
                    startGamePlay(model);

                }
            });
        }
    }

    /**
     * The last argument is true only when is_jump is exactly 1; any other value, including 0 or a
     * missing flag, passes false.
     */
    private void startGamePlay(RecommendationModel model) {
        ActivityUtil.playWebGame(((Activity) mContext), model.game_id, model.url, model.style, false, model.getIs_jump() == 1);
    }

    /**
     * Holder for the top row of three recommendation slots. All three views share one listener,
     * which reads the slot's data from the view tag set in onBindViewHolder.
     */
    private class HeadRecommendGameViewHolder extends RecyclerView.ViewHolder {
        private View view1, view2, view3;
        private TextView tagTview1, tagTview2, tagTview3;
        private ImageView gameIview1, gameIview2, gameIview3;

        public HeadRecommendGameViewHolder(View convertView) {
            super(convertView);
            view1 = convertView.findViewById(R.id.box7724_item_online_head_recommend_game_view_1);
            view2 = convertView.findViewById(R.id.box7724_item_online_head_recommend_game_view_2);
            view3 = convertView.findViewById(R.id.box7724_item_online_head_recommend_game_view_3);
            tagTview1 = (TextView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_tview_1);
            tagTview2 = (TextView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_tview_2);
            tagTview3 = (TextView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_tview_3);
            gameIview1 = (ImageView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_iview_1);
            gameIview2 = (ImageView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_iview_2);
            gameIview3 = (ImageView) convertView.findViewById(R.id.box7724_item_online_head_recommend_game_iview_3);

            view1.setOnClickListener(onClickListener);
            view2.setOnClickListener(onClickListener);
            view3.setOnClickListener(onClickListener);
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty slot has a null tag (bind stores headGameData1..3 as is), so a click on
                // an empty slot does nothing.
                ROnLineRecommendGames.Data data = (ROnLineRecommendGames.Data) v.getTag();
                if (data != null) {
                    // Builds the parcel for GameOptActivity field by field from the server entry:
                    // descript is used as the second tag, and game_url_android as the APK URL.
                    GameOptActivity.Data optData = new GameOptActivity.Data();
                    optData.setTopImageUrl(data.getImg());
                    optData.setGameId(data.getGame_id());
                    optData.setGameLogo(data.getGame_logo());
                    optData.setGameName(data.getGame_name());
                    //标签
                    optData.setExtTag(data.getExt_tag());
                    //第二个标签和描述
                    optData.setExtTag2(data.getDescript());

                    //url
                    optData.setGameUrl(data.getGame_url());
                    optData.setApkUrl(data.getGame_url_android());
                    // Portrait orientation is chosen only when style equals 1; every other style
                    // value produces landscape.
                    optData.setPortrait(data.getStyle() == 1);

                    // An entry counts as an online game only when is_bt is 0; any non-zero is_bt
                    // marks it as not online.
                    optData.setOnlineGame(data.getIs_bt() == 0);
                    //package
                    optData.setPackageName(data.getAndroid_bundleid());
                    optData.setApkSize(data.getGame_size());
                    optData.setIs_jump(data.getIs_jump());
                    optData.setPid(data.getId());
                    optData.setWy_dj_flag(data.getWy_dj_flag());

                    // The click is reported with the entry's id and cat_id, and the empty callback
                    // ignores the result, so navigation continues whether or not the request
                    // succeeds.
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getId(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal model) {

                        }
                    });

                    //跳转
                    Intent intent = new Intent(mContext, GameOptActivity.class);
                    // GameOptActivity is expected to read the data back from the "gameData" extra.
                    intent.putExtra("gameData", optData);
                    mContext.startActivity(intent);
                }
            }
        };
    }

    /**
     * Holder for the single promo image row. The image is sized in code to 94% of the screen
     * width, with a 16:9 height.
     */
    private class Game01ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iviewImage;

        public Game01ViewHolder(View itemView) {
            super(itemView);
            iviewImage = (ImageView) itemView.findViewById(R.id.box7724_item_online_game_zhekou_01_iview_image);
            // Width is 94% of the screen width and height is width / 1.7778. For example, 1080px
            // gives (int) 1015.2 = 1015 wide and (int) 570.9 = 570 high.
            iviewImage.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.94f);
            iviewImage.getLayoutParams().height = (int) (iviewImage.getLayoutParams().width / 1.77780f);
            iviewImage.requestLayout();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is ignored when there is no promo data or its image URL is empty,
                    // which matches the bind branch showing only the launcher icon in that case.
                    if (game01Data == null || game01Data.getImg().isEmpty()) {
                        return;
                    }
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(game01Data.getId(), game01Data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal model) {

                        }
                    });
                    //判断obj_type
                    ROnline01Game.Data data = game01Data;
                    JumpParams params = new JumpParams();
                    // The promo's server fields are copied into JumpParams, and
                    // ActivityUtil.toActivity picks the destination from obj_type.
                    params.setObjType(data.getObj_type())
                            .setObjId(data.getObj_id())
                            .setUrl(data.getUrl())
                            .setTitle(data.getTitle())
                            .setGroupId(data.getGroupId())
                            .setGameName(data.getGameName())
                            .setGameLogo(data.getGameLogo())
                            .setWy_dj_flag(data.getWy_dj_flag())
                            .setDownloadUrl(data.getDownloadUrl());
                    // onCallbackOfNone runs when toActivity has no destination for this obj_type;
                    // the user then sees a message naming the unmatched type.
                    ActivityUtil.toActivity(((Activity) mContext), params, new ActivityUtil.ICallback() {
                        @Override
                        public void onCallbackOfNone() {
                            showMessage("obj_type 不存在 " + params.getObjType());
                        }

                        @Override
                        public void doAfter() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Holder for the featured video game card. It reads the outer vgameData field at click time,
     * not a tag, so a click always uses the latest data set through setVGame.
     */
    private class VgameRecommendHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iviewIcon;
        TextView tviewName, tviewGiftCount, tviewTag, tviewZW, tviewfen, tviewPlay, tviewDesc;
        PlayVideoLayout playVideoLayout;

        public VgameRecommendHolder(View convertView) {
            super(convertView);
            cardView = (CardView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_cardView);
            cardView.setClickable(true);
            // A click on the card always opens the detail screen, whatever type of game it is,
            // once vgameData is set.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vgameData != null) {
                        ActivityUtil.toGameDetailActivity(((Activity) context), vgameData.getGame_id());
                    }
                }
            });
            iviewIcon = (ImageView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_iview_icon);
            tviewName = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_name);
            tviewGiftCount = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_gift_count);
            tviewfen = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_fen);
            tviewTag = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_tag);
            tviewZW = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_zw);
            tviewPlay = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_play);
            playVideoLayout = (PlayVideoLayout) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_layout_playVideo);
            // The video layout is forced visible here; bind later gives it the video and cover
            // URLs.
            playVideoLayout.setVisibility(View.VISIBLE);
            tviewDesc = (TextView) convertView.findViewById(R.id.box7724_item_online_vgame_recommend_tview_desc);

            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a BT game the play button opens the detail screen like the card does.
                    // Otherwise it launches the web game with the game URL and style, with the
                    // jump flag true only when is_jump is 1.
                    if (vgameData != null) {
                        //判断是游戏还是bt
                        if (vgameData.isBt()) {
                            ActivityUtil.toGameDetailActivity(((Activity) context), vgameData.getGame_id());
                        } else {
                            ActivityUtil.playWebGame(((Activity) context), vgameData.getGame_id(), vgameData.getGameUrl(), vgameData.getStyle(), false, vgameData.getIs_jump() == 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for the horizontal jingpin list. Its inner adapter is created per holder instance but
     * reads the shared outer jingPinRecommendList, so all instances show the same data.
     */
    private class JingPinViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private JingPinAdapter adapter = new JingPinAdapter();

        public JingPinViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_online_jingpin_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            itemView.findViewById(R.id.box7724_item_online_jingpin_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section's "more" link always opens the full recommend-game screen; no
                    // data is passed with the intent.
                    mContext.startActivity(new Intent(mContext, H5RecommendGameActivity.class));
                }
            });
        }

        /**
         * Called on every outer bind. The outer setters only notify the outer adapter, so
         * attaching the adapter again is what makes this inner list redraw from the current
         * contents of jingPinRecommendList.
         */
        public void setAdapter() {
            recyclerView.setAdapter(adapter);
        }

        /**
         * Inner adapter with one item per jingPinRecommendList entry; it has no list of its own.
         */
        private class JingPinAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new JingPinViewHolder.JingPinAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_online_jinpin_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                JingPinViewHolder.JingPinAdapter.ItemHolderView myHolder = (JingPinViewHolder.JingPinAdapter.ItemHolderView) holder;
                // position indexes straight into the outer list, which getItemCount sizes from, so
                // the two always agree.
                RecommendationModel bean = jingPinRecommendList.get(position);
                LogHelper.i("logo", "logo jingpin " + bean.getGame_logo());
                // An empty logo URL shows ic_default at once instead of starting a Glide load; a
                // failed load falls back to the same image.
                if (!TextUtils.isEmpty(bean.getGame_logo())) {
                    Glide.with(mContext).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.iviewIcon);
                } else {
                    myHolder.iviewIcon.setImageResource(R.drawable.ic_default);
                }

                myHolder.tviewName.setText(bean.getGameName());
                myHolder.itemView.setTag(bean);

                // INVISIBLE rather than GONE keeps the gift icon's space, so names line up whether
                // or not a game has a gift.
                myHolder.iviewGift.setVisibility(bean.hasGift() ? View.VISIBLE : View.INVISIBLE);

                // The spacing margin is set on the name's parent LinearLayout, whose layout params
                // the code expects to be RecyclerView.LayoutParams. Every item gets a 17dp right
                // margin except the last, which gets 0 so the row ends flush.
                LinearLayout linearLayout = (LinearLayout) myHolder.tviewName.getParent();
                RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) linearLayout.getLayoutParams());
                if (position == jingPinRecommendList.size() - 1) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = DensityUtil.dip2px(mContext, 17);
                }
                linearLayout.setLayoutParams(params);
            }

            @Override
            public int getItemCount() {
                return jingPinRecommendList.size();
            }

            public class ItemHolderView extends RecyclerView.ViewHolder {
                ImageView iviewIcon, iviewGift;
                TextView tviewName;

                public ItemHolderView(View itemView) {
                    super(itemView);
                    iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_online_jinpin_item_iview_game_logo);
                    iviewGift = (ImageView) itemView.findViewById(R.id.box7724_online_jinpin_item_iview_gift);
                    tviewName = (TextView) itemView.findViewById(R.id.box7724_online_jinpin_item_tview_game_name);
                    // Each item is 16% of the screen width and its icon is a square of the same
                    // size. For example, 1080px gives (int) 172.8 = 172px.
                    int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.16f);
                    itemView.getLayoutParams().width = width;
                    itemView.requestLayout();
                    iviewIcon.getLayoutParams().width = width;
                    iviewIcon.getLayoutParams().height = width;
                    iviewIcon.requestLayout();

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The model comes from the itemView tag set in onBindViewHolder. The
                            // advert click is reported by pid, then the game's detail screen
                            // opens.
                            RecommendationModel model = (RecommendationModel) v.getTag();
                            RequestHelper.getInstance().clickAdvertGame(model.getPid(), new IHttpCallback<RNormal>() {
                                @Override
                                public void onCallback(RNormal model) {

                                }
                            });
                            ActivityUtil.toGameDetailActivity(((Activity) mContext), model.game_id);
                        }
                    });
                }
            }

            ;
        }
    }

    /**
     * Holder for the horizontal new-game list. It is built like the jingpin holder but reads
     * newgameRecommendList and opens H5NewGameRecommendActivity from its "more" link.
     */
    private class NewgameRecommendViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private NewgameRecommendAdapter adapter = new NewgameRecommendAdapter();

        public NewgameRecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_online_new_game_recommend_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            itemView.findViewById(R.id.box7724_item_online_new_game_recommend_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, H5NewGameRecommendActivity.class));
                }
            });
        }

        /**
         * Attaching the adapter again on every outer bind is what refreshes this inner list after
         * setNewgameRecommendList, which only notifies the outer adapter.
         */
        public void setAdapter() {
            recyclerView.setAdapter(adapter);
        }

        private class NewgameRecommendAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new NewgameRecommendViewHolder.NewgameRecommendAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_online_new_game_recommend_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                NewgameRecommendViewHolder.NewgameRecommendAdapter.ItemHolderView myHolder = (NewgameRecommendViewHolder.NewgameRecommendAdapter.ItemHolderView) holder;
                RH5NewgameRecommendGames.Data data = newgameRecommendList.get(position);
                LogHelper.i("logo", "logo newgameRecommend " + data.getGame_logo());
                if (!TextUtils.isEmpty(data.getGame_logo())) {
                    Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.iviewIcon);
                } else {
                    myHolder.iviewIcon.setImageResource(R.drawable.ic_default);
                }
                myHolder.tviewName.setText(data.getGame_name());
                myHolder.itemView.setTag(data);

                // Unlike the jingpin list, the gift icon is GONE when absent, so its space
                // collapses.
                myHolder.iviewGift.setVisibility(data.hasGift() ? View.VISIBLE : View.GONE);

                LinearLayout linearLayout = (LinearLayout) myHolder.tviewName.getParent();
                RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) linearLayout.getLayoutParams());
                // The last item gets a 0 right margin and all others 17dp, matching the jingpin
                // list.
                if (position == newgameRecommendList.size() - 1) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = DensityUtil.dip2px(mContext, 17);
                }
                linearLayout.setLayoutParams(params);
            }

            @Override
            public int getItemCount() {
                return newgameRecommendList.size();
            }

            public class ItemHolderView extends RecyclerView.ViewHolder {
                ImageView iviewIcon, iviewGift;
                TextView tviewName;

                public ItemHolderView(View itemView) {
                    super(itemView);
                    iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_online_new_game_recommend_item_iview_game_logo);
                    iviewGift = (ImageView) itemView.findViewById(R.id.box7724_online_new_game_recommend_item_iview_gift);
                    tviewName = (TextView) itemView.findViewById(R.id.box7724_online_new_game_recommend_item_tview_game_name);
                    int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.16f);
                    itemView.getLayoutParams().width = width;
                    itemView.requestLayout();
                    iviewIcon.getLayoutParams().width = width;
                    iviewIcon.getLayoutParams().height = width;
                    iviewIcon.requestLayout();

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The model is the RH5NewgameRecommendGames.Data stored as the item's
                            // tag during bind; the detail screen opens with its game_id.
                            RH5NewgameRecommendGames.Data model = (RH5NewgameRecommendGames.Data) v.getTag();
                            RequestHelper.getInstance().clickAdvertGame(model.getPid(), new IHttpCallback<RNormal>() {
                                @Override
                                public void onCallback(RNormal model) {

                                }
                            });
                            ActivityUtil.toGameDetailActivity(((Activity) mContext), model.getGame_id());
                        }
                    });
                }
            }

            ;
        }
    }

    /**
     * These lists are final and never replaced; setters clear them and copy elements in. This
     * keeps the references the nested adapters read from stable for the adapter's whole life.
     */
    private final List<RecommendationModel> jingPinRecommendList = new ArrayList<>();
    private final List<RH5NewgameRecommendGames.Data> newgameRecommendList = new ArrayList<>();
    private final List<RH5OnlineKoubeiGame.Data> koubeiGameList = new ArrayList<>();
    /**
     * Trimmed by setKoubeiGameList; onBindViewHolder shows a default heading when it is null or
     * blank.
     */
    private String koubeiTitle = "";
    private final List<RH5OnlineHeji.Data> hejiList = new ArrayList<>();
    private final List<RecommendationModel> btH5GameList = new ArrayList<>();
    private final List<RecommendationModel> phbNewList = new ArrayList<>();
    private final List<RecommendationModel> phbHotList = new ArrayList<>();
    private final List<RecommendationModel> phbReList = new ArrayList<>();
    private final List<RecommendationModel> gameList = new ArrayList<>();


    /**
     * Only stores the model; unlike the other setters it does not call notifyDataSetChanged.
     */
    public void setGamesTandAloneModelData(GamesTandAloneModel gamesTandAloneModel) {
        this.gamesTandAloneModel = gamesTandAloneModel;
    }

    /**
     * trunList must not be null, since the loop iterates it before storing. Colors are assigned by
     * index modulo the five-entry array: with seven banners, entries 5 and 6 get the same colors
     * as entries 0 and 1. The entries themselves are modified, and the caller's list becomes the
     * adapter's list.
     */
    public void setTrunList(List<MainBannerModel.DataBean> trunList) {
        String[] colorArr = {"#F12011","#EFBE0F","#6A25E6","#3D3945","#3D05AE"};
        int i = 0;
        for (MainBannerModel.DataBean bean : trunList) {
            String colorStr = colorArr[i%colorArr.length];
            bean.setBgColor(colorStr);
            i++;
        }
        this.trunList = trunList;
        notifyDataSetChanged();
    }

    /**
     * A null list clears the section, which drops its row from getPCount; the same holds for each
     * list setter below.
     */
    public void setJingpinRecommendList(List<RecommendationModel> list) {
        jingPinRecommendList.clear();
        if (list != null) {
            jingPinRecommendList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setNewgameRecommendList(List<RH5NewgameRecommendGames.Data> list) {
        newgameRecommendList.clear();
        if (list != null) {
            newgameRecommendList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null title becomes an empty string, and any other title is trimmed; either way the bind
     * falls back to a default heading when the result is blank.
     */
    public void setKoubeiGameList(String title, List<RH5OnlineKoubeiGame.Data> list) {
        koubeiTitle = title == null ? "" : title.trim();
        koubeiGameList.clear();
        if (list != null) {
            koubeiGameList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Setting null removes the featured video game row; a non-null value adds it after the ranking
     * row.
     */
    public void setVGame(ROnlineVGameRecommend.Data data) {
        vgameData = data;
        notifyDataSetChanged();
    }

    /**
     * The heji row appears as soon as this list has one entry, and its bind reads the row title
     * from entry 0.
     */
    public void setHejiData(List<RH5OnlineHeji.Data> list) {
        hejiList.clear();
        if (list != null) {
            hejiList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setBtH5GameList(List<RecommendationModel> list) {
        btH5GameList.clear();
        if (list != null) {
            btH5GameList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The three ranking lists feed the tabs of one row. The row exists when any of them is
     * non-empty, even if the others are empty.
     */
    public void setPhbNewList(List<RecommendationModel> data) {
        phbNewList.clear();
        if (data != null) {
            phbNewList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setPhbHotList(List<RecommendationModel> data) {
        phbHotList.clear();
        if (data != null) {
            phbHotList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Third ranking tab; its "all" link opens H5RewanGameActivity (type 2).
     */
    public void setPhbReWanHotList(List<RecommendationModel> data) {
        phbReList.clear();
        if (data != null) {
            phbReList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces every plain game row; the section rows before them are not affected.
     */
    public void setGameList(List<RecommendationModel> gameList) {
        this.gameList.clear();
        if (gameList != null) {
            this.gameList.addAll(gameList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of games. A null or empty page returns early without notifying, so nothing is
     * rebound.
     */
    public void addGameList(List<RecommendationModel> gameList) {
        if (gameList == null || gameList.size() == 0) {
            return;
        }
        this.gameList.addAll(gameList);
        notifyDataSetChanged();
    }

    /**
     * Receives a banner background color string, taken from the array in setTrunList, each time a
     * page is selected.
     */
    public interface IColorCallback {
        void onColor(String color);
    }

    public interface ILoadMoreCallback {
        void onLoadMoreForHotGame();

        void onLoadMoreForAllGame();
    }

    /**
     * Each section type inflates its own layout; the header always uses the banner layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM_HEADER_RECOMMEND_GAME) {
            return new HeadRecommendGameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_head_recommend_game, parent, false));
        } else if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_banner, parent, false));
        } else if (viewType == TYPE_ITEM_JINGPIN) {
            return new JingPinViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_jingpin_recommend, parent, false));
        } else if (viewType == TYPE_ITEM_ZHEKOU_01) {
            return new Game01ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_game_zhekou_01, parent, false));
        } else if (viewType == TYPE_ITEM_NEW_GAME_RECOMMEND) {
            return new NewgameRecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_new_game_recommend, parent, false));
        } else if (viewType == TYPE_ITEM_KOUBEI_GAME) {
            return new KoubeiGameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_koubei_game, parent, false));
        } else if (viewType == TYPE_ITEM_PAIHANGBANG) {
            return new PaihangbangViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_paihangbang, parent, false));
        } else if (viewType == TYPE_ITEM_VGAME_RECOMMEND) {
            return new VgameRecommendHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_vgame_recommend, parent, false));
        } else if (viewType == TYPE_ITEM_HEJI) {
            return new HejiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_heji, parent, false));
        } else {
            // Falls through for TYPE_ITEM_NORMAL and for any type not matched above, so plain game
            // rows use this holder.
            return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_item_online_game, parent, false));
        }
    }

    /**
     * Branches on holder class, which is only sound because onCreateViewHolder gives each view
     * type a distinct holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadRecommendGameViewHolder) {

            HeadRecommendGameViewHolder myHolder = (HeadRecommendGameViewHolder) holder;
            // An empty slot is hidden with INVISIBLE, not GONE, and its tag is set to null. The
            // click listener then ignores it, and the other two slots keep their positions.
            myHolder.view1.setVisibility(headGameData1 == null ? View.INVISIBLE : View.VISIBLE);
            myHolder.view1.setTag(headGameData1);
            if (headGameData1 != null) {
                // The corner tag text is hidden when font_top is empty but still set, so a
                // recycled view never shows stale text.
                myHolder.tagTview1.setVisibility(headGameData1.getFont_top().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                myHolder.tagTview1.setText(headGameData1.getFont_top());
                try {
                    // A color is applied only if the string is non-empty and starts with '#'.
                    // Otherwise, or if parseColor throws, the text keeps whatever color the view
                    // already had.
                    if (headGameData1.getColors().length() > 0 && headGameData1.getColors().startsWith("#")) {
                        int color = Color.parseColor(headGameData1.getColors());
                        myHolder.tagTview1.setTextColor(color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Glide shows ic_default while loading and if the load fails.
                Glide.with(mContext).load(headGameData1.getImg_font()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.gameIview1);
            }

            myHolder.view2.setVisibility(headGameData2 == null ? View.INVISIBLE : View.VISIBLE);
            myHolder.view2.setTag(headGameData2);
            if (headGameData2 != null) {
                myHolder.tagTview2.setVisibility(headGameData2.getFont_top().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                myHolder.tagTview2.setText(headGameData2.getFont_top());
                try {

                    if (headGameData2.getColors().length() > 0 && headGameData2.getColors().startsWith("#")) {
                        int color = Color.parseColor(headGameData2.getColors());
                        myHolder.tagTview2.setTextColor(color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Glide.with(mContext).load(headGameData2.getImg_font()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.gameIview2);
            }

            myHolder.view3.setVisibility(headGameData3 == null ? View.INVISIBLE : View.VISIBLE);
            myHolder.view3.setTag(headGameData3);
            if (headGameData3 != null) {
                myHolder.tagTview3.setVisibility(headGameData3.getFont_top().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                myHolder.tagTview3.setText(headGameData3.getFont_top());
                try {
                    if (headGameData3.getColors().length() > 0 && headGameData3.getColors().startsWith("#")) {
                        int color = Color.parseColor(headGameData3.getColors());
                        myHolder.tagTview3.setTextColor(color);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Glide.with(mContext).load(headGameData3.getImg_font()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.gameIview3);
            }
        } else if (holder instanceof HeaderHolderView) {
            //这是轮播图
            final HeaderHolderView headerHolderView = (HeaderHolderView) holder;
            // Each bind builds a new creator that produces MainImageHolderView pages for setPages.
            CBViewHolderCreator cbViewHolderCreator = new CBViewHolderCreator<MainImageHolderView>() {
                @Override
                public MainImageHolderView createHolder() {
                    return new MainImageHolderView();
                }
            };
            // Auto-turning is started only if the banner is not already turning, so a rebind does
            // not call startTurning again. Pages scroll over 800 ms and advance every 4000 ms.
            if (!headerHolderView.mConvenientBanner.isTurning()) {
                headerHolderView.mConvenientBanner.setScrollDuration(800);
                headerHolderView.mConvenientBanner.setCanLoop(true);
                headerHolderView.mConvenientBanner.startTurning(4000);
            }

            headerHolderView.mConvenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            headerHolderView.mConvenientBanner.setPageIndicatorAlign(SmallConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            headerHolderView.mConvenientBanner.setPointViewVisible(false);
            // setPages gets the current trunList on every header bind, so banner changes from
            // setTrunList appear after its notifyDataSetChanged.
            headerHolderView.mConvenientBanner.setPages(cbViewHolderCreator, trunList);
            headerHolderView.mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                @Statist(event = "H5游戏首页第一个banner", module = "H5game_banner1")
                public void onItemClick(int position) {
                    // position is the banner page index into trunList. The advert click is
                    // reported by pid before the jump.
                    MainBannerModel.DataBean data = trunList.get(position);
                    LogHelper.e("objType ", data.getObj_type() + " objId= " + data.getObj_id());
                    RequestHelper.getInstance().clickAdvertGame(data.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal model) {

                        }
                    });

                    JumpParams params = new JumpParams();
                    // Same jump mapping as the promo image row, except the title comes from
                    // getGroupTitle rather than getTitle.
                    params.setObjType(data.getObj_type())
                            .setObjId(data.getObj_id())
                            .setUrl(data.getUrl())
                            .setTitle(data.getGroupTitle())
                            .setGroupId(data.getGroupId())
                            .setGameName(data.getGameName())
                            .setGameLogo(data.getGameLogo())
                            .setWy_dj_flag(data.getWy_dj_flag())
                            .setDownloadUrl(data.getDownloadUrl());
                    ActivityUtil.toActivity(((Activity) mContext), params, new ActivityUtil.ICallback() {
                        @Override
                        public void onCallbackOfNone() {
                            // Shown when ActivityUtil has no destination for the banner's
                            // obj_type.
                            showMessage("obj_type 不存在 " + params.getObjType());
                        }

                        @Override
                        public void doAfter() {
                        }
                    });
                }
            });

            //以下是玩过的游戏
            if ("".equals(Game7724Application.app.getLoginData().getUid())) {
                headerHolderView.playedGameView.setVisibility(View.GONE);
            } else {
                // The played list is reloaded on every header bind. The strip is shown and given
                // the adapter only when at least one game was loaded.
                playedAdapter.loadDatas();
                if (playedAdapter.getItemCount() > 0) {
                    headerHolderView.playedGameView.setVisibility(View.VISIBLE);
                    headerHolderView.mRecyclerView.setAdapter(playedAdapter);
                    // The callback lets the played adapter show or hide the strip itself after
                    // this bind, without a rebind of the header.
                    playedAdapter.setCallback(new MainHadPlayAdapter.ICallback() {
                        @Override
                        public void onCallback_showPlayedGameView(boolean isShow) {
                            headerHolderView.playedGameView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        }
                    });
                } else {
                    headerHolderView.playedGameView.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof JingPinViewHolder) {
            ((JingPinViewHolder) holder).setAdapter();
        } else if (holder instanceof Game01ViewHolder) {
            // Reached only while game01Data is non-null, since the row exists only then. An empty
            // image URL shows the launcher icon instead of loading.
            Game01ViewHolder myHolder = (Game01ViewHolder) holder;
            //game01Data.getImg()是图片的url地址
            if (game01Data.getImg().length() > 0) {
                Glide.with(context).load(game01Data.getImg()).into(myHolder.iviewImage);
            } else {
                myHolder.iviewImage.setImageResource(R.drawable.ic_launcher);
            }
        } else if (holder instanceof NewgameRecommendViewHolder) {
            ((NewgameRecommendViewHolder) holder).setAdapter();

        } else if (holder instanceof KoubeiGameViewHolder) {
            //口碑游戏
            KoubeiGameViewHolder koubeiGameViewHolder = (KoubeiGameViewHolder) holder;
            // Re-attaching the inner adapter refreshes it from koubeiGameList. The heading uses
            // koubeiTitle unless it is null or blank.
            koubeiGameViewHolder.setAdapter();
            if (koubeiTitle == null || koubeiTitle.trim().isEmpty()) {
                koubeiGameViewHolder.tviewTitle.setText("年度口碑佳作：好游戏值得收藏");
            } else {
                koubeiGameViewHolder.tviewTitle.setText(koubeiTitle);
            }

        } else if (holder instanceof PaihangbangViewHolder) {
            //排行榜
            ((PaihangbangViewHolder) holder).setAdapter();
        } else if (holder instanceof VgameRecommendHolder) {
            // The video row only exists while vgameData is non-null. An empty logo URL shows
            // ic_default without a Glide load.
            VgameRecommendHolder myHolder = (VgameRecommendHolder) holder;
            if (vgameData.getGame_logo().length() > 0) {
                Glide.with(context).load(vgameData.getGame_logo()).into(myHolder.iviewIcon);
            } else {
                myHolder.iviewIcon.setImageResource(R.drawable.ic_default);
            }
            myHolder.tviewName.setText(vgameData.getGame_name());

            //礼包数
            ViewGroup giftCountView = (ViewGroup) myHolder.tviewGiftCount.getParent();
            // The gift count's parent container is hidden when the count is zero or negative; the
            // text is still set, so a rebind does not leave a stale value.
            giftCountView.setVisibility(vgameData.getGift_count() <= 0 ? View.GONE : View.VISIBLE);
            myHolder.tviewGiftCount.setText(vgameData.getGift_count() + "个礼包");

            myHolder.tviewTag.setText(vgameData.getTag());
            // NumUtil.getMun formats the play count before the label.
            myHolder.tviewZW.setText(NumUtil.getMun(vgameData.getPlayNum()) + "人在玩");
            myHolder.tviewfen.setText(vgameData.getStar() + "");
            //video
            myHolder.playVideoLayout.setVideoUrl(vgameData.getVideo(), vgameData.getImg());
            // An empty short description is replaced with a placeholder text. The button label
            // differs for BT games, matching the click handler, which opens details for BT and
            // plays otherwise.
            myHolder.tviewDesc.setText(vgameData.getShort_desc().isEmpty() ? "暂无描述" : vgameData.getShort_desc());
            //判断是bt还是web游戏
            if (vgameData.isBt()) {
                myHolder.tviewPlay.setText("详情");
            } else {
                myHolder.tviewPlay.setText("开始玩");
            }

        } else if (holder instanceof HejiViewHolder) {
            HejiViewHolder myHolder = (HejiViewHolder) holder;

            // One pager adapter is shared by every bind and gets the current hejiList each time
            // before being attached.
            hejiPagerAdapter.setDatas(hejiList);
            myHolder.viewPager.setAdapter(hejiPagerAdapter);
            myHolder.viewPager.setCurrentItem(500);
            // hejiList is non-empty whenever this row exists, so entry 0 is always there. Its
            // empty title falls back to a default heading.
            String title = hejiList.get(0).getTitle();
            myHolder.tviewTitle.setText(title.isEmpty() ? "好游推荐：更懂你的游戏集合" : title);
            // Restarts auto-advance right after the adapter and start page are set.
            myHolder.toRun();
        } else if (holder instanceof ItemHolderView) {
            // Plain rows start after every section row, so their index into gameList is position
            // minus getPCount. For example, with header, jingpin and ranking rows present,
            // getPCount is 3 and position 3 binds gameList[0].
            int n = getPCount();
            int pIndex = position - n;

            LogHelper.e("", "ItemHolderView position " + position + " getPCount " + getPCount() + " pIndex " + pIndex);
            ItemHolderView myHolder = (ItemHolderView) holder;
            // Only the first plain row shows the section title bar with its "more" link.
            myHolder.titleView.setVisibility(pIndex == 0 ? View.VISIBLE : View.GONE);
            LogHelper.e("", "pIndex " + pIndex + gameList.size());
            RecommendationModel model = gameList.get(pIndex);
            LogHelper.i("logo", "logo normal " + model.getGame_logo());
            //logo
            if (!TextUtils.isEmpty(model.getGame_logo())) {
                // ic_default shows while loading and lunb_default if the load fails.
                Glide.with(mContext).load(model.getGame_logo()).error(R.drawable.lunb_default).placeholder(R.drawable.ic_default).into(myHolder.iviewIcon);
            } else {
                // Clearing cancels any Glide load still pending from this view's previous row, so
                // a late result cannot overwrite the default icon set next.
                Glide.clear(myHolder.iviewIcon);
                myHolder.iviewIcon.setImageResource(R.drawable.ic_default);
            }
            // The type line is "tag | N players" when tag has non-blank text; otherwise it is just
            // the play count.
            if (model.tag != null && !model.tag.trim().isEmpty()) {
                myHolder.tviewType.setText(model.tag + " | " + NumUtil.getMun(model.rand_visits) + "人在玩");
            } else {
                myHolder.tviewType.setText(NumUtil.getMun(model.rand_visits) + "人在玩");
            }

            myHolder.tviewName.setText(model.getGameName());

            // Recycled rows keep the tag views added earlier, so they are removed before new ones
            // are built.
            myHolder.viewTags.removeAllViews();

            // An empty ext_tag would split into a single empty element, so it adds no tag view.
            String[] ext_tagArr = model.getExt_tag().split(",");
            if (ext_tagArr != null && ext_tagArr.length > 0 && !TextUtils.isEmpty(model.getExt_tag())) {
                int i = 0;
                int w = DensityUtil.dip2px(context, 2.00f);
                int h = DensityUtil.dip2px(context, 1.3f);
                for (String tMag : ext_tagArr) {

                    TextView textView = new TextView(context);
                    textView.setText(tMag);
                    textView.setTextColor(Color.parseColor("#2bbbc1"));
                    textView.setTextSize(10);
                    textView.setLines(1);
                    textView.setPadding(w, h, w, h);
                    textView.setBackground(new TagbgDrawable(Color.parseColor("#defeff"), DensityUtil.dip2px(context, 2)));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.leftMargin = 0;
                    } else {
                        params.leftMargin = DensityUtil.dip2px(context, 6);
                    }
                    textView.setLayoutParams(params);
                    myHolder.viewTags.addView(textView);
                    i++;
                }
            }
            // Both tags feed the click listeners in ItemHolderView, which read the model back from
            // the clicked view.
            myHolder.itemView.setTag(model);
            myHolder.tviewPlay.setTag(model);
            printMessage("pIndex= " + pIndex + " game_name= " + model.game_name);
            // The plain rows are drawn as one grouped card. A single game uses the all-round
            // background; otherwise the first uses the top piece, the last the bottom piece, and
            // all others the middle. For example, three games give top, middle, bottom.
            if (pIndex == 0) {
                if (gameList.size() == 1) {
                    myHolder.itemView.setBackgroundResource(R.drawable.box7724_online_game_all_bg);
                } else {
                    myHolder.itemView.setBackgroundResource(R.drawable.box7724_online_game_top_bg);
                }
            } else if (pIndex == gameList.size() - 1) {
                myHolder.itemView.setBackgroundResource(R.drawable.box7724_online_game_bottom_bg);
            } else {
                myHolder.itemView.setBackgroundResource(R.drawable.box7724_online_game_middle_bg);
            }
        }
    }

    /**
     * Section rows plus one row per game. For example, three section rows and ten games give 13.
     */
    @Override
    public int getItemCount() {
        int allCount = getPCount();
        int count = allCount + gameList.size();
        return count;
    }

    /**
     * Starts at 1 because the banner header is always present, then adds one for each section that
     * has data. Its checks and order must match getItemViewType. For example, head slots plus
     * jingpin plus ranking data gives 1 + 1 + 1 + 1 = 4.
     */
    private int getPCount() {
        int allCount = 1;

        allCount += (headGameData1 == null && headGameData2 == null && headGameData3 == null) ? 0 : 1;
        allCount += jingPinRecommendList.size() > 0 ? 1 : 0;
        allCount += game01Data == null ? 0 : 1;
        allCount += newgameRecommendList.size() > 0 ? 1 : 0;
        allCount += koubeiGameList.size() > 0 ? 1 : 0;
        allCount += (phbNewList.size() > 0 || phbHotList.size() > 0 || phbReList.size() > 0) ? 1 : 0;
        allCount += vgameData == null ? 0 : 1;
        allCount += hejiList.size() > 0 ? 1 : 0;
        return allCount;
    }

    /**
     * Hands the base class a fresh empty list, since all data here is held in this adapter's own
     * fields.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * Walks the sections in the same order as getPCount, with n tracking the position of the last
     * section found. With no head slots, position 0 is the header. With them, position 0 is the
     * head row and 1 the header.
     */
    @Override
    public int getItemViewType(int position) {
        int n = 0;

        n += (headGameData1 == null && headGameData2 == null && headGameData3 == null) ? 0 : 1;
        if (position == 0 && n != 0) {
            return TYPE_ITEM_HEADER_RECOMMEND_GAME;
        } else if (position == n) {
            return TYPE_ITEM_HEADER;
        }

        // Each present section takes the next position. For example, with head data, jingpin and
        // koubei present: 0 head, 1 header, 2 jingpin, 3 koubei, and 4 onwards plain games.
        if (jingPinRecommendList.size() > 0) {
            n++;
            if (position == n) {
                return TYPE_ITEM_JINGPIN;
            }
        }
        if (game01Data != null) {
            n++;
            if (position == n) {
                return TYPE_ITEM_ZHEKOU_01;
            }
        }
        if (newgameRecommendList.size() > 0) {
            n++;
            if (position == n) {
                return TYPE_ITEM_NEW_GAME_RECOMMEND;
            }
        }
        if (koubeiGameList.size() > 0) {
            n++;
            if (position == n) {
                return TYPE_ITEM_KOUBEI_GAME;
            }
        }
        if (phbNewList.size() > 0 || phbHotList.size() > 0 || phbReList.size() > 0) {
            n++;
            if (position == n) {
                return TYPE_ITEM_PAIHANGBANG;
            }
        }
        if (vgameData != null) {
            n++;
            if (position == n) {
                return TYPE_ITEM_VGAME_RECOMMEND;
            }
        }
        if (hejiList.size() > 0) {
            n++;
            if (position == n) {
                return TYPE_ITEM_HEJI;
            }
        }


        // Any position past the last present section is a plain game row.
        return TYPE_ITEM_NORMAL;//默认返回正常的游戏
    }

    //=============== 口碑游戏-Holder ===========================
    private class KoubeiGameViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the horizontal koubei list. Its heading is set by the outer bind, and its
         * inner adapter reads koubeiGameList directly.
         */
        private RecyclerView recyclerView;
        private TextView tviewTitle;
        private KoubeiGameAdapter adapter = new KoubeiGameAdapter();

        public KoubeiGameViewHolder(View itemView) {
            super(itemView);
            tviewTitle = (TextView) itemView.findViewById(R.id.box7724_item_online_koubei_game_tview_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_online_koubei_game_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        /**
         * Called from every outer bind so the inner list picks up changes from setKoubeiGameList,
         * which only notifies the outer adapter.
         */
        public void setAdapter() {
            recyclerView.setAdapter(adapter);
        }

        private class KoubeiGameAdapter extends RecyclerView.Adapter {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new KoubeiGameViewHolder.KoubeiGameAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_online_koubei_game_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                KoubeiGameViewHolder.KoubeiGameAdapter.ItemHolderView myHolder = (KoubeiGameViewHolder.KoubeiGameAdapter.ItemHolderView) holder;
                // position indexes koubeiGameList, the same list getItemCount is sized from.
                RH5OnlineKoubeiGame.Data data = koubeiGameList.get(position);
                LogHelper.i("logo", "logo koubeiGameList " + data.getGame_logo());
                //logo
                Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.iviewIcon);
                // The wide ad image is loaded into the card background with the same ic_default
                // placeholder and error image as the logo.
                LogHelper.i("logo", "getAd_image koubeiGameList " + data.getAd_image());
                //banner背景
                Glide.with(mContext).load(data.getAd_image()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.iviewAdImage);

                myHolder.tviewName.setText(data.getGame_name());
                myHolder.tviewTag.setText(data.getTag());
                myHolder.tviewFen.setText(data.getFen() + "");

                // The click listener reads this tag back to decide between details and play.
                myHolder.itemView.setTag(data);
            }

            @Override
            public int getItemCount() {
                return koubeiGameList.size();
            }

            public class ItemHolderView extends RecyclerView.ViewHolder {
                ImageView iviewAdImage, iviewIcon;
                TextView tviewName, tviewTag, tviewFen;

                public ItemHolderView(View itemView) {
                    super(itemView);
                    iviewAdImage = (ImageView) itemView.findViewById(R.id.box7724_online_koubei_game_item_iview_ad_image);
                    iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_online_koubei_game_item_iview_game_logo);
                    tviewName = (TextView) itemView.findViewById(R.id.box7724_online_koubei_game_item_tview_game_name);
                    tviewTag = (TextView) itemView.findViewById(R.id.box7724_online_koubei_game_item_tview_tag);
                    tviewFen = (TextView) itemView.findViewById(R.id.box7724_online_koubei_game_item_tview_fen);

                    // Each card is 51.6% of the screen width and 1.295 times as tall. For example,
                    // 1080px gives (int) 557.28 = 557 wide and (int) 721.3 = 721 high.
                    int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.516f);
                    itemView.getLayoutParams().width = width;
                    itemView.getLayoutParams().height = (int) (width * 1.295f);
                    itemView.requestLayout();

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported through clickOnlineTopRecommendGame with id
                            // and cat_id, not clickAdvertGame.
                            RH5OnlineKoubeiGame.Data game = (RH5OnlineKoubeiGame.Data) v.getTag();

                            RequestHelper.getInstance().clickOnlineTopRecommendGame(game.getId(), game.getCat_id(), new IHttpCallback<RNormal>() {
                                @Override
                                public void onCallback(RNormal model) {

                                }
                            });

                            // A BT game opens its detail screen. Any other game launches directly
                            // as a web game, with the jump flag true only when is_jump is 1.
                            if (game.isBt()) {
                                ActivityUtil.toGameDetailActivity(((Activity) mContext), game.game_id);
                            } else {
                                ActivityUtil.playWebGame(((Activity) mContext), game.game_id, game.url, game.style, false, game.getIs_jump() == 1);
                            }
                        }
                    });
                }
            }
        }
    }


    //=============== 排行榜-Holder=======================
    private class PaihangbangViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the ranking row: three tabs over a vertical list. Each tab has a title, left
         * and right decorations and a flag, and these are toggled together.
         */
        private RecyclerView recyclerView;
        private TextView tviewTitle1, tviewTitle2, tviewTitle3;
        private ImageView iviewLeft1, iviewLeft2, iviewLeft3;
        private ImageView iviewRight1, iviewRight2, iviewRight3;
        private ImageView iviewFlag1, iviewFlag2, iviewFlag3;
        /**
         * The selected tab's title uses choiceColor and the others unChoiceColor.
         */
        private int choiceColor = Color.parseColor("#333333");
        private int unChoiceColor = Color.parseColor("#949494");

        /**
         * One adapter per holder, switched between the three ranking lists by setDatas. Its type
         * field records which list is showing.
         */
        private PaihangbangAdapter adapter = new PaihangbangAdapter();

        public PaihangbangViewHolder(View itemView) {
            super(itemView);
            // Unlike the other nested lists, the ranking list is vertical.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_online_paihangbang_recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            tviewTitle1 = (TextView) itemView.findViewById(R.id.box7724_item_online_paihangbang_tview_title_1);
            tviewTitle2 = (TextView) itemView.findViewById(R.id.box7724_item_online_paihangbang_tview_title_2);
            tviewTitle3 = (TextView) itemView.findViewById(R.id.box7724_item_online_paihangbang_tview_title_3);
            iviewLeft1 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_1_left);
            iviewLeft2 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_2_left);
            iviewLeft3 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_3_left);
            iviewRight1 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_1_right);
            iviewRight2 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_2_right);
            iviewRight3 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_3_right);
            iviewFlag1 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_flag_1);
            iviewFlag2 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_flag_2);
            iviewFlag3 = (ImageView) itemView.findViewById(R.id.box7724_item_online_paihangbang_iview_flag_3);

            itemView.findViewById(R.id.box7724_item_online_paihangbang_view_choice_1).setOnClickListener(tabOnClickListener);
            itemView.findViewById(R.id.box7724_item_online_paihangbang_view_choice_2).setOnClickListener(tabOnClickListener);
            itemView.findViewById(R.id.box7724_item_online_paihangbang_view_choice_3).setOnClickListener(tabOnClickListener);
        }

        /**
         * Shared by the three tab views; which tab was tapped is decided by view id.
         */
        private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is1 = false;
                boolean is2 = false;
                boolean is3 = false;
                if (v.getId() == R.id.box7724_item_online_paihangbang_view_choice_1) {
                    // Tapping a tab whose list is empty returns at once, so the previous tab stays
                    // highlighted and its rows stay visible.
                    if (phbNewList.isEmpty()) return;
                    adapter.setDatas(phbNewList, 0);
                    is1 = true;
                } else if (v.getId() == R.id.box7724_item_online_paihangbang_view_choice_2) {
                    if (phbHotList.isEmpty()) return;
                    adapter.setDatas(phbHotList, 1);
                    is2 = true;
                } else if (v.getId() == R.id.box7724_item_online_paihangbang_view_choice_3) {
                    if (phbReList.isEmpty()) return;
                    adapter.setDatas(phbReList, 2);
                    is3 = true;
                } else {
                    is1 = true;
                }
                // Exactly one tab ends up highlighted: its title takes the chosen color and its
                // three decoration images become VISIBLE, while the others go INVISIBLE.
                tviewTitle1.setTextColor(is1 ? choiceColor : unChoiceColor);
                tviewTitle2.setTextColor(is2 ? choiceColor : unChoiceColor);
                tviewTitle3.setTextColor(is3 ? choiceColor : unChoiceColor);
                iviewLeft1.setVisibility(is1 ? View.VISIBLE : View.INVISIBLE);
                iviewRight1.setVisibility(is1 ? View.VISIBLE : View.INVISIBLE);
                iviewFlag1.setVisibility(is1 ? View.VISIBLE : View.INVISIBLE);
                iviewLeft2.setVisibility(is2 ? View.VISIBLE : View.INVISIBLE);
                iviewRight2.setVisibility(is2 ? View.VISIBLE : View.INVISIBLE);
                iviewFlag2.setVisibility(is2 ? View.VISIBLE : View.INVISIBLE);
                iviewLeft3.setVisibility(is3 ? View.VISIBLE : View.INVISIBLE);
                iviewRight3.setVisibility(is3 ? View.VISIBLE : View.INVISIBLE);
                iviewFlag3.setVisibility(is3 ? View.VISIBLE : View.INVISIBLE);
            }
        };

        /**
         * Reloads whichever list the adapter last showed, by its type, so a rebind keeps the
         * selected tab's data current. Because setDatas ignores an empty list, an empty list for
         * the current type leaves the earlier rows in place.
         */
        public void setAdapter() {
            if (adapter.getType() == 0) {
                adapter.setDatas(phbNewList, 0);
            } else if (adapter.getType() == 1) {
                adapter.setDatas(phbHotList, 1);
            } else if (adapter.getType() == 2) {
                adapter.setDatas(phbReList, 2);
            }
            recyclerView.setAdapter(adapter);
        }

        /**
         * Holds its own copy of the selected ranking list and its type; 0 for new, 1 for hot and 2
         * for the third tab.
         */
        private class PaihangbangAdapter extends RecyclerView.Adapter {
            private List<RecommendationModel> dataList = new ArrayList<>();
            private ColorDrawable colorDrawable0 = new ColorDrawable(Color.TRANSPARENT);
            /**
             * Starts at 0, so the first bind shows phbNewList. The "all" link on the last row uses
             * this value.
             */
            private int type = 0;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PaihangbangViewHolder.PaihangbangAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.box7724_online_paihangbang_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PaihangbangViewHolder.PaihangbangAdapter.ItemHolderView myHolder = (PaihangbangViewHolder.PaihangbangAdapter.ItemHolderView) holder;
                // Rows come from this adapter's own dataList, filled by setDatas, not from the
                // outer lists.
                RecommendationModel data = dataList.get(position);
                LogHelper.i("logo", "logo PaihangbangAdapter " + data.getGame_logo());
                //position
                if (position == 0) {
                    // Positions 0 to 5 get numbered rank icons; position 6 and beyond have none.
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon1);
                } else if (position == 1) {
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon2);
                } else if (position == 2) {
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon3);
                } else if (position == 3) {
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon4);
                } else if (position == 4) {
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon5);
                } else if (position == 5) {
                    myHolder.iviewPosition.setImageResource(R.drawable.box7724_online_paihangbang_icon6);
                } else {
                    myHolder.iviewPosition.setImageDrawable(null);
                }

                //bg
                if (position == 0) {
                    // The top three rows get their own backgrounds. Later rows use a shared
                    // transparent drawable, which also clears a background left from a recycled
                    // top row.
                    myHolder.itemView0.setBackgroundResource(R.drawable.box7724_online_paihangbang_item_bg1);
                } else if (position == 1) {
                    myHolder.itemView0.setBackgroundResource(R.drawable.box7724_online_paihangbang_item_bg2);
                } else if (position == 2) {
                    myHolder.itemView0.setBackgroundResource(R.drawable.box7724_online_paihangbang_item_bg3);
                } else {
                    myHolder.itemView0.setBackground(colorDrawable0);
                }
                //logo
                Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(myHolder.iviewIcon);

                myHolder.tviewName.setText(data.game_name);

                // The top three rows use white name and type text over their backgrounds; later
                // rows use darker text.
                if (position < 3) {
                    myHolder.tviewName.setTextColor(Color.WHITE);
                    myHolder.tviewType.setTextColor(Color.parseColor("#b3ffffff"));
                } else {
                    myHolder.tviewName.setTextColor(Color.parseColor("#333333"));
                    myHolder.tviewType.setTextColor(Color.parseColor("#b3999999"));
                }

                // Tags are rebuilt the same way as in the plain game rows: old views are removed,
                // then one TextView per comma-separated tag is added, with a 6dp gap after the
                // first.
                myHolder.viewTags.removeAllViews();

                String[] ext_tagArr = data.getExt_tag().split(",");
                if (ext_tagArr != null && ext_tagArr.length > 0 && !TextUtils.isEmpty(data.getExt_tag())) {
                    int ix = 0;
                    int w = DensityUtil.dip2px(context, 2.00f);
                    int h = DensityUtil.dip2px(context, 1.3f);
                    for (String tMag : ext_tagArr) {

                        TextView textView = new TextView(context);
                        textView.setText(tMag);
                        textView.setTextColor(Color.parseColor("#2bbbc1"));
                        textView.setTextSize(10);
                        textView.setLines(1);
                        textView.setPadding(w, h, w, h);
                        textView.setBackground(new TagbgDrawable(Color.parseColor("#defeff"), DensityUtil.dip2px(context, 2)));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (ix == 0) {
                            params.leftMargin = 0;
                        } else {
                            params.leftMargin = DensityUtil.dip2px(context, 6);
                        }
                        textView.setLayoutParams(params);
                        myHolder.viewTags.addView(textView);
                        ix++;
                    }
                }

                // Same type-line rule as the plain rows: "tag | N players" when tag is non-blank,
                // otherwise just the count.
                if (data.tag != null && !data.tag.trim().isEmpty()) {
                    myHolder.tviewType.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
                } else {
                    myHolder.tviewType.setText(NumUtil.getMun(data.rand_visits) + "人在玩");
                }

                // The "all" link carries the list type in its tag and is shown only on the last
                // row. For example, with ten rows only position 9 shows it.
                myHolder.viewAll.setTag(type);
                if (position == dataList.size() - 1) {
                    myHolder.viewAll.setVisibility(View.VISIBLE);
                } else {
                    myHolder.viewAll.setVisibility(View.GONE);
                }
                myHolder.itemView.setTag(data);
                myHolder.tviewPlay.setTag(data);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            /**
             * A null or empty list returns early, leaving the current rows and type unchanged.
             * Otherwise the rows are replaced, the type is recorded and the list is redrawn.
             */
            public void setDatas(List<RecommendationModel> list, int type) {
                if (list == null || list.size() == 0) {
                    return;
                }
                dataList.clear();
                dataList.addAll(list);
                this.type = type;
                notifyDataSetChanged();
            }

            public int getType() {
                return type;
            }

            public class ItemHolderView extends RecyclerView.ViewHolder {
                View itemView0;
                ImageView iviewPosition, iviewIcon;
                TextView tviewName, tviewType, tviewPlay;
                LinearLayout viewTags;
                View viewAll;

                public ItemHolderView(View itemView) {
                    super(itemView);
                    itemView0 = itemView.findViewById(R.id.box7724_online_paihangbang_item_view0);
                    iviewPosition = (ImageView) itemView.findViewById(R.id.box7724_online_paihangbang_item_iview_position);
                    iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_online_paihangbang_item_iview_logo);
                    tviewName = (TextView) itemView.findViewById(R.id.box7724_online_paihangbang_item_tview_name);
                    viewTags = (LinearLayout) itemView.findViewById(R.id.box7724_online_paihangbang_item_view_tags);
                    tviewType = (TextView) itemView.findViewById(R.id.box7724_online_paihangbang_item_tview_type);
                    tviewPlay = (TextView) itemView.findViewById(R.id.box7724_online_paihangbang_item_btn_play);
                    viewAll = itemView.findViewById(R.id.box7724_online_paihangbang_item_view_all);

                    // The item's inner content view is 22% of the screen width tall. For example,
                    // 1080px gives (int) 237.6 = 237px.
                    int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.22f);
                    itemView0.getLayoutParams().height = width;
                    itemView0.requestLayout();

                    // A row click opens the detail screen of the model tagged on itemView during
                    // bind.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecommendationModel model = (RecommendationModel) v.getTag();
                            ActivityUtil.toGameDetailActivity(((Activity) mContext), model.game_id);
                        }
                    });


                    // The play button launches the tagged game as a web game; the jump flag is
                    // true only when is_jump is 1.
                    tviewPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RecommendationModel model = (RecommendationModel) v.getTag();
                            ActivityUtil.playWebGame(((Activity) mContext), model.game_id, model.url, model.style, false, model.getIs_jump() == 1);
                        }
                    });

                    viewAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the adapter type set in bind. Types 0, 1 and 2 open the
                            // new, hot and third ranking screens; any other value does nothing.
                            int type = (Integer) v.getTag();
                            if (type == 0) {
                                mContext.startActivity(new Intent(mContext, GameNewActivity.class));
                            } else if (1 == type) {
                                mContext.startActivity(new Intent(mContext, OnlineHotGameActivity.class));
                            } else if (2 == type) {
                                mContext.startActivity(new Intent(mContext, H5RewanGameActivity.class));
                            }
                        }
                    });
                }
            }

            ;
        }
    }


    //============ 合集-Holder ==============================================
    private class HejiViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the heji carousel. A ViewPager auto-advances on a Handler every 4 seconds,
         * pauses while touched or detached and scales side pages with ScalePagerTransformer.
         */
        private TextView tviewTitle;
        private LinearLayoutManager layoutManager;
        ViewPager viewPager;

        /**
         * Mirrors the ViewPager scroll state; the auto-advance only moves the pager while it is 0
         * (idle).
         */
        int viewPagerState = 0;
        public HejiViewHolder(View itemView) {
            super(itemView);
            tviewTitle = (TextView) itemView.findViewById(R.id.box7724_item_online_heji_tview_title);
            viewPager = (ViewPager) itemView.findViewById(R.id.box7724_item_online_heji_viewPager);

            // Three offscreen pages on each side are kept alive so neighbouring pages are ready to
            // be scaled as they come into view, with a 6dp gap between pages.
            viewPager.setPageTransformer(true, new ScalePagerTransformer());
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DensityUtil.dip2px(context, 6));

            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The pager is the screen width minus 30dp on each side, with a 16:9 height. For
            // example, 1080px with 30dp as 90px gives 900 wide and (int) 506.2 = 506 high.
            int pageWidth = context.getResources().getDisplayMetrics().widthPixels;
            int pageMargin = DensityUtil.dip2px(context, 30);
            int pageHeight = (int) ((pageWidth - pageMargin * 2) / 1.77778f);
            viewPager.getLayoutParams().width = pageWidth - pageMargin * 2;
            viewPager.getLayoutParams().height = pageHeight;
            viewPager.requestLayout();

            // The handler is bound to the looper of the thread building the holder, so the
            // auto-advance Runnable runs on that thread.
            handler = new Handler(Looper.myLooper());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }


                @Override
                public void onPageScrollStateChanged(int state) {
                    // When scrolling settles on the last page, the pager jumps back to page 0 with
                    // no animation.
                    viewPagerState = state;
                    if (state == 0) {
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            //当view已经显示到最后一个的时候
                            viewPager.setCurrentItem(0, false);//直接重置到第一个
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

            });

            // The touch listener only pauses and resumes auto-advance; it does not consume events.
            viewPager.setOnTouchListener(mOnTouchListener);
            // Auto-advance starts when the row is attached to the window and stops when it is
            // detached, so an offscreen carousel does not keep posting.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    toRun();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(run);
                }
            });
        }

        // 触摸时暂停自动轮播，松手后延迟恢复
        private View.OnTouchListener mOnTouchListener =new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, move and a second pointer down cancel the pending advance, so the pager
                // does not move under the finger.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    handler.removeCallbacks(run);
                } else {
                    // Any other action, such as up or cancel, schedules the next advance 3600 ms
                    // later.
                    handler.postDelayed(run, 3600);
                }
               // Returning false lets the ViewPager handle the touch as a normal swipe.
               return false;
            }
        };


        Handler handler;
        /**
         * Pending runs are removed before posting, so starting from both bind and attach does not
         * queue two chains. The first advance happens right away.
         */
        public void toRun() {
            handler.removeCallbacks(run);
            handler.post(run);
        }
        /**
         * Each run reads the current page and advances one, wrapping to 0 after the last page. For
         * example, with 5 pages, page 4 goes to 0.
         */
        public Runnable run = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                // Advancing is skipped while the user is dragging or the pager is settling; the
                // run still reschedules itself.
                if (viewPagerState == 0) {
                    i = viewPager.getCurrentItem();
                    i++;
                    if (i > viewPager.getAdapter().getCount() - 1) {
                        i = 0;
                    }
                    LogHelper.e("", "viewPagerState index " + i);
                    viewPager.setCurrentItem(i, true);
                }
                // Reposts itself every 4000 ms until removed by a touch or by the row being
                // detached.
                handler.postDelayed(this, 4000);
            }
        };



        /**
         * 左右两边平铺式缩放
         *
         */
        class ScalePagerTransformer implements ViewPager.PageTransformer {
            /**
             * Pages more than one width from center are scaled to 82%; pages closer in are scaled
             * linearly up to full size at center.
             */
            private final float MIN_SCALE = 0.82f;
            private final float MIN_ALPHA = 0.5f;

            @Override
            public void transformPage(View page, float position) {

                int pageHeight = page.getHeight();
                int pageWidth = page.getWidth();

                float scaleFactor = 1.0f;
                // position is the page's offset from center in page widths. Beyond ±1 the scale is
                // fixed at MIN_SCALE.
                if (Math.abs(position) > 1) {
                    scaleFactor = MIN_SCALE;
                } else {
                    // Scale grows linearly as the page nears center. For example, position 0.5
                    // gives 0.82 + 0.5 × 0.18 = 0.91, and position 0 gives 1.0.
                    scaleFactor = MIN_SCALE + (1.0f - Math.abs(position)) * (1.0f - MIN_SCALE);
                }

                //Calculate vertical margin
                float vertMargin = pageHeight * (1.0f - scaleFactor) / 2;
                // Half the width and height lost to scaling. For example, a 900 × 506 page at 0.91
                // loses 40.5px on each side horizontally and about 22.8px vertically.
                float horzMargin = pageWidth * (1.0f - scaleFactor) / 2;



                //Set pivot point to the centre
                page.setPivotX(pageWidth * 0.5f);
                page.setPivotY(pageHeight * 0.5f);

                // Pages left of center shift right and pages right of center shift left, by the
                // horizontal margin less a third of the vertical one. With the numbers above this
                // is about 32.9px, which pulls side pages toward the center page.
                if (position < 0) {
                    page.setTranslationX(horzMargin - vertMargin / 3);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 3);
                }
                viewPager.requestLayout();
                //Scale horizontally and vertically
                page.setScaleX(scaleFactor);
                // Scaling about the centered pivot shrinks the page evenly on all sides.
                page.setScaleY(scaleFactor);
            }
        }
    }

    /**
     * Created once in the constructor with type 1, reloaded on each header bind and attached to
     * the played strip only when it has items.
     */
    private MainHadPlayAdapter playedAdapter;//最近玩的游戏
    /**
     * Created once and shared by all heji binds; it gets the current hejiList before each attach.
     */
    private HejiPagerAdapter hejiPagerAdapter;//合集
}
