/*
 * Sends a favourite and reads a user's favourited campus items. Each call builds its own string
 * parameter map for a BaseHttpHelper request and returns that request's Subscription.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.MienInfoVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 我的收藏
 */
public class MyCollectionHelper extends BaseHttpHelper {

    /**
     * 收藏一条内容(如聊天消息、图片)
     *
     * @param source 来源(3 聊天)
     * @param flag   内容类型(1 图片)
     */
    public static Subscription favorite(String source, String userName, String headUrl, String content, String flag,
                                        String fileName, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("userName", userName);
        params.put("headUrl", headUrl);
        params.put("content", content);
        params.put("flag", flag);
        // fileName is only put in the map when given, so items without a file omit the key instead
        // of sending null.
        if (fileName != null) {
            params.put("fileName", fileName);
        }
        return reqOperate(ImplCode.COLLECT_INTERFACE, params, callback);
    }

    /**
     * 某用户收藏的校园风采，每页 30 条
     */
    public static Subscription getMienList(int page, String userId, DataCallback<List<MienInfoVo>> callback) {
        Map<String, String> params = new HashMap<>();
        // The page index is sent unchanged and the page size is fixed at 30; the caller keeps the
        // page counter.
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", "30");
        params.put("userId", userId);
        return getDataListWithRetry(params, ImplCode.ACTIVITY_COLLECT_LIST, MienInfoVo.class, callback);
    }
}
