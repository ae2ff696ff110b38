/*
 * Extends BaseModel and makes the whole model Parcelable around one
 * RedCardListModel.DataBeanX.DataBean, so that single card can be sent through a Parcel wrapped in
 * this type.
 */
package com.renledex.browser.newfram.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedCardBuyModel extends BaseModel implements Parcelable {
    private RedCardListModel.DataBeanX.DataBean data;

    public RedCardBuyModel() {
    }

    protected RedCardBuyModel(Parcel in) {
        // Reads back what writeToParcel wrote, using DataBean's class loader so the nested type
        // can be found. If data was null when written, it comes back as null.
        data = in.readParcelable(RedCardListModel.DataBeanX.DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedCardBuyModel> CREATOR = new Creator<RedCardBuyModel>() {
        @Override
        public RedCardBuyModel createFromParcel(Parcel in) {
            return new RedCardBuyModel(in);
        }

        @Override
        public RedCardBuyModel[] newArray(int size) {
            return new RedCardBuyModel[size];
        }
    };

    public RedCardListModel.DataBeanX.DataBean getData() {
        return data;
    }
}
