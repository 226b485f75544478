/*
 * Fetches and sets the pinned message of a class conversation over HTTP. Each method puts CLSID
 * into a parameter map and wraps the caller's callback in a ReqDataCallback. It returns the
 * Subscription from getRespDataSingle, so the caller can unsubscribe. The static TypeTokens give
 * the RespVo<List<…>> envelope type used to parse each response.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.TopMessageVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 会话功能Helper
 */
public class ConversationHelper {

    private static final TypeToken<RespVo<List<TopMessageVo>>> TYPE_TOKEN_TOP_MSG =
            new TypeToken<RespVo<List<TopMessageVo>>>() {
            };
    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP =
            new TypeToken<RespVo<List<BaseDataVo>>>() {
            };

    /**
     * 获取会话置顶消息
     *
     * @param clsId    班级ID
     * @param callback 回调
     */
    public static Subscription getTopMessage(String clsId, BaseHttpHelper.DataCallback<TopMessageVo> callback) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("CLSID", clsId);
        BaseHttpHelper.ReqDataCallback<TopMessageVo> reqDataCallback = new BaseHttpHelper.ReqDataCallback<TopMessageVo>(callback);
        return BaseHttpHelper.getRespDataSingle("XST1508", requestParams, null,
                TYPE_TOKEN_TOP_MSG, reqDataCallback);
    }

    /**
     * 设置会话置顶消息
     *
     * @param clsId    班级ID
     * @param message  置顶消息内容，取消置顶则传null
     * @param callback 回调
     */
    public static Subscription setTopMessage(String clsId, String message, BaseHttpHelper.DataCallback<BaseDataVo> callback) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("CLSID", clsId);
        // A null message sends TYPE 1 with no MESSAGE. Any non-null message, including an empty
        // one, sends TYPE 0 together with MESSAGE.
        if (message != null) {
            requestParams.put("TYPE", "0");
            requestParams.put("MESSAGE", message);
        } else {
            requestParams.put("TYPE", "1");
        }
        BaseHttpHelper.ReqDataCallback<BaseDataVo> reqDataCallback = new BaseHttpHelper.ReqDataCallback<BaseDataVo>(callback);
        return BaseHttpHelper.getRespDataSingle("XST1507", requestParams, null,
                TYPE_TOKEN_BASE_RESP, reqDataCallback);
    }
}
