/*
 * Represents one help-center module with its id, name and question list. Gson fills it, and it is
 * passed between Android components as a Parcelable.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 帮助中心模块
 */
public class HelpCenterModuleVo implements Parcelable {

    @SerializedName(value = "moduleId")
    public int mId;
    @SerializedName("moduleName")
    public String mName;

    @SerializedName("moduleList")
    public List<HelpCenterQuesVo> mList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries only the id and then the name, and the Parcel constructor reads them back
     * in that order. mList is not part of the parcel, so an instance rebuilt from one has a null
     * list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
    }

    public HelpCenterModuleVo() {
    }

    protected HelpCenterModuleVo(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
    }

    public static final Creator<HelpCenterModuleVo> CREATOR = new Creator<HelpCenterModuleVo>() {
        @Override
        public HelpCenterModuleVo createFromParcel(Parcel source) {
            return new HelpCenterModuleVo(source);
        }

        @Override
        public HelpCenterModuleVo[] newArray(int size) {
            return new HelpCenterModuleVo[size];
        }
    };
}
