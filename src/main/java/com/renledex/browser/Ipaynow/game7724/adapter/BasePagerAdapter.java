/*
 * PagerAdapter base whose subclasses take a replacement item list through setData.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.support.v4.view.PagerAdapter;

import java.util.List;

abstract public class BasePagerAdapter<T> extends PagerAdapter {


	public abstract void setData(List<T> list);

}
