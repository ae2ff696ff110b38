/*
 * Response for the BT category list; getData returns a new empty list when data is null, so
 * callers can iterate without checking.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BTClassify;

import java.util.ArrayList;
import java.util.List;

public class BTClassifys extends BaseResponse<List<BTClassify>> {

    @Override
    public List<BTClassify> getData() {
        if (data == null)
            return new ArrayList<>();
        else return data;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
