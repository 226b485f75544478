package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.GradeAndTeachers;
import com.bratanor.xst.model.SearchTeacherVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 老师：按姓名或学科搜索老师、老师所教的班级
 */
public class TeacherHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<SearchTeacherVo>>> TYPE_TOKEN_SEARCH = new TypeToken<RespVo<List<SearchTeacherVo>>>() {
    };
    private static final TypeToken<RespVo<List<GradeAndTeachers>>> TYPE_TOKEN_CLASS = new TypeToken<RespVo<List<GradeAndTeachers>>>() {
    };

    public static Subscription searchTeacher(String keyword, DataCallback<List<SearchTeacherVo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return getRespDataWithRetry(ImplCode.SEARCH_TCH, params, null, TYPE_TOKEN_SEARCH, new ReqDataCallback<>(callback));
    }

    /**
     * 当前老师所教的班级(按年级)
     */
    public static Subscription getClassList(DataCallback<GradeAndTeachers> callback) {
        return getRespDataSingleWithRetry(ImplCode.SEARCH_TCH_CLS, null, null, TYPE_TOKEN_CLASS, new ReqDataCallback<>(callback));
    }
}
