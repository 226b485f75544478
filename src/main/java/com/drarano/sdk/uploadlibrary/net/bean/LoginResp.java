package com.drarano.sdk.uploadlibrary.net.bean;

/**
 * data is the user token.
 */
public class LoginResp extends BaseResp {
    public String data;
}
