package com.seldenex.pangu.bean;

/**
 * Token reply. data is the token; roomName, auth and pushRtmp come with a token that also opens
 * a live room.
 */
public class MNTokenResp extends BaseResp {
    public String data;
    public String roomName;
    public String auth;
    public String pushRtmp;
}
