/*
 * Records unscored items in two levels: the bean holds a list of groups, and each group holds a
 * list of child items that know their position. The lists can be set but not read back here, while
 * positions can be read. groupPosition has no setter or constructor argument, so it stays 0 unless
 * something outside the class fills it.
 */
package com.bratanor.xst.model;

import java.util.List;

/**
 * 评课时未打分的项，按组记录
 */
public class NoWriteDataBean {
    private List<NoWriteDataBean.GroupBean> group;

    public NoWriteDataBean() {
    }

    public void setGroup(List<NoWriteDataBean.GroupBean> group) {
        this.group = group;
    }

    public static class GroupBean {
        private List<NoWriteDataBean.GroupBean.ChildBean> child;
        private int groupPosition;

        public GroupBean() {
        }

        public void setChild(List<NoWriteDataBean.GroupBean.ChildBean> child) {
            this.child = child;
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        /**
         * 组中未打分的一项，position 为它在组中的位置
         */
        public static class ChildBean {
            private int position;

            public ChildBean(int position) {
                this.position = position;
            }

            public int getPosition() {
                return position;
            }
        }
    }
}
