/*
 * Read-only Gson target mapping the unreadMsgList key to a list of MienUnreadVo entries.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;
import com.bratanor.xst.model.MienUnreadVo;

import java.util.List;

public class MienUnreadRespVo {

    @SerializedName("unreadMsgList")
    private List<MienUnreadVo> mList;

    public List<MienUnreadVo> getList() {
        return mList;
    }
}
