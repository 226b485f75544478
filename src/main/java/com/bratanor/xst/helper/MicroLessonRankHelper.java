/*
 * Creates Rx requests for the school's micro-lesson ranking and for the hot micro-lesson list,
 * both through createReqDataWithRetryObservable.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.HotMicroLessonRespVo;
import com.bratanor.xst.model.MicroLessonRankingListVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 微课
 */
public class MicroLessonRankHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<MicroLessonRankingListVo>> TYPE_TOKEN_RANK = new TypeToken<RespVo<MicroLessonRankingListVo>>(){};
    private static final TypeToken<RespVo<HotMicroLessonRespVo>> TYPE_TOKEN_HOT = new TypeToken<RespVo<HotMicroLessonRespVo>>(){};

    /**
     * 微课排名
     */
    public static Observable<MicroLessonRankingListVo> createRankObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("schId", CurrUserData.getInstance().getSchId());
        // Page 1 with size 3 asks for the top three entries for the current user's school id.
        params.put("pageIndex", "1");
        params.put("pageSize", "3");// 取top 3
        return createReqDataWithRetryObservable(ImplCode.MICROLESSON_RANKING_TOP_THREE, params, null, TYPE_TOKEN_RANK);
    }

    /**
     * 热门微课
     */
    public static Observable<HotMicroLessonRespVo> createHotObservable() {
        return createReqDataWithRetryObservable(ImplCode.HOT_MICRO_LESSON, null, null, TYPE_TOKEN_HOT)
                .onErrorReturn(new Func1<Throwable, HotMicroLessonRespVo>() {
                    @Override // 错误返回null
                    public HotMicroLessonRespVo call(Throwable throwable) {
                        // Subscribers then get onNext(null) instead of onError, so they must
                        // handle a null result.
                        return null;
                    }
                });
    }

}
