/*
 * Builds the HTTP requests used while creating an assessment: class, teacher, date and form lists,
 * form details, the final submit, and a device recording lookup. Each method fills a parameter map
 * and calls getRespDataSingle, or its retry variant, with a TypeToken for the RespVo<List<X>>
 * envelope. The callback is typed on X itself. Most methods wrap the caller's callback in
 * ReqDataCallback and pass the data through. getClassList and getDateList use their own
 * BaseReqCallback to reshape the data first. Every method returns the Subscription so the caller
 * can cancel it.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.AssessTableVo;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessTimeVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.DevRecBean;
import com.bratanor.xst.model.response.RespVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 创建考核帮助类
 */
public class CreateAssessHelper extends BaseHttpHelper {

    /**
     * Each token is built once and reused. It tells the parser the envelope type, while the
     * callbacks below receive the element type.
     */
    private static final TypeToken<RespVo<List<CreateAssessClassVo.RespVo>>> TYPE_TOKEN_CLS =
            new TypeToken<RespVo<List<CreateAssessClassVo.RespVo>>>(){};
    private static final TypeToken<RespVo<List<CreateAssessTchVo.RespVo>>> TYPE_TOKEN_TCH =
            new TypeToken<RespVo<List<CreateAssessTchVo.RespVo>>>(){};
    private static final TypeToken<RespVo<List<CreateAssessTimeVo.DateRespVo>>> TYPE_TOKEN_TIME =
            new TypeToken<RespVo<List<CreateAssessTimeVo.DateRespVo>>>(){};
    private static final TypeToken<RespVo<List<CreateAssessTableRespVo>>> TYPE_TOKEN_CREATE_TABLE =
            new TypeToken<RespVo<List<CreateAssessTableRespVo>>>(){};
    private static final TypeToken<RespVo<List<AssessTableVo>>> TYPE_TOKEN_TABLE =
            new TypeToken<RespVo<List<AssessTableVo>>>(){};
    private static final TypeToken<RespVo<List<CreateAssessSubmitRespVo>>> TYPE_TOKEN_SUBMIT =
            new TypeToken<RespVo<List<CreateAssessSubmitRespVo>>>(){};

    private static final TypeToken<RespVo<List<DevRecBean>>> TYPE_TOKEN_DEV_REC =
            new TypeToken<RespVo<List<DevRecBean>>>(){};

    /**
     * 获取考核的班级列表
     */
    public static Subscription getClassList(String schId, DataCallback<Map<String, List<CreateAssessClassVo>>> callback) {
        // Groups classes under their grade name in a LinkedHashMap, so grades keep the server's
        // order. For example, grade G1 with classes A and B and grade G2 with no classes give
        // {G1:[A,B]}, and G2 is absent. Grades that share a name merge into one list. A null grade
        // list gives onSuccessMain(null).
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("schId", schId);
        BaseRxHelper.BaseReqCallback<CreateAssessClassVo.RespVo> respDataCallback
                = new BaseRxHelper.BaseReqCallback<CreateAssessClassVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessClassVo.RespVo data) {
                if (data.getList() != null) {
                    Map<String, List<CreateAssessClassVo>> map = new LinkedHashMap<>();
                    for (CreateAssessClassVo.GradeRespVo gradeVo: data.getList()) {
                        if (gradeVo.getClassList() != null) { // 如果当前年级没有班级，则不显示
                            for (CreateAssessClassVo.ClassVo clsVo: gradeVo.getClassList()) {
                                CreateAssessClassVo vo = new CreateAssessClassVo(clsVo.getId(),
                                        clsVo.getName(), gradeVo.getId(), gradeVo.getName());
                                // Get or create the grade's list. The put is harmless once the
                                // list already sits in the map.
                                List<CreateAssessClassVo> list = map.get(gradeVo.getName());
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(vo);
                                map.put(gradeVo.getName(), list);
                            }
                        }
                    }
                    callback.onSuccessMain(map);
                } else {
                    callback.onSuccessMain(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return BaseHttpHelper.getRespDataSingle("assess!getLessonClasses.action",
                httpParams, null, TYPE_TOKEN_CLS, respDataCallback);
    }

    /**
     * 获取老师信息
     */
    public static Subscription getTeacherList(String schId, DataCallback<CreateAssessTchVo.RespVo> callback) {
        // Passes the teacher response straight through to the caller.
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("schId", schId);
        ReqDataCallback<CreateAssessTchVo.RespVo> respDataCallback
                = new ReqDataCallback<>(callback);
        return BaseHttpHelper.getRespDataSingle("assess!getLessonTeachers.action",
                httpParams, null, TYPE_TOKEN_TCH, respDataCallback);
    }

    /**
     * 获取考核的时间列表
     */
    public static Subscription getDateList(DataCallback<List<CreateAssessTimeVo.DateVo>> callback) {
        // No parameters are sent. Only the inner date list reaches the caller, and it is passed on
        // even when it is null.
        BaseRxHelper.BaseReqCallback<CreateAssessTimeVo.DateRespVo> respDataCallback
                = new BaseRxHelper.BaseReqCallback<CreateAssessTimeVo.DateRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTimeVo.DateRespVo data) {
                callback.onSuccessMain(data.getList());
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return BaseHttpHelper.getRespDataSingle("assess!timeTable.action",
                null, null, TYPE_TOKEN_TIME, respDataCallback);
    }

    /**
     * 获取学校自定义考核表列表
     */
    public static Subscription getTable(String schId, DataCallback<CreateAssessTableRespVo> callback) {
        // Passes the school's assessment form list straight through.
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("schId", schId);
        ReqDataCallback<CreateAssessTableRespVo> respDataCallback
                = new ReqDataCallback<>(callback);
        return BaseHttpHelper.getRespDataSingle("assess!getSchAssessTable.action",
                httpParams, null, TYPE_TOKEN_CREATE_TABLE, respDataCallback);
    }
    /**
     * 获取学校自定义考核表详细列表
     */
    public static Subscription getTableDetail(String assessTempId, DataCallback<AssessTableVo> callback) {
        // Fetches one form's details by its template id.
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("assessTempId", assessTempId);
        ReqDataCallback<AssessTableVo> respDataCallback
                = new ReqDataCallback<>(callback);
        return BaseHttpHelper.getRespDataSingle("assess!getAssessTempInfoBytempId.action",
                httpParams, null, TYPE_TOKEN_TABLE, respDataCallback);
    }

    /**
     * 提交（创建考核信息）
     */
    public static Subscription submit(CreateAssessVo createAssessVo, DataCallback<CreateAssessSubmitRespVo> callback) {
        // Copies the CreateAssessVo fields into request parameters. deviceType is turned into a
        // string by concatenation, and the judge end time is sent as deadline.
        Map<String, String> httpParams = new HashMap<String, String>();
        httpParams.put("schId", createAssessVo.getSchId());
        httpParams.put("teacherId", createAssessVo.getTeacherId());
        httpParams.put("assessTeacherIds", createAssessVo.getAssessTeacherIds());
        httpParams.put("assessGroup", createAssessVo.getAssessGroup());
        httpParams.put("startTime", createAssessVo.getStartTime());
        httpParams.put("endTime", createAssessVo.getEndTime());
        httpParams.put("subjectId", createAssessVo.getSubjectId());
        httpParams.put("assessTempId", createAssessVo.getAssessTempId());
        httpParams.put("aspectIds", createAssessVo.getAspectIds());
        httpParams.put("description", createAssessVo.getDescription());
        httpParams.put("deviceType", "" + createAssessVo.getDeviceType());
        httpParams.put("deadline", createAssessVo.getJudgeEndTime());

        // For the third-party device type, the id held in classId is sent as thirdDevId, and
        // neither classId nor gradeId is sent. Every other type sends both classId and gradeId.
        if (createAssessVo.getDeviceType() == CreateAssessVo.NOMAL_THIRDDEVICE_TYPE) {
            httpParams.put("thirdDevId", createAssessVo.getClassId());
        } else {
            httpParams.put("classId", createAssessVo.getClassId());
            httpParams.put("gradeId", createAssessVo.getGradeId());
        }

        ReqDataCallback<CreateAssessSubmitRespVo> respDataCallback
                = new ReqDataCallback<>(callback);
        return BaseHttpHelper.getRespDataSingle("assess!createAssess.action",
            httpParams, null, TYPE_TOKEN_SUBMIT, respDataCallback);
    }

    /***
     * 录播教室点播列表
     */
    public static Subscription getAppointmentList(String devId, String devDate, DataCallback<DevRecBean> callback) {
        // Uses the inherited retry variant rather than getRespDataSingle. It is called unqualified
        // because this class extends BaseHttpHelper.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("devId", devId);
        requestParams.put("devDate", devDate);
        ReqDataCallback<DevRecBean> reqDataCallback = new ReqDataCallback<DevRecBean>(
                callback);
        return getRespDataSingleWithRetry("thirdDevice!getRecordByDay.action",
                requestParams, null, TYPE_TOKEN_DEV_REC, reqDataCallback);
    }
}
