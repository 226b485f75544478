/*
 * Wraps a list of DevRec recording segments. Each segment carries start and end times both as
 * strings and as int millisecond values, plus a record type, a morning flag, a creator id, a
 * selection flag and a list of LabelVo tag and value pairs. The two constructors each fill only
 * one of these groups, so callers decide which group a segment uses. Selection state is kept both
 * on segments and on labels.
 */
package com.bratanor.xst.model;

import java.util.List;

public class DevRecBean {
    private List<DevRec> devRec;

    /**
     * The getter and setter names differ from the field devRec; both read and write that same
     * list, which stays null until it is set.
     */
    public List<DevRec> getDevRecBean() {
        return devRec;
    }

    public void setDevRecBean(List<DevRec> devRecBean) {
        this.devRec = devRecBean;
    }

    /**
     * List.toString calls each element's toString. DevRec does not override it, so its elements
     * print with Object's default form.
     */
    @Override
    public String toString() {
        return "devRec{" +
                "devRec=" + devRec +
                '}';
    }

    /**
     * Fields are public, so code can read or write them directly or through the accessors; both
     * paths touch the same value.
     */
    public static class DevRec {
        public String startTime;
        public String endTime;
        /**
         * An int of milliseconds reaches about 2,147,483,647 ms, roughly 24.8 days, so a full day
         * of 86,400,000 ms fits.
         */
        public int endMillisecond;
        public int startMillisecond;
        public int recordType;     // 录像类型
        public boolean isMorning;      // 是否为上午
        public int createBy;       // 创建人
        public boolean isSelected;

        /**
         * Null until setLabels is called; neither constructor creates the list.
         */
        public List<LabelVo> labels;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public List<LabelVo> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelVo> labels) {
            this.labels = labels;
        }

        /**
         * Sets only the string times. The millisecond fields stay 0, and isSelected and isMorning
         * stay false.
         */
        public DevRec(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Sets only the millisecond range and selection. startTime and endTime stay null, so code
         * reading the strings gets null for these segments.
         */
        public DevRec(int startMillisecond, int endMillisecond, boolean isSelected) {
            this.startMillisecond = startMillisecond;
            this.endMillisecond = endMillisecond;
            this.isSelected = isSelected;
        }

        public int getStartMillisecond() {
            return startMillisecond;
        }

        public void setMorning(boolean isMorning) {
            this.isMorning = isMorning;
        }

        public boolean isMorning() {
            return isMorning;
        }

        public void setStartMillisecond(int startMillisecond) {
            this.startMillisecond = startMillisecond;
        }

        public int getEndMillisecond() {
            return endMillisecond;
        }

        public void setEndMillisecond(int endMillisecond) {
            this.endMillisecond = endMillisecond;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getCreateBy() {
            return createBy;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        /**
         * Fields are package-private, so code outside this package must use the accessors.
         */
        public static class LabelVo {
            int tag;
            int values;
            boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            /**
             * The constructors set different subsets of fields; anything not passed stays 0 or
             * false. For example, new LabelVo(5) gives tag 0, values 5 and isSelected false, while
             * new LabelVo(true) gives tag 0 and values 0.
             */
            public LabelVo(int tag, int values, boolean isSelected) {
                this.tag = tag;
                this.values = values;
                this.isSelected = isSelected;
            }

            public LabelVo(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public LabelVo(int values) {
                this.values = values;
            }

            public LabelVo() {

            }

            public LabelVo(int tag, int values) {
                this.tag = tag;
                this.values = values;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public int getValues() {
                return values;
            }

            public void setValues(int values) {
                this.values = values;
            }
        }
    }

}
