/*
 * Read-only holder for one message string with no setter.
 */
package com.bratanor.xst.model;

public class TopMessageVo {
    private String message;

    public String getMessage() {
        return message;
    }
}
