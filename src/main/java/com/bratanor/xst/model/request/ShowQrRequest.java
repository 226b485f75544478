/*
 * Parcelable request that carries an id with its id type, a head image URL, a real name, a role id
 * and a room type. Its several constructors fill different subsets of these. getRealName and
 * getHeadUrl adjust values when they are read. Parcel reading and writing use the same order after
 * the BaseRequest part.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratanor.xst.data.CurrUserData;

public class ShowQrRequest extends BaseRequest implements Parcelable {
    /**
     * Instance constants rather than static ones, so they are read through an object. roomType
     * starts at TYPE_NORMAL, 2, in every constructor except the one taking roomType and the Parcel
     * one.
     */
    final public int TYPE_SYS = 1;
    final public int TYPE_NORMAL = 2;
    String mIdType;
    String id;
    String headUrl;
    String realName;
    private int roleId;
    private int roomType = TYPE_NORMAL;

    /**
     * Reads the BaseRequest part first, then roomType before mIdType, matching writeToParcel; the
     * roomType read here replaces the TYPE_NORMAL default.
     */
    protected ShowQrRequest(Parcel in) {
        super(in);
        this.roomType = in.readInt();
        this.mIdType = in.readString();
        this.id = in.readString();
        this.headUrl = in.readString();
        this.realName = in.readString();
        this.roleId = in.readInt();
    }

    public ShowQrRequest(String mIdType, int roomType, String id, String headUrl, String realName) {
        this.mIdType = mIdType;
        this.id = id;
        this.headUrl = headUrl;
        this.realName = realName;
        this.roomType = roomType;
    }

    /**
     * Leaves mIdType and realName null, roleId 0 and roomType 2.
     */
    public ShowQrRequest(String id, String headUrl) {
        this.id = id;
        this.headUrl = headUrl;
    }

    public ShowQrRequest(String id, String realName, String headUrl) {
        this.id = id;
        this.headUrl = headUrl;
        this.realName = realName;
    }

    public ShowQrRequest(String id, String headUrl, String realName, int roleId) {
        this.id = id;
        this.headUrl = headUrl;
        this.realName = realName;
        this.roleId = roleId;
    }

    public ShowQrRequest(String mIdType, String id, String headUrl, String realName, int roleId) {
        this.mIdType = mIdType;
        this.id = id;
        this.headUrl = headUrl;
        this.realName = realName;
        this.roleId = roleId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    /**
     * Turns null or empty into "", so getRealName never returns null even when realName was never
     * set; other text passes through unchanged.
     */
    private String checkData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return data;
    }

    public String getRealName() {
        return checkData(realName);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getmIdType() {
        return mIdType;
    }

    public void setmIdType(String mIdType) {
        this.mIdType = mIdType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * When the prefix is added, the result is stored back into headUrl, so a writeToParcel after
     * this call writes the combined value. Null and values not starting with a slash come back
     * exactly as stored.
     */
    public String getHeadUrl() {
        // relative paths are resolved against the file server
        if (headUrl != null && headUrl.startsWith("/")) {
            headUrl = CurrUserData.getInstance().getFileServerUrl() + headUrl;
        }
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }


    public static final Creator<ShowQrRequest> CREATOR = new Creator<ShowQrRequest>() {
        @Override
        public ShowQrRequest createFromParcel(Parcel in) {
            return new ShowQrRequest(in);
        }

        @Override
        public ShowQrRequest[] newArray(int size) {
            return new ShowQrRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.roomType);
        dest.writeString(this.mIdType);
        dest.writeString(this.id);
        dest.writeString(this.headUrl);
        dest.writeString(this.realName);
        dest.writeInt(this.roleId);
    }
}
