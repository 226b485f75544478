/*
 * The result of creating or editing a parent meeting: a numeric status and an optional message.
 * Both travel through a Parcel in the order status, then msg.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CreateParentMeetingRespVo implements Parcelable {
    int status = -1;
    String msg;

    /**
     * Sets status directly, so the -1 field initializer only matters until this constructor runs.
     */
    public CreateParentMeetingRespVo(int status) {
        this.status = status;
    }

    /**
     * Returns the stored message when it is non-empty. Otherwise it falls back on itemData: null
     * gives "创建失败" (creation failed), and anything else gives "修改失败" (modification failed).
     */
    public String getMsg(Object itemData) {
        if(TextUtils.isEmpty(msg)) {
            return itemData == null?"创建失败":"修改失败";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * True only when status is exactly 0. A status of -1, 1 or any other value gives false.
     */
    public boolean getStatus() {
        return status == 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.msg);
    }

    protected CreateParentMeetingRespVo(Parcel in) {
        this.status = in.readInt();
        this.msg = in.readString();
    }

    public static final Creator<CreateParentMeetingRespVo> CREATOR = new Creator<CreateParentMeetingRespVo>() {
        @Override
        public CreateParentMeetingRespVo createFromParcel(Parcel source) {
            return new CreateParentMeetingRespVo(source);
        }

        @Override
        public CreateParentMeetingRespVo[] newArray(int size) {
            return new CreateParentMeetingRespVo[size];
        }
    };
}
