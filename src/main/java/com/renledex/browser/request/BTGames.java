/*
 * Response for a BT game list; getData returns a new empty list when data is null, so loops over
 * it need no check.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BTGame;

import java.util.ArrayList;
import java.util.List;

public class BTGames extends BaseResponse<List<BTGame>> {

    @Override
    public List<BTGame> getData() {
        if (data == null)
            return new ArrayList<>();
        else return data;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
