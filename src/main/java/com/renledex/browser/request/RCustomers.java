/*
 * Models a response whose payload holds two integer flags and a list of contact entries. Each
 * KefuData entry describes one contact with its key, image, name, number, type and time. getQQList
 * and KefuData.getTime handle missing values, so callers get an empty list or empty string instead
 * of null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RCustomers extends BaseResponse<RCustomers.Data> {
    public static class Data {

        /**
         * Both flags are plain ints starting at 0, and this class does not turn them into
         * booleans, so callers decide what non-zero values mean.
         */
        private int have_package = 0;         // 是否执行领取礼包
        private int have_vip_package = 0;         // 是否显示VIP悬浮窗
        private List<KefuData> qq_list;                             // 所有的客服


        public int getHave_package() {
            return have_package;
        }

        public void setHave_package(int have_package) {
            this.have_package = have_package;
        }

        public int getHave_vip_package() {
            return have_vip_package;
        }

        public void setHave_vip_package(int have_vip_package) {
            this.have_vip_package = have_vip_package;
        }

        public List<KefuData> getQQList() {
            // Returns a new empty ArrayList when the list is missing, so additions to it are lost.
            // Data has no setter for qq_list, so within this class only direct field access fills
            // it.
            return null == qq_list ? new ArrayList<KefuData>() : qq_list;
        }

        //客服
        public static class KefuData {
            private String qq_android_key;
            private String qq_img;
            private String qq_name;
            private String qq_number;
            private int qq_type = 1;     //联系方式类型，1：QQ。2：微信。 3：论坛 4：微信群
            private String time;		// 在线申请时间

            /**
             * Accessor names here differ from the field names (getQQKey for qq_android_key,
             * getHeadImage for qq_img, getNickName for qq_name), so search by either name when
             * tracing a value.
             */
            public String getQQKey() {
                return qq_android_key;
            }

            public void setQQKey(String qq_android_key) {
                this.qq_android_key = qq_android_key;
            }

            public String getHeadImage() {
                return qq_img;
            }

            public void setHeadImage(String qq_img) {
                this.qq_img = qq_img;
            }

            public String getNickName() {
                return qq_name;
            }

            public void setNickName(String qq_name) {
                this.qq_name = qq_name;
            }

            public String getNumber() {
                return qq_number;
            }

            public void setNumber(String qq_number) {
                this.qq_number = qq_number;
            }

            public int getType() {
                return qq_type;
            }

            public void setType(int qq_type) {
                this.qq_type = qq_type;
            }

            public String getTime() {
                // Null becomes an empty string and other values are trimmed.
                return this.time == null ? "" : this.time.trim();
            }

            public void setTime(String time) {
                this.time = time;
            }

            @Override
            public String toString() {
                return "KefuData{" +
                        "qq_android_key='" + qq_android_key + '\'' +
                        ", qq_img='" + qq_img + '\'' +
                        ", qq_name='" + qq_name + '\'' +
                        ", qq_number='" + qq_number + '\'' +
                        ", qq_type=" + qq_type +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }

}
