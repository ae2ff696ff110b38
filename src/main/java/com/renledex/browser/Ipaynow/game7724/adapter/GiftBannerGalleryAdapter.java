/*
 * Backs a ViewPager banner with one FIT_XY ImageView per GiftBanner. setData rebuilds the item
 * list and a parallel list of views, and getCount reports the view count, so pages match items one
 * to one. instantiateItem attaches the view for a position, asks DasBitmap to load that banner's
 * image into it, and wires a click that hands the view and the banner to the registered
 * OnPageListener. getItemPosition lets the pager drop views that a later setData discarded.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.model.GiftBanner;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ascroll Picture Adapter
 */
public class GiftBannerGalleryAdapter extends BasePagerAdapter<GiftBanner> implements
		IconPagerAdapter
{
	private ArrayList<GiftBanner> ascorllBeans = new ArrayList<>();
	private ArrayList<View> views = new ArrayList<>();
	private Context mContext;
	/**
	 * 是否 自动循环
	 */
	private boolean loop;
	OnPageListener onPageListener;

	public GiftBannerGalleryAdapter(Context mContext)
	{
		this.mContext = mContext;
		views.clear();
	}

	public GiftBanner getData(int pos)
	{
		if (ascorllBeans != null)
			return ascorllBeans.get(pos);

		return null;
	}

	@Override
	public void setData(List<GiftBanner> datas)
	{
		// A null or empty list is ignored, so the banner keeps showing its previous items rather
		// than going blank.
		if (datas == null || datas.size() == 0)
		{
			return;
		}

		ascorllBeans.clear();
		// Old views are detached from whatever parent holds them before the list is dropped, so
		// none of them stays inside the pager after being replaced.
		for (View old : views)
		{
			if (old.getParent() instanceof ViewGroup)
				((ViewGroup) old.getParent()).removeView(old);
		}
		views.clear();
		ascorllBeans.addAll(datas);
		for (int i = 0; i < ascorllBeans.size(); i++)
		{
			ImageView img = new ImageView(mContext);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(img);
		}
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Views not in the current list, such as ones replaced by setData, report POSITION_NONE so
		// the pager removes them; current views defer to the base class.
		return views.contains(object) ? super.getItemPosition(object) : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, final int position)
	{
		View view = null;
		try
		{
			// With an empty views list this modulo throws ArithmeticException, which the catch
			// below prints, and null is returned.
			int index = position % views.size();
			view = views.get(index);
			ViewPager viewPager = (ViewPager) container;
			viewPager.removeView(view);// 防止子View重用，必须清除
			viewPager.addView(view);
			if (ascorllBeans != null && ascorllBeans.size() > index)
			{
				DasBitmap.getInstance().displayBig(view,
						ascorllBeans.get(position).getImg_url());
			}

			final View imageView = view;
			// position is captured per page, so a click on page 2 reports ascorllBeans.get(2) to
			// the listener; nothing happens while no listener is set.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(onPageListener != null) {
						onPageListener.onPageCallback(imageView,ascorllBeans.get(position));
					}
				}
			});

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public int getIconResId(int index)
	{
		return R.drawable.ic_logo;
	}

	public void setOnPageChangedListener(OnPageListener pageListener) {
		this.onPageListener = pageListener;
	}


	public interface OnPageListener {
		void onPageCallback(View view, Object object);
	}

	private static class ViewHolder
	{
		ImageView imageView;
	}
}
