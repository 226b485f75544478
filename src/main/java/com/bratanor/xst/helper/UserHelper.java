package com.bratanor.xst.helper;

import android.text.TextUtils;

import com.bratanor.util.JsonUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.AdminVo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.TeacherVo;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.response.HomePageUserInfoVo;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 用户资料
 */
public class UserHelper extends BaseHttpHelper {

    /**
     * 一个用户的资料
     */
    public static Subscription getUser(String userId, DataCallback<UserVo> callback) {
        return operate(new ReqDataCallback<>(callback), createReqDataSingleWithRetryObservable(ImplCode.USERINFO,
                userParams(userId), null, USERS_TOKEN).map(new Func1<JsonObject, UserVo>() {
            @Override
            public UserVo call(JsonObject user) {
                return toUser(user);
            }
        }));
    }

    /**
     * 多个用户的资料
     */
    public static Subscription getUser(List<String> userIds, DataCallback<List<UserVo>> callback) {
        return operate(new ReqDataCallback<>(callback), createGetUserObservable(userIds));
    }

    private static final TypeToken<RespVo<List<JsonObject>>> USERS_TOKEN = new TypeToken<RespVo<List<JsonObject>>>() {
    };

    /**
     * 按角色解析成其类(与 UserDao 的 user_type 相同)：1 AdminVo，2/5 TeacherVo，3 StudentVo，4 ParentVo
     */
    private static UserVo toUser(JsonObject user) {
        Class<? extends UserVo> cls;
        switch (user.has("roleId") ? user.get("roleId").getAsInt() : 0) {
            case CurrUserData.ROLE_ADMIN:
                cls = AdminVo.class;
                break;
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_RESEARCHER:
                cls = TeacherVo.class;
                break;
            case CurrUserData.ROLE_STUDENT:
                cls = StudentVo.class;
                break;
            case CurrUserData.ROLE_PARENT:
                cls = ParentVo.class;
                break;
            default:
                cls = UserVo.class;
                break;
        }
        return JsonUtil.stringToObject(user.toString(), cls);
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
        return createReqDataWithRetryObservable(ImplCode.USERINFO, userParams(TextUtils.join(",", userIds)), null, USERS_TOKEN)
                .map(new Func1<List<JsonObject>, List<UserVo>>() {
                    @Override
                    public List<UserVo> call(List<JsonObject> list) {
                        if (list == null) {
                            return null;
                        }
                        List<UserVo> users = new ArrayList<>();
                        for (JsonObject user : list) {
                            users.add(toUser(user));
                        }
                        return users;
                    }
                });
    }

    /**
     * 同步时取全部相关用户的资料(好友、群成员、自己)，由调用者存库
     */
    public static Observable<List<UserVo>> createSyncUserObservable(List<String> userIds) {
        return createGetUserObservable(userIds);
    }
}
