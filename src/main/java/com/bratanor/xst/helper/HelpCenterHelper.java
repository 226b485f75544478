/*
 * Requests help-center data: the home list of modules, a paged list of questions within one
 * module, and a heat update for one question. The two list methods use getRespDataSingleWithRetry,
 * unwrap the single response object and pass only its mList to the caller. updtHot sends its
 * request with no type token and no callback.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.HelpCenterModuleVo;
import com.bratanor.xst.model.HelpCenterQuesVo;
import com.bratanor.xst.model.response.HelpCenterHomeRespVo;
import com.bratanor.xst.model.response.HelpCenterMoreRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 帮助中心接口请求帮助类
 */

public class HelpCenterHelper extends BaseHttpHelper {
    /**
     * Both tokens describe a list, yet the callbacks below take one response object whose mList is
     * the payload.
     */
    private static final TypeToken<RespVo<List<HelpCenterHomeRespVo>>> TYPE_TOKEN_LIST =
            new TypeToken<RespVo<List<HelpCenterHomeRespVo>>>() {};
    private static final TypeToken<RespVo<List<HelpCenterMoreRespVo>>> TYPE_TOKEN_MORE =
            new TypeToken<RespVo<List<HelpCenterMoreRespVo>>>() {};

    public static Subscription getHomeList(DataCallback<List<HelpCenterModuleVo>> callback){
        BaseRxHelper.BaseReqCallback<HelpCenterHomeRespVo> cb = new BaseRxHelper.BaseReqCallback<HelpCenterHomeRespVo>() {
            @Override
            public void onSuccessMain(HelpCenterHomeRespVo homeRespVo) {
                // Only mList is passed on; any other field of the response object is dropped here.
                callback.onSuccessMain(homeRespVo.mList);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };

        // No parameters are sent, so the parameter map is null.
        return getRespDataSingleWithRetry("helpCenter!userHelp", null, null, TYPE_TOKEN_LIST, cb);
    }

    public static Subscription getMoreList(int moduleId, int pageIndex, DataCallback<List<HelpCenterQuesVo>> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("moduleId", String.valueOf(moduleId));
        map.put("pageIndex", String.valueOf(pageIndex));
        // pageSize is fixed at 30; moduleId picks the module and pageIndex the page.
        map.put("pageSize", "30");

        BaseRxHelper.BaseReqCallback<HelpCenterMoreRespVo> cb = new BaseRxHelper.BaseReqCallback<HelpCenterMoreRespVo>() {
            @Override
            public void onSuccessMain(HelpCenterMoreRespVo moreRespVo) {
                callback.onSuccessMain(moreRespVo.mList);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };

        return getRespDataSingleWithRetry("helpCenter!userHelpMoreList", map, null, TYPE_TOKEN_MORE, cb);
    }

    public static Subscription updtHot(int quesId) {
        final Map<String, String> map = new HashMap<>();
        map.put("quesId", String.valueOf(quesId));
        // Nothing is reported back to the caller; it gets only the returned Subscription to cancel
        // the request.
        return getRespDataWithRetry("helpCenter!updateUserHelpHeat", map, null, null, null);
    }
}
