/*
 * Models a list of parent meetings plus a service time string, and lets the list travel between
 * Android components as nested Parcelables. Each ParentsMeetListBean keeps its values as they were
 * set, and its getters convert them for display: an empty class name becomes "", time strings
 * become long values, a zero answer count becomes blank and the self-publish code becomes a
 * boolean. The outer writeToParcel and Parcel constructor handle only the meeting list. They hand
 * each item to the bean's own writeToParcel and CREATOR.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratanor.util.ObjectUtils;

import java.util.List;

//家长会列表
public class ParentMeetingListVo implements Parcelable{

    //列表信息
    private List<ParentsMeetListBean> parentsMeetList;
    private String serviceTime;

    public List<ParentsMeetListBean> getParentsMeetList() {
        return parentsMeetList;
    }

    public void setParentsMeetList(List<ParentsMeetListBean> parentsMeetList) {
        this.parentsMeetList = parentsMeetList;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public static class ParentsMeetListBean implements Parcelable {

        //家长会 id
        private int pmId;
        //班级id
        private int clazzId;
        //班级名称
        private String clazzName;
        //开始时间
        private String startTime;
        //结束时间
        private String endTime;
        //状态
        private int status;
        //回复数量
        private int answerCount;

        private int isMySelfPublish;


        /**
         * The id accessors read and write pmId under the shorter names getId and setId.
         */
        public int getId() {
            return pmId;
        }

        public void setId(int id) {
            this.pmId = id;
        }

        public int getClazzId() {
            return clazzId;
        }

        public void setClazzId(int clazzId) {
            this.clazzId = clazzId;
        }

        public String getClazzName() {
            if (TextUtils.isEmpty(clazzName)) {
                return "";
            } else {
                return clazzName;
            }
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        /**
         * Turns the stored string into a long. Null or empty gives 0 at once; otherwise the text
         * goes to ObjectUtils.convertTolong with 0 passed as its default, so callers get a
         * primitive number and never a null.
         */
        public long getStartTime() {
            if (TextUtils.isEmpty(startTime)) {
                return 0;
            } else {
                return ObjectUtils.convertTolong(startTime, 0);
            }
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Same conversion as getStartTime, applied to the end time string.
         */
        public long getEndTime() {
            if (TextUtils.isEmpty(endTime)) {
                return 0;
            } else {
                return ObjectUtils.convertTolong(endTime, 0);
            }
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Gives a display string in which zero shows as blank: 0 yields "", while 7 yields "7".
         * Use getAnswerIntCount when the number itself is needed.
         */
        public String getAnswerCount() {
            if (answerCount == 0) {
                return "";
            } else {
                return answerCount + "";
            }

        }
        public int getAnswerIntCount(){
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        /**
         * Only the exact value 1 maps to true; 0, 2 or any other code gives false.
         */
        public boolean getIsMySelfPublish() {
            return isMySelfPublish == 1;
        }

        public void setIsMySelfPublish(int isMySelfPublish) {
            this.isMySelfPublish = isMySelfPublish;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pmId);
            dest.writeInt(this.clazzId);
            dest.writeString(this.clazzName);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.status);
            dest.writeInt(this.answerCount);
            dest.writeInt(this.isMySelfPublish);
        }

        public ParentsMeetListBean() {
        }

        protected ParentsMeetListBean(Parcel in) {
            this.pmId = in.readInt();
            this.clazzId = in.readInt();
            this.clazzName = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.status = in.readInt();
            this.answerCount = in.readInt();
            this.isMySelfPublish = in.readInt();
        }

        public static final Creator<ParentsMeetListBean> CREATOR = new Creator<ParentsMeetListBean>() {
            @Override
            public ParentsMeetListBean createFromParcel(Parcel source) {
                return new ParentsMeetListBean(source);
            }

            @Override
            public ParentsMeetListBean[] newArray(int size) {
                return new ParentsMeetListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the meeting list is parcelled here, each bean through its own writeToParcel; the
        // Parcel constructor rebuilds the list with ParentsMeetListBean.CREATOR.
        dest.writeTypedList(this.parentsMeetList);
    }

    public ParentMeetingListVo() {
    }

    protected ParentMeetingListVo(Parcel in) {
        this.parentsMeetList = in.createTypedArrayList(ParentsMeetListBean.CREATOR);
    }

    public static final Parcelable.Creator<ParentMeetingListVo> CREATOR = new Parcelable.Creator<ParentMeetingListVo>() {
        @Override
        public ParentMeetingListVo createFromParcel(Parcel source) {
            return new ParentMeetingListVo(source);
        }

        @Override
        public ParentMeetingListVo[] newArray(int size) {
            return new ParentMeetingListVo[size];
        }
    };

    //家长会状态
    public static final int PARENTSMEET_LIVE = 1;
    /**
     * Together with PARENTSMEET_LIVE these give the three status codes 1, 2 and 3 for the meeting
     * states named in the comment above.
     */
    public static final int PARENTSMEET_WAIT = 2;
    public static final int PARENTSMEET_COMPLETE = 3;

}
