/*
 * Holds the code and msg strings that each status response extends.
 */
package com.seldenex.pangu.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseResp implements Serializable {
    public String code;
    public String msg;

    public boolean isSuccess() {
        // A null or empty code gives false; otherwise only the exact string "200" succeeds.
        return !TextUtils.isEmpty(code) ? TextUtils.equals("200", code) : false;
    }
}
