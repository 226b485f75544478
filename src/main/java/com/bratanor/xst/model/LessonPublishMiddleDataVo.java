/*
 * Carries a lesson's description and highlight text as a Parcelable pair between Android
 * components. There is no no-argument constructor, so callers must supply both values up front or
 * rebuild the object from a Parcel through CREATOR; setters can change the values afterwards.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonPublishMiddleDataVo implements Parcelable {

	/**
	 * sourceDesc : 课程简介 sourcePoint : 看点
	 */

	String sourceDesc;
	String sourcePoint;

	public String getSourceDesc() {
		return sourceDesc;
	}

	/**
	 * Shows both fields, each in single quotes, for logging.
	 */
	@Override
	public String toString() {
		return "LessonPublishMiddleDataVo{" +
				"sourceDesc='" + sourceDesc + '\'' +
				", sourcePoint='" + sourcePoint + '\'' +
				'}';
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public String getSourcePoint() {
		return sourcePoint;
	}

	public void setSourcePoint(String sourcePoint) {
		this.sourcePoint = sourcePoint;
	}

	public LessonPublishMiddleDataVo(String sourceDesc, String sourcePoint) {
		this.sourceDesc = sourceDesc;
		this.sourcePoint = sourcePoint;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Description is written before highlight; the Parcel constructor reads in that same order, so
	 * the two must change together or the values come back swapped.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.sourceDesc);
		dest.writeString(this.sourcePoint);
	}

	protected LessonPublishMiddleDataVo(Parcel in) {
		this.sourceDesc = in.readString();
		this.sourcePoint = in.readString();
	}

	public static final Parcelable.Creator<LessonPublishMiddleDataVo> CREATOR = new Parcelable.Creator<LessonPublishMiddleDataVo>() {
		@Override
		public LessonPublishMiddleDataVo createFromParcel(Parcel source) {
			return new LessonPublishMiddleDataVo(source);
		}

		@Override
		public LessonPublishMiddleDataVo[] newArray(int size) {
			return new LessonPublishMiddleDataVo[size];
		}
	};
}
