/*
 * Adds to BaseDataVo a message string that Gson reads from the JSON key "msg".
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class OperateRespVo extends BaseDataVo {
    @SerializedName("msg")
    private String mMsg = "";

    public String getMsg() {
        return mMsg;
    }

}
