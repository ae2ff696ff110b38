/*
 * Reads result and post_id from the data object through the base reflection, then bases success
 * solely on result.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 新建默认的list帖子的result
 */
public class CreateThreadResult extends ABResult<CreateThreadResult> {
	@ResultValueInject(name = "result")
	private int result = 0;

	@ResultValueInject(name = "post_id")
	private int postId = 0;

	@Override
	protected CreateThreadResult parseData() {
		// This overrides the flag parseResult set: {"result":1,"post_id":42} gives success with
		// postId 42, while result 0 or missing marks failure even though the server code was 1.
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

	public CreateThreadResult setResult(int result) {
		this.result = result;
		return this;
	}

	/**
	 * 帖子的id
	 * 
	 * @return
	 */
	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	@Override
	protected CreateThreadResult thisObj() {
		return this;
	}
}
