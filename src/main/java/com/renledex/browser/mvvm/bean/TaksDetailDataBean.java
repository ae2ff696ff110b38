/*
 * Full detail of one task as plain read-only fields, except StandardBean.checked. Several choices
 * come as an int index and int value pair: task type, game area, and current and target duanwei.
 * Counts, prices and times are strings. appoint_zero and indulgence are strings read through
 * is-named getters. Lists (receipt_img, standard) stay null when absent, and ints default to 0, so
 * a missing number looks like 0.
 */
package com.renledex.browser.mvvm.bean;

import java.util.List;

public class TaksDetailDataBean {
    private String number;
    private String game_name;
    /**
     * Kept as a string although its getter is named like a boolean.
     */
    private String appoint_zero;
    private String qq;
    private String safe_price;
    /**
     * Paired with task_type_select_index. The index and the value are separate ints, and neither
     * is derived from the other here.
     */
    private int task_type_select_value;
    private String nickname;
    private String price;
    /**
     * Paired with diy_currentduanwei_select_index further down. The target duanwei has the same
     * index and value pair.
     */
    private int diy_currentduanwei_select_value;
    private String status;
    private String game_verify;
    private String zero_name;
    private int diy_targetduanwei_select_index;
    private String receipt_nickname;
    private String platform;
    /**
     * Paired with game_area_select_value. Both default to 0 when absent.
     */
    private int game_area_select_index;
    private String compensation;
    private String indulgence;
    private String time_limit;
    /**
     * A list of strings that is null, not empty, when the reply has none.
     */
    private List<String> receipt_img;
    private String game_username;
    private int game_area_select_value;
    private String receipt_time;
    private String time;
    private String title;
    private String efficiency_price;
    private String server;
    private String mobile;
    private String requirement;
    private int master;
    private String game_role;
    private int diy_targetduanwei_select_value;
    private int diy_currentduanwei_select_index;
    private String game_password;
    private List<StandardBean> standard;
    /**
     * leftbtn and rightbtn are plain ints with no meaning fixed here. The screen reading them
     * decides what each number does.
     */
    private int leftbtn;
    private int task_type_select_index;
    private String zero_count;
    private int rightbtn;
    private String mingwen_level;

    public String getNumber() {
        return number;
    }

    public String getGame_name() {
        return game_name;
    }

    /**
     * Returns the raw string, not a boolean, so callers must compare text themselves.
     */
    public String isAppoint_zero() {
        return appoint_zero;
    }

    public String getQq() {
        return qq;
    }

    public String getSafe_price() {
        return safe_price;
    }

    public int getTask_type_select_value() {
        return task_type_select_value;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public int getDiy_currentduanwei_select_value() {
        return diy_currentduanwei_select_value;
    }

    public String getStatus() {
        return status;
    }

    public String getGame_verify() {
        return game_verify;
    }

    public String getZero_name() {
        return zero_name;
    }

    public int getDiy_targetduanwei_select_index() {
        return diy_targetduanwei_select_index;
    }

    public String getReceipt_nickname() {
        return receipt_nickname;
    }

    public String getPlatform() {
        return platform;
    }

    public int getGame_area_select_index() {
        return game_area_select_index;
    }

    public String getCompensation() {
        return compensation;
    }

    /**
     * Like isAppoint_zero, returns the raw string rather than a boolean.
     */
    public String isIndulgence() {
        return indulgence;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public List<String> getReceipt_img() {
        return receipt_img;
    }

    public String getGame_username() {
        return game_username;
    }

    public int getGame_area_select_value() {
        return game_area_select_value;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getEfficiency_price() {
        return efficiency_price;
    }

    public String getServer() {
        return server;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRequirement() {
        return requirement;
    }

    public int getMaster() {
        return master;
    }

    public String getGame_role() {
        return game_role;
    }

    public int getDiy_targetduanwei_select_value() {
        return diy_targetduanwei_select_value;
    }

    public int getDiy_currentduanwei_select_index() {
        return diy_currentduanwei_select_index;
    }

    public String getGame_password() {
        return game_password;
    }

    /**
     * Returns the live list, so changes made through setChecked on its items are seen by every
     * later reader.
     */
    public List<StandardBean> getStandard() {
        return standard;
    }

    public int getLeftbtn() {
        return leftbtn;
    }

    public int getTask_type_select_index() {
        return task_type_select_index;
    }

    public String getZero_count() {
        return zero_count;
    }

    public int getRightbtn() {
        return rightbtn;
    }

    public String getMingwen_level() {
        return mingwen_level;
    }

    /**
     * One selectable standard with an id and a name. checked is the only mutable field in the
     * whole bean.
     */
    public static class StandardBean {
        private int checked;
        private String id;
        private String name;

        public int getChecked() {
            return checked;
        }

        /**
         * The only setter in the file. As an int, which numbers mean checked is left to the
         * caller.
         */
        public void setChecked(int checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
