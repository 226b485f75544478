/*
 * Wraps the live cloud's HTTP API as asynchronous form POSTs through one shared OkHttp client.
 * Each public method builds a form body and hands it, with its ApiCallback, to post(), which
 * enqueues the call. OkHttp then invokes the callback on its own thread, and ApiCallback moves the
 * result to the main thread.
 */
package com.seldenex.pangu.api;

import com.seldenex.pangu.bean.MNLiveResp;
import com.seldenex.pangu.bean.MNLiveStatusResp;
import com.seldenex.pangu.bean.MNTokenResp;
import com.seldenex.pangu.bean.MNUserStatusResp;
import com.seldenex.pangu.bean.MNVideoListResp;
import com.seldenex.pangu.listener.ApiCallback;
import com.seldenex.pangu.player.bean.MNRequestConstants;
import com.seldenex.pangu.player.utils.MNMD5Util;
import com.seldenex.pangu.player.utils.MNUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The live cloud's API as form POSTs to MNRequestConstants' endpoints; each answer reaches its
 * ApiCallback on the main thread.
 */
public class LiveApi {

    private static LiveApi instance;
    /**
     * One client per process, so calls share its connection pool; connecting and reading each give
     * up after 10 seconds, and a timeout reaches the callback as a failure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Created lazily; synchronized so two threads calling at once still get the same instance.
     */
    public static synchronized LiveApi getInstance() {
        if (instance == null) {
            instance = new LiveApi();
        }
        return instance;
    }

    private void post(String url, FormBody body, ApiCallback<?> callback) {
        // Returns at once; the callback's onResponse or onFailure runs later on an OkHttp thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * @param createTime yyyyMMddHHmmss; the password goes out as md5(md5(password) + "#" + createTime)
     */
    public void getToken(String userName, String password, String createTime, ApiCallback<MNTokenResp> callback) {
        // The plain password never goes into the form, only its encoded form, and createTime goes
        // along in the same request.
        post(MNRequestConstants.GET_TOKEN, new FormBody.Builder()
                .add("user_name", userName)
                .add("password", MNUtils.encodePassword(password, createTime))
                .add("create_time", createTime)
                .build(), callback);
    }

    public void createLive(String token, String userName, String createTime, String liveName, String liveDesc,
                           String isRecord, String thirdKey, ApiCallback<MNLiveResp> callback) {
        post(MNRequestConstants.CREATE_LIVE, new FormBody.Builder()
                .add("token", token)
                .add("user_name", userName)
                .add("create_time", createTime)
                .add("live_name", liveName)
                .add("live_desc", liveDesc)
                .add("isrecord", isRecord)
                .add("third_key", thirdKey)
                .build(), callback);
    }

    /**
     * Status of the channel (room) of a live: the reply's status.
     */
    public void getUserStatus(String roomId, ApiCallback<MNUserStatusResp> callback) {
        post(MNRequestConstants.LIVE_STATUS, new FormBody.Builder().add("id", roomId).build(), callback);
    }

    public void getLiveStatus(String liveId, ApiCallback<MNLiveStatusResp> callback) {
        post(MNRequestConstants.LIVE_STATUS, new FormBody.Builder().add("id", liveId).build(), callback);
    }

    /**
     * Recorded videos of a third key (sent as its md5), one page.
     */
    public void getVideoList(String token, String thirdKey, String pageNum, ApiCallback<MNVideoListResp> callback) {
        post(MNRequestConstants.VIDEO_LIST, new FormBody.Builder()
                .add("token", token)
                .add("search_terms", MNMD5Util.stringToMD5(thirdKey))
                .add("page_index", pageNum)
                .build(), callback);
    }
}
