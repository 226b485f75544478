/*
 * Fetches paged assessment-task lists for the listening screens and the admin task view. Every
 * method sends pageIndex with a fixed pageSize of 30 to its own action and calls
 * getRespDataSingleWithRetry with the shared list token. Each caller therefore receives a single
 * AssessListBean rather than the raw list.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.AssessListBean;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class GetAssessListHelper extends BaseHttpHelper {
    /**
     * One token serves all four requests because every action here is decoded as a RespVo wrapping
     * a list of AssessListBean.
     */
    private static final TypeToken<RespVo<List<AssessListBean>>> TYPE_TOKEN_LIST =
            new TypeToken<RespVo<List<AssessListBean>>>() {};

    //去听课界面，待评课列表
    public static Subscription getGoCommentList(int pageIndex,
                                                DataCallback<AssessListBean> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        // 30 + "" yields the string "30"; the same fixed page size is used by every method here.
        map.put("pageSize", 30 + "");

        ReqDataCallback<AssessListBean> cb = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("assess!goAssess.action", map, null, TYPE_TOKEN_LIST, cb);
    }

    //待评课列表，管理端查任务
    public static Subscription getAssessListAdmin(int pageIndex, String teacherId,
                                                DataCallback<AssessListBean> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", 30 + "");
        // A null teacherId omits the key entirely rather than sending an empty value; any non-null
        // string, even an empty one, is sent.
        if(teacherId != null)
            map.put("teacherId", teacherId);

        ReqDataCallback<AssessListBean> cb = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("assess!getAdminAssessTasks.action", map, null, TYPE_TOKEN_LIST, cb);
    }

    //去听课界面，已评课列表
    public static Subscription getCommentedList(int pageIndex, DataCallback<AssessListBean> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", 30 + "");

        ReqDataCallback<AssessListBean> cb = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("assess!forAssess.action", map, null, TYPE_TOKEN_LIST, cb);
    }

    //创建的直播课堂，已评课列表
    public static Subscription getMyCreateCommentedList(int pageIndex, DataCallback<AssessListBean> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", 30 + "");

        ReqDataCallback<AssessListBean> cb = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("assess!myAssess.action", map, null, TYPE_TOKEN_LIST, cb);
    }
}
