/*
 * Gson target for a category tag list plus a default background URL, read from the keys
 * categoryTagList and defaultBgUrl.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.MienCategoryTagVo;

import java.util.List;

public class MienCategoryTagRespVo {

    @SerializedName("categoryTagList")
    public List<MienCategoryTagVo> mCategoryTagList;
    @SerializedName("defaultBgUrl")
    public String mDefaultBgUrl;
}
