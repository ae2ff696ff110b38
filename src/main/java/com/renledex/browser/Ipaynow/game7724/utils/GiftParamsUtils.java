package com.renledex.browser.Ipaynow.game7724.utils;

import com.renledex.browser.R;

/**
 * How a gift's claim button looks for the gift's get_status: "1" claim a code (抢号/领号),
 * "2" take a leftover code (淘号), anything else ended; and how an event's button looks for its
 * state: 1 starting soon, 2 ended, 3 open to join.
 */
public class GiftParamsUtils {
    public static final String STATUS_LING = "1";
    public static final String STATUS_TAO = "2";

    /** Only a claim or a leftover code can be requested. */
    public static boolean canClick(String status) {
        return STATUS_LING.equals(status) || STATUS_TAO.equals(status);
    }

    public static String getGiftStatus(String status) {
        if (STATUS_LING.equals(status)) {
            return "领号";
        } else if (STATUS_TAO.equals(status)) {
            return "淘号";
        }
        return "已结束";
    }

    public static String getGiftStatusNew(String status) {
        if (STATUS_LING.equals(status)) {
            return "抢号";
        } else if (STATUS_TAO.equals(status)) {
            return "淘号";
        }
        return "已结束";
    }

    /** A colour resource for the button text. */
    public static int getGiftStatusTextColor(String status) {
        if (STATUS_LING.equals(status)) {
            return R.color.color_gift_ling;
        } else if (STATUS_TAO.equals(status)) {
            return R.color.color_gift_tao;
        }
        return R.color.color_gift_end;
    }

    /** The icon beside the button. */
    public static int getGiftStatusDrawable(String status) {
        if (STATUS_LING.equals(status)) {
            return R.drawable.box7724_icon_gift2;
        } else if (STATUS_TAO.equals(status)) {
            return R.drawable.box7724_icon_gift3;
        }
        return R.drawable.box7724_icon_flag_gift;
    }

    /** A colour (state list) resource for the button text. */
    public static int getGiftStatusTextColorNew(String status) {
        if (STATUS_LING.equals(status)) {
            return R.drawable.main_gift_color_selecter;
        } else if (STATUS_TAO.equals(status)) {
            return R.drawable.gift_text_tao_color_selecter;
        }
        return R.color.gift_text_end_color;
    }

    /** The button background. */
    public static int getGiftStatusBgNew(String status) {
        if (STATUS_LING.equals(status)) {
            return R.drawable.main_gift_btn;
        } else if (STATUS_TAO.equals(status)) {
            return R.drawable.gift_tao_btn_1;
        }
        return R.drawable.gift_end_btn_unselected;
    }

    public static int getEventstatusTextColorNew(int state) {
        if (state == 3) {
            return R.drawable.main_gift_color_selecter;
        } else if (state == 1) {
            return R.drawable.gift_text_tao_color_selecter;
        }
        return R.color.gift_text_end_color;
    }

    public static int getEventStatusBgNew(int state) {
        if (state == 3) {
            return R.drawable.main_gift_btn;
        } else if (state == 1) {
            return R.drawable.gift_tao_btn_1;
        }
        return R.drawable.gift_end_btn_unselected;
    }
}
