/*
 * Holds one row of a notification list: title, content, time, type, unread count, drawable id,
 * module id and a message id, with several partial constructors and Parcelable support. Only
 * getPushTime filters its value, turning null or empty into "", while the other getters return
 * fields as stored. writeToParcel and the Parcel constructor share a single field order, five
 * strings and ints interleaved, that must be kept in step.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NotificationListVo implements Parcelable {
    private String pushTitle;

    private String pushContent;

    private String pushTime;

    private String pushType;

    private int pushUnReadNum;

    private int drawableId;
    
    private int moduleId;

    private String id;//消息唯一标志

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * Leaves moduleId at 0 and id null; use the seven-argument form when the message id is needed.
     */
    public NotificationListVo(String pushTitle, String pushContent, String pushTime, String pushType, int pushUnReadNum, int drawableId) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushTime = pushTime;
        this.pushType = pushType;
        this.pushUnReadNum = pushUnReadNum;
        this.drawableId = drawableId;
    }
    

    public NotificationListVo(String pushTitle, String pushContent, String pushTime, String pushType, int pushUnReadNum, int drawableId, String id) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushTime = pushTime;
        this.pushType = pushType;
        this.pushUnReadNum = pushUnReadNum;
        this.drawableId = drawableId;
        this.id = id;
    }

    /**
     * Sets only moduleId; all strings stay null, so getPushTime returns "" while getPushTitle
     * returns null.
     */
    public NotificationListVo(int moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Sets only pushType; counts and ids stay 0 and id stays null.
     */
    public NotificationListVo(String pushType) {
        this.pushType = pushType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushTime() {
        return checkData(pushTime);
    }

    private String checkData(String data) {
        // Only null and empty are replaced, so the text "null" is returned as it is: null gives
        // "", "null" gives "null".
        return  (TextUtils.isEmpty(data)) ? "" : data;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getPushUnReadNum() {
        return pushUnReadNum;
    }

    public void setPushUnReadNum(int pushUnReadNum) {
        this.pushUnReadNum = pushUnReadNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is pushTitle, pushContent, pushTime, pushType, three ints, then id; the Parcel
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushContent);
        dest.writeString(this.pushTime);
        dest.writeString(this.pushType);
        dest.writeInt(this.pushUnReadNum);
        dest.writeInt(this.drawableId);
        dest.writeInt(this.moduleId);
        dest.writeString(this.id);
    }

    /**
     * Mirrors writeToParcel step for step; changing one side without the other misreads every
     * later field.
     */
    protected NotificationListVo(Parcel in) {
        this.pushTitle = in.readString();
        this.pushContent = in.readString();
        this.pushTime = in.readString();
        this.pushType = in.readString();
        this.pushUnReadNum = in.readInt();
        this.drawableId = in.readInt();
        this.moduleId = in.readInt();
        this.id = in.readString();
    }

    public static final Creator<NotificationListVo> CREATOR = new Creator<NotificationListVo>() {
        @Override
        public NotificationListVo createFromParcel(Parcel source) {
            return new NotificationListVo(source);
        }

        @Override
        public NotificationListVo[] newArray(int size) {
            return new NotificationListVo[size];
        }
    };
}
