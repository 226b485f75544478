/*
 * Calls the server actions behind editing an existing assessment: reading its details, classes,
 * teachers, template table and template detail, then updating or deleting it. Each method fills a
 * string form map, pairs an action name with a TypeToken for the expected RespVo envelope, and
 * hands both to getRespDataSingle from BaseHttpHelper, returning its Subscription so the caller
 * can manage the request. Most methods wrap the caller's DataCallback in ReqDataCallback
 * unchanged. getClassList instead regroups the returned classes by grade name before calling back.
 * The methods share no state beyond the constant type tokens.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.CreateAssessClassVo;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.xst.model.EditAssessTableDetailVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 编辑评估 EditAssessHelper.java
 */
public class EditAssessHelper extends BaseHttpHelper {
    /**
     * Anonymous TypeToken subclasses keep the full generic type, a RespVo holding a list of one
     * value type, so Gson can parse each response into the right classes at runtime; each action
     * below uses the token matching its reply.
     */
    private static final TypeToken<RespVo<List<EditAssessRespVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<EditAssessRespVo>>>() {
    };
    private static final TypeToken<RespVo<List<CreateAssessClassVo.RespVo>>> TYPE_TOKEN_CLS = new TypeToken<RespVo<List<CreateAssessClassVo.RespVo>>>() {
    };
    private static final TypeToken<RespVo<List<CreateAssessTchVo.RespVo>>> TYPE_TOKEN_TCH = new TypeToken<RespVo<List<CreateAssessTchVo.RespVo>>>() {
    };
    private static final TypeToken<RespVo<List<CreateAssessTableRespVo>>> TYPE_TOKEN_TABLE = new TypeToken<RespVo<List<CreateAssessTableRespVo>>>() {
    };
    private static final TypeToken<RespVo<List<EditAssessTableDetailVo>>> TYPE_TOKEN_TABLE_DETAIL = new TypeToken<RespVo<List<EditAssessTableDetailVo>>>() {
    };
    private static final TypeToken<RespVo<List<CreateAssessSubmitRespVo>>> TYPE_TOKEN_SUBMIT = new TypeToken<RespVo<List<CreateAssessSubmitRespVo>>>() {
    };
    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP = new TypeToken<RespVo<List<BaseDataVo>>>() {
    };

    /**
     * The id goes under the key lessonId here, while the other requests in this class send it as
     * assessId.
     */
    public static Subscription getDetail(int beanId, DataCallback<EditAssessRespVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("lessonId", String.valueOf(beanId));
        ReqDataCallback<EditAssessRespVo> reqCallback = new ReqDataCallback<EditAssessRespVo>(callback);

        return getRespDataSingle("assess!getAssessInfo.action", bodyMap, null, TYPE_TOKEN, reqCallback);
    }

    public static Subscription getClassList(String schId, int beanId, DataCallback<Map<String, List<CreateAssessClassVo>>> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("schId", schId);
        bodyMap.put("assessId", String.valueOf(beanId));

        // A custom callback is used instead of ReqDataCallback because the reply is reshaped into
        // a map before the caller sees it.
        final BaseRxHelper.BaseReqCallback<CreateAssessClassVo.RespVo> reqCallback = new BaseRxHelper.BaseReqCallback<CreateAssessClassVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessClassVo.RespVo resp) {
                // A reply with no list reaches the caller as null, not as an empty map.
                if (resp.getList() != null) {
                    // LinkedHashMap keeps grades in the order they first appear. Grades {G1: A, B}
                    // and {G2: C} become {G1: [A, B], G2: [C]}, and two grades with the same name
                    // share one list.
                    Map<String, List<CreateAssessClassVo>> vos = new LinkedHashMap<>();
                    for (CreateAssessClassVo.GradeRespVo gradeRespVo : resp.getList()) {
                        // A grade whose class list is null adds no key to the map.
                        if (gradeRespVo.getClassList() != null) {
                            for (CreateAssessClassVo.ClassVo classVo : gradeRespVo.getClassList()) {
                                CreateAssessClassVo vo = new CreateAssessClassVo(classVo.getId(), classVo.getName(),
                                        gradeRespVo.getId(), gradeRespVo.getName());
                                // Copies the server's selected flag so the edit screen can show
                                // which classes are already chosen.
                                vo.mSelected = classVo.mSelected;
                                List<CreateAssessClassVo> gradeClasses = vos.get(gradeRespVo.getName());
                                if (gradeClasses == null) {
                                    gradeClasses = new ArrayList<>();
                                }
                                gradeClasses.add(vo);
                                // Re-putting an existing list is harmless; the put matters only
                                // when the list was just created.
                                vos.put(gradeRespVo.getName(), gradeClasses);
                            }
                        }
                    }
                    callback.onSuccessMain(vos);
                } else {
                    callback.onSuccessMain(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Failures are passed to the caller unchanged.
                callback.onFail(e);
            }
        };
        return getRespDataSingle("assess!getLessonClasses.action", bodyMap, null, TYPE_TOKEN_CLS, reqCallback);
    }

    /**
     * Sends the school and assessment ids; the parsed teacher reply goes to the caller as is.
     */
    public static Subscription getTeacherList(String schId, int beanId, DataCallback<CreateAssessTchVo.RespVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("schId", schId);
        bodyMap.put("assessId", String.valueOf(beanId));
        ReqDataCallback<CreateAssessTchVo.RespVo> reqCallback = new ReqDataCallback<CreateAssessTchVo.RespVo>(callback);

        return getRespDataSingle("assess!updateAssessGetLessionTeacher.action", bodyMap, null, TYPE_TOKEN_TCH, reqCallback);
    }

    /**
     * Fetches the assessment's template table for the given school through the same wrapping
     * callback.
     */
    public static Subscription getTable(String schId, int beanId, DataCallback<CreateAssessTableRespVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("schId", schId);
        bodyMap.put("assessId", String.valueOf(beanId));
        ReqDataCallback<CreateAssessTableRespVo> reqCallback = new ReqDataCallback<CreateAssessTableRespVo>(callback);

        return getRespDataSingle("assess!updateGetAssessTemplate.action", bodyMap, null, TYPE_TOKEN_TABLE, reqCallback);
    }

    /**
     * Takes the assessment id as a string, unlike the int ids accepted by the methods above.
     */
    public static Subscription getTableDetail(String id, DataCallback<EditAssessTableDetailVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("assessId", id);
        ReqDataCallback<EditAssessTableDetailVo> reqCallback = new ReqDataCallback<EditAssessTableDetailVo>(callback);

        return getRespDataSingle("assess!getAssessTempInfo.action", bodyMap, null, TYPE_TOKEN_TABLE_DETAIL, reqCallback);
    }

    /**
     * Builds a partial update: assessId is always put, and every other field is added only when it
     * is non-null, so unset fields are left out of the request entirely.
     */
    public static Subscription update(CreateAssessVo vo, DataCallback<CreateAssessSubmitRespVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("assessId", vo.getId());
        if (vo.getSchId() != null) {
            bodyMap.put("schId", vo.getSchId());
        }
        if (vo.getTeacherId() != null) {
            bodyMap.put("teacherId", vo.getTeacherId());
        }
        if (vo.getAssessTeacherIds() != null) {
            bodyMap.put("assessTeacherIds", vo.getAssessTeacherIds());
        }
        if (vo.getAssessGroup() != null) {
            bodyMap.put("assessGroup", vo.getAssessGroup());
        }
        if (vo.getStartTime() != null) {
            bodyMap.put("startTime", vo.getStartTime());
        }
        if (vo.getEndTime() != null) {
            bodyMap.put("endTime", vo.getEndTime());
        }
        if (vo.getSubjectId() != null) {
            bodyMap.put("subjectId", vo.getSubjectId());
        }
        if (vo.getAssessTempId() != null) {
            bodyMap.put("assessTempId", vo.getAssessTempId());
        }
        if (vo.getAspectIds() != null) {
            bodyMap.put("aspectIds", vo.getAspectIds());
        }
        if (vo.getDescription() != null) {
            bodyMap.put("description", vo.getDescription());
        }
        if (vo.getJudgeEndTime() != null) {
            // The judge end time is sent under the key deadline.
            bodyMap.put("deadline", vo.getJudgeEndTime());
        }
        // For the third-party device type the class id is sent as thirdDevId and no grade id is
        // sent; for any other type classId and gradeId are each sent when present.
        if (vo.getDeviceType() == CreateAssessVo.NOMAL_THIRDDEVICE_TYPE) {
            if (vo.getClassId() != null) {
                bodyMap.put("thirdDevId", vo.getClassId());
            }
        } else {
            if (vo.getClassId() != null) {
                bodyMap.put("classId", vo.getClassId());
            }
            if (vo.getGradeId() != null) {
                bodyMap.put("gradeId", vo.getGradeId());
            }
        }
        ReqDataCallback<CreateAssessSubmitRespVo> reqCallback = new ReqDataCallback<CreateAssessSubmitRespVo>(callback);
        // The action name is passed exactly as written; the server matches it literally.
        return getRespDataSingle("assess!updeteAssess.action", bodyMap, null, TYPE_TOKEN_SUBMIT, reqCallback);
    }

    /**
     * Deletes by assessment id and reports the basic reply to the caller.
     */
    public static Subscription delete(String id, DataCallback<BaseDataVo> callback) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("assessId", id);
        ReqDataCallback<BaseDataVo> reqCallback = new ReqDataCallback<BaseDataVo>(callback);

        return getRespDataSingle("assess!deleteAssess.action", bodyMap, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }
}
