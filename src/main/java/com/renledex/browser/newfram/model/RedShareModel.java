/*
 * Carries a single integer money value and makes its DataBean parcelable so the value can pass
 * between Android components. The parcel holds just one 4-byte int, written and read at the same
 * place.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedShareModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        /**
         * An int, so fractional amounts cannot be held here, unlike the float money in
         * RedUserInfoModel.
         */
        private int money;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            money = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(money);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getMoney() {
            return money;
        }
    }
}
