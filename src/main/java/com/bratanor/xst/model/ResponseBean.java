/*
 * Wraps a single integer response count, set by the constructor or setter and read back through
 * the getter.
 */
package com.bratanor.xst.model;

public class ResponseBean {
    public int getResponseNum() {
        return responseNum;
    }

    public ResponseBean(int responseNum) {
        this.responseNum = responseNum;
    }

    public void setResponseNum(int responseNum) {
        this.responseNum = responseNum;
    }

    int responseNum;
}
