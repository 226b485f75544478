/*
 * Gson shape of a video list reply: data wraps the page's videos and a page block with the current
 * page number and the page count.
 */
package com.seldenex.pangu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recorded videos.
 */
public class MNVideoListResp extends BaseResp {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<VideoDataBean> dataList;
        public PageBean page;
    }

    public static class PageBean implements Serializable {
        public int pageNum;
        public int pages;
    }
}
