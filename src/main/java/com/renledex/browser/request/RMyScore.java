package com.renledex.browser.request;

import com.renledex.browser.newfram.model.MemberScoreModel;

/**
 * 我的积分
 */
public class RMyScore extends BaseResponse<MemberScoreModel.DataBean> {

}
