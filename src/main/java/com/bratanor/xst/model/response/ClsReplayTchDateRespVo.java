/*
 * Wraps the JSON array under the key list as ClsReplayTchDateVo items for Gson decoding.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.ClsReplayTchDateVo;

import java.util.List;

public class ClsReplayTchDateRespVo {

    @SerializedName("list")
    public List<ClsReplayTchDateVo> mList;
}
