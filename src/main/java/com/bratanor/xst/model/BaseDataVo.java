/*
 * Base type for parsed responses that carry a numeric status under one of several JSON key
 * spellings.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class BaseDataVo {

    /**
     * Gson reads this from STA, STATUS or status. It stays -1 when none of those keys is present
     * or when the no-argument constructor is used, so -1 means no status was parsed.
     */
    @SerializedName(value = "STA", alternate = {"STATUS", "status"})
    private int mStatus = -1;

    public BaseDataVo() {
    }

    public BaseDataVo(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getStatus() {
        return mStatus;
    }
}
