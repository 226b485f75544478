package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.TopCoverVo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 个人资料：更换手机号的验证码、个人主页的封面
 */
public class UserInfoHelper extends BaseHttpHelper {

    /**
     * 给新手机号发验证码
     */
    public static Subscription sendVerificationCodeByNewPhone(String newMobile, String currMobile, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", newMobile);
        params.put("oldMobilePhone", currMobile);
        return reqOperate(ImplCode.MY_VERIFICATIONCODEBYNEWPHONE, params, callback);
    }

    /**
     * 把当前用户的头像换成已上传的 headUrl
     */
    public static Subscription changeUserHead(String headUrl, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("headUrl", headUrl);
        return reqOperate(ImplCode.MY_CHANGE_HEAD, params, callback);
    }

    /**
     * 个人主页最新的三个封面
     */
    public static Subscription getTopCoverList(String userId, DataCallback<TopCoverVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accessUserId", userId);
        return getDataListFirstWithRetry(params, ImplCode.HOMEPAGE_GETTOP3COVERLIST, TopCoverVo.class, callback);
    }
}
