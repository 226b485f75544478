/*
 * Carries a lesson's name and length as a Parcelable pair. It is built empty, from both values, or
 * from a Parcel through CREATOR; writeToParcel and the Parcel constructor must keep the same
 * name-then-length order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonPublishHeadDataVo implements Parcelable {

	String			sourceName;
	String			sourcelength;


	/**
	 * Lists both fields for debugging, with an unset field shown as the text null.
	 */
	@Override
	public String toString() {
		return "LessonPublishHeadDataVo{" +
				"sourceName='" + sourceName + '\'' +
				", sourcelength='" + sourcelength + '\'' +
				'}';
	}

	public LessonPublishHeadDataVo() {
	}


	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * Sets both fields at once; a null for either is kept as is and survives parcelling, because
	 * Parcel.writeString accepts null and readString returns it.
	 */
	public LessonPublishHeadDataVo(String sourceName, String sourcelength) {
		this.sourceName = sourceName;
		this.sourcelength = sourcelength;
	}

	public String getSourcelength() {
		return sourcelength;
	}

	public void setSourcelength(String sourcelength) {
		this.sourcelength = sourcelength;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sourceName);
		dest.writeString(this.sourcelength);
	}

	protected LessonPublishHeadDataVo(Parcel in) {
		this.sourceName = in.readString();
		this.sourcelength = in.readString();
	}

	public static final Creator<LessonPublishHeadDataVo> CREATOR = new Creator<LessonPublishHeadDataVo>() {
		@Override
		public LessonPublishHeadDataVo createFromParcel(Parcel source) {
			return new LessonPublishHeadDataVo(source);
		}

		@Override
		public LessonPublishHeadDataVo[] newArray(int size) {
			return new LessonPublishHeadDataVo[size];
		}
	};
}
