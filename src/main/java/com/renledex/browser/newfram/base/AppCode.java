/*
 * Shared constants: server result codes for success, shortage and an already-received case, plus
 * string keys for selection state and a channel code.
 */
package com.renledex.browser.newfram.base;

public class AppCode {
    public static final int SUCCESS_CODE = 0 ;   //成功返回码
    public static final int NEW_SUCCESS_CODE = 1 ;   //成功返回码
    public static final int NEW_SHORTAGE_FAIL_CODE = -2 ;   //短缺返回码
    public static final int NEW_HDA_RECEIVE_FAIL_CODE = -3 ;   //hda已领取返回码
    public static final String DATA_SELECTED = "dataSelected";
    public static final String DATA_UNSELECTED = "dataUnselected";
    public static final String CHANNEL_CODE = "channelCode";
}
