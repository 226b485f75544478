/*
 * Describes one rated aspect detail with an id, a name, a score and two flags, and passes it
 * between Android components as a Parcelable. The score also serves as a star count through
 * getStarNum and setStarNum. The name getter never returns null. Parcel writes and reads follow
 * one fixed order that both sides must keep.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectDetailsVo implements Parcelable {
    /**
     * isMarkedBlack : false
     * aspectDetailId : 13
     * aspectDetailName : 课上全程推送课件
     * aspectDetailScore : 1
     */

    private boolean iscommented = false;

    /**
     * A boxed Boolean defaulting to true. Among the methods here, only the Parcel constructor
     * assigns it after construction, and the value it reads may be null.
     */
    private Boolean isMarkedBlack = true;
    private int aspectDetailId;
    private String aspectDetailName;
    private int aspectDetailScore;

    public AspectDetailsVo() {
    }

    public int getAspectDetailId() {
        return aspectDetailId;
    }

    public void setAspectDetailId(int aspectDetailId) {
        this.aspectDetailId = aspectDetailId;
    }

    public String getAspectDetailName() {
        // A missing name yields "", so callers can display it directly.
        if (aspectDetailName == null) {
            return "";
        }
        return aspectDetailName;
    }

    public int getAspectDetailScore() {
        return aspectDetailScore;
    }

    public void setAspectDetailScore(int aspectDetailScore) {
        this.aspectDetailScore = aspectDetailScore;
    }

    // Intentionally ignores the value; the flag keeps its current state
    public void setMarkedBlack(Boolean markedBlack) {
    }

    public Boolean getMarkedBlack() {
        return isMarkedBlack;
    }

    public boolean iscommented() {
        return iscommented;
    }

    public void setIscommented(boolean iscommented) {
        this.iscommented = iscommented;
    }

    public void setAspectDetailName(String aspectDetailName) {
        this.aspectDetailName = aspectDetailName;
    }

    /**
     * Reads the same field as getAspectDetailScore. A score of 3 shows as 3 stars, and
     * setStarNum(4) also changes the score to 4.
     */
    public int getStarNum() {
        return aspectDetailScore;
    }

    public void setStarNum(int starNum) {
        this.aspectDetailScore = starNum;
    }

    @Override
    public String toString() {
        return "AspectDetailsVo{" +
                "iscommented=" + iscommented +
                ", isMarkedBlack=" + isMarkedBlack +
                ", aspectDetailId=" + aspectDetailId +
                ", aspectDetailName='" + aspectDetailName + '\'' +
                ", aspectDetailScore=" + aspectDetailScore +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive flag is sent as one byte, 1 or 0; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.iscommented ? (byte) 1 : (byte) 0);
        // writeValue keeps a null Boolean distinct from false, and readValue restores it with a
        // cast.
        dest.writeValue(this.isMarkedBlack);
        dest.writeInt(this.aspectDetailId);
        dest.writeString(this.aspectDetailName);
        dest.writeInt(this.aspectDetailScore);
    }

    protected AspectDetailsVo(Parcel in) {
        this.iscommented = in.readByte() != 0;
        this.isMarkedBlack = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.aspectDetailId = in.readInt();
        this.aspectDetailName = in.readString();
        this.aspectDetailScore = in.readInt();
    }

    public static final Parcelable.Creator<AspectDetailsVo> CREATOR = new Parcelable.Creator<AspectDetailsVo>() {
        @Override
        public AspectDetailsVo createFromParcel(Parcel source) {
            return new AspectDetailsVo(source);
        }

        @Override
        public AspectDetailsVo[] newArray(int size) {
            return new AspectDetailsVo[size];
        }
    };
}
