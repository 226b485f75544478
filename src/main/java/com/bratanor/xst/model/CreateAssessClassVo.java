/*
 * Models the class picker used when creating an assessment. The outer class is one selectable
 * class row with device and recording state, built by one of two constructors; ClassVo,
 * GradeRespVo and RespVo mirror a Gson-parsed response in which gradeList holds grades and each
 * grade's classes holds its ClassVo items. Selection is kept in public int fields named mSelected
 * that start at 0.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评课选择班级
 */

public class CreateAssessClassVo{
    public static final int NOMAL_NVR_TYPE=0;//普通NVR类型
    public static final int NOMAL_THIRDDEVICE_TYPE = 1;//第三方设备

    /**
     * Public and mutable with an int value rather than a boolean; 0 at start.
     */
    public int mSelected = 0;//选中状态
    private String mClassId;//班级id
    private String mClassName;//班级名字
    private String mGradeId;//所在年级id
    private String mGradeName;//所在年级名字
    /**
     * The JSON key "status" fills this field, not mSelected.
     */
    @SerializedName("status")
    public int mStatus;//盒子在线状态值
    public int liveState;//录播状态值
    public int deviceType;//当前的盒子类型
    public int devType;//设备状态

    //班级列表
    public CreateAssessClassVo(String mClassId, String mClassName, int deviceType, int devtype, int mLiveState, int status) {
        this.mClassId = mClassId;
        this.mClassName = mClassName;
        this.deviceType = deviceType;
        this.devType = devtype;
        this.liveState = mLiveState;
        this.mStatus = status;
    }

    /**
     * Sets class and grade only; deviceType, devType, liveState and mStatus stay 0.
     */
    public CreateAssessClassVo(String mClassId, String mClassName, String mGradeId, String mGradName) {
        this.mClassId = mClassId;
        this.mClassName = mClassName;
        this.mGradeId = mGradeId;
        this.mGradeName = mGradName;
    }

    public int getmSelected() {
        return mSelected;
    }

    public void setmSelected(int mSelected) {
        this.mSelected = mSelected;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Despite its name, writes deviceType, the same field getDeviceType reads.
     */
    public void setCurrentState(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getClassId() {
        return mClassId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getGradeId() {
        return mGradeId;
    }

    public String getGradeName() {
        return mGradeName;
    }

    public static class ClassVo {
        @SerializedName("classId")
        private String mId;
        @SerializedName("className")
        private String mName;

        /**
         * The JSON key "status" lands in mSelected, so a parsed class starts with the server's
         * status as its selection value.
         */
        @SerializedName("status")
        public int mSelected = 0;

        public ClassVo(String mId, String mName) {
            this.mId = mId;
            this.mName = mName;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }
    }

    public static class GradeRespVo {
        @SerializedName("gradeId")
        private String mId;
        @SerializedName("gradeName")
        private String mName;
        /**
         * The JSON key "classes" holds this grade's class list; it stays null if the key is
         * absent.
         */
        @SerializedName("classes")
        private List<ClassVo> mClassList;

        public GradeRespVo(String mId, String mName, List<ClassVo> mClassList) {
            this.mId = mId;
            this.mName = mName;
            this.mClassList = mClassList;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public List<ClassVo> getClassList() {
            return mClassList;
        }
    }

    public static class RespVo {
        @SerializedName("gradeList")
        private List<GradeRespVo> mList;

        public RespVo(List<GradeRespVo> mList) {
            this.mList = mList;
        }

        public List<GradeRespVo> getList() {
            return mList;
        }
    }
}
