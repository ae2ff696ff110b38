/*
 * Holds a list of report types, each an id and a display name as strings, and makes each entry
 * parcelable so entries can pass between Android components. The class does not extend BaseModel,
 * and the parcel layout is type_id, then type_name.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ReportTypeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String type_id;
        private String type_name;

        public DataBean() {
        }

        /**
         * Reads type_id before type_name because that is the write order; swapping them would
         * silently exchange the two values.
         */
        protected DataBean(Parcel in) {
            type_id = in.readString();
            type_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type_id);
            dest.writeString(type_name);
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

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
