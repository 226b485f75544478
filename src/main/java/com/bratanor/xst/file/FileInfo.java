package com.bratanor.xst.file;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个本地或远程文件：路径、名称、类型(扩展名)、大小、地址、时间等；icon 只在界面上用，不写入 Parcel
 */
public class FileInfo implements Parcelable {

    private String path;
    private String name;
    private String type;
    private long size;
    private String url;
    private String time;
    private int count;
    private boolean isDir;
    private boolean isSend;
    private int belong;
    private int len;
    private String previewPath;
    private String previewUrl;
    private Drawable icon;

    public FileInfo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getIsDir() {
        return isDir;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "FileInfo{path=" + path + ", name=" + name + ", type=" + type + ", size=" + size + ", url=" + url + "}";
    }

    protected FileInfo(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.size = in.readLong();
        this.url = in.readString();
        this.time = in.readString();
        this.count = in.readInt();
        this.isDir = in.readByte() != 0;
        this.isSend = in.readByte() != 0;
        this.belong = in.readInt();
        this.len = in.readInt();
        this.previewPath = in.readString();
        this.previewUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(time);
        dest.writeInt(count);
        dest.writeByte(isDir ? (byte) 1 : (byte) 0);
        dest.writeByte(isSend ? (byte) 1 : (byte) 0);
        dest.writeInt(belong);
        dest.writeInt(len);
        dest.writeString(previewPath);
        dest.writeString(previewUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
