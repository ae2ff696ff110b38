/*
 * Groups four lists of HomeBean entries for the home page. There are no setters, and each getter
 * returns the field's own list, so callers fill it by adding to the returned list.
 */
package com.renledex.bean;

import java.util.ArrayList;

/**
 * 保存首界面的数据格式
 *
 */
public class HomePageBean {
	/** 分类列表 */
	private ArrayList<HomeBean> urls = new ArrayList<HomeBean>();
	/** 大图列表 */
	private ArrayList<HomeBean> list = new ArrayList<HomeBean>();
	/** 全部网址列表 */
	private ArrayList<HomeBean> sitetypelist = new ArrayList<HomeBean>();
	/** 工具列表 */
	private ArrayList<HomeBean> toollist = new ArrayList<HomeBean>();
	
	public ArrayList<HomeBean> getList() {
		return list;
	}
	public ArrayList<HomeBean> getSitetypelist() {
		return sitetypelist;
	}
	public ArrayList<HomeBean> getToollist() {
		return toollist;
	}
	public ArrayList<HomeBean> getUrls() {
		return urls;
	}
}
