/*
 * Wraps the JSON array under the key list as HelpCenterModuleVo items for Gson decoding.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.HelpCenterModuleVo;

import java.util.List;

public class HelpCenterHomeRespVo {

    @SerializedName("list")
    public List<HelpCenterModuleVo> mList;
}
