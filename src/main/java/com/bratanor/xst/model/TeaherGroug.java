/*
 * Read-only name and id pair with getters only.
 */
package com.bratanor.xst.model;

public class TeaherGroug {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
