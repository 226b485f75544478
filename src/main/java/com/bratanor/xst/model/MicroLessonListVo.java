/*
 * Wraps a list of lesson entries, each holding a cover URL, length, id, name, price string,
 * teacher name, grade and subject names, and view count. Two getters normalise values for callers:
 * getLength turns a missing length into "", and getTeacherName returns "" or a name ending in
 * "老师". The other getters return fields as stored.
 */
package com.bratanor.xst.model;

import android.text.TextUtils;

import java.util.List;

public class MicroLessonListVo {

    List<MicroLessonVo> list;

    public List<MicroLessonVo> getList() {
        return list;
    }

    public void setList(List<MicroLessonVo> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MicroLessonListVo; direct
     * construction needs an outer instance, as in outer.new MicroLessonVo().
     */
    public class MicroLessonVo {
        private String coverUrl;
        private String length;
        private int lessonId;
        private String lessonName;
        private String price;
        private String teacherName;
        private String graName;
        private String subName;
        private int viewNum;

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

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public String getLength() {
            return checkData(length);
        }

        /**
         * TextUtils.isEmpty is true for null and for a zero-length string, so both map to "" and
         * any other value passes through unchanged.
         */
        private String checkData(String data) {
            return TextUtils.isEmpty(data) ? "" : data;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getLessonId() {
            return lessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        /**
         * Appends "老师" unless the name already ends with it. For example, "X" becomes "X老师", "X老师"
         * stays as is, and null or "" gives "".
         */
        public String getTeacherName() {
            if (TextUtils.isEmpty(teacherName)) {
                return "";
            } else {
                if (teacherName.endsWith("老师")) {
                    return teacherName;
                }
                return teacherName + "老师";
            }
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
