/*
 * Holds one time section of the history list, with a label; toString prints index, nums and top
 * but leaves out the label text.
 */
package com.renledex.bean;

public class HistoryTimeBean {

	private int index; // 时间表
	private int nums; // 每个时间段中有几条历史纪录
	private int top; // 每行首个组的top距离
	private String text;

	public int getIndex() {
		return index;
	}

	public int getNums() {
		return nums;
	}

	public String getText() {
		return text;
	}

	public int getTop() {
		return top;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTop(int top) {
		this.top = top;
	}

	@Override
	public String toString() {
		return "index:" + index + "----" + "nums:" + nums + "----" + "top:"
				+ top;
	}
}
