/*
 * Fetches the current user's total points through getRespDataSingleWithRetry, unlike the
 * single-attempt calls in ParentMeetingHelper. The body is parsed as a RespVo wrapping a list of
 * PointsRespVo.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.PointsRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.List;

import rx.Subscription;

public class PointsHelper extends BaseHttpHelper {
    private static final String TAG = PointsHelper.class.getSimpleName();
    private static final TypeToken<RespVo<List<PointsRespVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<PointsRespVo>>>() {};

    /***
     * <p>Title: getPoints<p>  
     * <p>Description: 获取用户总积分 <p>  
     * @param dataCallback
     * @return
     */
    public static Subscription getPoints(DataCallback<PointsRespVo> dataCallback) {
        ReqDataCallback reqCallback = new ReqDataCallback<>(dataCallback);
        return getRespDataSingleWithRetry("points!getUserPoints", null, null, TYPE_TOKEN, reqCallback);
    }
}
