/*
 * Extends the shared user model with a parent's children, a relation code, a main-parent flag and
 * per-child class groups, mapped from JSON by Gson through the SerializedName keys. The getters
 * turn the raw relation and main values into a safe default and a boolean.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 家长实体
 */
public class ParentVo extends UserVo {
    //爸爸关系
    public static final int RELATION_FATHER = 1;
    //妈妈关系
    public static final int RELATION_MOTHER = 2;
    //祖父关系
    public static final int RELATION_GRANDPA = 3;
    //祖母关系
    public static final int RELATION_GRANDMA = 4;
    //兄弟关系
    public static final int RELATION_BROTHER = 5;
    //姐妹关系
    public static final int RELATION_SISTER = 6;
    //其它关系
    public static final int RELATION_OTHER = 7;

    //孩子
    @SerializedName("students")
    private List<StudentVo> mChildVoList;
    //关系
    @SerializedName("appellationId")
    private Integer mRelation;
    //是否主家长
    @SerializedName("isMain")
    private int mMain;
    //孩子及所属班级信息
    @SerializedName("childsInfo")
    private List<ChildGroupVo> mChildGroupList;

    @Override
    public String toString() {
        // Appends the child list size, or the word null when the list was never set, plus the raw
        // relation and main values.
        return super.toString() + "\uff0cchildList size=" + (mChildVoList == null ? "null" : mChildVoList.size()) + ",relation=" + mRelation + ",isMain=" + mMain;
    }

    public List<StudentVo> getChildVoList() {
        return mChildVoList;
    }

    public void setChildVoList(List<StudentVo> mChildVoList) {
        this.mChildVoList = mChildVoList;
    }

    public int getRelation() {
        // mRelation is an Integer, so a missing appellationId leaves it null. This getter then
        // returns 0, a value outside the RELATION_ constants 1 to 7.
        return mRelation == null ? 0 : mRelation;
    }

    public void setRelation(int relation) {
        this.mRelation = relation;
    }

    public boolean isMain() {
        // True only when the stored value is exactly 1; setMain below only ever stores 1 or 0.
        return mMain == 1;
    }

    public void setMain(boolean isMain) {
        if (isMain) {
            this.mMain = 1;
        } else {
            this.mMain = 0;
        }
    }

    public List<ChildGroupVo> getChildGroupList() {
        return mChildGroupList;
    }

    public void setChildGroupList(List<ChildGroupVo> childGroupList) {
        this.mChildGroupList = childGroupList;
    }
}
