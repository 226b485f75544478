/*
 * Entry points for starting live pushing, watching live streams or recorded videos, and paging the
 * video list. The launch methods register the listener, fragment and custom flag on the target
 * activity through its static setListenerAndFragment, then launch it via Start, with a Bundle of
 * extras where given. getVideoList first checks a ten-minute token cache kept in SharedPreferences
 * under last_got_token and last_get_key_time; a fresh token goes straight to getVideos, otherwise
 * LiveApi.getToken runs, the new token and its time are saved, and getVideos follows. Results
 * reach only the OnGetVideoListListener, and a null listener is skipped.
 */
package com.seldenex.pangu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.seldenex.pangu.R;
import com.seldenex.pangu.api.LiveApi;
import com.seldenex.pangu.activity.LiveActivity;
import com.seldenex.pangu.activity.WatchLiveActivity;
import com.seldenex.pangu.activity.WatchVideoActivity;
import com.seldenex.pangu.bean.MNTokenResp;
import com.seldenex.pangu.bean.VideoDataBean;
import com.seldenex.pangu.bean.MNVideoListResp;
import com.seldenex.pangu.listener.ApiCallback;
import com.seldenex.pangu.listener.OnGetVideoListListener;
import com.seldenex.pangu.listener.OnLiveListener;
import com.seldenex.pangu.listener.OnWatchListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Pangu {
    /**
     * 10 * 60 * 1000 = 600000 ms; a token saved at time T counts as stale from T + 600000 on.
     */
    private static final long TOKEN_EXPIRE_TIME = 10 * 60 * 1000;


    /**
     * The extras keys username, password, third_key, create_live_name, create_live_desc and
     * is_record are the names LiveActivity must read. Registration happens before Start.start is
     * called.
     */
    public static void toLive(Activity ta, String userName, String password, String thirdKey,
                              String createLiveName, String createLiveDesc, boolean isRecord, Fragment fragment,
                              boolean isCustom, OnLiveListener onCreateLiveLitener) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userName);
        bundle.putString("password", password);
        bundle.putString("third_key", thirdKey);
        bundle.putString("create_live_name", createLiveName);
        bundle.putString("create_live_desc", createLiveDesc);
        bundle.putBoolean("is_record", isRecord);
        LiveActivity.setListenerAndFragment(onCreateLiveLitener, fragment, isCustom);
        Start.start(ta, LiveActivity.class, bundle);
    }

    public static void toExistLive(Activity ta, Fragment fragment, boolean isCustom,
                                   OnLiveListener listener) {
        // No extras are sent; only the listener, fragment and flag are registered before
        // LiveActivity starts.
        LiveActivity.setListenerAndFragment(listener, fragment, isCustom);
        Start.start(ta, LiveActivity.class);
    }

    public static void setCustomLiveView(Fragment fragment, boolean isCustom, OnLiveListener listener) {
        // Registers the listener, fragment and flag without launching anything.
        LiveActivity.setListenerAndFragment(listener, fragment, isCustom);
    }

    /**
     * 播放直播
     */
    public static void toWatchLive(Activity ta, String liveUrl, String liveName, Fragment fragment,
                                   boolean isCustom, OnWatchListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("live_url", liveUrl);
        bundle.putString("live_name", liveName);
        // Extras live_url and live_name; registration comes before the launch, as in toLive.
        WatchLiveActivity.setListenerAndFragment(listener, fragment, isCustom);
        Start.start(ta, WatchLiveActivity.class, bundle);
    }

    /**
     * 播放录像
     */
    public static void toWatchVideo(Activity ta, String videoUrl, String videoName, Fragment fragment,
                                    boolean isCustom, OnWatchListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("video_url", videoUrl);
        bundle.putString("video_name", videoName);
        // Extras video_url and video_name, with the same register-then-launch order.
        WatchVideoActivity.setListenerAndFragment(listener, fragment, isCustom);
        Start.start(ta, WatchVideoActivity.class, bundle);
    }

    /**
     * 获取视频列表
     */
    public static void getVideoList(Activity activity, String username, String password, String
            thirdKey, String pageNum, OnGetVideoListListener callback) {
        // Expired path: request a token with the current time as createTime, cache it, then fetch
        // the page with it.
        if (isTokenExpired()) { // 过期重新获取
            String createTime = CommonUtil.getCreateTime(System.currentTimeMillis());
            LiveApi.getInstance().getToken(username, password, createTime, new ApiCallback<MNTokenResp>(activity, MNTokenResp.class) {
                @Override
                public void onFailed(Call call, IOException ex, String msg) {
                    if (callback != null) {
                        callback.onFailed(String.format(activity.getResources().getString(R.string
                                .get_video_lsit_failed), " 获取token失败" + msg));
                    }
                }

                @Override
                public void onSuccess(MNTokenResp tokenResp) {
                    // Success needs a non-null, successful response and a non-empty data string;
                    // otherwise the failure text carries the response code when there is one.
                    if (tokenResp != null && tokenResp.isSuccess()) {
                        String temp = tokenResp.data;
                        if (!TextUtils.isEmpty(temp)) {
                            // Both keys are written before getVideos, so later calls within ten
                            // minutes reuse this token.
                            SpUtils.saveString("last_got_token", temp);
                            SpUtils.saveLong("last_get_key_time", System.currentTimeMillis
                                    ());
                            getVideos(activity, temp, thirdKey, pageNum, callback);
                        } else if (callback != null) {
                            callback.onFailed(String.format(activity.getResources().getString(R
                                    .string.get_video_lsit_failed), " 获取token失败"));
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(String.format(activity.getResources().getString(R
                                    .string.get_video_lsit_failed), " 获取token失败," +
                                    (tokenResp == null ? "" : tokenResp.code)));
                        }
                    }

                }
            });
        } else {
            // The token is still fresh by time, so the cached value is reused without a network
            // call.
            String temp = SpUtils.getString("last_got_token", "");
            if (!TextUtils.isEmpty(temp)) { // 未过期读取本地token
                getVideos(activity, temp, thirdKey, pageNum, callback);
            } else { // 本地读取错误，清除记录
                // Clearing both keys makes last_get_key_time read as its default 0, so the next
                // call counts as expired and fetches a new token.
                SpUtils.clearAboutKey("last_got_token");
                SpUtils.clearAboutKey("last_get_key_time");
                if (callback != null) {
                    callback.onFailed(String.format(activity.getResources().getString(R
                            .string.get_video_lsit_failed), " 获取录像列表失败，请重试"));
                }
            }
        }
    }

    /**
     * Second step: calls LiveApi.getVideoList with a token and turns the response into
     * onSuccess(list, hasMore, msg) or onFailed.
     */
    static void getVideos(Activity activity, String token, String thirdKey, String
            pageNum, OnGetVideoListListener callback) {
        LiveApi.getInstance().getVideoList(token, thirdKey, pageNum, new ApiCallback<MNVideoListResp>(activity, MNVideoListResp.class) {
            @Override
            public void onFailed(Call call, IOException ex, String msg) {
                if (callback != null) {
                    callback.onFailed(String.format(activity.getResources().getString(R.string
                            .get_video_lsit_failed), msg));
                }
            }

            public void onSuccess(MNVideoListResp videoListResp) {
                // Starts as an empty list, so onSuccess never gets null from here, even when the
                // response has no data.
                List<VideoDataBean> dataBeanList = new ArrayList();
                String msg = "请求成功并返回数据";
                boolean hasMore;
                if (videoListResp != null && videoListResp.isSuccess()) {
                    // With no data object the result is an empty list, hasMore false and the
                    // default success message.
                    if ((videoListResp.data == null) || videoListResp.data == null) {
                        hasMore = false;
                    } else {
                        if (!CollectionUtils.isEmpty(videoListResp.data.dataList)) {
                            dataBeanList = videoListResp.data.dataList;
                        } else {
                            msg = "请求成功但是无返回数据";
                        }
                        // True when page info exists, pages is positive and pageNum is below
                        // pages: pageNum 2 of 3 gives true, 3 of 3 gives false, and pages 0 always
                        // gives false.
                        hasMore = videoListResp.data.page != null && videoListResp.data.page.pages>0
                                && videoListResp.data.page.pageNum < (videoListResp.data.page.pages);
                    }
                    if (callback != null) {
                        callback.onSuccess(dataBeanList, hasMore, msg);
                    }
                } else {
                    // A null or unsuccessful response reports failure with the code in
                    // parentheses, or with empty parentheses when the response is null.
                    if (callback != null) {
                        callback.onFailed(String.format(activity.getResources().getString(R.string
                                .get_video_lsit_failed), "(" + (videoListResp == null ? "" : videoListResp.code) + ")"));
                    }
                }
            }
        });
    }

    /**
     * A missing time reads as 0, so the first call is always expired. A stored time later than now
     * gives a negative gap, which counts as not expired.
     */
    public static boolean isTokenExpired() {
        long lastTime = SpUtils.getLong("last_get_key_time", 0);
        long current = System.currentTimeMillis();
        if (current - lastTime >= TOKEN_EXPIRE_TIME) {// 过期重新获取新的token值
            return true;
        }
        return false;
    }

    /**
     * True when LAST_LIVE_PUSH_URL holds a non-empty string in the pangu preferences; a missing
     * key reads as empty and gives false.
     */
    public static boolean isExistLiveChannel() {
        String url = SpUtils.getString("LAST_LIVE_PUSH_URL", "");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }
}
