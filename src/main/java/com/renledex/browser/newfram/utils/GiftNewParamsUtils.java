/*
 * Maps a gift's status string to a label, text color, background and clickable flag, and maps an
 * integer event status to the same backgrounds and colors. Every method compares against the
 * constants below with equals called on the constant, so null input does not throw. Null or
 * unknown input falls to the last branch, which is the ended look, or false in canClick.
 */
package com.renledex.browser.newfram.utils;

import com.renledex.browser.R;

public class GiftNewParamsUtils {

    /**
     * This is the only mapping that recognises the not-started constant; the others treat it as
     * ended.
     */
    public static String getGiftStatus(String status) {
        if (STATUS_START_END.equals(status)) {
            return "结束";
        } else if (STATUS_START_LING.equals(status)) {
            return "领号";
        } else if (STATUS_START_TAO.equals(status)) {
            return "淘号";
        } else if (STATUS_START_NO_STRAT.equals(status)) {
            return "未开始";
        } else {
            return "结束";
        }
    }

    /**
     * For the grab status, the label is identical to the constant's own value, "抢礼包".
     */
    public static String getGiftStatusNew(String status) {
        if (STATUS_START_END.equals(status)) {
            return "已结束";
        } else if (STATUS_START_LING.equals(status)) {
            return "抢礼包";
        } else if (STATUS_START_TAO.equals(status)) {
            return "可淘号";
        } else {
            return "已结束";
        }
    }

    /**
     * Returns a color id for the ended case but drawable selector ids for grab and tao, so the
     * caller must resolve the id by its resource type rather than as a plain color.
     */
    public static int getGiftStatusTextColorNew(String status) {
        if (STATUS_START_END.equals(status)) {
            return R.color.gift_text_end_color;
        } else if (STATUS_START_LING.equals(status)) {
            return R.drawable.main_gift_color_selecter;
        } else if (STATUS_START_TAO.equals(status)) {
            return R.drawable.gift_text_tao_color_selecter;
        } else {
            return R.color.gift_text_end_color;
        }

    }

    /**
     * Input strings are matched against these values exactly. The tao constant holds "已领取", while
     * the labels above show "淘号" or "可淘号" for it.
     */
    public final static String STATUS_START_END = "已结束";
    public final static String STATUS_START_LING = "抢礼包";
    public final static String STATUS_START_TAO = "已领取";
    public final static String STATUS_START_NO_STRAT = "未开始";

    public static int getGiftStatusBgNew(String status) {
        if (STATUS_START_END.equals(status)) {
            return R.drawable.gift_end_btn_unselected;
        } else if (STATUS_START_LING.equals(status)) {
            return R.drawable.main_gift_btn;
        } else if (STATUS_START_TAO.equals(status)) {
            return R.drawable.gift_tao_btn_1;
        } else {
            return R.drawable.gift_end_btn_unselected;
        }
    }

    /**
     * Only grab and tao return true; ended, not-started, null and any other value return false.
     */
    public static boolean canClick(String status) {
        if (STATUS_START_END.equals(status)) {
            return false;
        } else if (STATUS_START_LING.equals(status)) {
            return true;
        } else if (STATUS_START_TAO.equals(status)) {
            return true;
        }
        return false;
    }

    public static int getGiftStatusTextColor(String status) {
        if (STATUS_START_END.equals(status)) {
            return R.color.color_gift_end;
        } else if (STATUS_START_LING.equals(status)) {
            return R.color.color_gift_ling;
        } else if (STATUS_START_TAO.equals(status)) {
            return R.color.color_gift_tao;
        } else {
            return R.color.color_gift_end;
        }

    }

    public static int getGiftStatusDrawable(String status) {
        if (STATUS_START_END.equals(status)) {
            return R.drawable.btn_stroke_gray_selector;
        } else if (STATUS_START_LING.equals(status)) {
            return R.drawable.btn_stroke_blue_selector;
        } else if (STATUS_START_TAO.equals(status)) {
            return R.drawable.btn_stroke_yellow_selector;
        } else {
            return R.drawable.btn_stroke_gray_selector;
        }

    }

    /**
     * Event statuses 2, 3 and 1 reuse the gift backgrounds for ended, grab and tao in that order;
     * 0 and any other value fall back to ended.
     */
    public static int getEventStatusBgNew(int status) {
        if(status == 2){//已经结束
            return R.drawable.gift_end_btn_unselected;
        }else if(status == 3){//立即参加
            return R.drawable.main_gift_btn;
        }else if(status == 1){//已报名
            return R.drawable.gift_tao_btn_1;
        }else{
            return R.drawable.gift_end_btn_unselected;
        }
    }

    /**
     * Uses the same mapping as the event background, and like the gift text color it mixes color
     * ids and drawable ids.
     */
    public static int getEventstatusTextColorNew(int status) {
        if(status == 2){
            return R.color.gift_text_end_color;
        }else if(status == 3){
            return R.drawable.main_gift_color_selecter;
        }else if(status == 1){
            return R.drawable.gift_text_tao_color_selecter;
        }else{
            return R.color.gift_text_end_color;
        }
    }
}
