/*
 * Fetches banner and school logo data through the non-retrying single-item path: each call
 * subscribes at once, takes the first element of the list reply and passes it to the caller's
 * DataCallback, with an empty list reported as RET_NO_DATA.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.SchLogoVo;
import com.bratanor.xst.model.response.BannerRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 轮播广告助手类
 */
public class BannerHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<BannerRespVo>>> TYPE_TOKEN_BANNER_RESP = new TypeToken<RespVo<List<BannerRespVo>>>() {
    };
    private static final TypeToken<RespVo<List<SchLogoVo>>> TYPE_TOKEN_SCH_LOGO = new TypeToken<RespVo<List<SchLogoVo>>>() {
    };

    /**
     * 广告列表查询
     *
     * @param callback 回调
     */
    public static Subscription getBannerList(String schId, DataCallback<BannerRespVo> callback) {
        Map<String, String> params = new HashMap<>();
        // Requests page 1 with page size 30, but the reply list is reduced to its first element, a
        // single BannerRespVo.
        params.put("pageIndex", "1");
        params.put("pageSize", "30");
        params.put("schId", schId);

        ReqDataCallback<BannerRespVo> reqDataCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("XST10002", params, null, TYPE_TOKEN_BANNER_RESP, reqDataCallback);
    }

    /**
     * 获取学校logo
     *
     * @param callback 回调
     */
    public static Subscription getSchoolLogo(DataCallback<SchLogoVo> callback) {
        ReqDataCallback<SchLogoVo> reqDataCallback = new ReqDataCallback<>(callback);
        // Sends no form fields, so only the headers built for each request identify the user and
        // school.
        return getRespDataSingle("mine!getSchLogo", null, null, TYPE_TOKEN_SCH_LOGO, reqDataCallback);
    }
}
