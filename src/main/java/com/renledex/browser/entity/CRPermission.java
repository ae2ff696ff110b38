/*
 * Carries one permission name with a result code and a description through a permission request.
 * It implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor handle the same three fields in the same order.
 */
package com.renledex.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限申请过程中使用的参数
 */
public final class CRPermission implements Parcelable {

    public static final Creator<CRPermission> CREATOR = new Creator<CRPermission>() {
        @Override
        public CRPermission createFromParcel(Parcel in) {
            return new CRPermission(in);
        }

        @Override
        public CRPermission[] newArray(int size) {
            return new CRPermission[size];
        }
    };
    private final String permission;
    /**
     * Starts at code 0 with the default description until setCode and setDescribe change them.
     */
    private int code = 0;
    private String describe = "未知错误";

    /**
     * Throws, so instances come only from the String or Parcel constructors.
     */
    private CRPermission() {
        throw new UnsupportedOperationException("请调用传参构造函数");
    }

    private CRPermission(Parcel parcel) {
        // Reads in the exact order that writeToParcel writes: string, int, string. Changing one
        // method without the other would mix up the fields.
        permission = parcel.readString();
        code = parcel.readInt();
        describe = parcel.readString();
    }

    public CRPermission(String permission) {
        this.permission = permission;
    }

    public int getCode() {
        return code;
    }

    public CRPermission setCode(int code) {
        this.code = code;
        return this;
    }

    public String getDescribe() {
        return describe;
    }

    public CRPermission setDescribe(String describe) {
        this.describe = describe;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        return "CRPermission{" +
                "permission='" + permission + '\'' +
                ", code=" + code +
                ", describe='" + describe + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(code);
        dest.writeString(describe);
    }
}
