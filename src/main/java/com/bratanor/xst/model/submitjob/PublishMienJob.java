/*
 * Collects a school id, an int id, text, a boolean flag and three typed lists into one Parcelable
 * object, built empty and filled through its public fields.
 */
package com.bratanor.xst.model.submitjob;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.PublishMienVo;

import java.util.List;

public class PublishMienJob implements Parcelable {
    public String mSchId;
    public int mId;
    public String mContent;
    public boolean mVid;

    public List<MienCategoryTagVo> mTagList;
    public List<PublishMienVo> mAttachmentList;
    public List<Class1Vo> mClsList;

    public PublishMienJob() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, content, school id, classes, tags, attachments and flag differs
        // from the field order; the Parcel constructor reads in exactly this order, so any change
        // must be made in both places.
        dest.writeInt(this.mId);
        dest.writeString(this.mContent);
        dest.writeString(this.mSchId);
        // Lists left null by the no-arg constructor are written as null and come back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.mClsList);
        dest.writeTypedList(this.mTagList);
        dest.writeTypedList(this.mAttachmentList);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mVid ? (byte) 1 : (byte) 0);
    }

    protected PublishMienJob(Parcel in) {
        this.mId = in.readInt();
        this.mContent = in.readString();
        this.mSchId = in.readString();
        this.mClsList = in.createTypedArrayList(Class1Vo.CREATOR);
        this.mTagList = in.createTypedArrayList(MienCategoryTagVo.CREATOR);
        this.mAttachmentList = in.createTypedArrayList(PublishMienVo.CREATOR);
        this.mVid = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PublishMienJob> CREATOR = new Parcelable.Creator<PublishMienJob>() {
        @Override
        public PublishMienJob createFromParcel(Parcel source) {
            return new PublishMienJob(source);
        }

        @Override
        public PublishMienJob[] newArray(int size) {
            return new PublishMienJob[size];
        }
    };
}
