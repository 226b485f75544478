/*
 * A read-only holder whose two strings Gson fills from the JSON keys OUTTRADENO and ORDERSTR;
 * there are no setters.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class AliPayVo {

    @SerializedName("OUTTRADENO")
    private String mNo;
    @SerializedName("ORDERSTR")
    private String mStr;

    public String getNo() {
        return mNo;
    }

    public String getStr() {
        return mStr;
    }
}
