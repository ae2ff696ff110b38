/*
 * Carries an app name, an icon byte array and a bitmap across a Parcel: writeToParcel writes them
 * and the private Parcel constructor reads them back in the same order.
 */
package com.renledex.game7724.hezi.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MyTest implements Parcelable{
    private String appName;
    private byte[] icon;
    private DownloadStatus status;
    private Bitmap bitmap;
    public MyTest() {

    }

    public static final Creator<MyTest> CREATOR = new Creator<MyTest>() {
        public MyTest createFromParcel(Parcel in) {
            return new MyTest(in);
        }

        public MyTest[] newArray(int size) {
            return new MyTest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order appName, icon, bitmap must match the reads in the Parcel constructor, because
        // a Parcel is read back sequentially.
        dest.writeString(appName);
        dest.writeByteArray(icon);
        dest.writeParcelable(bitmap,flags);
    }

    private MyTest(Parcel in) {
        appName = in.readString();
        icon = in.createByteArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
}
