/*
 * Gathers the choices made while setting up a live session and carries them between Android
 * components as a Parcelable. These are the title, video source, single-stream class and camera
 * index, cover, school id, chosen classes and tags. The title, source, camera class and index go
 * through setters. The cover, school id, class list and tag list are public and assigned directly.
 * writeToParcel and the Parcel constructor share one field order, which differs from the
 * declaration order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.response.ClsCameraRespVo;

import java.util.List;

public class CreateLiveVo implements Parcelable {
    private String mTitle; // 标题

    private int mSource; // 选择的视频源
    private ClsCameraRespVo.ClsVo mCameraCls; // 单流选择的班级
    /**
     * Index into the chosen class's cameras for single-stream mode. It is 0 until setCameraIndex
     * sets it.
     */
    private int mCameraIndex; // 单流选择摄像头下标

    public String mCoverUrl; // 封面

    public String mSchId;
    public List<Class1Vo> mClsList; // 选择的班级

    public List<ActivityCategoryTagVo> mTagList; // 选择的标签列表


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getSource() {
        return mSource;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public ClsCameraRespVo.ClsVo getCameraCls() {
        return mCameraCls;
    }

    public void setCameraCls(ClsCameraRespVo.ClsVo cameraCls) {
        mCameraCls = cameraCls;
    }

    public int getCameraIndex() {
        return mCameraIndex;
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    public CreateLiveVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is cover, title, school id, class list, tag list, source, camera class, then
        // camera index. The Parcel constructor must read in exactly this sequence.
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSchId);
        dest.writeTypedList(this.mClsList);
        dest.writeTypedList(this.mTagList);
        dest.writeInt(this.mSource);
        // Written with the caller's flags. The reader uses ClsVo's class loader so readParcelable
        // can find its CREATOR.
        dest.writeParcelable(this.mCameraCls, flags);
        dest.writeInt(this.mCameraIndex);
    }

    protected CreateLiveVo(Parcel in) {
        this.mCoverUrl = in.readString();
        this.mTitle = in.readString();
        this.mSchId = in.readString();
        // Lists are rebuilt through the Class1Vo and ActivityCategoryTagVo CREATORs. A list
        // written as null comes back null.
        this.mClsList = in.createTypedArrayList(Class1Vo.CREATOR);
        this.mTagList = in.createTypedArrayList(ActivityCategoryTagVo.CREATOR);
        this.mSource = in.readInt();
        this.mCameraCls = in.readParcelable(ClsCameraRespVo.ClsVo.class.getClassLoader());
        // The camera index is the last value written, so it must stay the last one read.
        this.mCameraIndex = in.readInt();
    }

    public static final Parcelable.Creator<CreateLiveVo> CREATOR = new Parcelable.Creator<CreateLiveVo>() {
        @Override
        public CreateLiveVo createFromParcel(Parcel source) {
            return new CreateLiveVo(source);
        }

        @Override
        public CreateLiveVo[] newArray(int size) {
            return new CreateLiveVo[size];
        }
    };
}
