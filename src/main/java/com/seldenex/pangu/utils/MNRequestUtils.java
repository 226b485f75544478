/*
 * Builds form-encoded POST requests for the token, live-creation, user-info, live-status and
 * video-list endpoints, and hands each one to the shared MNNetBusiness object's excuteCall
 * together with the caller's typed listener. Each method follows the same path: it fills a
 * FormBody, wraps it in a Request aimed at a URL from MNRequestConstants, and passes both on, so
 * results reach the caller only through the listener. The class keeps no request state; a token is
 * a plain parameter and is never stored here. Every method except createLive logs the request
 * before sending it.
 */
package com.seldenex.pangu.utils;

import android.util.Log;

import com.seldenex.pangu.bean.MNLiveResp;
import com.seldenex.pangu.bean.MNLiveStatusResp;
import com.seldenex.pangu.bean.MNTokenResp;
import com.seldenex.pangu.bean.MNUserStatusResp;
import com.seldenex.pangu.bean.MNVideoListResp;
import com.seldenex.pangu.listener.IMNOkResponseListener;
import com.seldenex.pangu.player.bean.MNRequestConstants;
import com.seldenex.pangu.player.utils.MNMD5Util;
import com.seldenex.pangu.player.utils.MNNetBusiness;
import com.seldenex.pangu.player.utils.MNUtils;

import okhttp3.FormBody;
import okhttp3.Request;

public class MNRequestUtils {

    /**
     * Set by getInstance on its first call and reused by every later call.
     */
    private static MNRequestUtils INSTANCE = null;
    private static final String TAG = "PanguRequestUtils";

    /**
     * Returns the one shared object, creating it when first asked; the class has no instance
     * fields, so any instance would behave the same.
     */
    public static MNRequestUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MNRequestUtils();
        }
        return INSTANCE;
    }

    /**
     * 获取 token
     *
     * @param userName 用户账号
     * @param password 用户密码
     * @param date     时间戳
     * @param objIntf  回调
     */
    public void getToken(String userName, String password, String date, IMNOkResponseListener<MNTokenResp> objIntf) {
        //开始准备请求
        FormBody formBody = new FormBody.Builder()
                .add("user_name", userName)
                .add("password", MNUtils.encodePassword(password, date))
                .add("create_time", date)
                .build();
        // The password is never sent as given: MNUtils.encodePassword combines it with date, and
        // the same date string also goes out as create_time, so both fields carry one timestamp.
        Request request = new Request.Builder()
                .url(MNRequestConstants.GET_TOKEN)
                .post(formBody)
                .build();
        // Logs at warn level under the "MNNetBusiness" tag rather than this class's TAG.
        Log.w("MNNetBusiness", request.toString());
        // The method returns nothing; success or failure arrives only through objIntf, typed to
        // MNTokenResp.
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }

    /**
     * 通过 appId 获取 token，userId 不参与请求
     */
    public void getTokenByAppID(String appId, String appSecret, String userId, String bundleId, String appSign, IMNOkResponseListener<MNTokenResp> objIntf) {
        //开始准备请求
        FormBody formBody = new FormBody.Builder()
                .add("app_id", appId)
                .add("app_secret", appSecret)
                .add("app_sign", appSign)
                .add("bundle_id", bundleId)
                .add("type", "2")
                .build();
        // Besides the four app values, the form always carries a fixed type of "2".
        Request request = new Request.Builder()
                .url(MNRequestConstants.GET_TOKEN_APPID)
                .post(formBody)
                .build();
        Log.w("MNNetBusiness", request.toString());
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }

    /**
     * 创建直播
     *
     * @param token     token
     * @param liveName  直播名称
     * @param isrecord  是否录制
     * @param third_key 第三方标识
     * @param objIntf   回调
     */
    public void createLive(String token, String liveName, String isrecord, String third_key, IMNOkResponseListener<MNLiveResp> objIntf) {

        //开始准备请求
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("live_name", liveName)
                .add("isrecord", isrecord)
                .add("third_key", third_key)
                .build();
        // All four strings are sent as given, including isrecord as text rather than a boolean;
        // this is the only method that sends without logging the request first.
        Request request = new Request.Builder()
                .url(MNRequestConstants.CREATE_LIVE)
                .post(formBody)
                .build();
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }

    /**
     * 获取基本信息
     *
     * @param token   token
     * @param objIntf 回调
     */
    public void getUserBasicInfo(String token, IMNOkResponseListener<MNUserStatusResp> objIntf) {
        // Only the token goes into the form; the listener's type, MNUserStatusResp, fixes the
        // response shape.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(MNRequestConstants.USER_BASIC_INFO)
                .post(formBody)
                .build();
        Log.w("MNNetBusiness", request.toString());
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }

    /**
     * 获取直播状态
     *
     * @param id      直播流id
     * @param objIntf 回调
     */
    public void getLiveStatus(String id, IMNOkResponseListener<MNLiveStatusResp> objIntf) {
        // Live status is looked up by the stream id alone; unlike the other calls, no token is
        // sent.
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .url(MNRequestConstants.LIVE_STATUS)
                .post(formBody)
                .build();
        Log.w("MNNetBusiness", request.toString());
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }

    /**
     * 获取vod列表
     *
     * @param token         token
     * @param searchContent 检索词，以 MD5 形式发送
     * @param pageIndex     页索引
     * @param objIntf       回调
     */
    public void getVideoList(String token, String searchContent, String pageIndex, IMNOkResponseListener<MNVideoListResp> objIntf) {
        // The search term is hashed before sending, so the plain text never appears in the form;
        // pageIndex goes out unchanged as page_index.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("search_terms", MNMD5Util.stringToMD5(searchContent))
                .add("page_index", pageIndex)
                .build();
        Request request = new Request.Builder()
                .url(MNRequestConstants.VIDEO_LIST)
                .post(formBody)
                .build();
        Log.w("MNNetBusiness", request.toString());
        // Hands the request to excuteCall along with the listener typed to MNVideoListResp.
        MNNetBusiness.getInstance().excuteCall(request, objIntf);
    }
}
