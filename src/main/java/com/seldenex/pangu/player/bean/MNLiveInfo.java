/*
 * Serializable holder for a live's full info reply: code and msg, plus a flat DataBean of stream
 * addresses, counters and times.
 */
package com.seldenex.pangu.player.bean;

import java.io.Serializable;

public class MNLiveInfo implements Serializable {
    /**
     * Fixed, so instances serialized earlier still deserialize after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = -977264070092027603L;

    public String msg;
    public DataBean data;
    public String code;

    /**
     * Static nested, so it can be created and deserialized without an outer MNLiveInfo; its
     * serialVersionUID is left to the runtime's computed default.
     */
    public static class DataBean implements Serializable {
        public String id;
        public String live_source;
        public String view_pass;
        public int live_switch;
        public String push_url;
        public String play_url;
        public String user_title;
        public String play_m3u8_url;
        public String timeshiftM3u8Url;
        public String callback_url;
        public String live_name;
        public String head_url;
        public String live_text_imgsid;
        public String user_id;
        public long begin_time;  //开始时间
        public String live_text_imgs;
        public String share_url;
        public String live_cover_id;
        public int play_count;     //访问量
        public int cur_viewers;
        public int video_direc;
        public String live_Logo;
        public int live_permit;
        public String vbitrate;
        public String videoID;
        public String qualify;
        public int live_status;
        public String live_text_imgsurl;
        public String live_cover_url;
        public String active_id;
        public String live_text;
        public int look_at;
        public int definition;
        public int isDefaultFollow;
        public int show_status = 0;
        public int live_notify = 0;
        public long notifyBeginTime;
        public long timeshift_time;  //时移时间，可回放时间
        public long system_time;
    }
}
