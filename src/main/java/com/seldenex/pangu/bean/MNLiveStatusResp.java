/*
 * Extends BaseResp with a StatusDataBean payload, so isSuccess checks the inherited code.
 */
package com.seldenex.pangu.bean;

public class MNLiveStatusResp extends BaseResp {
    public StatusDataBean data;

    public StatusDataBean getData() {
        return data;
    }

    public void setData(StatusDataBean data) {
        this.data = data;
    }
}
