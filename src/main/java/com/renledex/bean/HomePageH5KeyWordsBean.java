/*
 * One hot search word with its background colour string, both null until set.
 */
package com.renledex.bean;

/**
 * 首界面H5的热词Bean
 *
 *
 */
public class HomePageH5KeyWordsBean {
	private String name;
	private String bgcolor;
	public String getBgcolor() {
		return bgcolor;
	}
	public String getName() {
		return name;
	}
	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
