/*
 * Builds the scrolling game home page as a RecyclerView adapter: row 0 is always a header with an
 * auto-advancing carousel and four shortcut buttons, then one row for each non-empty section (hot
 * recommendations, jingpin, newbangdan, newgamecx, yiqiwan) in that fixed order, then one plain
 * game row for each yiqiwan item after the first. Callers fill sections through the set methods,
 * which replace one private list and always notify, and the add methods, which append and notify
 * only when given items. getItemViewType, frontCount and getItemCount all derive the row layout
 * from which lists are non-empty, so the three must change together. Sections that feature a first
 * item pass the remaining items to nested adapters that are created once in the constructor and
 * reattached on every bind. The header holder owns a Handler that drives the carousel; it is
 * started on bind and on attach, and stopped on detach or while the pager is being touched.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.JingpinGamesActivity;
import com.renledex.browser.activity.NewBangdanGamesActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.adapter.ShouyouJingpinAdapter;
import com.renledex.browser.adapter.ShouyouNewbangdanAdapter;
import com.renledex.browser.adapter.ShouyouNewgameCxAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.drawables.ShadowDrawables;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.module.download.MianDownloadActivity;
import com.renledex.browser.newfram.module.main.gift.MainGiftActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal3;
import com.renledex.browser.request.RShouyouHotGameRecommend;
import com.renledex.browser.request.RShouyouJingpin;
import com.renledex.browser.request.RShouyouNewbangdan;
import com.renledex.browser.request.RShouyouNewgameCx;
import com.renledex.browser.request.RShouyouYiqiwan;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.PlayVideoLayout;
import com.renledex.browser.widget.StarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come only from the section lists held here, not from the base adapter's data list; every
 * holder reads the inherited context field, and game taps cast it to Activity, so the adapter must
 * be built with an Activity context.
 */
public class NewHomeAdapter extends MyBaseAdapter {

    /**
     * Row view types. getItemViewType returns only these seven values, and onCreateViewHolder maps
     * each one to a single layout and holder class.
     */
    private final int VIEW_TYPE_TOP = 0;
    private final int VIEW_TYPE_HOT_GAME_RECOMMEND = 1;
    private final int VIEW_TYPE_JINGPIN = 2;
    private final int VIEW_TYPE_NEWBANGDAN = 3;
    private final int VIEW_TYPE_NEWGAMECX = 4;
    private final int VIEW_TYPE_YIQIWAN = 5;
    private final int VIEW_TYPE_GAME = 6;

    /**
     * Carousel items for the header. setHeadViewPagerData replaces this reference with the
     * caller's list, or with a new empty list on null, so it is never null.
     */
    private List<HeadViewPagerData.DataBean> headDatas = new ArrayList<>();
    /**
     * Holds at most four items, because setHotGameRecommends keeps no more than that and
     * HotGameRecommendHolder has exactly four slots.
     */
    private List<RShouyouHotGameRecommend.Data> hotGameRecommends = new ArrayList<>();
    private List<RShouyouJingpin.Data> jingpinGames = new ArrayList<>();
    private List<RShouyouNewbangdan.Data> newbangdanGames = new ArrayList<>();
    private List<RShouyouNewgameCx.Data> newGamesCx = new ArrayList<>();
    /**
     * The first item fills the yiqiwan card row; each later item becomes its own GameViewHolder
     * row at the end of the list.
     */
    private List<RShouyouYiqiwan.Data> togetherGames = new ArrayList<>();

    /**
     * Nested adapters built once and reused: each bind replaces their data and reattaches them to
     * the current holder's RecyclerView.
     */
    private HeadPagerAdapter headPagerAdapter;
    private ShouyouJingpinAdapter mJingpinAdapter;
    private ShouyouNewbangdanAdapter mNewbangdanAdapter;
    private ShouyouNewgameCxAdapter mNewGamesCxAdapter;
    /**
     * Receives load-more requests from the newbangdan nested adapter; it may be null, in which
     * case those requests are dropped.
     */
    private ICallback mCallback;

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    /**
     * Implemented by the owner of this adapter to fetch the next page of newbangdan games, which
     * it then hands back through addNewbangdanGames.
     */
    public interface ICallback {
        void toLoadMoreForNewbangdan();
    }

    /**
     * Sets up the header pager adapter and the three nested section adapters before any holder
     * exists, so binds can attach them right away.
     */
    public NewHomeAdapter(Context context) {
        super(context);
        headPagerAdapter = new HeadPagerAdapter(context);

        mJingpinAdapter = new ShouyouJingpinAdapter(context);
        mJingpinAdapter.setShouyouItem(true);

        mNewbangdanAdapter = new ShouyouNewbangdanAdapter(context);
        mNewbangdanAdapter.setShowOrderView(true);
        // The nested list's load-more signal is forwarded only when setCallback has been called;
        // the null check keeps earlier signals from throwing.
        mNewbangdanAdapter.setCallback(new ShouyouNewbangdanAdapter.ICallback() {
            @Override
            public void toLoadMore() {
                if (mCallback != null) {
                    mCallback.toLoadMoreForNewbangdan();
                }
            }
        });
        // The newbangdan list starts out expecting more pages; setHasMoreNewbangdanGames turns
        // this off once the owner knows there are none.
        mNewbangdanAdapter.setHasMore(true);
        mNewbangdanAdapter.setShouyouItem(true);

        mNewGamesCxAdapter = new ShouyouNewgameCxAdapter(context);
        mNewGamesCxAdapter.setShouyouItem(true);

        this.context = context;
    }

    /**
     * Returns a fresh empty list on every call, since rows are computed from the section lists
     * rather than from a single data list.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * Inflates the layout for a type from getItemViewType without attaching it to the parent, so
     * RecyclerView can size and place it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TOP:
                return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.new_home_head_item, parent, false));
            case VIEW_TYPE_HOT_GAME_RECOMMEND:
                return new HotGameRecommendHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_hot_game_recommend, parent, false));
            case VIEW_TYPE_JINGPIN:
                return new JingpinHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_jingpin, parent, false));
            case VIEW_TYPE_NEWBANGDAN:
                return new NewBangdanHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_newbangdan, parent, false));
            case VIEW_TYPE_NEWGAMECX:
                return new NewGamecxHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_newgamecx, parent, false));
            case VIEW_TYPE_YIQIWAN:
                return new TogetherGameHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_yiqiwan, parent, false));
            case VIEW_TYPE_GAME:
                return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_common_game, parent, false));
            // A type outside the seven constants gets a TextView set to GONE, wrapped in
            // EmptyHolder, which the instanceof chain in onBindViewHolder leaves unbound.
            default:
                TextView textView = new TextView(context);
                textView.setVisibility(View.GONE);
                return new EmptyHolder(textView);
        }
    }

    /**
     * Position 0 is always the header. Each section claims the next slot only if its list is
     * non-empty, and its slot is one plus the count of non-empty sections before it. With hot and
     * newgamecx empty but jingpin, newbangdan and yiqiwan filled, jingpin is at 1, newbangdan at 2
     * and yiqiwan at 3, and from 4 on every row is VIEW_TYPE_GAME.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        }

        //热门推荐
        if (hotGameRecommends.size() > 0 && position == (1)) {
            return VIEW_TYPE_HOT_GAME_RECOMMEND;
        }

        //精品
        if (jingpinGames.size() > 0 && position == (1 + (hotGameRecommends.size() > 0 ? 1 : 0))) {
            // The ternaries add one for each earlier section that is present, so a missing section
            // shifts every later one up by a row.
            return VIEW_TYPE_JINGPIN;
        }

        //新游榜单
        if (newbangdanGames.size() > 0 && position == (1 + (hotGameRecommends.size() > 0 ? 1 : 0) + (jingpinGames.size() > 0 ? 1 : 0))) {
            return VIEW_TYPE_NEWBANGDAN;
        }

        //新游速递
        if (newGamesCx.size() > 0 && position == (1 + (hotGameRecommends.size() > 0 ? 1 : 0) + (jingpinGames.size() > 0 ? 1 : 0) + (newbangdanGames.size() > 0 ? 1 : 0))) {
            return VIEW_TYPE_NEWGAMECX;
        }

        //一起玩
        if (togetherGames.size() > 0 && position == (1 + (hotGameRecommends.size() > 0 ? 1 : 0) + (jingpinGames.size() > 0 ? 1 : 0) + (newbangdanGames.size() > 0 ? 1 : 0) + (newGamesCx.size() > 0 ? 1 : 0))) {
            return VIEW_TYPE_YIQIWAN;
        }

        // Any position past the section rows is a trailing yiqiwan game row; getItemCount makes
        // sure such positions exist only when togetherGames has more than one item.
        return VIEW_TYPE_GAME;
    }

    /**
     * Section rows plus one row for each yiqiwan item beyond the first, which the yiqiwan card
     * already shows. With all sections filled and five yiqiwan items, frontCount is 6 and the
     * count is 6 + 4 = 10. With every list empty, only the header row remains.
     */
    @Override
    public int getItemCount() {
        return frontCount() + (togetherGames.size() > 0 ? togetherGames.size() - 1 : 0);
    }

    /**
     * Header plus one for each non-empty section list, including yiqiwan; it is also the position
     * of the first trailing game row.
     */
    private int frontCount() {
        return 1 + (hotGameRecommends.size() > 0 ? 1 : 0) + (jingpinGames.size() > 0 ? 1 : 0) + (newbangdanGames.size() > 0 ? 1 : 0) + (newGamesCx.size() > 0 ? 1 : 0) + (togetherGames.size() > 0 ? 1 : 0);
    }

    /**
     * Picks the branch from the holder's class rather than from the position; the section branches
     * read the first items of their lists, which is possible because a section row only exists
     * while its list is non-empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeadHolder) {
            HeadHolder holder = (HeadHolder) viewHolder;
            // Any dot views from an earlier bind are removed before headPagerAdapter.setDatas
            // receives the container, so onPageSelected counts only the current children.
            holder.dots.removeAllViews();
            headPagerAdapter.setDatas(holder.dots, headDatas);
            holder.viewPager.setAdapter(headPagerAdapter);
            // The pager starts at item 500; onPageSelected lights dot 500 % dotCount, so with four
            // dots 500 % 4 = 0 lights the first dot.
            holder.viewPager.setCurrentItem(500);
            // Restarts auto-advance on each bind, because the new adapter and position would
            // otherwise wait for a touch or a reattach.
            holder.toRun();
        }

        //热门推荐
        else if (viewHolder instanceof HotGameRecommendHolder) {
            HotGameRecommendHolder holder = (HotGameRecommendHolder) viewHolder;
            holder.setDatas();
        }

        //精品
        else if (viewHolder instanceof JingpinHolder) {
            JingpinHolder holder = (JingpinHolder) viewHolder;
            // The first jingpin item fills the large card; its data object is stored as the card's
            // tag for the click handler.
            RShouyouJingpin.Data data = jingpinGames.get(0);

            holder.cardView.setTag(data);
            // An empty logo URL shows the launcher icon instead of going to Glide.
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(holder.iviewIcon);
            } else {
                holder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            }
            holder.tviewName.setText(data.getGame_name());

            ((ViewGroup) holder.tviewGiftCount.getParent()).setVisibility(data.getGift_count() > 0 ? View.VISIBLE : View.GONE);
            // The gift count's parent layout is hidden when the count is zero or less, so the text
            // set here is visible only for positive counts.
            holder.tviewGiftCount.setText(data.getGift_count() + "个礼包");
            holder.tviewTag.setText(data.getTag());
            holder.tviewDownload.setText(data.getDownload_num() + "人下载");
            holder.tviewPingfen.setText(data.getStar() + "");

            // Passes both the video and image URLs of the featured item to the card's video
            // layout.
            holder.playVideoLayout.setVideoUrl(data.getVideo(), data.getImg());
            // An empty short description is replaced by placeholder text.
            holder.tviewDesc.setText(data.getShort_desc().isEmpty() ? "暂无描述" : data.getShort_desc());

            // The nested list is shown only when there is at least one item after the featured
            // one.
            holder.recyclerView.setVisibility(jingpinGames.size() > 1 ? View.VISIBLE : View.GONE);
            // A copy is trimmed rather than jingpinGames itself, because the first item must stay
            // in the list for the next bind and for getItemViewType.
            List<RShouyouJingpin.Data> jingpinADatas = new ArrayList<>();
            jingpinADatas.addAll(jingpinGames);
            jingpinADatas.remove(0);
            mJingpinAdapter.setDatas(jingpinADatas);
            holder.recyclerView.setAdapter(mJingpinAdapter);
        }

        //新游榜单
        else if (viewHolder instanceof NewBangdanHolder) {
            NewBangdanHolder holder = (NewBangdanHolder) viewHolder;
            // The first two newbangdan items fill fixed slots; only the items after them go to the
            // nested list.
            RShouyouNewbangdan.Data data = newbangdanGames.get(0);
            // The row's tag is the game id alone, which the item click listener casts back to int.
            holder.viewItem1.setTag(data.getGame_id());
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(holder.iviewIcon1);
            } else {
                holder.iviewIcon1.setImageResource(R.drawable.ic_launcher);
            }
            holder.tviewName1.setText(data.getGame_name());
            holder.tviewTagDownload1.setText(data.getTag() + " | " + data.getDownload_num() + "人下载");
            // The download button carries two tags: the game id under item_game_id for the click
            // report, and the whole data object as its default tag.
            holder.btnDownload1.setTag(R.id.item_game_id, data.getGame_id());
            holder.btnDownload1.setTag(data);
            // The first argument is the negation of SysDownloadUtil.isMobileGame for the item's
            // wydjflag; the remaining arguments are the game's identity, logo, download URL,
            // package id, size and the flag itself.
            holder.btnDownload1.setDownloadInfo(!SysDownloadUtil.isMobileGame(data.getWydjflag()),context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getDownload_url(), data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());

            // The second slot is filled only when a second item exists and is hidden otherwise, so
            // a list of one shows a single row.
            if (newbangdanGames.size() > 1) {
                holder.viewItem2.setVisibility(View.VISIBLE);
                data = newbangdanGames.get(1);
                holder.viewItem2.setTag(data.getGame_id());
                if (data.getGame_logo().length() > 0) {
                    Glide.with(context).load(data.getGame_logo()).into(holder.iviewIcon2);
                } else {
                    holder.iviewIcon2.setImageResource(R.drawable.ic_launcher);
                }
                holder.tviewName2.setText(data.getGame_name());
                holder.tviewTagDownload2.setText(data.getTag() + " | " + data.getDownload_num() + "人下载");
                holder.btnDownload2.setTag(R.id.item_game_id, data.getGame_id());
                holder.btnDownload2.setTag(data);
                holder.btnDownload2.setDownloadInfo(!SysDownloadUtil.isMobileGame(data.getWydjflag()),context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getDownload_url(), data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
            } else {
                holder.viewItem2.setVisibility(View.GONE);
            }

            // With five items, the slots show items 0 and 1 and the nested list gets items 2, 3
            // and 4; with two or fewer it gets an empty list, which clears rows left from an
            // earlier bind.
            List<RShouyouNewbangdan.Data> newGamesDatas = new ArrayList<>();
            if (newbangdanGames.size() > 2) {
                newGamesDatas.addAll(newbangdanGames);
                newGamesDatas.remove(0);
                newGamesDatas.remove(0);
            }
            mNewbangdanAdapter.setDatas(newGamesDatas);
            holder.recyclerView.setAdapter(mNewbangdanAdapter);
        }

        //新游速递
        else if (viewHolder instanceof NewGamecxHolder) {
            NewGamecxHolder holder = (NewGamecxHolder) viewHolder;
            // Same card layout as the jingpin branch, but the tag text comes from getGame_type and
            // the rating from getStar_level.
            RShouyouNewgameCx.Data data = newGamesCx.get(0);

            holder.cardView.setTag(data);
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(holder.iviewIcon);
            } else {
                holder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            }
            holder.tviewName.setText(data.getGame_name());

            ((ViewGroup) holder.tviewGiftCount.getParent()).setVisibility(data.getGift_count() > 0 ? View.VISIBLE : View.GONE);
            holder.tviewGiftCount.setText(data.getGift_count() + "个礼包");
            holder.tviewTag.setText(data.getGame_type());
            holder.tviewDownload.setText(data.getDownload_num() + "人下载");
            holder.tviewPingfen.setText(data.getStar_level() + "");

            holder.playVideoLayout.setVideoUrl(data.getVideo(), data.getImg());
            holder.tviewDesc.setText(data.getShort_desc().isEmpty() ? "暂无描述" : data.getShort_desc());

            // As with jingpin, the nested list is shown only when items remain after the featured
            // first one, and it receives a trimmed copy.
            holder.recyclerView.setVisibility(newGamesCx.size() > 1 ? View.VISIBLE : View.GONE);
            List<RShouyouNewgameCx.Data> newGamesCxDatas = new ArrayList<>();
            newGamesCxDatas.addAll(newGamesCx);
            newGamesCxDatas.remove(0);
            mNewGamesCxAdapter.setDatas(newGamesCxDatas);
            holder.recyclerView.setAdapter(mNewGamesCxAdapter);
        }

        //一起玩
        else if (viewHolder instanceof TogetherGameHolder) {
            TogetherGameHolder holder = (TogetherGameHolder) viewHolder;
            // The first yiqiwan item fills the card; later items are bound as separate game rows,
            // and this holder has no nested list.
            RShouyouYiqiwan.Data data = togetherGames.get(0);

            holder.cardView.setTag(data);
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(holder.iviewIcon);
            } else {
                holder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            }
            holder.tviewName.setText(data.getGame_name());

            ((ViewGroup) holder.tviewGiftCount.getParent()).setVisibility(data.getGift_count() > 0 ? View.VISIBLE : View.GONE);
            holder.tviewGiftCount.setText(data.getGift_count() + "个礼包");
            holder.tviewTag.setText(data.getTag());
            holder.tviewDownload.setText(data.getDownload_num() + "人下载");
            holder.tviewPingfen.setText(data.getStar() + "");

            holder.playVideoLayout.setVideoUrl(data.getVideo(), data.getImg());
            // Here the short description is set as it is, without the placeholder used by the
            // jingpin and newgamecx cards.
            holder.tviewDesc.setText(data.getShort_desc());
        }

        //一起玩
        else if (viewHolder instanceof GameViewHolder) {
            GameViewHolder holder = (GameViewHolder) viewHolder;
            // Maps the row position back into togetherGames, skipping item 0, which the card
            // shows. With frontCount 6, position 6 reads item 1 and position 9 reads item 4.
            RShouyouYiqiwan.Data data = togetherGames.get(i + 1 - frontCount());

            // Unlike the section cards, the logo always goes to Glide, and a failed load shows the
            // error drawable.
            Glide.with(context)
                    .load(data.getGame_logo())
                    .error(R.drawable.box7724_game_type_all)
                    .into(holder.iconView);
            holder.itemView.setTag(data);

            holder.nameTagsView.setNameAndTags(data.getGame_name(), data.getExt_tag());
            holder.tagTview.setText(data.getTag());
            holder.downloadTview.setText(data.getDownload_num() + "人下载");

            // The rating is read as a float and passed to StarView unchanged.
            float star = data.getStar();
            holder.starView.setCurrentCount(star);
            holder.btnPlay.setTag(data);
            // The data object is the button's tag so the click listener set in GameViewHolder can
            // report its pid; the first argument is fixed to false here instead of being derived
            // from wydjflag.
            holder.btnPlay.setDownloadInfo(false,context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getDownload_url(), data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }

    }

    /**
     * Holds the hidden placeholder view for unknown view types; onBindViewHolder does nothing with
     * it.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null or empty input leaves the section empty, which removes its row. Up to four items are
     * kept in order; with more, only the first four are kept, in reverse order, so inputs A, B, C,
     * D, E give D, C, B, A.
     */
    public void setHotGameRecommends(List<RShouyouHotGameRecommend.Data> hotGameRecommends) {
        this.hotGameRecommends.clear();
        if (hotGameRecommends == null || hotGameRecommends.size() == 0) {

        } else {
            if (hotGameRecommends.size() <= 4) {
                this.hotGameRecommends.addAll(hotGameRecommends);
            } else {
                this.hotGameRecommends.add(hotGameRecommends.get(3));
                this.hotGameRecommends.add(hotGameRecommends.get(2));
                this.hotGameRecommends.add(hotGameRecommends.get(1));
                this.hotGameRecommends.add(hotGameRecommends.get(0));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the jingpin section. Null or empty input removes the row; otherwise updatePartData
     * is called on each item with the adapter context before it is stored.
     */
    public void setJingpins(List<RShouyouJingpin.Data> jingpins) {
        this.jingpinGames.clear();
        if (jingpins == null || jingpins.size() == 0) {

        } else {
            for (RShouyouJingpin.Data data : jingpins) {
                data.updatePartData(context);
            }
            this.jingpinGames.addAll(jingpins);
        }
        // Notifies even when the list ended up empty, so a section that has just been cleared also
        // leaves the screen.
        notifyDataSetChanged();
    }

    /**
     * Replaces the newbangdan list wholesale; use addNewbangdanGames for later pages so the items
     * already loaded are kept.
     */
    public void setNewbangdanGames(List<RShouyouNewbangdan.Data> newbangdanGames) {
        this.newbangdanGames.clear();
        if (newbangdanGames == null || newbangdanGames.size() == 0) {

        } else {
            for (RShouyouNewbangdan.Data data : newbangdanGames) {
                data.updatePartData(context);
            }
            this.newbangdanGames.addAll(newbangdanGames);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of newbangdan items after updatePartData is called on each; null or empty
     * input changes nothing and sends no notification.
     */
    public void addNewbangdanGames(List<RShouyouNewbangdan.Data> newbangdanGames) {
        if (newbangdanGames == null || newbangdanGames.size() == 0) {

        } else {
            for (RShouyouNewbangdan.Data data : newbangdanGames) {
                data.updatePartData(context);
            }
            this.newbangdanGames.addAll(newbangdanGames);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the newgamecx section with the same empty-input and updatePartData handling as the
     * other set methods.
     */
    public void setNewGamesCx(List<RShouyouNewgameCx.Data> newGamesCx) {
        this.newGamesCx.clear();
        if (newGamesCx == null || newGamesCx.size() == 0) {

        } else {
            for (RShouyouNewgameCx.Data data : newGamesCx) {
                data.updatePartData(context);
            }
            this.newGamesCx.addAll(newGamesCx);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the yiqiwan list. Its size also controls how many trailing game rows exist, so
     * getItemCount changes along with it.
     */
    public void setTogetherGames(List<RShouyouYiqiwan.Data> togetherGames) {
        this.togetherGames.clear();
        if (togetherGames == null || togetherGames.size() == 0) {

        } else {
            for (RShouyouYiqiwan.Data data : togetherGames) {
                data.updatePartData(context);
            }
            this.togetherGames.addAll(togetherGames);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends yiqiwan items, which adds trailing game rows; notifies only when something was
     * added.
     */
    public void addTogetherGames(List<RShouyouYiqiwan.Data> togetherGames) {
        if (togetherGames == null || togetherGames.size() == 0) {

        } else {
            for (RShouyouYiqiwan.Data data : togetherGames) {
                data.updatePartData(context);
            }
            this.togetherGames.addAll(togetherGames);
            notifyDataSetChanged();
        }
    }

    /**
     * Forwards the flag to the nested newbangdan adapter, which uses it to decide whether to keep
     * requesting more through ICallback.
     */
    public void setHasMoreNewbangdanGames(boolean hasMore) {
        mNewbangdanAdapter.setHasMore(hasMore);
    }

    /**
     * 头部
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * Dot indicator row; onPageSelected marks one child as selected based on the page index.
         */
        LinearLayout dots;
        ViewPager viewPager;
        LinearLayoutManager layoutManager;
        LinearLayout bt_new_game;//新游
        LinearLayout bt_hot_game;
        LinearLayout bt_gift;//礼包
        LinearLayout bt_fenlei;//分类
        /**
         * Runs the auto-advance Runnable; callbacks are removed on detach and on touch so no extra
         * chain keeps running.
         */
        Handler handler;
        ImageView iviewTest;
        TextView d_num;
        ConstraintLayout game_info;
        TextView title;
        ImageView img;
        TextView fen;
        TextView tag;
        TextView des;
        TextView play_online;
        /**
         * Last scroll state reported by the pager. It starts at 0, which is
         * ViewPager.SCROLL_STATE_IDLE, so auto-advance may run before any scroll.
         */
        int viewPagerState = 0;

        /**
         * Sizes the pager, installs the transformer and page listeners, wires the carousel timer
         * to touch and attach events, and sets up the four shortcut buttons.
         */
        public HeadHolder(View itemView) {
            super(itemView);

            dots = itemView.findViewById(R.id.dots);
            viewPager = itemView.findViewById(R.id.box7724_item_shouyou_top_viewPager);

            // The pager spans the screen width minus twice DensityUtil.dip2px(context, 25), at a
            // 0.563 height ratio. If that inset comes to 75 on a 1080-pixel-wide screen, the width
            // is 930 and the height is (int) 523.59 = 523.
            int itemWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 25) * 2;
            viewPager.getLayoutParams().width = itemWidth;
            viewPager.getLayoutParams().height = (int) (itemWidth * 0.563f);
            viewPager.requestLayout();
            // Installs the scaling transformer so side pages appear smaller and pulled toward the
            // centre.
            viewPager.setPageTransformer(true, new ScalePagerTransformer());
            // Keeps three pages on each side of the current one created, so the neighbours that
            // show beside the narrowed pager are already laid out.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DensityUtil.dip2px(context, 8));
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            bt_new_game = itemView.findViewById(R.id.bt_new_game);
            bt_hot_game = itemView.findViewById(R.id.bt_hot_game);
            bt_gift = itemView.findViewById(R.id.bt_gift);
            bt_fenlei = itemView.findViewById(R.id.bt_fenlei);
            // The handler posts to the looper of the thread that creates the holder, so the
            // Runnable touches the pager on that thread.
            handler = new Handler(Looper.myLooper());
            iviewTest = itemView.findViewById(R.id.view_test);
            iviewTest.setBackground(new ShadowDrawables());
            // Only selection and scroll state are handled here; the per-frame scroll callback is
            // left empty.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Wraps the page index onto the dots: page 7 with 3 dots selects dot 1 and
                    // clears the others. The child count check avoids a modulo by zero.
                    if (dots.getChildCount() > 0) {
                        int index = i % dots.getChildCount();
                        for (int j = 0; j < dots.getChildCount(); j++) {
                            dots.getChildAt(j).setSelected(j == index);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Recorded so the Runnable skips its step while the user is dragging or the
                    // pager is settling.
                    viewPagerState = state;

                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Once scrolling settles on the last page, the pager jumps to page 0
                        // without animation.
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                }
            });
            viewPager.setOnTouchListener(mOnTouchListener);
            // Ties the timer to window attachment: it resumes on reattach and stops on detach, so
            // a scrolled-away header does not keep posting.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Resumes only if an adapter has been set, because the Runnable reads the
                    // adapter's count.
                    if (viewPager.getAdapter() != null) {
                        toRun();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(run);
                }
            });
            bt_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a top-menu click report with a fixed code, ignoring the reply, before
                    // logging an analytics event and opening the gift screen.
                    RequestHelper.getInstance().clickShouyouTopMenu(3, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    MobclickAgent.onEvent(context, "home_tab_gift");
                    Intent intent = new Intent(context, MainGiftActivity.class);
                    // Extras read by MainGiftActivity: a wy_app value of 2 and the title to show.
                    intent.putExtra("wy_app", 2);
                    intent.putExtra("title", "礼包中心");
                    context.startActivity(intent);
                }
            });

            bt_new_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same report with a different fixed code; this button opens
                    // MianDownloadActivity with no index extra.
                    RequestHelper.getInstance().clickShouyouTopMenu(1, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    MobclickAgent.onEvent(context, "tribal_tab_recommend");
                    Intent intent = new Intent(context, MianDownloadActivity.class);
                    context.startActivity(intent);
                }
            });

            bt_hot_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestHelper.getInstance().clickShouyouTopMenu(2, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    MobclickAgent.onEvent(context, "bt_hot_game");
                    Intent intent = new Intent(context, MianDownloadActivity.class);
                    // Opens the same activity as the new-game button but passes index 1.
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
            });

            bt_fenlei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestHelper.getInstance().clickShouyouTopMenu(4, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    MobclickAgent.onEvent(context, "home_tab_fenlei");
                    Intent intent = new Intent(context, MianDownloadActivity.class);
                    // Opens MianDownloadActivity with index 2.
                    intent.putExtra("index", 2);
                    context.startActivity(intent);
                }
            });


        }

        /**
         * Down, move and pointer-down cancel any pending step so the carousel does not move under
         * the finger; any other action, such as up or cancel, reposts the step after 3600 ms.
         */
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    handler.removeCallbacks(run);
                } else {
                    handler.removeCallbacks(run);
                    handler.postDelayed(run, 1000 * 3 + 600);
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        };

        /**
         * Each run moves the pager forward one page when it is idle and then schedules itself
         * again, so a single post starts an endless chain until callbacks are removed.
         */
        public Runnable run = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                if (viewPagerState == ViewPager.SCROLL_STATE_IDLE) {//这个条件 ，在用户手动滑动时不切换 显示 ，结合ViewPager.OnPageChangeListener  
                    index = viewPager.getCurrentItem();
                    index++;
                    // Past the last page the index returns to 0; with a count of 10, item 9 goes
                    // to 0.
                    if (index > viewPager.getAdapter().getCount() - 1) {
                        index = 0;
                    }
                    LogHelper.e("", "viewPagerState index " + index);
                    viewPager.setCurrentItem(index, true);
                }
                // The next step is scheduled for 4000 ms even when this one was skipped because
                // the pager was busy.
                handler.postDelayed(this, 4000);
            }
        };

        /**
         * Removing before posting keeps at most one chain of the Runnable queued, however often
         * bind and attach call this.
         */
        public void toRun() {

            handler.removeCallbacks(run);
            handler.post(run);
        }

        //ViewPager动画
        class ScalePagerTransformer implements ViewPager.PageTransformer {
            //图片最小缩放比例
            private final float MIN_SCALE = 0.82f;
            private final float MIN_ALPHA = 0.5f;

            /**
             * Scale goes from 1 at the centre down to MIN_SCALE at one page away and stays there
             * beyond. At position 0.5 the scale is 0.82 + 0.18 × 0.5 = 0.91.
             */
            @Override
            public void transformPage(View page, float position) {
                int pageHeight = page.getHeight();
                int pageWidth = page.getWidth();
                float scaleFactor;

                if (Math.abs(position) > 1) {
                    scaleFactor = MIN_SCALE;
                } else {
                    scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                }
                // Half of the space lost by scaling, on each axis; for a 930 by 523 page at scale
                // 0.82 these are 83.7 and about 47.07.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pivoting at the centre makes the page shrink evenly toward its middle.
                page.setPivotX(pageWidth * 0.5f);
                page.setPivotY(pageHeight * 0.5f);
                // Left pages move right and right pages move left by horzMargin minus a third of
                // vertMargin; in the example above that is 83.7 − 15.69 ≈ 68 pixels, which pulls
                // neighbours toward the current page.
                if (position < 0) {

                    page.setTranslationX(horzMargin - vertMargin / 3);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 3);
                }

                viewPager.requestLayout();
                // Scale the page down (between MIN_SCALE and 1)  
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }


    }


    private boolean isRightHttpUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        boolean isHttpUrl = false;
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            isHttpUrl = true;
        }
        return isHttpUrl;
    }

    /**
     * Keeps the caller's list by reference and rebinds only row 0, which rebuilds the dots, resets
     * the pager and restarts auto-advance.
     */
    public void setHeadViewPagerData(List<HeadViewPagerData.DataBean> headDatas) {
        this.headDatas = headDatas == null ? new ArrayList<HeadViewPagerData.DataBean>() : headDatas;
        notifyItemChanged(0);
    }

    /**
     * 热门推荐
     */
    class HotGameRecommendHolder extends RecyclerView.ViewHolder {
        /**
         * Four fixed slots; setDatas fills as many as there are items and hides the rest.
         */
        private ViewGroup[] views = new ViewGroup[4];

        public HotGameRecommendHolder(View itemView) {
            super(itemView);

            views[0] = (ViewGroup) itemView.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game1);
            views[1] = (ViewGroup) itemView.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game2);
            views[2] = (ViewGroup) itemView.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game3);
            views[3] = (ViewGroup) itemView.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game4);

            // Each slot gets its index as a keyed tag and a click listener that reads the default
            // tag, which setDatas fills with the slot's data object.
            for (int i = 0; i < views.length; i++) {
                final View view = views[i];
                view.setClickable(true);
                view.setTag(R.id.item_position, i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RShouyouHotGameRecommend.Data data = (RShouyouHotGameRecommend.Data) v.getTag();
                        RequestHelper.getInstance().clickShouyouHotGameRecommend(data.getPid(), new IHttpCallback<RNormal3>() {
                            @Override
                            public void onCallback(RNormal3 r) {
                            }
                        });
                        // Sends the click report with the item's pid and opens game detail; the
                        // cast to Activity requires an Activity context.
                        ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                    }
                });
            }
        }

        /**
         * Binds each slot from hotGameRecommends by index; a slot's first child must be the icon
         * and its second the name, because they are fetched by child position.
         */
        public void setDatas() {
            for (int i = 0; i < views.length; i++) {
                ViewGroup childView = views[i];
                if (i < hotGameRecommends.size()) {
                    childView.setVisibility(View.VISIBLE);
                    RShouyouHotGameRecommend.Data data = hotGameRecommends.get(i);
                    ImageView iviewIcon = (ImageView) childView.getChildAt(0);
                    TextView tviewName = (TextView) childView.getChildAt(1);

                    childView.setTag(data);
                    if (data.getGame_logo().length() > 0) {
                        Glide.with(context).load(data.getGame_logo()).into(iviewIcon);
                    } else {
                        iviewIcon.setImageResource(R.drawable.ic_launcher);
                    }
                    // Names longer than six characters are cut to six and followed by an ellipsis,
                    // so ABCDEFGH becomes ABCDEF....
                    if (data.getGameName().length() > 6) {
                        tviewName.setText(data.getGameName().substring(0, 6) + "...");
                    } else {
                        tviewName.setText(data.getGameName());
                    }
                } else {
                    // INVISIBLE rather than GONE keeps empty slots taking space, so filled slots
                    // stay in their positions.
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 精品
     */
    class JingpinHolder extends RecyclerView.ViewHolder {
        ImageView iviewIcon;
        TextView tviewName;
        TextView tviewGiftCount;
        TextView tviewPingfen;
        TextView tviewTag;
        TextView tviewDownload;
        TextView tviewDesc;
        RecyclerView recyclerView;
        CardView cardView;
        PlayVideoLayout playVideoLayout;

        /**
         * Finds the card views, gives the nested list a vertical LinearLayoutManager, and sets
         * click handlers that read the bound data from the card's tag.
         */
        public JingpinHolder(View itemView) {
            super(itemView);

            // The more link opens the full jingpin list screen.
            itemView.findViewById(R.id.box7724_item_shouyou_jingpin_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, JingpinGamesActivity.class));
                }
            });
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_name);
            tviewGiftCount = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_gift_count);
            tviewPingfen = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_pinfen);
            tviewTag = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_tag);
            tviewDownload = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_download);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_tview_desc);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            cardView = (CardView) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_cardView);
            cardView.setClickable(true);
            // Sends two click reports, one by pid and one with a fixed code and the game id, then
            // opens the game detail screen.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouJingpin.Data data = (RShouyouJingpin.Data) v.getTag();
                    RequestHelper.getInstance().clickJingpinGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    RequestHelper.getInstance().clickShouyouJinpingDazuo(1, data.getGameId(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });
            // Forces the video layout visible in case the inflated layout hides it.
            playVideoLayout = (PlayVideoLayout) itemView.findViewById(R.id.box7724_item_shouyou_jingpin_layout_playVideo);
            playVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 新游榜单
     */
    class NewBangdanHolder extends RecyclerView.ViewHolder {
        View viewItem1;
        View viewItem2;
        ImageView iviewIcon1;
        ImageView iviewIcon2;
        TextView tviewName1;
        TextView tviewName2;
        TextView tviewTagDownload1;
        TextView tviewTagDownload2;
        OnlineDownloadButton btnDownload1;
        OnlineDownloadButton btnDownload2;
        RecyclerView recyclerView;

        /**
         * Wires two fixed rows, each with its own download button, plus the nested list and a more
         * link to the full list screen.
         */
        public NewBangdanHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, NewBangdanGamesActivity.class));
                }
            });
            viewItem1 = itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_view_1);
            viewItem2 = itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_view_2);
            iviewIcon1 = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_iview_icon1);
            iviewIcon2 = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_iview_icon2);
            tviewName1 = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_tview_name1);
            tviewName2 = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_tview_name2);
            tviewTagDownload1 = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_tview_tag_download1);
            tviewTagDownload2 = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_tview_tag_download2);
            btnDownload1 = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_btn_play1);
            btnDownload2 = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_btn_play2);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // setClickListener1 on the download button sends only a click report with slot code 1
            // and the game id from the keyed tag; it does not open detail.
            btnDownload1.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the item_game_id tag, not the default tag, which holds
                    // the data object.
                    int gameId = (int) v.getTag(R.id.item_game_id);
                    RequestHelper.getInstance().clickShouyouZuixinBangdan(1, gameId, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                }
            });
            btnDownload2.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gameId = (int) v.getTag(R.id.item_game_id);
                    RequestHelper.getInstance().clickShouyouZuixinBangdan(2, gameId, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                }
            });

            // Row taps report with slot code 1 and open detail, using the int game id set as the
            // row's default tag.
            viewItem1.setClickable(true);
            viewItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gameId = (int) v.getTag();
                    RequestHelper.getInstance().clickShouyouZuixinBangdan(1, gameId, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, gameId);
                }
            });
            viewItem2.setClickable(true);
            // Same as row 1 but reports slot code 2.
            viewItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gameId = (int) v.getTag();
                    RequestHelper.getInstance().clickShouyouZuixinBangdan(2, gameId, new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, gameId);
                }
            });

        }
    }

    /**
     * 新游速递
     */
    class NewGamecxHolder extends RecyclerView.ViewHolder {
        ImageView iviewIcon;
        TextView tviewName;
        TextView tviewGiftCount;
        TextView tviewPingfen;
        TextView tviewTag;
        TextView tviewDownload;
        TextView tviewDesc;
        RecyclerView recyclerView;
        CardView cardView;
        PlayVideoLayout playVideoLayout;

        /**
         * Same structure as the jingpin card, but its more link opens MianDownloadActivity with
         * index 0.
         */
        public NewGamecxHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MianDownloadActivity.class);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
            });
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_name);
            tviewGiftCount = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_gift_count);
            tviewPingfen = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_pinfen);
            tviewTag = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_tag);
            tviewDownload = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_download);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_tview_desc);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            cardView = (CardView) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_cardView);
            cardView.setClickable(true);
            // Sends two click reports, one by pid and one with a fixed code and the id from
            // getGame_id, then opens detail using getGameId.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouNewgameCx.Data data = (RShouyouNewgameCx.Data) v.getTag();
                    RequestHelper.getInstance().clickNewGameCx(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    RequestHelper.getInstance().clickShouyouXinyouCX(1, data.getGame_id(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });
            playVideoLayout = (PlayVideoLayout) itemView.findViewById(R.id.box7724_item_shouyou_newgamecx_layout_playVideo);
            playVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 一起玩
     */
    class TogetherGameHolder extends RecyclerView.ViewHolder {
        ImageView iviewIcon;
        TextView tviewName;
        TextView tviewGiftCount;
        TextView tviewPingfen;
        TextView tviewTag;
        TextView tviewDownload;
        PlayVideoLayout playVideoLayout;
        TextView tviewDesc;
        CardView cardView;

        /**
         * Binds the yiqiwan card; its more link opens MianDownloadActivity with index 1, like the
         * hot game header button.
         */
        public TogetherGameHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MianDownloadActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }
            });
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_name);
            tviewGiftCount = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_gift_count);
            tviewPingfen = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_pinfen);
            tviewTag = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_tag);
            tviewDownload = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_download);
            playVideoLayout = (PlayVideoLayout) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_PlayVideoLayout);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_tview_desc);
            cardView = (CardView) itemView.findViewById(R.id.box7724_item_shouyou_yiqiwan_cardView);
            cardView.setClickable(true);
            // Reports the click by pid and opens detail for the data object set as the card's tag.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouYiqiwan.Data data = (RShouyouYiqiwan.Data) v.getTag();
                    RequestHelper.getInstance().clickYiqiwanGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });
        }
    }

    /**
     * 一起玩-游戏项
     */
    class GameViewHolder extends RecyclerView.ViewHolder {
        TextView tviewOrderId;
        ImageView iconView;
        NameTagsView nameTagsView;
        TextView tagTview;
        StarView starView;
        TextView downloadTview;
        OnlineDownloadButton btnPlay;
        View viewMore;

        /**
         * Reuses the shared common game row layout, hiding the order number and more views this
         * list does not use.
         */
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            tviewOrderId = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_order_id);
            tviewOrderId.setVisibility(View.GONE);
            iconView = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_iview_icon);
            nameTagsView = (NameTagsView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_NameTagsView);
            tagTview = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_tag);
            starView = (StarView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_starview);
            downloadTview = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_download_count);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_shouyou_common_game_btn_play);
            viewMore = itemView.findViewById(R.id.box7724_item_shouyou_common_game_view_more);
            viewMore.setVisibility(View.GONE);
            // The play button only reports the click by pid, using the data object tagged on it
            // during bind.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouYiqiwan.Data data = (RShouyouYiqiwan.Data) v.getTag();
                    RequestHelper.getInstance().clickYiqiwanGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                }
            });
            itemView.setClickable(true);
            // A tap on the whole row reports the click and opens detail for the data tagged on the
            // row during bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouYiqiwan.Data data = (RShouyouYiqiwan.Data) v.getTag();
                    RequestHelper.getInstance().clickYiqiwanGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 r) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });
        }
    }
}
