/*
 * Read-only list of cover entries, each holding only a cover URL; the nested class is static, so
 * entries stand alone.
 */
package com.bratanor.xst.model;

import java.util.List;

public class TopCoverVo {
    private List<CoverList> coverList;

    public List<CoverList> getCoverList() {
        return coverList;
    }

    public static class CoverList {
        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
