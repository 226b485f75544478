/*
 * Models a two-level grade, class and camera tree that Gson decodes through @SerializedName keys.
 * Only the class level is Parcelable, so a single ClsVo with its cameras can go into a Parcel
 * while GradeVo cannot.
 */
package com.bratanor.xst.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.BaseLiveVo;

import java.util.List;

public class ClsCameraRespVo {

    @SerializedName("cameraGradeList")
    public List<GradeVo> mGradeList;

    public static class GradeVo {
        @SerializedName("id")
        public String mId;
        @SerializedName("name")
        public String mName;
        @SerializedName("cameraClazzList")
        public List<ClsVo> mClsList;
    }

    public static class ClsVo implements Parcelable {
        @SerializedName("id")
        public String mId;
        @SerializedName("clazzName")
        public String mName;
        /**
         * The key cameraClazzList holds cameras here, while in GradeVo the same key holds classes;
         * each level maps it to its own element type.
         */
        @SerializedName("cameraClazzList")
        public List<BaseLiveVo> mCameraList;

        public ClsVo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mId);
            dest.writeString(this.mName);
            // The write order of id, name and camera list must match the Parcel constructor; a
            // null camera list comes back as null.
            dest.writeTypedList(this.mCameraList);
        }

        protected ClsVo(Parcel in) {
            this.mId = in.readString();
            this.mName = in.readString();
            this.mCameraList = in.createTypedArrayList(BaseLiveVo.CREATOR);
        }

        public static final Creator<ClsVo> CREATOR = new Creator<ClsVo>() {
            @Override
            public ClsVo createFromParcel(Parcel source) {
                return new ClsVo(source);
            }

            @Override
            public ClsVo[] newArray(int size) {
                return new ClsVo[size];
            }
        };
    }
}
