/*
 * Parcelable bundle holding a live flag kept as a string, a LocalFileUrl object, a cover URL, a
 * list of NodeassessBean entries and a list of LiveUrlBean entries. The outer class and the nested
 * NodeassessBean both move through a Parcel by writing fields in one order and reading them back
 * in exactly that order. Typed lists are recreated from each element type's CREATOR. Getters and
 * setters only store and return values, with no checks.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NodeAssessVo implements Parcelable{


    /**
     * IsLive : 0
     * LocalFileUrl : {}
     * coverUrl :
     * nodeassess : [{"assessTime":"","teacherName":"","comtent":""}]
     * liveUrl : [{"ChFlag":1,"PlayUrls":[{"Format":1,"Resolution":3,"Safe":0,"Url":"1"},{"Format":1,"Resolution":3,"Safe":0,"Url":"2"}]}]
     */

    private String IsLive;
    /**
     * Accessed through getLocalFileUrls and setLocalFileUrls, though it holds a single object, not
     * a list.
     */
    private LocalFileUrl localFileUrl;
    private String coverUrl;
    private ArrayList<NodeassessBean> nodeassess;
    private ArrayList<LiveUrlBean> liveUrl;

    public String getIsLive() {
        return IsLive;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public LocalFileUrl getLocalFileUrls() {
        return localFileUrl;
    }

    public void setLocalFileUrls(LocalFileUrl localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public ArrayList<LiveUrlBean> getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(ArrayList<LiveUrlBean> liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setIsLive(String IsLive) {
        this.IsLive = IsLive;
    }

    public ArrayList<NodeassessBean> getNodeassess() {
        return nodeassess;
    }

    public void setNodeassess(ArrayList<NodeassessBean> nodeassess) {
        this.nodeassess = nodeassess;
    }


    /**
     * One entry of the nodeassess list. The public constructor sets the three text fields and
     * leaves id at 0 and teacherId null until their setters are called.
     */
    public static class NodeassessBean implements Parcelable{

        private String assessTime;
        private String teacherName;
        private String comtent;
        private int id;
        /**
         * Package-private, unlike the other fields, but still written and read in the last parcel
         * slot.
         */
        String teacherId;

        public NodeassessBean(String assessTime, String teacherName, String comtent) {
            this.assessTime = assessTime;
            this.teacherName = teacherName;
            this.comtent = comtent;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAssessTime() {
            return assessTime;
        }

        public void setAssessTime(String assessTime) {
            this.assessTime = assessTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getComtent() {
            return comtent;
        }

        public void setComtent(String comtent) {
            this.comtent = comtent;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id first, then the three text fields, then teacherId, which is not
            // declaration order; the Parcel constructor reads the same sequence, so both must
            // change together.
            dest.writeInt(this.id);
            dest.writeString(this.assessTime);
            dest.writeString(this.teacherName);
            dest.writeString(this.comtent);
            dest.writeString(teacherId);
        }

        protected NodeassessBean(Parcel in) {
            this.id = in.readInt();
            this.assessTime = in.readString();
            this.teacherName = in.readString();
            this.comtent = in.readString();
            teacherId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NodeassessBean> CREATOR = new Creator<NodeassessBean>() {
            @Override
            public NodeassessBean createFromParcel(Parcel source) {
                return new NodeassessBean(source);
            }

            @Override
            public NodeassessBean[] newArray(int size) {
                return new NodeassessBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.IsLive);
        // writeParcelable records the class name with the value, so readParcelable needs
        // LocalFileUrl's class loader to rebuild it; a null value round-trips as null.
        dest.writeParcelable(this.localFileUrl, flags);
        dest.writeString(this.coverUrl);
        // A list written as null comes back as null rather than empty, because
        // createTypedArrayList returns null for it.
        dest.writeTypedList(this.nodeassess);
        dest.writeTypedList(this.liveUrl);
    }

    public NodeAssessVo() {
    }

    /**
     * Mirror of writeToParcel: a string, a parcelable, a string, then the two typed lists, in that
     * order.
     */
    protected NodeAssessVo(Parcel in) {
        this.IsLive = in.readString();
        this.localFileUrl = in.readParcelable(LocalFileUrl.class.getClassLoader());
        this.coverUrl = in.readString();
        this.nodeassess = in.createTypedArrayList(NodeassessBean.CREATOR);
        this.liveUrl = in.createTypedArrayList(LiveUrlBean.CREATOR);
    }

    public static final Creator<NodeAssessVo> CREATOR = new Creator<NodeAssessVo>() {
        @Override
        public NodeAssessVo createFromParcel(Parcel source) {
            return new NodeAssessVo(source);
        }

        @Override
        public NodeAssessVo[] newArray(int size) {
            return new NodeAssessVo[size];
        }
    };
}
