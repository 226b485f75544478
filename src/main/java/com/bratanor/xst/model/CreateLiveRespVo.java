/*
 * A response model on BaseDataVo that exposes an activity id through getMienId and a list of
 * LiveVo entries.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateLiveRespVo  extends BaseDataVo{
    /**
     * The JSON key activityId fills mMienId.
     */
    @SerializedName("activityId")
    private String mMienId;

    public String getMienId() {
        return mMienId;
    }

    public List<LiveVo> getLiveList() {
        return mLiveList;
    }

    @SerializedName("liveVo")
    private List<LiveVo> mLiveList;
}
