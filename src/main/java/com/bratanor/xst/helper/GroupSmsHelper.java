/*
 * Lists and sends group text messages. getRecordList pages through a group's send records with a
 * fixed page size of 30 and passes the decoded list to the caller through getRespDataWithRetry.
 * submit posts one message without the retry variant and turns the integer status of the single
 * returned BaseDataVo into success or RET_OPERATE_FAIL.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.GroupSmsVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class GroupSmsHelper extends BaseHttpHelper {
    private static final TypeToken<RespVo<List<GroupSmsVo>>> TYPE_TOKEN =
            new TypeToken<RespVo<List<GroupSmsVo>>>() {};
    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP =
            new TypeToken<RespVo<List<BaseDataVo>>>() {};

    //获取某组的群发短信记录
    public static Subscription getRecordList(String groupId, int pageIndex, DataCallback<List<GroupSmsVo>> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        // pageIndex is sent as text, e.g. 2 becomes "2", alongside the fixed page size.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "30");

        ReqDataCallback<List<GroupSmsVo>> cb = new ReqDataCallback<>(callback);

        return getRespDataWithRetry("sendMsg!getSendMsgRecord", map, null, TYPE_TOKEN, cb);
    }

    //向某组群发短信
    public static Subscription submit(String groupId, String content, final OperateCallback callback){
        final Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("content", content);

        // BaseReqCallback is used directly, instead of ReqDataCallback, so the status can be
        // inspected before the caller is told.
        BaseReqCallback<BaseDataVo> cb = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(BaseDataVo data) {
                int status = data.getStatus();
                // A status other than 0 or 1 is reported as a failure, like status 1.
                switch (status){
                    case 0://成功
                        // Success carries no message: the caller's onSuccessMain receives null.
                        callback.onSuccessMain(null);
                        break;

                    case 1://失败
                    default:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Request failures reach the caller as they are.
                callback.onFail(e);
            }
        };

        return getRespDataSingle("sendMsg", map, null, TYPE_TOKEN_BASE_RESP, cb);
    }
}
