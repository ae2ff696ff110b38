/*
 * Drives a ViewPager that loops through collection cards. Each page shows a background image, a
 * title, an icon count and a horizontal strip of icons, and a tap opens OnlineHejiActivity with
 * the card's details. A nonempty list is spread over 1000 pager positions, so each position maps
 * to an item by remainder. viewsMap remembers the view built for each position, so destroyItem can
 * remove exactly that view. setDatas replaces the items, and POSITION_NONE makes the pager rebuild
 * every page after each refresh.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.browser.R;
import com.renledex.browser.activity.OnlineHejiActivity;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.drawables.ShadowDrawables;
import com.renledex.browser.request.RH5OnlineHeji;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HejiPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Cards shown; setDatas is the only method that changes this list.
     */
    private List<RH5OnlineHeji.Data> datas = new ArrayList<>();

    /**
     * Page views keyed by pager position, filled in instantiateItem and emptied in destroyItem.
     */
    private Map<Integer, View> viewsMap = new HashMap<>();

    private Context context;

    public HejiPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A nonempty list is spread over 1000 positions so the user can keep swiping; an empty
        // list reports no pages at all.
        return datas.size() == 0 ? 0 : 1000;
    }

    @Override
    public View instantiateItem(ViewGroup viewPager, int position) {
        // Guards against a modulo by zero below when the list is empty.
        if (datas.size() == 0) {
            return null;
        }
        LogHelper.e("", "instantiateItem container " + viewPager.getChildCount() + " " + position);

        // Maps the looped position back to a card: with 3 cards, position 4 shows card 1 and
        // position 5 shows card 2.
        int pos = position % datas.size();
        View view = getItemView(datas.get(pos));
        // Two positions can show the same card, so the view is stored under the position and not
        // the card.
        viewsMap.put(position, view);
        viewPager.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogHelper.e("", "destroyItem  " + container.getChildCount() + " " + position);

        // Takes the view built for this position, so the map does not keep views the pager has let
        // go.
        View view = viewsMap.remove(position);
        container.removeView(view);
    }

    /**
     * Always clears first, so the new list replaces the old one and is not appended to it.
     */
    public void setDatas(List<RH5OnlineHeji.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            //一定要清空
            this.notifyDataSetChanged();
            return;
        }

        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    /**
     * Builds a new page each time, with no reuse. The count text is the size of the icon list, or
     * 0 when that list is null.
     */
    private View getItemView(RH5OnlineHeji.Data data) {
        View view = LayoutInflater.from(context).inflate(R.layout.box7724_online_heji_page_item, null);

        ImageView iviewBg = view.findViewById(R.id.box7724_online_heji_page_item_iview_bg);
        // The same default image is shown while loading and when the load fails.
        Glide.with(context).load(data.getImg()).error(R.drawable.lunb_default).placeholder(R.drawable.lunb_default).into(iviewBg);
        // onClick reads the card back from this tag to fill the Intent.
        view.setTag(data);
        view.setOnClickListener(this);

        ShadowDrawables drawables = new ShadowDrawables();
        drawables.setLtr(0);
        view.setBackground(drawables);

        ((TextView) view.findViewById(R.id.box7724_online_heji_page_item_tview_title)).setText(data.getSmall_title());
        ((TextView) view.findViewById(R.id.box7724_online_heji_page_item_tview_num)).setText("" + (data.getIconList() == null ? 0 : data.getIconList().size()));

        RecyclerView iconRecy = view.findViewById(R.id.box7724_online_heji_page_item_RecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        iconRecy.setLayoutManager(manager);
        // A new decoration is added to each new strip, so spacing is applied only once per
        // RecyclerView.
        iconRecy.addItemDecoration(new MyItemDecoration());

        View cartView = view.findViewById(R.id.box7724_online_heji_page_item_CardView);
        // Width is the screen width minus 30 dp on each side, and height gives 16:9. For example,
        // if 30 dp is 90 px on a 1080 px screen, the card is 900 px wide and 900 / 1.77778 = 506
        // px high.
        cartView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 30) * 2;
        cartView.getLayoutParams().height = (int) (cartView.getLayoutParams().width / 1.77778f);//16:9
        cartView.requestLayout();

        // IconAdapter copies the list, so a null icon list gives an empty strip.
        iconRecy.setAdapter(new IconAdapter(data.getIconList()));

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged destroys and rebuilds all live
        // pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // them.
        return view == object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);

    }

    @Override
    public void onClick(View v) {
        // The tag is the card set in getItemView. context must be an Activity or the cast below
        // throws.
        RH5OnlineHeji.Data data = (RH5OnlineHeji.Data) v.getTag();
        Intent i = new Intent(context, OnlineHejiActivity.class);
        i.putExtra(OnlineHejiActivity.KEY_ID, data.id);
        i.putExtra(OnlineHejiActivity.KEY_BG_IMAGE, data.getImg());
        i.putExtra(OnlineHejiActivity.KEY_TITLE, data.getSmall_title());
        i.putExtra(OnlineHejiActivity.KEY_BROWSE, data.getVisit_title());
        i.putExtra(OnlineHejiActivity.KEY_INTRODUCE, data.getIntroduce());
        ((Activity) context).startActivity(i);
    }


    /**
     * Adds 8 dp of space to the right of every icon except the last.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

        private int spacingInPixels = DensityUtil.dip2px(context, 8);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // With 4 icons, positions 0 to 2 get the 8 dp gap and position 3 gets none, so the
            // strip does not end in spare space.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.right = spacingInPixels;
            } else {
                outRect.setEmpty();
            }

        }
    }

    /**
     * Shows one icon per URL in a card's horizontal strip.
     */
    private class IconAdapter extends RecyclerView.Adapter {

        private final List<String> iconUrlList = new ArrayList<>();

        /**
         * Copies the URLs into its own list, so later changes to the caller's list do not reach
         * the strip, and null becomes empty.
         */
        public IconAdapter(List<String> iconList) {
            this.iconUrlList.clear();
            if (iconList != null) {
                this.iconUrlList.addAll(iconList);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_online_heji_page_item_icon_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // Only holders of this type are filled; others are left as inflated.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;

                String iconUrl = iconUrlList.get(position);
                // An empty URL loads nothing and shows the default icon directly.
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.ic_default).into(viewHolder.iviewIcon);
                } else {
                    viewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
                }


            }
        }

        @Override
        public int getItemCount() {
            return iconUrlList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            public RoundImageView1 iviewIcon;

            public ItemViewHolder(View itemView) {
                super(itemView);
                iviewIcon = itemView.findViewById(R.id.box7724_online_heji_page_item_icon_item_iview_icon);

            }
        }
    }

}
