/*
 * Reports this device's push registration to the server and applies push tags. registrationId can
 * first start getTags, then, for any login type other than TYPE_OUTLOGIN, posts the registration
 * id and a device identifier. getTags fetches the user's label info and sets all labels at once as
 * push tags through TagAliasOperatorHelper.
 */
package com.bratanor.xst.helper;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.bratanor.util.DeviceUtils;
import com.bratanor.util.L;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.jpush.TagAliasOperatorHelper;
import com.bratanor.xst.model.JPushTag;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 极光推送帮助类
 */
public class JPushHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<LoginRespVo>> TYPE_TOKEN = new TypeToken<RespVo<LoginRespVo>>() {
    };

    /**
     * Response shape for the label request in getTags.
     */
    private static final TypeToken<RespVo<List<JPushTag>>> TYPE_TOKEN_TAG = new TypeToken<RespVo<List<JPushTag>>>() {
    };

    // 登陆类型
    public static int TYPE_LOGIN = 1;
    /**
     * Values for the loginType argument of registrationId; 0 means the default and sends no
     * loginType.
     */
    public static int TYPE_OUTLOGIN = 2;

    /**
     * 标记推送的registrationId
     *
     * @param isLogin
     */
    public static Subscription registrationId(boolean isLogin, int loginType) {
        // Tags are fetched whenever isLogin is true, whatever the loginType, including a logout.
        if (isLogin) {
            //设置推送标签
            getTags();
        }
        // A logout posts nothing and returns null, so callers must handle a null Subscription.
        if (loginType == TYPE_OUTLOGIN) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        String registrationId = CurrUserData.getInstance().getRegistrationID();
        // Falls back to the SDK's registration id when none is stored for the current user.
        if (TextUtils.isEmpty(registrationId)) {
            registrationId = JPushInterface.getRegistrationID(EduSunApp.getInstance());
        }
        // The device identifier falls back from IMEI to the MAC address, then to the cached MAC.
        String mCacheMac = DeviceUtils.getImei(EduSunApp.getInstance());
        if (TextUtils.isEmpty(mCacheMac)) {
            mCacheMac = DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(mCacheMac)) {
                mCacheMac = GlobalData.getInstance().getCacheMAC();
            }
        }
        if (loginType != 0) {
            params.put("loginType", loginType + "");// 登录类型，0为默认，1为登录，2为登出
        }
        L.i("wwz", "JPushHelper upDateRegistrationId :" + registrationId);
        params.put("registrationId", registrationId);// 注册id
        params.put("IMEI", mCacheMac);

        // No callback or type token is passed, so the result is not reported to the caller.
        return getRespData("JpushAction!updateRegistrationId", params, null, null, null);
    }

    /**
     * 获取该学生或老师所属的标签
     */
    public static Subscription getTags() {
        BaseHttpHelper.DataCallback<JPushTag> callback = new DataCallback<JPushTag>() {
            @Override
            public void onSuccessMain(final JPushTag tag) {
                setAllTags(tag);
            }

            // Sets the five labels as one comma-joined string; ACTION_SET replaces the existing
            // tags rather than adding to them.
            public void setAllTags(JPushTag tag) {
                //设置all标签
                TagAliasOperatorHelper.getInstance().setTagOrAlias(TagAliasOperatorHelper.ACTION_SET, false, tag.getAddressTag() + ","
                        + tag.getClassTag() + "," + tag.getRoleTag() + ","
                        + tag.getSchoolTag() + "," + tag.getAdvisor());
            }
        };
        ReqDataCallback<JPushTag> reqCallback = new ReqDataCallback<>(callback);

        return getRespDataSingle("JpushAction!getUserLabelInfo.action", null, null,
                TYPE_TOKEN_TAG, reqCallback);
    }
}
