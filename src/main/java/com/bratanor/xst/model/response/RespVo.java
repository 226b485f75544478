/*
 * Decodes replies in two JSON layouts, code, message and data, or a RET pair plus SUCCESS; each
 * getter checks isType1 to choose between them.
 */
package com.bratanor.xst.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RespVo<T> {
    //type 0
    protected String code;
    @SerializedName(value = "message", alternate = {"msg"})
    protected String message;
    protected T data;

    //type 1
    protected List<String> RET;
    protected T SUCCESS;

    public String getCode() {
        if (isType1()) {
            return RET.get(0);
        }
        return code;
    }

    public String getMessage() {
        if (isType1()) {
            return RET.get(1);
        }
        return message;
    }

    public T getData() {
        if (isType1()) {
            return SUCCESS;
        }
        return data;
    }

    /**
     * Fills both slots, so getData returns the value under either layout.
     */
    public void setData(T data) {
        this.SUCCESS = data;
        this.data = data;
    }

    /**
     * Needs exactly two RET items, code then message; any other size makes the getters use code,
     * message and data.
     */
    public boolean isType1() {
        return RET != null && RET.size() == 2;
    }
}
