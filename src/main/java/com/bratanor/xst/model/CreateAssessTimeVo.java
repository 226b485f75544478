/*
 * Carries the time choice for an assessment (start time, end time and a judging end date as public
 * strings) and can travel in a Parcel. DateRespVo receives the "lessonDayTable" list from JSON as
 * DateVo entries, and DateVo is itself Parcelable, with week, day, time and a time description;
 * only its time can change after creation.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 时间选项
 */

public class CreateAssessTimeVo implements Parcelable {
    /**
     * Public fields with no getters or setters: callers read and write them directly, and the
     * Parcel methods copy all three.
     */
    public String mStartTime;
    public String mEndTime;
    public String mJudgeEndDate;

    public CreateAssessTimeVo() {
    }

    public static class DateRespVo {
        @SerializedName("lessonDayTable")
        private List<DateVo> mList;

        public List<DateVo> getList() {
            return mList;
        }
    }

    public static class DateVo implements Parcelable {
        @SerializedName("week")
        private String mWeek;
        @SerializedName("day")
        private String mDay;
        @SerializedName("time")
        private String mTime;
        @SerializedName("timeDes")
        private String mTimeDes;

        public DateVo(String mWeek, String mDay, String mTime, String mTimeDes) {
            this.mWeek = mWeek;
            this.mDay = mDay;
            this.mTime = mTime;
            this.mTimeDes = mTimeDes;
        }

        public String getWeek() {
            return mWeek;
        }

        public String getDay() {
            return mDay;
        }

        public String getTime() {
            return mTime;
        }

        public String getTimeDes() {
            return mTimeDes;
        }

        /**
         * The one mutator on DateVo; week, day and timeDes stay as parsed or constructed.
         */
        public void setTime(String time) {
            mTime = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in the order the Parcel constructor reads them; changing one
         * side only shifts every later field. Null strings come back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mWeek);
            dest.writeString(this.mDay);
            dest.writeString(this.mTime);
            dest.writeString(this.mTimeDes);
        }

        /**
         * Leaves all four fields null.
         */
        public DateVo() {
        }

        protected DateVo(Parcel in) {
            this.mWeek = in.readString();
            this.mDay = in.readString();
            this.mTime = in.readString();
            this.mTimeDes = in.readString();
        }

        public static final Creator<DateVo> CREATOR = new Creator<DateVo>() {
            @Override
            public DateVo createFromParcel(Parcel source) {
                return new DateVo(source);
            }

            @Override
            public DateVo[] newArray(int size) {
                return new DateVo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStartTime);
        dest.writeString(this.mEndTime);
        dest.writeString(this.mJudgeEndDate);
    }

    protected CreateAssessTimeVo(Parcel in) {
        this.mStartTime = in.readString();
        this.mEndTime = in.readString();
        this.mJudgeEndDate = in.readString();
    }

    /**
     * Recreates instances through the protected Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Creator<CreateAssessTimeVo> CREATOR = new Creator<CreateAssessTimeVo>() {
        @Override
        public CreateAssessTimeVo createFromParcel(Parcel source) {
            return new CreateAssessTimeVo(source);
        }

        @Override
        public CreateAssessTimeVo[] newArray(int size) {
            return new CreateAssessTimeVo[size];
        }
    };
}
