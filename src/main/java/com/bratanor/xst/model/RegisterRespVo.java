/*
 * Extends BaseDataVo with one read-only string taken from the JSON key LONA.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

/**
 * 注册应答实体
 */
public class RegisterRespVo extends BaseDataVo {
    @SerializedName("LONA")
    private String lona;

    public String getLona() {
        return lona;
    }
}
