/*
 * Serializable video details; serializing a non-empty playUrlList also requires PlayUrlBean to be
 * Serializable.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailsBean implements Serializable {

    /** 视频id*/
    public String videoId;

    /** 视频封面*/
    public String videoCoverUrl;

    public List<PlayUrlBean> playUrlList;
}
