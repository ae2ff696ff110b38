/*
 * Extends BaseModel with a data object holding two CurrentBean records, current and last, each
 * carrying four String values. Only CurrentBean is Parcelable, so a single record can pass through
 * a Parcel but the outer DataBean and this model cannot.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaySuccessDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CurrentBean current;
        private CurrentBean last;

        public CurrentBean getCurrent() {
            return current;
        }

        public CurrentBean getLast() {
            return last;
        }

        public static class CurrentBean implements Parcelable {
            private String allow_gold;
            private String fetch_gold;
            private String send_id;
            private String pay_money;

            public CurrentBean() {
            }

            /**
             * Reads the four Strings in the exact order writeToParcel writes them. Changing or
             * adding a field means editing both methods together, or values land in the wrong
             * fields.
             */
            protected CurrentBean(Parcel in) {
                allow_gold = in.readString();
                fetch_gold = in.readString();
                send_id = in.readString();
                pay_money = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A null field is written as a null String and read back as null by the
                // constructor above.
                dest.writeString(allow_gold);
                dest.writeString(fetch_gold);
                dest.writeString(send_id);
                dest.writeString(pay_money);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcelable requires this field. createFromParcel delegates to the protected
             * constructor, and newArray only allocates a null-filled array of the given size.
             */
            public static final Creator<CurrentBean> CREATOR = new Creator<CurrentBean>() {
                @Override
                public CurrentBean createFromParcel(Parcel in) {
                    return new CurrentBean(in);
                }

                @Override
                public CurrentBean[] newArray(int size) {
                    return new CurrentBean[size];
                }
            };

            public String getAllow_gold() {
                return allow_gold;
            }

            public String getFetch_gold() {
                return fetch_gold;
            }

            public String getSend_id() {
                return send_id;
            }

            public String getPay_money() {
                return pay_money;
            }
        }
    }
}
