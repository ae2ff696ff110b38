/*
 * Fixes BaseResponse's type argument to List<RecommendationModel> and adds no members.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.request.BaseResponse;
import java.util.List;

public class MainGameModel extends BaseResponse<List<RecommendationModel>> {
}
