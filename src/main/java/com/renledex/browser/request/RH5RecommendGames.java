package com.renledex.browser.request;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;

import java.util.ArrayList;
import java.util.List;

public class RH5RecommendGames extends BaseResponse<List<RecommendationModel>> {
    @Override
    public List<RecommendationModel> getData() {
        // Never null: missing data becomes a new empty list.
        return data == null ? new ArrayList<RecommendationModel>() : data;
    }

    // code 1 counts as success only when the data list is not empty
    @Override
    public boolean isSuccess() {
        // For any code other than 1, the inherited success flag is returned unchanged.
        boolean success = this.success;
        if (code == 1) {
            // getData never returns null, so size() is safe here.
            success = getData().size() != 0;
        }
        return success;
    }
}
