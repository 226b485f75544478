/*
 * Response of getPlayUrl, holding the URL list and play count under data.
 */
package com.drarano.sdk.uploadlibrary.net.bean;

import java.util.List;

public class VideoInfo extends BaseResp {

    public DataBean data;


    public static class DataBean {
        public List<PlayUrlBean> dataList;

        public int play_count;

    }
}
