/*
 * Parses data as an object holding sum_page and a list array; each list element becomes a
 * ThreadComment, parsed with the base reflection and tagged with the page count.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子的回帖result
 */
public final class ThreadCommentsResult
		extends ABResult<ThreadCommentsResult> {

	/**
	 * 总的页数
	 */
	@ResultValueInject(name = "sum_page")
	private int sumPage = 0;

	private List<ThreadComment> comments = new ArrayList<>();

	@Override
	protected ThreadCommentsResult parseData() {
		// Overrides parseData without calling super, so the sum_page annotation is never used and
		// the value is read by hand below.
		if (data == null || data.trim().isEmpty()) {
			return this;
		}
		try {
			JSONObject obj = new JSONObject(data);
			sumPage = obj.optInt("sum_page", 0);
			JSONArray ar = obj.optJSONArray("list");
			// A missing list gives a null array, so length() throws into the catch below and no
			// comments are added.
			for (int i = 0, len = ar.length(); i < len; i++) {
				ThreadComment c = new ThreadComment()
						.setData(ar.optString(i));
				c.parseData();
				c.setMaxSumPage(sumPage);
				comments.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this;
	}

	public List<ThreadComment> getComments() {
		return comments;
	}

	public int getSumPage() {
		return sumPage;
	}

	public void setSumPage(int sumPage) {
		this.sumPage = sumPage;
	}

	@Override
	public String toString() {
		return "ThreadCommentsResult{" + "sumPage=" + sumPage + ", comments="
				+ comments + '}';
	}

	@Override
	protected ThreadCommentsResult thisObj() {
		return this;
	}
}
