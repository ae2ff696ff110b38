/*
 * Describes a hot-game response whose data is a list of RecommendationModel, returning a new empty
 * list when none was parsed.
 */
package com.renledex.browser.request;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;

import java.util.ArrayList;
import java.util.List;

public class RMainHotGame extends BaseResponse<List<RecommendationModel>> {

    @Override
    public List<RecommendationModel> getData() {
        return data == null ? new ArrayList<RecommendationModel>() : data;
    }
}
