/*
 * Entry point for a live session. createLive asks MNRequestUtils to create the live and, on
 * success, saves the push URL with MNSpUtils under KEY_LAST_PUSH_URL, which getExistLiveChannel
 * reads back later. getBestPullUrl takes the stream id from a pull URL through getStreamId and
 * requests live info for it from MNNetBusiness. It answers with the reply's play_url or an empty
 * string. Each result reaches the caller only through the callback it passed.
 */
package com.seldenex.pangu.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.bean.MNLiveResp;
import com.seldenex.pangu.listener.IMNCreateLiveCallback;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.listener.IMNOnBestPullUrlCallBack;
import com.seldenex.pangu.player.bean.MNLiveInfo;
import com.seldenex.pangu.player.listener.IMNOnRequestListener;
import com.seldenex.pangu.player.utils.MNNetBusiness;

import java.io.IOException;

import okhttp3.Call;

/**
 * 直播入口：创建直播、取最优拉流地址、取上次未结束的直播频道
 */
public class PanguManager {

    /**
     * 测试开关，选择测试服务器
     */
    public static boolean ISTEST = false;

    /**
     * The same key is used both to save the URL in createLive and to read it in
     * getExistLiveChannel.
     */
    private static final String KEY_LAST_PUSH_URL = "LAST_LIVE_PUSH_URL";

    private static PanguManager instance;

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized PanguManager getInstance() {
        if (instance == null) {
            instance = new PanguManager();
        }
        return instance;
    }

    /**
     * 创建直播；成功时推流地址存为上次的直播频道
     */
    public void createLive(final Activity activity, String userName, String token, String liveName, String isRecord,
                           String thirdKey, final IMNCreateLiveCallback callback) {
        MNRequestUtils.getInstance().createLive(token, liveName, isRecord, thirdKey,
                new IMNOkResponseListener<MNLiveResp>(MNLiveResp.class) {
                    @Override
                    public void onSuccess(MNLiveResp resp) {
                        // Success needs a reply, isSuccess() returning true and non-null data.
                        // Otherwise the failure carries "-1" and an empty message when the reply
                        // is null, and the reply's own code and msg when it is not.
                        if (resp != null && resp.isSuccess() && resp.data != null) {
                            MNLiveDataBean data = resp.data;
                            // Saved before the callback runs, so code inside onLiveCreatedSuccess
                            // already gets this URL from getExistLiveChannel.
                            MNSpUtils.saveString(activity, KEY_LAST_PUSH_URL, data.push_url);
                            if (callback != null) {
                                callback.onLiveCreatedSuccess(data);
                            }
                        } else if (callback != null) {
                            callback.onLiveCreatedFailed(resp == null ? "-1" : resp.code, resp == null ? "" : resp.msg);
                        }
                    }

                    @Override
                    public void onFailed(Call call, IOException e, String json) {
                        if (callback != null) {
                            // Reports the exception's message when there is one, and the raw json
                            // text otherwise.
                            callback.onLiveCreatedFailed("-1", e != null ? e.getMessage() : json);
                        }
                    }
                });
    }

    /**
     * 查询直播信息，拿到该流的拉流地址；失败时回调空地址
     *
     * @param liveUrl 拉流地址，流 id 为最后一个 "/" 与 "?" 之间的部分
     */
    public void getBestPullUrl(String liveUrl, final IMNOnBestPullUrlCallBack callBack) {
        String streamId = getStreamId(liveUrl);
        // A null or empty URL, or one ending in "/", gives an empty id. It is answered with "" at
        // once, without a request.
        if (TextUtils.isEmpty(streamId)) {
            if (callBack != null) {
                callBack.onGetBestPullUrl("");
            }
            return;
        }
        MNNetBusiness.getInstance().getLiveInfo(MNLiveInfo.class, new IMNOnRequestListener() {
            @Override
            public <T> void onRequestListenerSuc(int reqCode, T res) {
                // res is an MNLiveInfo because MNLiveInfo.class is the class passed to
                // getLiveInfo.
                MNLiveInfo info = (MNLiveInfo) res;
                if (callBack != null) {
                    // Runs on OkHttp's callback thread. A missing data or play_url yields ""
                    // instead of null.
                    callBack.onGetBestPullUrl(info.data != null && info.data.play_url != null ? info.data.play_url : "");
                }
            }

            @Override
            public void onRequestListenerFail(int reqCode, String error, String code) {
                if (callBack != null) {
                    callBack.onGetBestPullUrl("");
                }
            }
        }, streamId);
    }

    /**
     * 上次创建的直播的推流地址，没有时为空串
     */
    public String getExistLiveChannel(Activity activity) {
        // Returns "" when no live has been created since the value was last stored.
        return MNSpUtils.getString(activity, KEY_LAST_PUSH_URL, "");
    }

    /**
     * Example: "a/b/abc?x=1" drops the query to give "a/b/abc", then "abc". Without any "/",
     * lastIndexOf returns -1 and the whole path is kept.
     */
    static String getStreamId(String liveUrl) {
        if (TextUtils.isEmpty(liveUrl)) {
            return "";
        }
        int end = liveUrl.indexOf('?');
        String path = end >= 0 ? liveUrl.substring(0, end) : liveUrl;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
