/*
 * Holds one int flag that getIsClazzDirector reads as a boolean, true only when the stored value
 * is exactly 1, and carries it between Android components as a Parcelable. writeToParcel writes
 * the single int and the Parcel constructor, reached through CREATOR, reads it back, so the two
 * must stay in step.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckDirectorVo implements Parcelable {
    /**
     * Any other value, such as 0, 2 or -1, yields false.
     */
    public boolean getIsClazzDirector() {
        return isClazzDirector == 1;
    }

    public void setIsClazzDirector(int isClazzDirector) {
        this.isClazzDirector = isClazzDirector;
    }

    private int isClazzDirector;

    public CheckDirectorVo(int isClazzDirector) {
        this.isClazzDirector = isClazzDirector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.isClazzDirector);
    }

    /**
     * Reads fields in the same order that writeToParcel writes them.
     */
    protected CheckDirectorVo(Parcel in) {
        this.isClazzDirector = in.readInt();
    }

    public static final Creator<CheckDirectorVo> CREATOR = new Creator<CheckDirectorVo>() {
        @Override
        public CheckDirectorVo createFromParcel(Parcel source) {

            return new CheckDirectorVo(source);
        }

        @Override
        public CheckDirectorVo[] newArray(int size) {
            return new CheckDirectorVo[size];
        }
    };
}
