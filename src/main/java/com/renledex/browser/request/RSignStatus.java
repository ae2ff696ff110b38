/*
 * Response typed to carry SignStatusModel.DataBean as its payload, adding nothing else.
 */
package com.renledex.browser.request;

import com.renledex.browser.newfram.model.SignStatusModel;

public class RSignStatus extends BaseResponse<SignStatusModel.DataBean> {
}
