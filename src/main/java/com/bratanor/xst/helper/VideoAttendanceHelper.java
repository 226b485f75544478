/*
 * Fetches one page of the video attendance list for a class: it builds the request parameters,
 * wraps the caller's callback and hands both to the inherited retrying request helper, returning
 * its Subscription.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class VideoAttendanceHelper extends BaseHttpHelper {
    private static final String TAG = VideoAttendanceHelper.class.getSimpleName();
    /**
     * Anonymous subclass so that Gson keeps the full generic type RespVo<List<VideoAttendanceVo>>
     * when it parses the reply.
     */
    private static final TypeToken<RespVo<List<VideoAttendanceVo>>> TYPE_TOKEN =
            new TypeToken<RespVo<List<VideoAttendanceVo>>>() {
            };

    /**
     * 视频考勤列表
     */
    public static Subscription getList(String clsId, int pageIndex, DataCallback<List<VideoAttendanceVo>> callback) {
        Map<String, String> req = new HashMap<>();
        req.put("clsId", clsId);
        // All parameters travel as strings, and the page size is fixed at 30 per request.
        req.put("pageIndex", pageIndex + "");
        req.put("pageSize", "30");
        ReqDataCallback c = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("XST13001", req, null, TYPE_TOKEN, c);
    }

}
