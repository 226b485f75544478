/*
 * Serializable holder for a live id and three URL strings, with getters, setters and a toString.
 * Unset fields stay null.
 */
package com.seldenex.pangu.bean;

import java.io.Serializable;

public class MNLiveDataBean implements Serializable {
    public String live_id;
    public String m3u8_url;
    public String push_url;
    public String url;

    public String getLive_id() {
        return live_id;
    }

    public String getM3u8_url() {
        return m3u8_url;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getUrl() {
        return url;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setM3u8_url(String m3u8_url) {
        this.m3u8_url = m3u8_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, and null fields print as
        // null.
        return "MNLiveDataBean{" +
                "live_id='" + live_id + '\'' +
                ", push_url='" + push_url + '\'' +
                ", url='" + url + '\'' +
                ", m3u8_url='" + m3u8_url + '\'' +
                '}';
    }
}
