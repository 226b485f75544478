package com.bratanor.xst.helper;

import android.text.TextUtils;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.response.HomePageUserInfoVo;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * 用户资料
 */
public class UserHelper extends BaseHttpHelper {

    /**
     * 一个用户的资料
     */
    public static Subscription getUser(String userId, DataCallback<UserVo> callback) {
        return getDataListFirstWithRetry(userParams(userId), ImplCode.USERINFO, UserVo.class, callback);
    }

    /**
     * 多个用户的资料
     */
    public static Subscription getUser(List<String> userIds, DataCallback<List<UserVo>> callback) {
        return getDataListWithRetry(userParams(TextUtils.join(",", userIds)), ImplCode.USERINFO, UserVo.class, callback);
    }

    /**
     * 个人主页上的资料(积分、获赞、收藏数)
     */
    public static Subscription getHomePageData(String userId, DataCallback<HomePageUserInfoVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accessUserId", userId);
        return getDataListFirstWithRetry(params, ImplCode.HOMEPAGE_GETUSERINFO, HomePageUserInfoVo.class, callback);
    }

    /**
     * userIds 以逗号分隔
     */
    private static Map<String, String> userParams(String userIds) {
        Map<String, String> params = new HashMap<>();
        params.put("userIds", userIds);
        return params;
    }

    /**
     * 多个用户的资料，作为一步放进组合的请求里
     */
    public static Observable<List<UserVo>> createGetUserObservable(List<String> userIds) {
        return createReqDataWithRetryObservable(ImplCode.USERINFO, userParams(TextUtils.join(",", userIds)), null, new TypeToken<RespVo<List<UserVo>>>() {
        });
    }

    /**
     * 同步时取全部相关用户的资料(好友、群成员、自己)，由调用者存库
     */
    public static Observable<List<UserVo>> createSyncUserObservable(List<String> userIds) {
        return createGetUserObservable(userIds);
    }
}
