/*
 * Holds the inputs for creating a live item: cover URL, title, school id, class and tag lists, a
 * source code, a camera class with an index, a third-party device, and an appointment date and
 * time. Some fields are public and are set directly, while others are private and use accessors.
 * writeToParcel and the protected constructor share a field order that differs from the
 * declaration order, so any change must keep the two methods in step. CREATOR rebuilds instances
 * from a Parcel.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.response.ClsCameraRespVo;

import java.util.List;

public class CreateMienLiveVo implements Parcelable {

    public String mCoverUrl;
    private String mTitle;
    public List<Class1Vo> mClsList;
    public List<MienCategoryTagVo> mTagList;
    public String mSchId;
    private int mSource;
    private ClsCameraRespVo.ClsVo mCameraCls;
    private int mCameraIndex;
    private ThirdDeviceVo mThirdDevice;

    /**
     * An appointment is stored as two objects, a CreateAssessTimeVo.DateVo and a
     * CreateAssessTimeVo, and each is parceled separately.
     */
    public CreateAssessTimeVo.DateVo mAppointmentDate;
    public CreateAssessTimeVo mAppointmentTime;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getSource() {
        return mSource;
    }

    public void setSource(int mSource) {
        this.mSource = mSource;
    }

    public ClsCameraRespVo.ClsVo getCameraCls() {
        return mCameraCls;
    }

    public void setCameraCls(ClsCameraRespVo.ClsVo mCameraCls) {
        this.mCameraCls = mCameraCls;
    }

    public int getCameraIndex() {
        return mCameraIndex;
    }

    public void setCameraIndex(int mCameraIndex) {
        this.mCameraIndex = mCameraIndex;
    }

    public ThirdDeviceVo getThirdDevice() {
        return mThirdDevice;
    }

    public void setThirdDevice(ThirdDeviceVo mThirdDevice) {
        this.mThirdDevice = mThirdDevice;
    }

    public CreateMienLiveVo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mSchId is written before the two lists even though it is declared after them; the
        // constructor reads it in this same position.
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSchId);
        // A null list is written as a marker, and createTypedArrayList then returns null, so a
        // null list stays null rather than becoming empty.
        dest.writeTypedList(this.mClsList);
        dest.writeTypedList(this.mTagList);
        dest.writeInt(this.mSource);
        // writeParcelable stores the class name before the content, and a null value comes back as
        // null from readParcelable.
        dest.writeParcelable(this.mCameraCls, flags);
        dest.writeInt(this.mCameraIndex);
        dest.writeParcelable(this.mThirdDevice, flags);
        dest.writeParcelable(this.mAppointmentDate, flags);
        dest.writeParcelable(this.mAppointmentTime, flags);
    }

    protected CreateMienLiveVo(Parcel in) {
        this.mCoverUrl = in.readString();
        this.mTitle = in.readString();
        this.mSchId = in.readString();
        // Each list is rebuilt through its element type's CREATOR, so Class1Vo and
        // MienCategoryTagVo must stay Parcelable.
        this.mClsList = in.createTypedArrayList(Class1Vo.CREATOR);
        this.mTagList = in.createTypedArrayList(MienCategoryTagVo.CREATOR);
        this.mSource = in.readInt();
        // The class loader lets the Parcel load the class named in the stream. mCameraIndex is
        // read right after, matching its write between the two parcelables.
        this.mCameraCls = in.readParcelable(ClsCameraRespVo.ClsVo.class.getClassLoader());
        this.mCameraIndex = in.readInt();
        this.mThirdDevice = in.readParcelable(ThirdDeviceVo.class.getClassLoader());
        this.mAppointmentDate = in.readParcelable(CreateAssessTimeVo.DateVo.class.getClassLoader());
        this.mAppointmentTime = in.readParcelable(CreateAssessTimeVo.class.getClassLoader());
    }

    public static final Creator<CreateMienLiveVo> CREATOR = new Creator<CreateMienLiveVo>() {
        @Override
        public CreateMienLiveVo createFromParcel(Parcel source) {
            return new CreateMienLiveVo(source);
        }

        @Override
        public CreateMienLiveVo[] newArray(int size) {
            return new CreateMienLiveVo[size];
        }
    };
}
