/*
 * Wraps one meeting record plus a server time string so that both can travel in a Parcel. The
 * outer writeToParcel stores the nested PlayParentsMeet with writeParcelable, which also records
 * its class name, and then writes serviceTime. The Parcel constructor reads them back in that
 * order using PlayParentsMeet's class loader. PlayParentsMeet writes eight scalar fields and then
 * its LiveUrlBean list, and its own Parcel constructor must stay in step with that order. Neither
 * outer field has a setter: playParentsMeet is package-private and serviceTime is private.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParentMeetingVideoVo implements Parcelable {
    PlayParentsMeet playParentsMeet;
    private String serviceTime;
    /**
     * Returns playParentsMeet under the name getData. It can be null, and readParcelable gives
     * null back when null was written.
     */
    public PlayParentsMeet getData() {
        return playParentsMeet;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * The accessor names differ from the fields: getId and setId use pmId, getUrl and setUrl use
     * sourceUrl, and getLiveUrl and setLiveUrl use LiveVoList.
     */
    public static class PlayParentsMeet implements Parcelable {
        int pmId;
        String clazzName;
        String startTime;
        String coverUrl;
        String endTime;
        int isClazzDirector;
        String sourceUrl;
        int pmStatus;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getPmStatus() {
            return pmStatus;
        }

        public void setPmStatus(int pmStatus) {
            this.pmStatus = pmStatus;
        }

        /**
         * Status codes 1, 2 and 3 are declared beside pmStatus; no code in this class compares
         * pmStatus with them.
         */
        public static final int PARENTSMEET_LIVE = 1;
        public static final int PARENTSMEET_WAIT = 2;
        public static final int PARENTSMEET_COMPLETE = 3;



        private ArrayList<LiveUrlBean> LiveVoList;

        public ArrayList<LiveUrlBean> getLiveUrl() {
            return LiveVoList;
        }

        public void setLiveUrl(ArrayList<LiveUrlBean> liveVoList) {
            LiveVoList = liveVoList;
        }

        public int getId() {
            return pmId;
        }

        public void setId(int pmId) {
            this.pmId = pmId;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }


        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }


        public int getIsClazzDirector() {
            return isClazzDirector;
        }

        public void setIsClazzDirector(int isClazzDirector) {
            this.isClazzDirector = isClazzDirector;
        }

        public String getUrl() {
            return sourceUrl;
        }

        public void setUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: pmId, clazzName, startTime, coverUrl, endTime, isClazzDirector, sourceUrl,
            // pmStatus, then the list. coverUrl sits fourth, between startTime and endTime, on
            // both the write and the read side.
            dest.writeInt(this.pmId);
            dest.writeString(this.clazzName);
            dest.writeString(this.startTime);
            dest.writeString(this.coverUrl);
            dest.writeString(this.endTime);
            dest.writeInt(this.isClazzDirector);
            dest.writeString(this.sourceUrl);
            dest.writeInt(this.pmStatus);
            // The list goes last. A scalar field added after it must also be read after
            // createTypedArrayList in the constructor.
            dest.writeTypedList(this.LiveVoList);
        }

        public PlayParentsMeet() {
        }

        protected PlayParentsMeet(Parcel in) {
            this.pmId = in.readInt();
            this.clazzName = in.readString();
            this.startTime = in.readString();
            coverUrl = in.readString();
            this.endTime = in.readString();
            this.isClazzDirector = in.readInt();
            this.sourceUrl = in.readString();
            this.pmStatus = in.readInt();
            this.LiveVoList = in.createTypedArrayList(LiveUrlBean.CREATOR);
        }

        public static final Creator<PlayParentsMeet> CREATOR = new Creator<PlayParentsMeet>() {
            @Override
            public PlayParentsMeet createFromParcel(Parcel source) {
                return new PlayParentsMeet(source);
            }

            @Override
            public PlayParentsMeet[] newArray(int size) {
                return new PlayParentsMeet[size];
            }
        };
    }

    public ParentMeetingVideoVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags through, so the nested object sees the same write flags as
        // this one.
        dest.writeParcelable(this.playParentsMeet, flags);
        dest.writeString(this.serviceTime);
    }

    protected ParentMeetingVideoVo(Parcel in) {
        // The class loader is needed to resolve the class name that writeParcelable stored and to
        // find PlayParentsMeet's CREATOR.
        this.playParentsMeet = in.readParcelable(PlayParentsMeet.class.getClassLoader());
        this.serviceTime = in.readString();
    }

    public static final Creator<ParentMeetingVideoVo> CREATOR = new Creator<ParentMeetingVideoVo>() {
        @Override
        public ParentMeetingVideoVo createFromParcel(Parcel source) {
            return new ParentMeetingVideoVo(source);
        }

        @Override
        public ParentMeetingVideoVo[] newArray(int size) {
            return new ParentMeetingVideoVo[size];
        }
    };
}
