/*
 * Wraps the endpoints a teacher uses to grant students access to replays. They list the teacher's
 * classes and a class's students to choose from, list existing grants, create one grant for
 * several students, and delete a grant by id. Reads go through getDataListWithRetry with a typed
 * list callback, and the two changes go through reqOperate with an OperateCallback. Each call
 * builds its own parameter map and returns the Subscription.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StuPermissionVo;
import com.bratanor.xst.model.StudentVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 学生观看回放的权限：老师的班级、班级的学生、权限列表、添加、删除
 */
public class StuPermissionHelper extends BaseHttpHelper {


    /**
     * 当前老师的班级
     */
    public static Subscription getClsList(DataCallback<List<Class1Vo>> callback) {
        return getDataListWithRetry(null, ImplCode.STU_PERMISSION_CLS_LIST, Class1Vo.class, callback);
    }

    public static Subscription getStuList(String clsId, DataCallback<List<StudentVo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clsId", clsId);
        return getDataListWithRetry(params, ImplCode.STU_PERMISSION_STU_LIST, StudentVo.class, callback);
    }

    public static Subscription getList(DataCallback<List<StuPermissionVo>> callback) {
        return getDataListWithRetry(null, ImplCode.STU_PERMISSION_LIST, StuPermissionVo.class, callback);
    }

    /**
     * @param stuIds 以逗号分隔的学生ID
     */
    public static Subscription add(String clsId, String stuIds, String rangeStartTime, String rangeEndTime,
                                   String validStartTime, String validEndTime, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clsId", clsId);
        params.put("stuIds", stuIds);
        // Two time pairs are sent as given: the range start and end, and the validity start and
        // end. Their format and order are not checked here.
        params.put("rangeStartTime", rangeStartTime);
        params.put("rangeEndTime", rangeEndTime);
        params.put("validStartTime", validStartTime);
        params.put("validEndTime", validEndTime);
        return reqOperate(ImplCode.STU_PERMISSION_CREATE, params, callback);
    }

    public static Subscription del(String id, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return reqOperate(ImplCode.STU_PERMISSION_DEL, params, callback);
    }
}
