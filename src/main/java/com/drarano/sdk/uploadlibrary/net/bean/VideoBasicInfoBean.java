package com.drarano.sdk.uploadlibrary.net.bean;

import java.io.Serializable;

/**
 * Field names match the JSON keys for Gson. begin_time and end_time are Object because samples
 * return null. duration is fractional, e.g. 230.272.
 */
public class VideoBasicInfoBean implements Serializable {

    /**
     * source_type : 0
     * video_cover_url : http://pic.media-cloud.example/cover.jpg
     * begin_time : null
     * end_time : null
     * video_cover_type : 1
     * view_pass : no
     * original_name : sample_large.mp4
     * video_slice_url :
     * video_name : sample_large.mp4
     * duration : 230.272
     * id : 100001
     * remark :
     */

    public int source_type;
    public String video_cover_url;
    public Object begin_time;
    public Object end_time;
    public int video_cover_type;
    public String view_pass;
    public String original_name;
    public String video_slice_url;
    public String video_name;
    public double duration;
    public String id;
    public String remark;
}
