/*
 * Read-only holder of a banner list with its schName and count; no setter or constructor fills the
 * fields.
 */
package com.bratanor.xst.model.response;

import com.bratanor.xst.model.BannerVo;

import java.util.List;

public class BannerRespVo {
    private String schName;
    private List<BannerVo> list;
    private int count;

    public String getSchName() {
        return schName;
    }

    public int getCount() {
        return count;
    }

    public List<BannerVo> getList() {
        return list;
    }
}
