package com.bratanor.xst.model;

public class TopCoverVo {
    private String coverList;

    public String getCoverList() {
        return coverList;
    }

    public static class CoverList {
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
