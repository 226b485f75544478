/*
 * Gson target for a child group record that maps the JSON keys childNames, classId and groupId to
 * read-only fields; with no setters or constructor, values come only from deserialization.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildGroupVo implements Serializable {
    @SerializedName("childNames")
    private String mChildNames;
    @SerializedName("classId")
    private String mClsId;
    @SerializedName("groupId")
    private String mGroupId;

    public String getChildNames() {
        return mChildNames;
    }

    public String getClsId() {
        return mClsId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
