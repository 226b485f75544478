/*
 * Read-only wrapper around one point string; nothing in the class sets it.
 */
package com.bratanor.xst.model;

public class MicrolessonPointVo {
    private String point;

    public String getPoint() {
        return point;
    }
}
