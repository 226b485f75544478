/*
 * Parcelable request carrying four public values: moduleType, stayDuration, schId and businessId.
 * They are written and read after the BaseRequest part in one fixed order.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsRequest extends BaseRequest implements Parcelable{
    public int moduleType;
    public int stayDuration;
    public String schId;
    public int businessId;
    /**
     * Sets all four values; the empty constructor instead leaves the ints at 0 and schId null.
     */
    public StatisticsRequest(int moduleType,int stayDuration,String schId,int businessId){
        this.moduleType=moduleType;
        this.stayDuration=stayDuration;
        this.schId=schId;
        this.businessId=businessId;
    }
    public StatisticsRequest(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.moduleType);
        dest.writeInt(this.stayDuration);
        dest.writeString(this.schId);
        dest.writeInt(this.businessId);
    }

    /**
     * Must read moduleType, stayDuration, schId and businessId in the order writeToParcel writes
     * them; a change to one method needs the same change to the other.
     */
    protected StatisticsRequest(Parcel in) {
        super(in);
        this.moduleType = in.readInt();
        this.stayDuration = in.readInt();
        this.schId = in.readString();
        this.businessId = in.readInt();
    }

    /**
     * Looked up by name by Android to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<StatisticsRequest> CREATOR = new Parcelable.Creator<StatisticsRequest>() {
        @Override
        public StatisticsRequest createFromParcel(Parcel source) {
            return new StatisticsRequest(source);
        }

        @Override
        public StatisticsRequest[] newArray(int size) {
            return new StatisticsRequest[size];
        }
    };
}
