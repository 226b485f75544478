/*
 * Holds one class entry for a class replay, filled by Gson from the JSON keys clsId, clsName, name
 * and videoLiveVo, and passed between Android components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them: name, class id, class name,
 * then the nested NvrInfoVo.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClassReplayClassVo implements Parcelable {
    @SerializedName("clsId")
    private String mClsId;
    @SerializedName("clsName")
    private String mClsName;
    @SerializedName("name")
    private String mName;
    @SerializedName("videoLiveVo")
    private NvrInfoVo mLiveInfo;

    public String getName() {
        return mName;
    }

    public String getClsId() {
        return mClsId;
    }

    public String getClsName() {
        return mClsName;
    }

    public NvrInfoVo getLiveInfo() {
        return mLiveInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written first, not clsId as in the declaration order. The Parcel constructor
        // below must keep this same sequence, or the three strings land in the wrong fields.
        dest.writeString(this.mName);
        dest.writeString(this.mClsId);
        dest.writeString(this.mClsName);
        dest.writeParcelable(this.mLiveInfo, flags);
    }

    public ClassReplayClassVo() {
    }

    protected ClassReplayClassVo(Parcel in) {
        this.mName = in.readString();
        this.mClsId = in.readString();
        this.mClsName = in.readString();
        // NvrInfoVo's class loader lets readParcelable find that type's CREATOR. A null live info
        // written by writeParcelable is read back as null.
        this.mLiveInfo = in.readParcelable(NvrInfoVo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClassReplayClassVo> CREATOR
            = new Parcelable.Creator<ClassReplayClassVo>() {
        @Override
        public ClassReplayClassVo createFromParcel(Parcel source) {
            return new ClassReplayClassVo(source);
        }

        @Override
        public ClassReplayClassVo[] newArray(int size) {
            return new ClassReplayClassVo[size];
        }
    };
}
