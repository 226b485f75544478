/*
 * Pairs an aspect detail id with a score and carries them between Android components as a
 * Parcelable. The two ints are written and read in the same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectDetailsRequestVo implements Parcelable {
    /**
     * aspectDetailId : 5
     * aspectDetailScore : 7
     */

    private int aspectDetailId;
    /**
     * Stays 0 when the no-argument or one-argument constructor is used.
     */
    private int aspectDetailScore;

    public int getAspectDetailId() {
        return aspectDetailId;
    }

    public void setAspectDetailId(int aspectDetailId) {
        this.aspectDetailId = aspectDetailId;
    }

    public int getAspectDetailScore() {
        return aspectDetailScore;
    }

    public void setAspectDetailScore(int aspectDetailScore) {
        this.aspectDetailScore = aspectDetailScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id goes first, then score. The Parcel constructor must read them in this order, or the
        // two values swap without any error.
        dest.writeInt(this.aspectDetailId);
        dest.writeInt(this.aspectDetailScore);
    }

    public AspectDetailsRequestVo() {
    }

    /**
     * The score stays 0 until setAspectDetailScore is called.
     */
    public AspectDetailsRequestVo(int aspectDetailId) {
        this.aspectDetailId = aspectDetailId;
    }

    public AspectDetailsRequestVo(int aspectDetailId, int aspectDetailScore) {
        this.aspectDetailId = aspectDetailId;
        this.aspectDetailScore = aspectDetailScore;
    }

    protected AspectDetailsRequestVo(Parcel in) {
        this.aspectDetailId = in.readInt();
        this.aspectDetailScore = in.readInt();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<AspectDetailsRequestVo> CREATOR = new Parcelable.Creator<AspectDetailsRequestVo>() {
        @Override
        public AspectDetailsRequestVo createFromParcel(Parcel source) {
            return new AspectDetailsRequestVo(source);
        }

        @Override
        public AspectDetailsRequestVo[] newArray(int size) {
            return new AspectDetailsRequestVo[size];
        }
    };
}
