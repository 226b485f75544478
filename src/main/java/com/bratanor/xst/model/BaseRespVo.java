/*
 * Holds a response status code that Gson reads from the key STA, STATUS or status; if none is
 * present, the initial -1 stays.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 请求返回基类
 * 0代表成功，-1代表失败
 */
public class BaseRespVo {
    // {"STATUS":0}

    @SerializedName(value = "STA", alternate = {"STATUS", "status"})
    private int mStatus = -1;

    public BaseRespVo() {
    }

    public BaseRespVo(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
