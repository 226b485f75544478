/*
 * Read-only Gson target pairing a comment count from commentQuan with the comment list; the count
 * comes from the reply, not from the list size.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.MienCommentVo;

import java.util.List;

public class MienCommentRespVo {

    @SerializedName("commentQuan")
    private int mNum;
    @SerializedName("commentList")
    private List<MienCommentVo> mList;

    public List<MienCommentVo> getList() {
        return mList;
    }

    public int getNum() {
        return mNum;
    }
}
