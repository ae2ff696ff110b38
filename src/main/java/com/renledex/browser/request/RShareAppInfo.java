/*
 * Response whose payload is a ShareAppInfoModel.DataBean; it adds nothing to BaseResponse.
 */
package com.renledex.browser.request;

import com.renledex.browser.newfram.model.ShareAppInfoModel;

public class RShareAppInfo extends BaseResponse<ShareAppInfoModel.DataBean>{
}
