/*
 * Builds parameter maps for the class-replay endpoints and passes each to BaseHttpHelper's request
 * methods. With each map goes a Gson TypeToken for the response and a ReqDataCallback that wraps
 * the caller's DataCallback. The Subscription is returned so the caller can cancel. The three list
 * queries use getRespDataSingleWithRetry, while send, cancel and changeHidden use
 * getRespDataSingle. send and cancel call the same action, XST12004, and differ only by isSend of
 * 1 or 0.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.util.JsonUtil;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.ClsReplayAllDayRespVo;
import com.bratanor.xst.model.ClsReplayPermissionVo;
import com.bratanor.xst.model.ClsReplayRespVo;
import com.bratanor.xst.model.response.ClsReplayTchDateRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ClsReplayHelper extends BaseHttpHelper {

    /**
     * Anonymous TypeToken subclasses keep the full generic response type past erasure so Gson can
     * parse it; each is built once and shared by every call.
     */
    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP = new TypeToken<RespVo<List<BaseDataVo>>>() {
    };

    private static final TypeToken<RespVo<List<ClsReplayRespVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<ClsReplayRespVo>>>() {
    };

    private static final TypeToken<RespVo<List<ClsReplayTchDateRespVo>>> TYPE_TOKEN_DATE = new TypeToken<RespVo<List<ClsReplayTchDateRespVo>>>() {
    };

    private static final TypeToken<RespVo<List<ClsReplayAllDayRespVo>>> TYPE_TOKEN_ALL_DAY = new TypeToken<RespVo<List<ClsReplayAllDayRespVo>>>() {};

    /**
     * 获取可以点播的时间列表
     */
    public static Subscription getReplayDateList(String month, String childIdNo, DataCallback<ClsReplayTchDateRespVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("month", month);
        // A null childIdNo leaves stuId out of the request.
        if (childIdNo != null) {
            paramsMap.put("stuId", childIdNo);
        }
        ReqDataCallback<ClsReplayTchDateRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("classroomRecord!classroomRecordByMonth", paramsMap, null, TYPE_TOKEN_DATE, reqCallback);
    }

    /**
     * 获取指定日期的回放列表
     */
    public static Subscription getReplayList(String day, String childIdNo, DataCallback<ClsReplayRespVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("day", day);
        if (childIdNo != null) {
            paramsMap.put("stuId", childIdNo);
        }
        ReqDataCallback<ClsReplayRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("classroomRecord!queryByDay", paramsMap, null, TYPE_TOKEN, reqCallback);
    }

    /**
     * Calls the same action as getReplayList but sends clsIds instead of stuId and parses the
     * reply as ClsReplayAllDayRespVo. clsIds is put into the map even when it is null.
     */
    public static Subscription getReplayListAdmin(String day, String clsIds, DataCallback<ClsReplayAllDayRespVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("day", day);
        paramsMap.put("clsIds",clsIds);
        ReqDataCallback<ClsReplayAllDayRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("classroomRecord!queryByDay", paramsMap, null, TYPE_TOKEN_ALL_DAY, reqCallback);
    }

    /**
     * 发送回放
     *
     * @param id 回放记录id
     */
    public static Subscription send(String id, String title, String description, List<ClsReplayPermissionVo> cls, String teaTime, DataCallback<BaseDataVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(id));
        // The value 1 goes with sending the replay; cancel sends 0 to the same action.
        paramsMap.put("isSend", "1");
        paramsMap.put("title", title);
        paramsMap.put("description", description);
        // cls is sent as a single JSON array string, serialized with a TypeToken for the list
        // type.
        paramsMap.put("cls", JsonUtil.listToString(cls, new TypeToken<List<ClsReplayPermissionVo>>() {
        }));
        paramsMap.put("teaTime", teaTime);
        ReqDataCallback<BaseDataVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("XST12004", paramsMap, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * 取消发送回放
     *
     * @param id 回放记录id
     */
    public static Subscription cancel(String id, DataCallback<BaseDataVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(id));
        paramsMap.put("isSend", "0");
        ReqDataCallback<BaseDataVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("XST12004", paramsMap, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * 隐藏回放
     * @param id 回放记录id
     */
    public static Subscription changeHidden(String id, DataCallback<BaseDataVo> callback) {
        Map<String, String> paramsMap = new HashMap<>();
        // Unlike send and cancel, no isSend flag is sent, and the request goes to a different
        // action.
        paramsMap.put("id", String.valueOf(id));
        ReqDataCallback<BaseDataVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("playBack!hidden", paramsMap, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }
}
