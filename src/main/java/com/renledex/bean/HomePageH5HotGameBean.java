/*
 * Holds one hot game for the H5 home page: image, name, player and star values, and a link, all
 * kept as strings and null until set.
 */
package com.renledex.bean;

/**
 * 首界面热门游戏
 *
 */
public class HomePageH5HotGameBean {

	private String img;
	
	private String name;
	
	private String player;
	
	private String url;
	
	private String star;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPlayer() {
		return player;
	}

	public String getStar() {
		return star;
	}

	public String getUrl() {
		return url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	

}
