package com.seldenex.pangu.bean;

/**
 * Reply of a created live: data holds its push and pull addresses. roomId, auth and pushIp are
 * the same live in the flat form.
 */
public class MNLiveResp extends BaseResp {
    public MNLiveDataBean data;
    public String roomId;
    public String auth;
    public String pushIp;
}
