/*
 * Describes one option group on the publish page and the options it offers; the constructor fixes
 * groupId, name and viewType, while selectedName and the option list start null and are filled in
 * later through their setters.
 */
package com.bratanor.xst.model;

import java.util.List;

/**
 * 发布微课页的一组选项（发布范围、年级、科目、是否免费）：组名、当前选中的文字和可选项。
 * viewType 0 为选项列表，1 为免费开关与价格。
 */
public class MicroLessonPublishListVo {
    private int groupId;
    private String name;
    private int viewType;
    private String selectedName;
    /**
     * getType returns the same list that was passed to setType, not a copy, so edits through
     * either reference show in both.
     */
    private List<TypeBean> type;

    public MicroLessonPublishListVo(int groupId, String name, int viewType) {
        this.groupId = groupId;
        this.name = name;
        this.viewType = viewType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * One option: its name and id; postion is where its scope stands in the server's list.
     */
    public static class TypeBean {
        private String name;
        private int id;
        /**
         * Starts at 0 until setPostion stores another index, since the constructor sets only name
         * and id.
         */
        private int postion;

        public TypeBean(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getPostion() {
            return postion;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }
    }
}
