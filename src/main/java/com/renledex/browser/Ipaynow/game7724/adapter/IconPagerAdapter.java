package com.renledex.browser.Ipaynow.game7724.adapter;

/**
 * A pager adapter that also supplies an icon resource for each page.
 */
public interface IconPagerAdapter
{
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	int getCount();
}
