/*
 * Describes a device channel entry, with server and WAN addresses and ports, device id, channel
 * number and type, login id and password, class, state and time fields, as parsed by Gson from
 * JSON and passed between Android components as a Parcelable. @SerializedName maps JSON keys onto
 * the m-prefixed fields, and alternates accept camel-case spellings of several keys. A
 * five-argument constructor fills just the connection fields. writeToParcel and the Parcel
 * constructor carry all nineteen fields in one shared order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NvrInfoVo implements Parcelable {
    @SerializedName(value = "serverIp")
    private String mServerIp;
    /**
     * Ports are held as Strings, so any caller that needs a number must parse them itself.
     */
    @SerializedName(value = "serverPort")
    private String mServerPort;
    @SerializedName(value = "devid")
    private String mDeviceId;
    /**
     * This is the only public field and has no getter or setter; it is read and written directly,
     * and stays 0 when the JSON omits it.
     */
    @SerializedName(value = "channelType")
    public int mChannelType;
    /**
     * Gson reads either "channelno" or "channelNo" into this field, but writes only the first name
     * when serializing; loginid, loginpwd, wanip and wanport follow the same pattern.
     */
    @SerializedName(value = "channelno", alternate = {"channelNo"})
    private String mChannelNo;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "clsid")
    private String mClassId;
    @SerializedName(value = "clsname")
    private String mClassName;
    @SerializedName(value = "loginid", alternate = {"loginId"})
    private String mLoginId;
    @SerializedName(value = "loginpwd", alternate = {"loginPwd"})
    private String mLoginPwd;
    @SerializedName(value = "wanip", alternate = {"wanIp"})
    private String mWanIp;
    @SerializedName(value = "wanport", alternate = {"wanPort"})
    private String mWanPort;
    @SerializedName(value = "devtype")
    private String mDeviceType;
    @SerializedName(value = "state")
    private String mState;
    @SerializedName(value = "description")
    private String mDescription;
    @SerializedName(value = "title")
    private String mTitle;
    @SerializedName(value = "startTime")
    private String mStartTime;
    @SerializedName(value = "endTime")
    private String mEndTime;
    @SerializedName(value = "releaseName")
    private String mReleaseName;

    /**
     * Fills only the channel and WAN login fields; every other String stays null and mChannelType
     * stays 0.
     */
    public NvrInfoVo(String channelNo, String loginId, String loginPwd, String wanIp, String wanPort) {
        this.mChannelNo = channelNo;
        this.mLoginId = loginId;
        this.mLoginPwd = loginPwd;
        this.mWanIp = wanIp;
        this.mWanPort = wanPort;
    }

    public String getServerIp() {
        return mServerIp;
    }

    public String getServerPort() {
        return mServerPort;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getChannelNo() {
        return mChannelNo;
    }

    public String getName() {
        return mName;
    }

    public String getClassId() {
        return mClassId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getLoginPwd() {
        return mLoginPwd;
    }

    public String getWanIp() {
        return mWanIp;
    }

    public String getWanPort() {
        return mWanPort;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getState() {
        return mState;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getReleaseName() {
        return mReleaseName;
    }

    public void setServerIp(String serverIp) {
        this.mServerIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.mServerPort = serverPort;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setChannelNo(String channelNo) {
        this.mChannelNo = channelNo;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setClassId(String classId) {
        this.mClassId = classId;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    public void setLoginPwd(String loginPwd) {
        this.mLoginPwd = loginPwd;
    }

    public void setWanIp(String wanIp) {
        this.mWanIp = wanIp;
    }

    public void setWanPort(String wanPort) {
        this.mWanPort = wanPort;
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public void setReleaseName(String releaseName) {
        this.mReleaseName = releaseName;
    }

    /**
     * The no-argument constructor leaves every field at its default, so any key missing from the
     * JSON stays null or 0.
     */
    public NvrInfoVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written, including the password, in declaration order; only mChannelType uses
     * writeInt, in the fourth slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mServerIp);
        dest.writeString(this.mServerPort);
        dest.writeString(this.mDeviceId);
        dest.writeInt(this.mChannelType);
        dest.writeString(this.mChannelNo);
        dest.writeString(this.mName);
        dest.writeString(this.mClassId);
        dest.writeString(this.mClassName);
        dest.writeString(this.mLoginId);
        dest.writeString(this.mLoginPwd);
        dest.writeString(this.mWanIp);
        dest.writeString(this.mWanPort);
        dest.writeString(this.mDeviceType);
        dest.writeString(this.mState);
        dest.writeString(this.mDescription);
        dest.writeString(this.mTitle);
        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mReleaseName);
    }

    /**
     * Reads the same nineteen slots in the same order, with readInt in the fourth position to
     * match writeInt for mChannelType.
     */
    protected NvrInfoVo(Parcel in) {
        this.mServerIp = in.readString();
        this.mServerPort = in.readString();
        this.mDeviceId = in.readString();
        this.mChannelType = in.readInt();
        this.mChannelNo = in.readString();
        this.mName = in.readString();
        this.mClassId = in.readString();
        this.mClassName = in.readString();
        this.mLoginId = in.readString();
        this.mLoginPwd = in.readString();
        this.mWanIp = in.readString();
        this.mWanPort = in.readString();
        this.mDeviceType = in.readString();
        this.mState = in.readString();
        this.mDescription = in.readString();
        this.mTitle = in.readString();
        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mReleaseName = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<NvrInfoVo> CREATOR = new Creator<NvrInfoVo>() {
        @Override
        public NvrInfoVo createFromParcel(Parcel source) {
            return new NvrInfoVo(source);
        }

        @Override
        public NvrInfoVo[] newArray(int size) {
            return new NvrInfoVo[size];
        }
    };
}
