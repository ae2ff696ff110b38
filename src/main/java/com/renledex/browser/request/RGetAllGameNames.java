/*
 * Exposes the gamenams field as trimmed text, or "" when it is null.
 */
package com.renledex.browser.request;

/**
 * 获取所有游戏名
 */
public class RGetAllGameNames extends BaseResponse<String> {
	protected String gamenams;

	public String getGameNames() {
		return gamenams == null ? "" : gamenams.trim();
	}
}
