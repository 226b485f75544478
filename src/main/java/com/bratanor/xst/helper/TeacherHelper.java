/*
 * Searches teachers by keyword and fetches the current teacher's classes by grade. Each call
 * builds its parameters, if it has any, and returns the request's Subscription.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.GradeAndTeachers;
import com.bratanor.xst.model.SearchTeacherVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 老师：按姓名或学科搜索老师、老师所教的班级
 */
public class TeacherHelper extends BaseHttpHelper {

    public static Subscription searchTeacher(String keyword, DataCallback<List<SearchTeacherVo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        return getDataListWithRetry(params, ImplCode.SEARCH_TCH, SearchTeacherVo.class, callback);
    }

    /**
     * 当前老师所教的班级(按年级)
     */
    public static Subscription getClassList(DataCallback<GradeAndTeachers> callback) {
        // Takes no parameters and yields one GradeAndTeachers object rather than a list, so it
        // uses the First variant.
        return getDataListFirstWithRetry(null, ImplCode.SEARCH_TCH_CLS, GradeAndTeachers.class, callback);
    }
}
