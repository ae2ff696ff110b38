/*
 * A reply typed through BaseResponse whose data is read as a plain Object.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.request.BaseResponse;

public class CoinRechargeModel extends BaseResponse<Object> {
}
