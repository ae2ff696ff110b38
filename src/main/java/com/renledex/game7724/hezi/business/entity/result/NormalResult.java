/*
 * Reads only result from the data object and makes success mean that result equals 1, replacing
 * the flag parseResult set from the server code.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

public class NormalResult extends ABResult<NormalResult> {
	/**
	 * Parsed with optInt, so a missing key gives 0, which counts as failure.
	 */
	@ResultValueInject(name = "result")
	private int result = 0;

	@Override
	protected NormalResult parseData() {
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

	public NormalResult setResult(int result) {
		this.result = result;
		return this;
	}

	@Override
	protected NormalResult thisObj() {
		return this;
	}
}
