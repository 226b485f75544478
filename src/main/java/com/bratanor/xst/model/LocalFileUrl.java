/*
 * Pairs the file URL opened by the teacher with the one used by students and passes the pair
 * between Android components as a Parcelable. Instances come only from the two-argument
 * constructor or from a Parcel through CREATOR; setters can replace either URL later.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师打开路径  和综合课堂   上的路径
 */
public class LocalFileUrl implements Parcelable {
	public String getLocalFileUrlTea() {
		return localFileUrlTea;
	}

	public LocalFileUrl(String localFileUrlTea, String localFileUrlStu) {
		this.localFileUrlTea = localFileUrlTea;
		this.localFileUrlStu = localFileUrlStu;
	}

	public void setLocalFileUrlTea(String localFileUrlTea) {
		this.localFileUrlTea = localFileUrlTea;
	}

	public String getLocalFileUrlStu() {
		return localFileUrlStu;
	}

	public void setLocalFileUrlStu(String localFileUrlStu) {
		this.localFileUrlStu = localFileUrlStu;
	}

	private String localFileUrlTea; //老师用的url
	private String localFileUrlStu; //学生用的url

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The teacher URL is written first and the student URL second; the Parcel constructor reads in
	 * that order, so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.localFileUrlTea);
		dest.writeString(this.localFileUrlStu);
	}

	protected LocalFileUrl(Parcel in) {
		this.localFileUrlTea = in.readString();
		this.localFileUrlStu = in.readString();
	}

	public static final Parcelable.Creator<LocalFileUrl> CREATOR = new Parcelable.Creator<LocalFileUrl>() {
		@Override
		public LocalFileUrl createFromParcel(Parcel source) {
			return new LocalFileUrl(source);
		}

		@Override
		public LocalFileUrl[] newArray(int size) {
			return new LocalFileUrl[size];
		}
	};
}
