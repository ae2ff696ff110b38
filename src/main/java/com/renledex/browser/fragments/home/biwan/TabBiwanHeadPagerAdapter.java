/*
 * Feeds a view pager of carousel banners: setDatas copies the entries, getCount then reports
 * MAX_SIZE pages, and instantiateItem maps each page to an entry by modulo, inflating a rounded,
 * width-scaled image view tagged with that entry. Tapping a page reads the tag back, reports the
 * click and hands JumpParams built from the entry to ActivityUtil together with the Activity given
 * to setActivity. getItemColor uses the same modulo mapping to return each page's colour string.
 */
package com.renledex.browser.fragments.home.biwan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

public class TabBiwanHeadPagerAdapter extends PagerAdapter {

    /**
     * Page count reported whenever any data exists; with n entries page p shows entry p % n, so
     * the same entries repeat across all 5000 pages.
     */
    public final static int MAX_SIZE = 5000;

    /**
     * Owned copy of the entries, filled only by setDatas, so later edits to the caller's list do
     * not reach the adapter.
     */
    private final List<RCarousel.Data> datas = new ArrayList<>();
    private Context context;
    private final int startColor = Color.parseColor("#be473b");
    private final int endColor = Color.WHITE;
    /**
     * Set only through setActivity; the click handler passes it to ActivityUtil and to the toast,
     * so it has to be set before any page is tapped.
     */
    private Activity activity;

    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final RCarousel.Data data = (RCarousel.Data) view.getTag();
            // The click report's response is ignored, and navigation below does not wait for it.
            RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                @Override
                public void onCallback(RNormal resp) {
                }
            });
            LogHelper.e("objType ", data.getObj_type() + " objId= " + data.getObj_id());


            // Copies the entry's routing fields into JumpParams for ActivityUtil; its
            // onCallbackOfNone callback is shown as a toast naming the object type.
            final JumpParams params = new JumpParams();
            params.setObjType(data.getObj_type())
                    .setObjId(data.getObj_id())
                    .setUrl(data.getUrl())
                    .setTitle(data.getGroup_title())
                    .setGroupId(data.getGroup_id())
                    .setGameName(data.getGame_name())
                    .setGameLogo(data.getGame_logo())
                    .setWy_dj_flag(data.getWy_dj_flag())
                    .setDownloadUrl(data.getDownload_url());

            ActivityUtil.toActivity(activity, params, new ActivityUtil.ICallback() {
                @Override
                public void doAfter() {
                }

                @Override
                public void onCallbackOfNone() {
                    ToastUtils.showToast(activity, "obj_type 不存在 " + params.getObjType());
                }
            });
        }
    };

    public TabBiwanHeadPagerAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Returns the default colour for positions outside 0..getCount()-1 or when there is no data;
     * otherwise it uses the same modulo as instantiateItem, e.g. position 7 with 3 entries gives
     * entry 1.
     */
    public String getItemColor(int position){
        if(position <0 || position > (getCount()-1)) return "#be473b";
        if(datas.size() == 0) return "#be473b";
        final int posi = position % datas.size();
        final RCarousel.Data data = datas.get(posi);
        return data.getColors();
    }

    @Override
    public int getCount() {
        return datas.size() > 0 ? MAX_SIZE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(datas.size() == 0) return null;
        // the pager reports MAX_SIZE pages and cycles through the data
        final int posi = position % datas.size();
        final RCarousel.Data data = datas.get(posi);


        // The raw pager position, not the data index, is passed, so the page's index label shows
        // the position.
        final View view = getItemView(data, position);
        view.setTag(data);
        container.addView(view);
        LogHelper.e("", "TabBiwanHeadPagerAdapter instantiateItem position " + position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        LogHelper.e("", "TabBiwanHeadPagerAdapter destroyItem position " + position);
    }


    /**
     * Always clears first, so null or an empty list empties the pager; notifyDataSetChanged runs
     * on both paths so the page count drops to zero or rises to MAX_SIZE.
     */
    public void setDatas(List<RCarousel.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (RCarousel.Data data : datas) {
            LogHelper.e("", "轮播图 " + data.getGame_id() + " " + data.getImg());
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public int getDataSize(){
        return datas.size();
    }

    private View getItemView(RCarousel.Data data, int index) {
        final View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_top_viewpager_item, null);
        final ImageView iviewImg = (ImageView) view.
                findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_viewpager_item_iview_img);


        // Image width is the screen width minus 25 dp on each side, and height keeps a 0.563
        // ratio, e.g. a 1000 px width gives a 563 px height.
        final int width = context.getResources().getDisplayMetrics().widthPixels -  DensityUtil.dip2px(view.getContext(), 25) * 2;
        final int height = (int)(width * 0.563f);
        iviewImg.getLayoutParams().width = width;
        iviewImg.getLayoutParams().height = height;
        iviewImg.requestLayout();

        // Rounds the corners with a 15 dp radius over the view's size at outline time; clipping to
        // the outline is what applies it to the image.
        iviewImg.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(view.getContext(), 15));
            }
        });
        iviewImg.setClipToOutline(true);

        if (!data.getImg().isEmpty() &&
                (data.getImg().toLowerCase().startsWith("http://")
                        || data.getImg().toLowerCase().startsWith("https://"))) {
            Glide.with(context).load(data.getImg()).
                    error(R.drawable.box7724_btgame_top_img_big_default).
                    placeholder(R.drawable.box7724_btgame_top_img_big_default).into(iviewImg);
        }else{
            iviewImg.setImageResource(R.drawable.box7724_btgame_top_img_big_default);
        }

        view.setTag(data);
        view.setOnClickListener(itemOnClickListener);
        TextView tviewIndex = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_viewpager_item_tview_position);
        tviewIndex.setText("" + index);
        return view;
    }


}
