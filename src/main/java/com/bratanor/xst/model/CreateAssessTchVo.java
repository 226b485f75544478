/*
 * Groups the nested types for picking teachers when creating an assessment; the outer class has no
 * members of its own. A parsed RespVo holds subject groups under "subjectGroups", each group holds
 * grades under "subjectGrades", and each grade holds TchRespVo items under "teachers". The three
 * inner data types implement Serializable, so a group tree can be serialized when its lists are
 * serializable too; RespVo does not implement it.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 创建评课-选择老师
 */

public class CreateAssessTchVo {
    public static class TchRespVo implements Serializable {
        /**
         * JSON "status" seeds the teacher's selection value; it is public and has no accessor.
         */
        @SerializedName("status")
        public int mSelected = 0;
        @SerializedName("teacherId")
        private String mId;//老师id
        @SerializedName("teacherName")
        private String mName;//老师名字
        @SerializedName("subjectId")
        private String mSubjectId;//科目id

        //科目年级
        private String subName;
        private String graName;

        /**
         * Leaves subName and graName null; use the five-argument form or the setters to fill them.
         */
        public TchRespVo(String mId, String mName, String mSubjectId) {
            this.mId = mId;
            this.mName = mName;
            this.mSubjectId = mSubjectId;
        }

        public TchRespVo(String mId, String mName, String mSubjectId, String subName, String graName) {
            this.mId = mId;
            this.mName = mName;
            this.mSubjectId = mSubjectId;
            this.subName = subName;
            this.graName = graName;
        }

        public String getGraName() {
            return graName;
        }

        public void setGraName(String graName) {
            this.graName = graName;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getSubjectId() {
            return mSubjectId;
        }
    }

    public static class SubjectGradeRespVo implements Serializable {
        @SerializedName("id")
        private String mId;//年级id
        @SerializedName("gradeName")
        private String mName;//年级名字
        @SerializedName("teachers")
        private List<TchRespVo> mTeacherList;
        /**
         * Not annotated for a JSON key, so it is a local selection flag that starts false, unlike
         * the int mSelected fed by "status" in TchRespVo.
         */
        private boolean mSelected = false;

        public SubjectGradeRespVo(String mId, String mName, List<TchRespVo> mTeacherList) {
            this.mId = mId;
            this.mName = mName;
            this.mTeacherList = mTeacherList;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public List<TchRespVo> getTeacherList() {
            return mTeacherList;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }


    }

    public static class SubjectGroupRespVo implements Serializable {
        private String subName;//科目名字
        @SerializedName("groupName")
        private String mName;
        @SerializedName("subjectGrades")
        private List<SubjectGradeRespVo> mSubjectGradeList;

        public SubjectGroupRespVo(String mName, List<SubjectGradeRespVo> mSubjectGradeList) {
            this.mName = mName;
            this.mSubjectGradeList = mSubjectGradeList;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public String getName() {
            return mName;
        }

        public List<SubjectGradeRespVo> getSubjectGradeList() {
            return mSubjectGradeList;
        }
    }

    /**
     * Has no explicit constructor, and nothing in this class sets mList apart from parsing;
     * getList returns null before that.
     */
    public static class RespVo {
        @SerializedName("subjectGroups")
        private List<SubjectGroupRespVo> mList;

        public List<SubjectGroupRespVo> getList() {
            return mList;
        }
    }
}
