/*
 * Holds the H5 home-page data: hot search words, a new-game list, classify entries and a URL. The
 * three lists start empty and non-null, setters replace them outright, and url stays null until
 * set.
 */
package com.renledex.bean;

import java.util.ArrayList;

/**
 * 首界面H5Bean
 *
 *
 */
public class HomePageH5Bean {
	
	private ArrayList<HomePageH5KeyWordsBean> search = new ArrayList<HomePageH5KeyWordsBean>();
	
	private ArrayList<HomePageH5HotGameBean> newlist = new ArrayList<HomePageH5HotGameBean>();
	
	private ArrayList<HomePageH5ClassifyBean> type = new ArrayList<HomePageH5ClassifyBean>();
	
	private String url;

	public ArrayList<HomePageH5HotGameBean> getNewlist() {
		return newlist;
	}

	public ArrayList<HomePageH5KeyWordsBean> getSearch() {
		return search;
	}

	public ArrayList<HomePageH5ClassifyBean> getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setNewlist(ArrayList<HomePageH5HotGameBean> newlist) {
		this.newlist = newlist;
	}

	public void setSearch(ArrayList<HomePageH5KeyWordsBean> search) {
		this.search = search;
	}

	public void setType(ArrayList<HomePageH5ClassifyBean> type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	

}
