/*
 * Callback for Pangu.getVideoList: one page of videos with a more-pages flag, or a failure
 * message.
 */
package com.seldenex.pangu.listener;

import com.seldenex.pangu.bean.VideoDataBean;

import java.util.List;

public interface OnGetVideoListListener {
    void onSuccess(List<VideoDataBean> dataBeanList, boolean hasMore, String msg);

    void onFailed(String msg);
}
