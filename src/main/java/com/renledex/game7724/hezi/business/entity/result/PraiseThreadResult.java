/*
 * Reads result and type from the data object through the base reflection; success then depends
 * only on whether result is 1.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 赞译帖子的返回结果
 */
public class PraiseThreadResult extends ABResult<PraiseThreadResult> {
	@ResultValueInject(name = "result")
	private int result = 0;

	/**
	 * Filled with optString, so a missing type key leaves an empty string rather than null.
	 */
	@ResultValueInject(name = "type")
	private String type = "";

	@Override
	protected PraiseThreadResult parseData() {
		super.parseData();
		if (this.result == 1) {
			seccuss = true;
		} else {
			seccuss = false;
		}
		return this;
	}

	public int getResult() {
		return result;
	}

	public PraiseThreadResult setResult(int result) {
		this.result = result;
		return this;
	}

	public String getType() {
		return type;
	}

	public PraiseThreadResult setType(String type) {
		this.type = type;
		return this;
	}

	@Override
	protected PraiseThreadResult thisObj() {
		return this;
	}
}
