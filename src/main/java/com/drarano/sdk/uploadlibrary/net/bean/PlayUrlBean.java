package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;

/**
 * One play address of a video.
 */
public class PlayUrlBean implements Serializable {
    public String play_url;
}
