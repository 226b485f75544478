package com.bratanor.xst.helper;

import android.text.TextUtils;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.response.HomePageUserInfoVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 用户资料
 */
public class UserHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<UserVo>>> TYPE_TOKEN_USER = new TypeToken<RespVo<List<UserVo>>>() {
    };
    private static final TypeToken<RespVo<List<HomePageUserInfoVo>>> TYPE_TOKEN_HOME_PAGE = new TypeToken<RespVo<List<HomePageUserInfoVo>>>() {
    };

    /**
     * 一个用户的资料
     */
    public static Subscription getUser(String userId, DataCallback<UserVo> callback) {
        return getRespDataSingleWithRetry(ImplCode.USERINFO, userParams(userId), null, TYPE_TOKEN_USER, new ReqDataCallback<>(callback));
    }

    /**
     * 多个用户的资料
     */
    public static Subscription getUser(List<String> userIds, DataCallback<List<UserVo>> callback) {
        return getRespDataWithRetry(ImplCode.USERINFO, userParams(TextUtils.join(",", userIds)), null, TYPE_TOKEN_USER, new ReqDataCallback<>(callback));
    }

    /**
     * 个人主页上的资料(积分、获赞、收藏数)
     */
    public static Subscription getHomePageData(String userId, DataCallback<HomePageUserInfoVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accessUserId", userId);
        return getRespDataSingleWithRetry(ImplCode.HOMEPAGE_GETUSERINFO, params, null, TYPE_TOKEN_HOME_PAGE, new ReqDataCallback<>(callback));
    }

    /**
     * userIds 以逗号分隔
     */
    private static Map<String, String> userParams(String userIds) {
        Map<String, String> params = new HashMap<>();
        params.put("userIds", userIds);
        return params;
    }
}
