/*
 * Drives a looping banner carousel in a ViewPager together with a row of dot indicators. setDatas
 * copies the banner list and rebuilds the dots, after which getCount reports a fixed 1000 pages
 * that map onto banners by position modulo the list size. Each page is built by getItemView, sized
 * from the screen width, clipped to rounded corners, given a shadow and tagged with its bean. Taps
 * reach this adapter's onClick, which reports the click and opens a screen chosen by the banner
 * type. viewsMap pairs each live position with its view so destroyItem removes the same view that
 * was added.
 */
package com.renledex.browser.newfram.module.main.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.drawables.ShadowDrawables;
import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.main.newhome.specialtopic.SpecialTopicDetailActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<HeadViewPagerData.DataBean> datas = new ArrayList<>();
    /**
     * Keyed by pager position rather than banner index, because several positions share one
     * banner.
     */
    private Map<Integer, View> viewsMap = new HashMap<>();

    private Context context;

    public HeadPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // No pages while the list is empty; otherwise a fixed 1000 whatever the banner count, e.g.
        // 3 banners give positions 0 to 999 that cycle through banners 0, 1 and 2.
        if (datas.size() == 0) {
            return 0;
        }
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        if (datas.size() == 0) {
            return null;
        }
        LogHelper.e("", "instantiateItem container " + container.getChildCount() + " " + position);
        // The modulo wraps the large position range onto the banner list, e.g. position 7 with 3
        // banners shows banner 1.
        View view = getItemView(datas.get(position % datas.size()));

        // Views are stored by page position so destroyItem removes the same view that was added.
        // Entries are removed when their page is destroyed.
        viewsMap.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogHelper.e("", "destroyItem  " + container.getChildCount() + " " + position);
        container.removeView(viewsMap.remove(position));
    }

    /**
     * viewGroup is the dot container. Both the banner list and the dots are cleared first, so a
     * null or empty list leaves no pages and no dots.
     */
    public void setDatas(ViewGroup viewGroup, List<HeadViewPagerData.DataBean> datas1) {
        datas.clear();
        viewGroup.removeAllViews();
        if (datas1 == null || datas1.size() == 0) {
            this.notifyDataSetChanged();
            return;
        }

        this.datas.addAll(datas1);

        ImageView imageView;

        // Each dot is 9dp square; the side margins of 8 below are raw pixels, not dp.
        int w = DensityUtil.dip2px(context, 9);

        for (int i = 0; i < datas.size(); i++) {
            HeadViewPagerData.DataBean dataBean = datas.get(i);
            imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.box7724_dot_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only the first dot starts selected, matching the first banner shown.
            imageView.setSelected(i == 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
            layoutParams.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(layoutParams);
            ViewGroup parent = (ViewGroup) imageView.getParent();
            if (parent != null) {
                parent.removeView(imageView);
            }
            viewGroup.addView(imageView);
            LogHelper.e("", "轮播图 " + dataBean.getId() + " " + dataBean.getImg());
        }
        this.notifyDataSetChanged();
    }

    private View getItemView(HeadViewPagerData.DataBean data) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_head_item_image, null);
        ImageView imageView = view.findViewById(R.id.home_head_item_image_img);

        // Image width is the screen width minus 25dp on each side, and height is width times 0.562
        // for roughly 343:193. Example: 1080 px at density 3 gives 1080 - 150 = 930 wide and
        // (int)(930 × 0.562) = 522 high.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        w = w - DensityUtil.dip2px(context, 25) * 2;
        imageView.getLayoutParams().width = w;

        //343*193
        w = (int) (w * 0.562F);
        imageView.getLayoutParams().height = w;
        imageView.requestLayout();
        // The same 15dp radius is used for the clip outline and the shadow so their corners line
        // up.
        final int radius = DensityUtil.dip2px(view.getContext(), 15);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's size when the outline is requested, so the rounded clip follows
                // whatever size layout produced.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
        // The same default image covers both the loading and the failed state.
        Glide.with(context).load(data.getImg()).error(R.drawable.lunb_default).placeholder(R.drawable.lunb_default).into(imageView);

        // onClick reads this tag back to decide where the banner leads.
        view.setTag(data);
        view.setOnClickListener(this);

        ShadowDrawables shadow = new ShadowDrawables();
        shadow.setLtr(0);
        shadow.setR(radius);

        view.setBackground(shadow);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a new banner list from setDatas replaces the old pages.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void onClick(View v) {

        HeadViewPagerData.DataBean data = (HeadViewPagerData.DataBean) v.getTag();
        Intent intent = null;
        int type = data.getType();
        int id = data.getId();
        int gid = data.getGroup_id();
        String url = data.getUrl();
        // The click is reported before the target is chosen and regardless of it; the response is
        // ignored.
        RequestHelper.getInstance().clickPRecommendGame(data.getPid(), new IHttpCallback<RNormal>() {
            @Override
            public void onCallback(RNormal rNormal) {

            }
        });
        // Types 1, 2, 8 and 9 open game detail with the id as gameId, 3 opens a group with the id,
        // 4 opens a post with group id and post id, 5 opens a special topic, and 6 and 7 both open
        // the URL in the web view. Any other type builds no intent.
        if (1 == type || 2 == type || 8 == type || 9 == type) {
            intent = new Intent(context, GameDetailActivity.class);
            intent.putExtra("gameId", id);

        } else if (3 == type) {//部落详情页

            intent = new Intent(context, TribalGroupDetailNewActivity.class);
            intent.putExtra("group_id", id);

        } else if (4 == type) { //帖子详情页

            intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("groupId", gid);
            intent.putExtra("postId", id);
        } else if (5 == type) {//专题

            intent = new Intent(context, SpecialTopicDetailActivity.class);
            intent.putExtra("id", id);

        } else if (6 == type) { //url

            intent = new Intent(context, XWalkViewActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("NEED_REFRESH", true);
        } else if (7 == type) {

            intent = new Intent(context, XWalkViewActivity.class);
            intent.putExtra("URL_KEY", url);
            intent.putExtra("NEED_REFRESH", true);
        }


        // For an unknown type nothing opens, though the click has still been reported.
        if (intent != null) {
            context.startActivity(intent);
        }


    }
}
