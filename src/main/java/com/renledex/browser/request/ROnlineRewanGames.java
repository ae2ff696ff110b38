/*
 * Wraps a list of RecommendationModel entries. getData never returns null, and the success check
 * rejects an empty list.
 */
package com.renledex.browser.request;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 网游顶部轮播
 */
public class ROnlineRewanGames extends BaseResponse<List<RecommendationModel>> {

    @Override
    public List<RecommendationModel> getData() {
        List<RecommendationModel> list = data;
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * With code 1, three items give true and no items give false; any other code returns the
     * inherited success flag.
     */
    @Override
    public boolean isSuccess() {
        if (code == 1) {
            if (getData().size() == 0) {
                return false;
            } else {
                return true;
            }
        }
        return success;
    }
}
