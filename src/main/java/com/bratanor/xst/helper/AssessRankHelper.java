/*
 * Issues assessment requests through the retrying request path. One method returns the top-three
 * ranking as an Observable for the caller to compose. The other subscribes at once and reports the
 * first share entry through a DataCallback.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.AssessRankingTop3RespVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class AssessRankHelper extends BaseHttpHelper {

    /**
     * Gson needs these tokens to keep the generic response types at runtime; the share token
     * expects a list because the single-item path takes its first element.
     */
    private static final TypeToken<RespVo<AssessRankingTop3RespVo>> TYPE_TOKEN_TOP3 = new TypeToken<RespVo<AssessRankingTop3RespVo>>() {
    };
    private static final TypeToken<RespVo<List<ShareDetialVo.ShareMicroLessonVo>>> TYPE_TOKEN_SHARE = new TypeToken<RespVo<List<ShareDetialVo.ShareMicroLessonVo>>>() {
    };

    public static Observable<AssessRankingTop3RespVo> createRankObservable(String schId, String teacherId) {
        Map<String, String> params = new HashMap<>();
        params.put("schId", schId);
        params.put("teacherId", teacherId);
        return createReqDataWithRetryObservable("assess!rankTopThre.action", params, null, TYPE_TOKEN_TOP3);
    }

    public static Subscription shareLesson(int assessId, DataCallback<ShareDetialVo.ShareMicroLessonVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("assessId", assessId + "");

        ReqDataCallback<ShareDetialVo.ShareMicroLessonVo> reqDataCallback = new ReqDataCallback<>(callback);
        // An empty list in the reply reaches onFail as RET_NO_DATA; any entries after the first
        // are dropped.
        return getRespDataSingleWithRetry("assess!createAssessShareV15.action", params, null, TYPE_TOKEN_SHARE, reqDataCallback);
    }
}
