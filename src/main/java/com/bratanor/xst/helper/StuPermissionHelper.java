package com.bratanor.xst.helper;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.StuPermissionVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 学生观看回放的权限：老师的班级、班级的学生、权限列表、添加、删除
 */
public class StuPermissionHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<Class1Vo>>> TYPE_TOKEN_CLS = new TypeToken<RespVo<List<Class1Vo>>>() {
    };
    private static final TypeToken<RespVo<List<StudentVo>>> TYPE_TOKEN_STU = new TypeToken<RespVo<List<StudentVo>>>() {
    };
    private static final TypeToken<RespVo<List<StuPermissionVo>>> TYPE_TOKEN_PERMISSION = new TypeToken<RespVo<List<StuPermissionVo>>>() {
    };

    /**
     * 当前老师的班级
     */
    public static Subscription getClsList(DataCallback<List<Class1Vo>> callback) {
        return getRespDataWithRetry(ImplCode.STU_PERMISSION_CLS_LIST, null, null, TYPE_TOKEN_CLS, new ReqDataCallback<>(callback));
    }

    public static Subscription getStuList(String clsId, DataCallback<List<StudentVo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clsId", clsId);
        return getRespDataWithRetry(ImplCode.STU_PERMISSION_STU_LIST, params, null, TYPE_TOKEN_STU, new ReqDataCallback<>(callback));
    }

    public static Subscription getList(DataCallback<List<StuPermissionVo>> callback) {
        return getRespDataWithRetry(ImplCode.STU_PERMISSION_LIST, null, null, TYPE_TOKEN_PERMISSION, new ReqDataCallback<>(callback));
    }

    /**
     * @param stuIds 以逗号分隔的学生ID
     */
    public static Subscription add(String clsId, String stuIds, String rangeStartTime, String rangeEndTime,
                                   String validStartTime, String validEndTime, OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clsId", clsId);
        params.put("stuIds", stuIds);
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
