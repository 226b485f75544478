/*
 * Pairs a name with a list of classes, where each class is an id and a name read from clsId and
 * clsName. The nested static ClassVo is a different type from the top-level ClassVo in the same
 * package, so code outside this class that wants the nested one must qualify it.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClsReplayPermissionVo {
    @SerializedName("name")
    private String mName;
    @SerializedName("list")
    private List<ClassVo> mList;

    public String getName() {
        return mName;
    }

    public List<ClassVo> getList() {
        return mList;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setList(List<ClassVo> list) {
        mList = list;
    }

    public static class ClassVo {
        /**
         * Held as an int, while the top-level ClassVo keeps its class id as a String.
         */
        @SerializedName("clsId")
        private int id;
        @SerializedName("clsName")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
