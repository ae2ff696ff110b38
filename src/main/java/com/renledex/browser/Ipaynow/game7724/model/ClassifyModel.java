/*
 * A Parcelable record of a category's id, name, picture and count, so it can be passed between
 * Android components. writeToParcel and the CREATOR handle the four fields in the same order.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassifyModel implements Parcelable{
	public String id;
	public String name;
	public String pic;
	public int count;

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is id, name, pic, count. createFromParcel reads them back in exactly this
		// order, so a new field must be added to both at the same position.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.pic);
		dest.writeInt(this.count);
	}
	
	public static final Parcelable.Creator<ClassifyModel> CREATOR = new Creator<ClassifyModel>() {
		@Override
		public ClassifyModel[] newArray(int size) {
			return new ClassifyModel[size];
		}
		
		@Override
		public ClassifyModel createFromParcel(Parcel source) {
			ClassifyModel classifyModel = new ClassifyModel();
			classifyModel.id = source.readString();
			classifyModel.name = source.readString();
			classifyModel.pic = source.readString();
			classifyModel.count = source.readInt();
			return classifyModel;
		}
	};
}
