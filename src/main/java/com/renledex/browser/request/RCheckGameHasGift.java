/*
 * Wraps a list of integers whose getData() returns a new empty ArrayList instead of null when no
 * data is held.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RCheckGameHasGift extends BaseResponse<List<Integer>> {

    @Override
    public List<Integer> getData() {
        return data == null ? new ArrayList<Integer>() : data;
    }
}
