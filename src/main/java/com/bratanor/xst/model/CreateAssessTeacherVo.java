/*
 * Groups Gson-mapped types for choosing teachers in an assessment. RespVo holds subject groups,
 * each group holds subject grades, and each grade holds its teachers. Grades carry a local
 * selection flag with no annotated JSON key. A teacher's selection value comes straight from the
 * JSON "status" key. Constructors let callers build the same tree by hand.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateAssessTeacherVo {
    public static class RespVo {
        @SerializedName("subjectGroups")
        private List<SubjectGroupRespVo> mList;

        public List<SubjectGroupRespVo> getList() {
            return mList;
        }
    }

    public static class SubjectGroupRespVo {
        @SerializedName("groupName")
        private String mName;
        @SerializedName("subjectGrades")
        private List<SubjectGradeRespVo> mSubjectGradeList;

        /**
         * Builds a group by hand, for example one assembled on the client rather than parsed.
         */
        public SubjectGroupRespVo(String name, List<SubjectGradeRespVo> subjectGradeList) {
            mName = name;
            mSubjectGradeList = subjectGradeList;
        }

        public String getName() {
            return mName;
        }

        public List<SubjectGradeRespVo> getSubjectGradeList() {
            return mSubjectGradeList;
        }
    }

    public static class SubjectGradeRespVo {
        @SerializedName("id")
        private String mId;
        @SerializedName("gradeName")
        private String mName;
        @SerializedName("teachers")
        private List<TeacherRespVo> mTeacherList;

        /**
         * Starts false and changes only through setSelected. It has no SerializedName, so Gson can
         * match it only by the field name itself.
         */
        private boolean mSelected = false;

        /**
         * Building a grade this way leaves mSelected false until setSelected is called.
         */
        public SubjectGradeRespVo(String id, String name, List<TeacherRespVo> teacherList) {
            mId = id;
            mName = name;
            mTeacherList = teacherList;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public List<TeacherRespVo> getTeacherList() {
            return mTeacherList;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public void setSelected(boolean selected) {
            mSelected = selected;
        }
    }

    public static class TeacherRespVo {
        @SerializedName("teacherId")
        private String mId;
        @SerializedName("teacherName")
        private String mName;
        @SerializedName("subjectId")
        private String mSubjectId;
        /**
         * Public and defaulting to 0, this field maps the JSON key "status". Callers read and
         * write it directly because it has no accessor.
         */
        @SerializedName("status")
        public int mSelected = 0;

        /**
         * A teacher built by hand keeps mSelected at 0.
         */
        public TeacherRespVo(String id, String name, String subjectId) {
            mId = id;
            mName = name;
            mSubjectId = subjectId;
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
}
