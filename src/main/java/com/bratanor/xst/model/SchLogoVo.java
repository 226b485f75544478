/*
 * Holds one logo URL mapped by Gson from logoUrl, with a getter and no setter.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

public class SchLogoVo {
    @SerializedName("logoUrl")
    private String mLogoUrl;

    public String getLogoUrl() {
        return mLogoUrl;
    }
}
