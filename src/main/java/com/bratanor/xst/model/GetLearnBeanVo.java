/*
 * Wraps one string count of learn beans so it can be passed between Android components as a
 * Parcelable. Its single field is written and read as one string.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLearnBeanVo implements Parcelable {

    private String learnBeanNum;

    public String getLearnBeanNum() {
        return learnBeanNum;
    }

    public void setLearnBeanNum(String learnBeanNum) {
        this.learnBeanNum = learnBeanNum;
    }

    /**
     * There is no no-arg constructor, so callers must supply the count. The protected Parcel
     * constructor is reached through CREATOR.
     */
    public GetLearnBeanVo(String learnBeanNum) {
        this.learnBeanNum = learnBeanNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.learnBeanNum);
    }

    protected GetLearnBeanVo(Parcel in) {
        this.learnBeanNum = in.readString();
    }

    public static final Parcelable.Creator<GetLearnBeanVo> CREATOR = new Parcelable.Creator<GetLearnBeanVo>() {
        @Override
        public GetLearnBeanVo createFromParcel(Parcel source) {
            return new GetLearnBeanVo(source);
        }

        @Override
        public GetLearnBeanVo[] newArray(int size) {
            return new GetLearnBeanVo[size];
        }
    };
}
