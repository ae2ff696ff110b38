/*
 * Feeds a ViewPager with banner pages for top games. It reports a large fixed page count and maps
 * each page index onto the data list by modulo, so swiping appears to loop. Each page is built
 * fresh in getItemView from one RTopBTGames.Data: a gradient background from the item's colors, a
 * banner image and logo, the name and type, and up to three tags. setDatas replaces the list, and
 * because getItemPosition always answers POSITION_NONE, every page is rebuilt on the next update.
 * A page click records an advert click through RequestHelper and opens the game's detail screen.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.drawables.Sub1ColorDrawable;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RTopBTGames;

import java.util.ArrayList;
import java.util.List;

public class MainBTGameTabSub1HeadPagerAdapter extends PagerAdapter {
    private final List<RTopBTGames.Data> datas;
    private Context context;
    /**
     * Fallback gradient colors, used when an item's own color strings cannot be parsed.
     */
    private final int startColor = Color.parseColor("#43d3a2");
    private final int endColor = Color.parseColor("#a5e2e5");


    public MainBTGameTabSub1HeadPagerAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        //datas.size()==0,则添加0个
        return datas.size() == 0 ? 0 : 5000;//一个足够大的数，用于循环滑动
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so after notifyDataSetChanged all pages are
        // destroyed and recreated from the new list instead of keeping old views.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        if (datas.size() == 0) {
            return null;
        }
        //用模的方式获取相应的元素，然后放入
        int i = position % datas.size();
        RTopBTGames.Data data1 = datas.get(i);
        View itemView = getItemView(data1);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused; the removed view is dropped, and a new one is inflated when that
        // position comes back.
        container.removeView((View) object);
    }

    public void setDatas(List<RTopBTGames.Data> newDatas) {
        // Clearing first means null or empty input empties the pager rather than keeping the old
        // banners.
        this.datas.clear();
        if (newDatas == null || newDatas.size() == 0) {
            notifyDataSetChanged();
            return;
        }

        for (RTopBTGames.Data data : newDatas) {

        }
        this.datas.addAll(newDatas);
        LogHelper.i("", "===============getColor1=================");
        for (RTopBTGames.Data data : datas) {
            LogHelper.i("", "getColor1 " + data.getGame_id() + " " + data.getGame_name() + " " + data.getStartColor() + " " + data.getEndColor());
        }
        LogHelper.i("", "==getColor1===============end=================");
        for (int i = 0; i < datas.size(); i++) {
            RTopBTGames.Data data = newDatas.get(i);
            LogHelper.e("", "轮播图 " + data.getGame_id() + " " + data.getGameImg());
        }
        notifyDataSetChanged();
    }


    //给定布局和数据，返回View
    private View getItemView(final RTopBTGames.Data data) {
        // Inflated with a null parent; instantiateItem attaches it to the container afterward.
        View itemView = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item, null);
        int startColor1, endColor1;
        // Any exception from parsing, such as one from a malformed color string, falls back to the
        // default start color and logs the item.
        try {
            startColor1 = Color.parseColor(data.getStartColor());
        } catch (Exception e) {
            e.printStackTrace();
            startColor1 = startColor;
            LogHelper.e("", "getColor start " + data.getGame_id() + " " + data.getGame_name() + " " + data.getStartColor());
        }
        try {
            endColor1 = Color.parseColor(data.getEndColor());
        } catch (Exception e) {
            e.printStackTrace();
            endColor1 = endColor;
            LogHelper.e("", "getColor end " + data.getGame_id() + " " + data.getGame_name() + " " + data.getEndColor());
        }
        itemView.setBackground(new Sub1ColorDrawable(startColor1, endColor1, 10));
        ImageView imageView = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_iview_img);
        if (data.getGameImg().isEmpty() || !(data.getGameImg().toLowerCase().startsWith("http://") || data.getGameImg().toLowerCase().startsWith("https://"))) {
            imageView.setImageResource(R.drawable.box7724_btgame_top_img_big_default);
        } else {
            Glide.with(context).load(data.getGameImg()).error(R.drawable.box7724_btgame_top_img_big_default).placeholder(R.drawable.box7724_btgame_top_img_big_default).into(imageView);
        }
        itemView.setTag(data);
        itemView.setOnClickListener(itemOnClickListener);
        ImageView game_logo = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_iview_icon);
        if (data.getGame_logo().isEmpty() || !(data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
            game_logo.setImageResource(R.drawable.ic_launcher);
        } else {
            Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(game_logo);
        }
        ((TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_tview_name)).setText(data.getGame_name());
        ((TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_tview_type)).setText(data.getGame_type());
        TextView tag1 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_tview_tag1);
        TextView tag2 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_tview_tag2);
        TextView tag3 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_viewpager_item_tview_tag3);
        List<String> list = new ArrayList<>();
        // Example: " a, ,b,c,d" splits to [a, b, c, d] after trimming and dropping blanks, so tags
        // a, b and c are shown and d is left out.
        if (data.getExt_tag().length() > 0) {
            String[] split = data.getExt_tag().split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    if (s != null && !s.trim().isEmpty()) {
                        list.add(s.trim());
                    }
                }
            }
        }
        // Unused tag views are set INVISIBLE rather than GONE, so the row keeps their layout
        // space.
        if (list.size() == 0) {
            tag1.setVisibility(View.INVISIBLE);
            tag2.setVisibility(View.INVISIBLE);
            tag3.setVisibility(View.INVISIBLE);
        } else if (list.size() == 1) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.INVISIBLE);
            tag3.setVisibility(View.INVISIBLE);
            tag1.setText(list.get(0));
        } else if (list.size() == 2) {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.INVISIBLE);
            tag1.setText(list.get(0));
            tag2.setText(list.get(1));
        } else {
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            tag3.setVisibility(View.VISIBLE);
            tag1.setText(list.get(0));
            tag2.setText(list.get(1));
            tag3.setText(list.get(2));
        }
        return itemView;
    }

    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RTopBTGames.Data game = (RTopBTGames.Data) v.getTag();
            //点击统计，然后跳转到游戏详情
            RequestHelper.getInstance().clickAdvertGame(game.getPid(), new IHttpCallback<RNormal>() {
                @Override
                public void onCallback(RNormal data) {
                    //点击统计，不关心结果
                }
            });
            // The cast requires the adapter to have been built with an Activity context.
            ActivityUtil.toGameDetailActivity(((Activity) context), game.getGame_id());
        }
    };
}
