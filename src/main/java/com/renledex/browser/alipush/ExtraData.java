/*
 * Holds the extra fields of a push notification, with a getter and setter for each string field
 * and no logic. type selects the target page, type_data carries the id or URL that page needs, and
 * ext_data carries the second id needed by type 4.
 */
package com.renledex.browser.alipush;

public class ExtraData {
    private String _ALIYUN_NOTIFICATION_ID_;

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    /*---------------------------------------------
     * 0：app首页
     * 1：安卓游戏详情
     * 2：ios游戏详情
     * 3：公会详情
     * 4：公会帖子详情
     * 5：专题详情
     * 6：活动详情
     * 7：h5地址
     */
    private String type;

    /**
     * 0时，无需传值
     *
     * 1至6时，需传id
     *
     * 7时，需传url
     */
    private String type_data;

    /**
     * 4时，需传公会id
     */
    private String ext_data;

    public String getType_data() {
        return type_data;
    }

    public void setType_data(String type_data) {
        this.type_data = type_data;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
