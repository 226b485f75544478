/*
 * Maps the JSON array under the key moduleList to HelpCenterQuesVo items for Gson decoding.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.HelpCenterQuesVo;

import java.util.List;

public class HelpCenterMoreRespVo {

    @SerializedName("moduleList")
    public List<HelpCenterQuesVo> mList;
}
