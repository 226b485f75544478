/*
 * Wraps the server calls for one lesson-assessment workflow: fetching assessment details,
 * submitting or updating the overall assessment, cancelling or deleting assessment tasks, and
 * adding, editing or deleting time-point comments. Each method fills a parameter map (for the
 * overall submit, a JSON body instead), pairs it with one of the Gson type tokens below and hands
 * both to a base-class request method. It returns the Subscription so the caller can unsubscribe.
 * Detail queries wrap the caller's DataCallback in ReqDataCallback, while operations turn the
 * server's status string into onSuccessMain with a fixed message or onFail with RET_OPERATE_FAIL.
 */
package com.bratanor.xst.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessDetailWaitVo;
import com.bratanor.xst.model.AssessDetialCommentedVo;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.MyCreatedAssessLiveDetailVo;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.xst.model.ShareBean;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class GetAssessDetailHelper extends BaseHttpHelper {
    /**
     * Every token is an anonymous TypeToken subclass so Gson can read the full generic type, which
     * runtime erasure would otherwise hide; each describes a RespVo wrapping a list, even where
     * the method's callback expects a single item.
     */
    private static final TypeToken<RespVo<List<AssessDetailNoCommentVo>>> TYPE_TOKEN_NO_COMMENT =
            new TypeToken<RespVo<List<AssessDetailNoCommentVo>>>() {};
    private static final TypeToken<RespVo<List<AssessRespVo>>> TYPE_TOKEN_ASSESS_RESP =
            new TypeToken<RespVo<List<AssessRespVo>>>() {};
    private static final TypeToken<RespVo<List<AssessDetailWaitVo>>> TYPE_TOKEN_WAIT =
            new TypeToken<RespVo<List<AssessDetailWaitVo>>>() {};
    private static final TypeToken<RespVo<List<AssessDetialCommentedVo>>> TYPE_TOKEN_COMMENTED =
            new TypeToken<RespVo<List<AssessDetialCommentedVo>>>() {};
    private static final TypeToken<RespVo<List<MyCreatedAssessLiveDetailVo>>> TYPE_TOKEN_MY_CREATED =
            new TypeToken<RespVo<List<MyCreatedAssessLiveDetailVo>>>() {};
    private static final TypeToken<RespVo<List<CommentedDetailVo>>> TYPE_TOKEN_COMMENTED_DETAIL =
            new TypeToken<RespVo<List<CommentedDetailVo>>>() {};
    private static final TypeToken<RespVo<List<SynthesiscommentListBeanVo>>> TYPE_TOKEN_SYNTHESIS_COMMENT =
            new TypeToken<RespVo<List<SynthesiscommentListBeanVo>>>() {};
    private static final TypeToken<RespVo<List<NodeAssessVo>>> TYPE_TOKEN_NODE =
            new TypeToken<RespVo<List<NodeAssessVo>>>() {};
    private static final TypeToken<RespVo<List<ShareBean>>> TYPE_TOKEN_SHARE =
            new TypeToken<RespVo<List<ShareBean>>>() {};

    //评课课堂详情，包括待评价和更新待评价
    public static Subscription getToAssessDetailLive(int lessonId, boolean isUpdate, DataCallback<List<AssessDetailNoCommentVo>> callback){
        final Map<String, String> map = new HashMap<>();
        // Parameters go out as strings, so lessonId 42 is sent as "42".
        map.put("lessonId", lessonId + "");
        ReqDataCallback<List<AssessDetailNoCommentVo>> cb = new ReqDataCallback<>(callback);
        // isUpdate only switches the action; both branches share parameters, token and callback,
        // and getRespData hands the decoded list itself to the caller.
        if(isUpdate){//更新待评价
            return getRespData("assess!updateMyAssess.action", map, null, TYPE_TOKEN_NO_COMMENT, cb);
        } else {//评课
            return getRespData("assess!toAssess.action", map, null, TYPE_TOKEN_NO_COMMENT, cb);
        }
    }

    //查看评课结果，待评价详情
    public static Subscription getToAssessDetailWait(int assessId, DataCallback<AssessDetailWaitVo> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", assessId + "");
        ReqDataCallback<AssessDetailWaitVo> cb = new ReqDataCallback<>(callback);
        // getRespDataSingle is given a list token yet a callback for one AssessDetailWaitVo, so
        // the base helper delivers a single item rather than the list.
        return getRespDataSingle("assess!nonDetail.action", map, null, TYPE_TOKEN_WAIT, cb);
    }

    //查看评课结果，已评价详情
    public static Subscription getToAssessDetailCommented(int teacherId, int assessId,
                                                          DataCallback<AssessDetialCommentedVo> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", assessId + "");
        // A teacherId of 0 marks the logged-in user, whose ID from CurrUserData is sent instead;
        // any other value, negatives included, is sent as given.
        if(teacherId == 0)
            map.put("teacherId", CurrUserData.getInstance().getUserID());//参加人为当前登录用户
        else
            map.put("teacherId", teacherId + "");

        // Whichever branch ran, the map ends with exactly two keys, assessId and teacherId.
        ReqDataCallback<AssessDetialCommentedVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!teacherassessDetail.action", map, null,
                TYPE_TOKEN_COMMENTED, cb);
    }

    //评课总评提交
    public static Subscription setToAssessDetailOverallSubmit(boolean isUpdate, int lessonId,
                                                              ArrayList<ObjectiveAspectsRequestVo> objectiveAspects,
                                                              ArrayList<SubjectiveAspectsRequestVo> subjectiveAspects,
                                                              final OperateCallback callback){
        // The map holds objects rather than strings so that Gson writes lessonId as a JSON number
        // and serialises both aspect lists as nested arrays; the result goes as the request body
        // while the parameter map argument stays null. For lessonId 7 the body holds "lessonId":7.
        final Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("objectiveAspects", objectiveAspects);
        map.put("subjectiveAspects", subjectiveAspects);
        String jsonStr = new Gson().toJson(map);
        BaseRxHelper.BaseReqCallback<List<AssessRespVo>> cb = new BaseRxHelper.BaseReqCallback<List<AssessRespVo>>() {
            @Override
            public void onSuccessMain(List<AssessRespVo> data) {
                // Only the first element's status is read; an empty list reports RET_NO_DATA
                // instead of any success.
                if(ListUtils.isEmpty(data)){
                    callback.onFail(new CommonException(CommonException.Type.RET_NO_DATA));
                } else {
                    String status = data.get(0).getStatus();
                    boolean success = false;
                    // Both "success" and "0" count as success; any other status, such as "1",
                    // leaves success false and ends in RET_OPERATE_FAIL.
                    switch (status){
                        case "success"://课程提交成功
                            success = true;
                            break;

                        case "0"://规定时间内重复提交
                            success = true;
                            break;
                    }
                    if(success){
                        // The caller receives a fixed message string rather than the server data.
                        callback.onSuccessMain("\u63d0\u4ea4\u6210\u529f");
                    } else {
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Failures raised by the base request pass to the caller unchanged.
                callback.onFail(e);
            }
        };
        // isUpdate chooses between the update and first-submit actions; body, token and callback
        // are identical.
        if(isUpdate)//更新评课
            return getRespData("assess!updateSubmitAssess.action", null, jsonStr, TYPE_TOKEN_ASSESS_RESP, cb);
        else//评课
            return getRespData("assess!submitAssess.action", null, jsonStr, TYPE_TOKEN_ASSESS_RESP, cb);
    }

    //我创建的直播课堂评课详情
    public static Subscription getMyCreateAssessDetailLive(int assessId, DataCallback<MyCreatedAssessLiveDetailVo> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", assessId + "");
        // Unlike getToAssessDetailCommented, the teacher here is always the logged-in user; no
        // other teacher can be requested.
        map.put("teacherId",CurrUserData.getInstance().getUserID());//参加人为当前登录用户

        ReqDataCallback<MyCreatedAssessLiveDetailVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!livebroadcast.action", map, null,
                TYPE_TOKEN_MY_CREATED, cb);
    }

    //取消听课
    public static Subscription cancelClassCommentTask(int assessId,  final OperateCallback callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", assessId + "");
        BaseRxHelper.BaseReqCallback<AssessRespVo> cb = new BaseRxHelper.BaseReqCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo data) {
                boolean success = false;
                String status = data.getStatus();
                // Only the exact status "success" counts; unlike the delete and submit callbacks,
                // "0" is treated as failure here.
                if (!status.equals("success")) {
                    success = false;
                } else {
                    success = true;
                }

                if(success){
                    callback.onSuccessMain("\u53d6\u6d88\u6210\u529f");
                } else {
                    callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        // The list token with a single-item callback means only one AssessRespVo reaches
        // onSuccessMain.
        return getRespDataSingle("assess!cancelAssess.action", map, null, TYPE_TOKEN_ASSESS_RESP, cb);
    }

    //删除听课任务
    public static Subscription delClassCommentTask(int teacherAssessId,  final OperateCallback callback){
        final Map<String, String> map = new HashMap<>();
        // This call identifies the task by teacherAssessId, whereas cancelClassCommentTask sends
        // assessId.
        map.put("teacherAssessId", teacherAssessId + "");
        BaseRxHelper.BaseReqCallback<AssessRespVo> cb = new BaseRxHelper.BaseReqCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo data) {
                String status = data.getStatus();
                boolean success = false;
                // Same status rule as the overall submit: "success" and "0" succeed, anything else
                // reports RET_OPERATE_FAIL.
                switch (status){
                    case "success"://非待评课状态的评课任务通过再点击删除，删除成功
                        success = true;
                        break;

                    case "0"://待评课状态的任务删除了自己已经评课的任务，仍然可以删除
                        success = true;
                        break;
                }
                if(success){
                    callback.onSuccessMain("\u5220\u9664\u6210\u529f");
                } else {
                    callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        // Single-item delivery from a list token, as in cancelClassCommentTask.
        return getRespDataSingle("assess!delAssessTeacher.action", map, null, TYPE_TOKEN_ASSESS_RESP, cb);
    }

    //查看直播课堂评课结果，详情
    public static Subscription getAssessDetailCommented(int id, DataCallback<CommentedDetailVo> callback){
        final Map<String, String> map = new HashMap<>();
        // The parameter is named id here but is sent under the assessId key.
        map.put("assessId", id + "");

        ReqDataCallback<CommentedDetailVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!assessdDetail.action", map, null, TYPE_TOKEN_COMMENTED_DETAIL, cb);
    }

    //查看直播课堂评课结果，查看综评详情
    public static Subscription getSynthesisCommentList(int assessId, DataCallback<SynthesiscommentListBeanVo> callback){
        final Map<String, String> map = new HashMap<>();
        // Same assessId key as the detail call above, but a different action returns the synthesis
        // comment list.
        map.put("assessId", "" + assessId);
        ReqDataCallback<SynthesiscommentListBeanVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!quesAssessd.action", map, null, TYPE_TOKEN_SYNTHESIS_COMMENT, cb);
    }

    //查看回放课堂，点节点评详情
    public static Subscription getNodeCommentList(int assessId, int pageIndex, DataCallback<NodeAssessVo> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", "" + assessId);
        map.put("pageIndex", "" + pageIndex);
        // Page size is fixed at 30, so pageIndex alone moves through the node comments; the caller
        // gets one NodeAssessVo per page request.
        map.put("pageSize", "" + 30);
        ReqDataCallback<NodeAssessVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!nodeassessd.action", map, null, TYPE_TOKEN_NODE, cb);
    }

    //评课视频节点评课
    public static Subscription commitNodeData(int assessId, String content, String isLive,
                                              String assessTime, DataCallback<AssessRespVo> callback){
        final Map<String, String> map = new HashMap<>();
        map.put("assessId", "" + assessId);
        // The user ID is taken from CurrUserData at call time, not passed in.
        map.put("userID", CurrUserData.getInstance().getUserID());
        map.put("content", content);
        map.put("isLive", "" + isLive);
        // isLive is sent as text; assessTime is included only when isLive equals exactly "false",
        // so "true", "FALSE" or null leave it out, and a null isLive is sent as the string "null".
        if("false".equals(isLive)){//在回放课堂评课时，直播课堂评课的话，不传时间
            map.put("assessTime", assessTime);
        }

        // The AssessRespVo goes straight to the caller; no status check happens here, unlike the
        // delete and update node calls.
        ReqDataCallback<AssessRespVo> cb = new ReqDataCallback<>(callback);
        return getRespDataSingle("assess!nodeassess.action", map, null, TYPE_TOKEN_ASSESS_RESP, cb);
    }

    //删除课堂评课节点评
    public static Subscription deleteProcessData(int lessonId, int id, final OperateCallback callback){
        final Map<String, String> map = new HashMap<>();
        map.put("lessonId", "" + lessonId);
        map.put("id", "" + id);//节点id

        BaseRxHelper.BaseReqCallback<AssessRespVo> cb = new BaseRxHelper.BaseReqCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo data) {
                String status = data.getStatus();
                boolean success = false;
                // Same rule as the other operations: "success" or "0" succeed and everything else
                // reports RET_OPERATE_FAIL.
                switch (status){
                    case "success":
                        success = true;
                        break;

                    case "0":
                        success = true;
                        break;
                }
                if(success){
                    callback.onSuccessMain("\u5220\u9664\u6210\u529f");
                } else {
                    callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("assess!deleteProcessAssess.action", map, null, TYPE_TOKEN_ASSESS_RESP, cb);
    }

    //修改课堂评课节点评
    public static Subscription updateNodeAssess(int lessonId, int id, String comment, final OperateCallback callback){
        final Map<String, String> map = new HashMap<>();
        map.put("lessonId", "" + lessonId);
        map.put("id", "" + id);//节点id
        // comment holds the new text; the server status is judged by the same "success" or "0"
        // rule as deletion.
        map.put("comment", comment);

        BaseRxHelper.BaseReqCallback<AssessRespVo> cb = new BaseRxHelper.BaseReqCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo data) {
                String status = data.getStatus();
                boolean success = false;
                switch (status){
                    case "success":
                        success = true;
                        break;

                    case "0":
                        success = true;
                        break;
                }
                if(success){
                    // Only the fixed message differs from the deleteProcessData callback.
                    callback.onSuccessMain("\u4fee\u6539\u6210\u529f");
                } else {
                    callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        // Sent as query parameters through getRespDataSingle, not as a JSON body like the overall
        // submit.
        return getRespDataSingle("assess!updateProcessAssess.action", map, null, TYPE_TOKEN_ASSESS_RESP, cb);
    }
}
