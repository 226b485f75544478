/*
 * Nests the publish options three deep: one scope, its grades as ListBean entries, and under each
 * grade its subjects as MicroLessonRespSubsBean entries, all reached through read-only getters.
 */
package com.bratanor.xst.model;

import java.util.List;

/**
 * 发布微课的可选范围：每个范围（scope）下可选的年级，年级下可选的科目；isSelect 为默认选中项。
 */
public class MicroLessonGrandSublistVo {
    public static final int PUBLISH_TYPE_CHINA = 1;//全国
    public static final int PUBLISH_TYPE_SCHOOL = 2;//本校
    public static final int PUBLISH_TYPE_CLASSES = 3;//任教班级

    private int scope;
    private List<ListBean> list;

    public int getScope() {
        return scope;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * isSelect exists at grade and at subject level, so a default grade and a default subject
     * inside it are marked independently; both read false when unset.
     */
    public static class ListBean {
        private int graId;
        private String graName;
        private boolean isSelect;
        private List<MicroLessonRespSubsBean> microLessonRespSubs;

        public int getGraId() {
            return graId;
        }

        public String getGraName() {
            return graName;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public List<MicroLessonRespSubsBean> getMicroLessonRespSubs() {
            return microLessonRespSubs;
        }

        public static class MicroLessonRespSubsBean {
            private int subId;
            private String subName;
            private boolean isSelect;

            public int getSubId() {
                return subId;
            }

            public String getSubName() {
                return subName;
            }

            public boolean getIsSelect() {
                return isSelect;
            }
        }
    }
}
