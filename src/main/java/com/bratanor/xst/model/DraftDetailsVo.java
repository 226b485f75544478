/*
 * Wraps one draft's details in a nested ListBean reached through getList, which returns null when
 * list was never assigned.
 */
package com.bratanor.xst.model;

/**
 * 草稿详情（getDraftDetail）：剪辑的来源、时间点和状态。
 */
public class DraftDetailsVo {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * Read-only view: recordStatus is an int that reads 0 when unset, while the other five fields
     * are strings that read null; nothing in this class assigns them.
     */
    public static class ListBean {
        private String draftId;
        private String clsId;
        private String clsName;
        private String sourceUrl;
        private String devCutTimeStr;
        private int recordStatus;

        public String getDraftId() {
            return draftId;
        }

        public String getClsId() {
            return clsId;
        }

        public String getClsName() {
            return clsName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getDevCutTimeStr() {
            return devCutTimeStr;
        }

        public int getRecordStatus() {
            return recordStatus;
        }
    }
}
