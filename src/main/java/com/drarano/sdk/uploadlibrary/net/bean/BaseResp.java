package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;

/**
 * Fields every media-cloud reply carries.
 */
public class BaseResp implements Serializable {
    public String code;
    public String msg;

    /**
     * Only code "200" is a success.
     */
    public boolean isSuccessfully() {
        return "200".equals(code);
    }
}
