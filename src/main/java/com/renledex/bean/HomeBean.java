/*
 * Tree node for home-page site data: each entry has display fields plus a list of child entries of
 * the same type. Every field starts as an empty string or an empty list, so getters return
 * non-null values unless a setter was given null.
 */
package com.renledex.bean;

import java.util.ArrayList;

/**
 * 保存接口数据数据(网址)
 *
 */
public class HomeBean {
	/** 名称 */
	private String name = "";
	/** 图片地址 */
	private String img = "";
	/** url地址 */
	private String url = "";
	/** 子类列表 */
	private ArrayList<HomeBean> items = new ArrayList<HomeBean>();
	
	private String txtcolor = "";
	
	private String backgroundColor = "";
	
	private String describe = "";
	
	private String title = "";
	

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getDescribe() {
		return describe;
	}

	public String getImg() {
		return img;
	}

	public ArrayList<HomeBean> getItems() {
		return items;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getTxtcolor() {
		return txtcolor;
	}

	public String getUrl() {
		return url;
	}


	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setItems(ArrayList<HomeBean> items) {
		this.items = items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTxtcolor(String txtcolor) {
		this.txtcolor = txtcolor;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
    @Override
    public String toString(){
    	// Recurses into child entries through ArrayList.toString, and leaves out the colour,
    	// description and title fields.
    	return "name ="+name+"\n" +"---"+"img ="+img+"\n"+ "---"+"url ="+url+"\n"+"---"
    			+"items ="+items.toString();
    }
}
