package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.TopCoverVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 个人资料：更换手机号的验证码、个人主页的封面
 */
public class UserInfoHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<TopCoverVo>>> TYPE_TOKEN_TOP_COVER = new TypeToken<RespVo<List<TopCoverVo>>>() {
    };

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
     * 个人主页最新的三个封面
     */
    public static Subscription getTopCoverList(String userId, DataCallback<TopCoverVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("accessUserId", userId);
        return getRespDataSingleWithRetry(ImplCode.HOMEPAGE_GETTOP3COVERLIST, params, null, TYPE_TOKEN_TOP_COVER, new ReqDataCallback<>(callback));
    }
}
