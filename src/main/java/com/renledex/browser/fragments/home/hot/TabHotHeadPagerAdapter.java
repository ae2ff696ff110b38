/*
 * Supplies the carousel pages shown in the hot tab's header ViewPager. With more than one item it
 * reports MAX_SIZE virtual pages and maps each page back to an item by position modulo the item
 * count, so the pager can be swiped a long way in either direction. With zero or one item, the
 * count is the real size. Each page is a freshly inflated view that doubles as the pager's key
 * object and carries its Data as a tag. A shared click listener reads that tag to report the click
 * and open the target screen.
 */
package com.renledex.browser.fragments.home.hot;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

public class TabHotHeadPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Used for navigation and toasts on click; set through setActivity.
     */
    private Activity activity;

    /**
     * Backing items; setDatas replaces them.
     */
    private final List<RHotHeadData.Data> datas = new ArrayList<>();

    public TabHotHeadPagerAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A single item gives one page, so it cannot be swiped into copies of itself.
     */
    @Override
    public int getCount() {
        if (datas.size() > 1) {
            return MAX_SIZE;
        } else {
            return datas.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (datas.size() == 0) {
            return null;
        }
        // Maps a virtual page to an item; for example, with 3 items page 2499 gives index 0, the
        // first item, and page 2500 gives index 1.
        final int pos = position % datas.size();
        RHotHeadData.Data data = datas.get(pos);
        View rootView = getItemView(data);
        rootView.setTag(data);
        container.addView(rootView);
        LogHelper.e("", "TabHotHeadPagerAdapter instantiateItem position " + position);
        return rootView;
    }

    /**
     * Virtual page count used once there is more than one item; TabHotAdapter starts and resets
     * the pager around half of it.
     */
    public static final int MAX_SIZE = 5000;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not reused; each one removed here is inflated again when the pager needs it.
        container.removeView((View) object);
        LogHelper.e("", "TabHotHeadPagerAdapter destroyItem position " + position);
    }

    /**
     * Clears before checking the input, so null or empty input leaves no pages;
     * notifyDataSetChanged makes the pager query getCount again.
     */
    public void setDatas(List<RHotHeadData.Data> data) {
        this.datas.clear();
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (RHotHeadData.Data data1 : data) {
            LogHelper.e("", "轮播图 " + data1.getGame_id() + " " + data1.getImg());
        }
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return datas.size();
    }

    /**
     * Shared by every page; the Data comes from the clicked view's tag, so one listener serves all
     * items.
     */
    private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final RHotHeadData.Data tag = (RHotHeadData.Data) view.getTag();
            // Reports the click with pid and cat_id; the reply is ignored.
            RequestHelper.getInstance().clickOnlineTopRecommendGame(tag.getPid(), tag.getCat_id(), new IHttpCallback<RNormal>() {
                @Override
                public void onCallback(RNormal rNormal) {
                }
            });

            LogHelper.e("objType ", tag.getObj_type() + " objId= " + tag.getObj_id());
            // Carries the item's target fields to ActivityUtil.toActivity; if that calls
            // onCallbackOfNone, a toast names the obj_type.
            final JumpParams params = new JumpParams();
            params.setObjType(tag.getObj_type())
                    .setObjId(tag.getObj_id())
                    .setUrl(tag.getUrl())
                    .setTitle(tag.getGroup_title())
                    .setGroupId(tag.getGroup_id())
                    .setGameName(tag.getGame_name())
                    .setGameLogo(tag.getGame_logo())
                    .setWy_dj_flag(tag.getWy_dj_flag())
                    .setDownloadUrl(tag.getDownload_url());
            ActivityUtil.toActivity(activity, params, new ActivityUtil.ICallback() {
                @Override
                public void onCallbackOfNone() {
                    ToastUtils.showToast(activity, "obj_type 不存在 " + params.getObjType());
                }

                @Override
                public void doAfter() {

                }
            });
        }
    };

    private View getItemView(RHotHeadData.Data data) {
        // Inflated with a null parent because instantiateItem adds the view to the container
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_hot_top_viewpager_item, null);
        ImageView iview = (ImageView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_top_viewpager_item_iview_img);
        // Only http or https URLs are loaded by Glide; others, including an empty string, show the
        // default banner.
        if (!data.getImg().isEmpty() && (data.getImg().toLowerCase().startsWith("http://") || data.getImg().toLowerCase().startsWith("https://"))) {
            Glide.with(context).load(data.getImg()).error(R.drawable.box7724_btgame_top_img_big_default).placeholder(R.drawable.box7724_btgame_top_img_big_default).into(iview);
        } else {
            iview.setImageResource(R.drawable.box7724_btgame_top_img_big_default);
        }
        ((TextView)view.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_top_viewpager_item_tview_desc)).setText(data.getTitle());


        // The image width is the screen width less 10 dp per side, and its height is 0.563 of that
        // width.
        int w = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 10) * 2;
        iview.getLayoutParams().width = w;
        iview.getLayoutParams().height = (int) (w * 0.563f);
        iview.requestLayout();

        view.setTag(data);
        view.setOnClickListener(itemOnClickListener);
        return view;
    }
}
