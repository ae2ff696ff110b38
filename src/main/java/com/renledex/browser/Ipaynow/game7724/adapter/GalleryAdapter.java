/*
 * Runs a banner pager. setData keeps a copy of the banner models and builds one FIT_XY ImageView
 * per model. instantiateItem moves the matching view into the pager, hands its image to DasBitmap,
 * and sends clicks to the OnPageListener. getItemPosition returns POSITION_NONE for views that are
 * no longer held, so ViewPager drops old pages after setData.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.model.Game7724BannerModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BasePagerAdapter<Game7724BannerModel> implements IconPagerAdapter {

    private static class ViewHolder {
        ImageView imageView;
    }

    private Context mContext;

    /**
     * Copy of the latest banner list, kept in step with views by index.
     */
    private ArrayList<Game7724BannerModel> ascorllBeans = new ArrayList<Game7724BannerModel>();
    /**
     * One ImageView per banner, reused each time its page is instantiated.
     */
    private ArrayList<View> views = new ArrayList<>();

    private boolean loop = false;

    public GalleryAdapter(Context context) {
        this.mContext = context;


        views.clear();
    }

    public Game7724BannerModel getData(int position) {
        return ascorllBeans != null ? ascorllBeans.get(position) : null;
    }

    public void setData(List<Game7724BannerModel> items) {
        // A null or empty list is ignored, so the previous banners stay.
        if (items == null || 0 == items.size())
            return;

        ascorllBeans.clear();
        // Old views are detached from their parent before being dropped, so none stay inside the
        // pager.
        for (View old : views) {
            if (old.getParent() instanceof ViewGroup)
                ((ViewGroup) old.getParent()).removeView(old);
        }
        views.clear();
        ascorllBeans.addAll(items);

        for (int i = 0; i < ascorllBeans.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    /**
     * super.destroyItem(ViewGroup, ...) forwards here, and the empty body leaves the page view
     * attached. Views are detached instead when instantiateItem re-adds them or setData replaces
     * them.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }


    @Override
    public int getCount() {

        return (views == null ? 0 : views.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Views not in the current list report POSITION_NONE, so notifyDataSetChanged removes
        // their pages.
        return views.contains(object) ? super.getItemPosition(object) : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the views themselves, because instantiateItem returns the view.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        View img = null;

        try {
            // Maps the pager position onto a held view. With 3 views, position 4 gives view 1.
            int location = position % views.size();
            img = views.get(location);
            ViewPager pager = (ViewPager) container;
            // The view is removed first, because adding a view that already has a parent throws
            // IllegalStateException.
            pager.removeView(img);
            pager.addView(img);

            if (ascorllBeans != null && ascorllBeans.size() > location)
                DasBitmap.getInstance().displayBig(img, ascorllBeans.get(position).img);

            final View finalImg = img;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageListener != null) {
                        onPageListener.onPageCallback(finalImg, ascorllBeans.get(position));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the view itself as the page key, matching isViewFromObject. The result is null
        // only if the try failed before a view was picked.
        return img;
    }

    public interface OnPageListener {
        void onPageCallback(View v, Object obj);
    }

    /**
     * When this is null, banner clicks do nothing.
     */
    OnPageListener onPageListener;

    public void setOnPageChangedListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved.
        return null;
    }

    @Override
    public int getIconResId(int index) {
        // Every index uses the same icon.
        return R.drawable.ic_logo;
    }
}
