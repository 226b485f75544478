/*
 * Read-only Gson target mapping the likeList key to a list of UserInfoVo entries.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.UserInfoVo;

import java.util.List;

public class MienLikerRespVo {

    @SerializedName("likeList")
    private List<UserInfoVo> mList;

    public List<UserInfoVo> getList() {
        return mList;
    }
}
