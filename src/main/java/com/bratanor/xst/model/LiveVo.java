/*
 * Describes a live broadcast returned by the server: Gson fills the raw string fields, and the
 * getters lazily turn them into Dates and cache the result. getWatchTimeList depends on
 * getServiceTime and takes its calendar day to place each watch window. When parcelled, only the
 * inherited stream and class fields plus the live status are written; every other field is left at
 * its default after unparcelling.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播响应VO
 */
public class LiveVo extends BaseLiveVo implements Parcelable {
    @SerializedName("isSpeak")
    public int mSpeak;
    @SerializedName("liveStatus")
    private int mLiveStatus;//直播类型，0：没有直播，1：普通直播，2：互动直播，3：公开课

    @SerializedName("watchTimeList")
    private List<String> mStrWatchTimeList;
    /**
     * Built from mStrWatchTimeList on the first call to getWatchTimeList and reused on later
     * calls.
     */
    private List<Date> mWatchTimeList;

    @SerializedName("serviceTime")
    private String mStrServiceTime;
    @SerializedName("nextStartTime")
    private String mStrNextStartTime;

    private Date mServiceTime;
    private Date mNextStartTime;

    @SerializedName("nvrInfo")
    public NvrInfoVo mLiveInfo;

    public List<Date> getWatchTimeList() {
        if (mWatchTimeList == null) {
            mWatchTimeList = new ArrayList<Date>();
            // The empty list is already cached at this point, so if the strings or the service
            // time arrive later, later calls still return the empty list.
            if (ListUtils.isEmpty(mStrWatchTimeList) || getServiceTime() == null) {
                return mWatchTimeList;
            }
            try {
                // Takes the date part before the first space of the formatted service time; an
                // entry such as "08:00-09:30" then yields two Dates on that day, the start
                // followed by the end.
                String datePrefix = DateUtil.format(getServiceTime(), DateUtil.SDF).split(" ")[0];
                for (String watchTime : mStrWatchTimeList) {
                    String[] startAndEnd = watchTime.split("-");
                    mWatchTimeList.add(DateUtil.parse(datePrefix + " " + startAndEnd[0], DateUtil.SDF));
                    mWatchTimeList.add(DateUtil.parse(datePrefix + " " + startAndEnd[1], DateUtil.SDF));
                }
            } catch (Exception e) {
                L.e("LiveVo", "getWatchTimeList()", e);
            }
        }
        return mWatchTimeList;
    }

    public Date getServiceTime() {
        // Parses only while the cached Date is null, so a failed parse is tried again on every
        // call.
        if (mServiceTime == null) {
            try {
                mServiceTime = DateUtil.parse(mStrServiceTime, DateUtil.SDF);
            } catch (Exception e) {
                L.e("LiveVo", "getServiceTime()", e);
            }
        }
        return mServiceTime;
    }

    public Date getNextStartTime() {
        if (mNextStartTime == null) {
            try {
                mNextStartTime = DateUtil.parse(mStrNextStartTime, DateUtil.SDF);
            } catch (Exception e) {
                L.e("LiveVo", "getNextStartTime()", e);
            }
        }
        return mNextStartTime;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    @Override
    public String toString() {
        return "rtmpUrl=" + mRtmpUrl + ", rtmpId=" + mRtmpId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRtmpUrl);
        dest.writeString(this.mRtmpId);
        dest.writeString(this.mChannelName);
        dest.writeString(this.mClsName);
        dest.writeString(this.mClsId);
        dest.writeInt(this.mLiveStatus);
    }

    protected LiveVo(Parcel in) {
        this.mRtmpUrl = in.readString();
        this.mRtmpId = in.readString();
        this.mChannelName = in.readString();
        this.mClsName = in.readString();
        this.mClsId = in.readString();
        this.mLiveStatus = in.readInt();
    }

    public static final Parcelable.Creator<LiveVo> CREATOR = new Parcelable.Creator<LiveVo>() {
        @Override
        public LiveVo createFromParcel(Parcel source) {
            return new LiveVo(source);
        }

        @Override
        public LiveVo[] newArray(int size) {
            return new LiveVo[size];
        }
    };
}
