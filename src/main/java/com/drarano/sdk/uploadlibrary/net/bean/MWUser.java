/*
 * Holds account credentials behind getters only, with no setters, so the values are fixed once
 * constructed.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

/**
 * The registered account: a user name and password, or an app id and secret.
 */
public class MWUser {
    private String username;
    private String password;
    private String appid;
    private String appsecret;

    public MWUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Delegates to the two-argument constructor; with that one alone, appid and appsecret stay
     * null.
     */
    public MWUser(String username, String password, String appid, String appsecret) {
        this(username, password);
        this.appid = appid;
        this.appsecret = appsecret;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppsecret() {
        return appsecret;
    }
}
