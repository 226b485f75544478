/*
 * Sends micro-lesson and learning-bean requests. Each method fills a string map, names a server
 * action and passes both, with a result class, to an inherited fetch method, returning the
 * Subscription. Single-object reads hand the parsed object straight to the caller's DataCallback,
 * while the watch/purchase history uses getDataList with a DataListCallback. Purchase, collect and
 * publish instead wrap the caller's OperateCallback in an anonymous DataCallback<AssessRespVo>.
 * That wrapper turns the response status into either a fixed success message or a RET_OPERATE_FAIL
 * exception, and passes request failures through.
 */
package com.bratanor.xst.helper;

import android.text.TextUtils;

import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.GetLearnBeanVo;
import com.bratanor.xst.model.MicroLessonRoomVo;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.xst.model.MicrolessonEditVo;
import com.bratanor.xst.model.ShareDetialVo;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class MicroLessonDataHelper extends BaseHttpHelper {

    //获取观看 购买 历史记录
    public static Subscription getWatchOrPayHistory(int type, int pageIndex, final DataListCallback<MicroLessonWatchOrPayListVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // Both values are sent as decimal text, e.g. type 1 and page 2 give type="1" and
        // pageIndex="2".
        param.put("type", "" + type);
        param.put("pageIndex", "" + pageIndex);
        return getDataList(param, "microLesson!watchHistoryOrMyPurchase", MicroLessonWatchOrPayListVo.class, dataCallback);
    }

    //分享微课
    public static Subscription shareLesson(int lessonId, DataCallback<ShareDetialVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("lessonId", "" + lessonId);
        return getDataListFirstWithRetry(param, "microLesson!shareMicroLesson", ShareDetialVo.class, dataCallback);
    }

    //获取乐享豆
    public static Subscription getLearnBean(DataCallback<GetLearnBeanVo> dataCallback) {
        // No arguments are needed, so null replaces the parameter map.
        return getDataListFirstWithRetry(null, "recharge!getLearnBean", GetLearnBeanVo.class, dataCallback);
    }

    //付费购买微课
    public static Subscription payLesson(String lessonId, final OperateCallback operateCallback) {
        final Map<String, String> param = new HashMap<>();

        // lessonId is already a String and is put as-is, so a null id stays null in the map
        // instead of becoming "null".
        param.put("lessonId", lessonId);
        return getDataListFirstWithRetry(param, "microLesson!buyMicroLesson", AssessRespVo.class, new DataCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo baseRespVo) {
                // The statuses "success" and "0" both count as success, and any other value, e.g.
                // "1", becomes RET_OPERATE_FAIL. getStatus() must not return null here, since a
                // switch on a null String throws NullPointerException.
                switch (baseRespVo.getStatus()) {
                    case "success":
                    case "0":
                        operateCallback.onSuccessMain("购买成功");
                        break;
                    default:
                        operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Failures from the request itself are forwarded unchanged, so the caller sees the
                // original exception.
                operateCallback.onFail(e);
            }
        });
    }

    //获取空间主页数据(老师端)
    public static Subscription getMyspaceByTeacher(final DataCallback<MicroLessonRoomVo> dataCallback) {

        return getDataListFirstWithRetry(null, "microLesson!mySpaceByTeacher", MicroLessonRoomVo.class, dataCallback);
    }

    //收藏 取消收藏
    public static Subscription goCollectMicroLesson(String lessonId, int isCollection, final OperateCallback operateCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("lessonId", lessonId);
        // isCollection is sent as decimal text, and this method does not restrict its values.
        param.put("isCollection", "" + isCollection);
        return getDataListFirstWithRetry(param, "microLesson!collectMicroLesson", AssessRespVo.class, new DataCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo baseRespVo) {
                // The status mapping matches payLesson, with its own success text.
                switch (baseRespVo.getStatus()) {
                    case "success":
                    case "0":
                        operateCallback.onSuccessMain("收藏成功");
                        break;
                    default:
                        operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                operateCallback.onFail(e);
            }
        });
    }

    //微课编辑页面数据 选择年级、学科数据
    public static Subscription getEditLessonData(String lessonId, DataCallback<MicrolessonEditVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("lessonId", lessonId);
        return getDataListFirstWithRetry(param, "microLesson!editMicroLesson", MicrolessonEditVo.class, dataCallback);
    }

    //发布
    public static Subscription publishEditLessonData(MicroLessonPulishRequest pulishRequest, final OperateCallback operateCallback) {
        final Map<String, String> param = new HashMap<>();

        // String fields are put directly, so a null getter value stays null. The numeric fields
        // are concatenated with "" into their string form.
        param.put("lessonId", pulishRequest.getLessonId());
        param.put("lessonName", pulishRequest.getLessonName());
        param.put("gradeId", "" + pulishRequest.getGradeId());
        param.put("gradeName", pulishRequest.getGradeName());
        param.put("subjectId", "" + pulishRequest.getSubjectId());
        param.put("subjectName", pulishRequest.getSubjectName());
        param.put("instroduction", pulishRequest.getInstroduction());
        // Some keys differ from their getter names: point comes from getkldPoint, type from
        // getRecordType and isFreeTeacher from getIsTeacherFree. Renaming either side must keep
        // this mapping.
        param.put("point", pulishRequest.getkldPoint());
        param.put("type", "" + pulishRequest.getRecordType());
        param.put("isFree", "" + pulishRequest.getIsFree());
        param.put("price", "" + pulishRequest.getPrice());
        param.put("freeCrowd", "" + pulishRequest.getFreeCrowd());
        param.put("isFreeTeacher", "" + pulishRequest.getIsTeacherFree());
        // coverUrl is sent only when it is non-empty and starts with "http". A value like
        // "https:..." is included, while a local path like "/storage/c.jpg" or an empty string
        // leaves the key out entirely.
        if (!TextUtils.isEmpty(pulishRequest.getCoverUrl()) && pulishRequest.getCoverUrl().startsWith("http")) {
            param.put("coverUrl", "" + pulishRequest.getCoverUrl());
        }

        return getDataListFirstWithRetry(param, "microLesson!updMicroLesson", AssessRespVo.class, new DataCallback<AssessRespVo>() {
            @Override
            public void onSuccessMain(AssessRespVo baseRespVo) {
                // The status mapping matches the other wrappers, reporting the publish success
                // text.
                switch (baseRespVo.getStatus()) {
                    case "success":
                    case "0":
                        operateCallback.onSuccessMain("发布成功");
                        break;
                    default:
                        operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                operateCallback.onFail(e);
            }
        });
    }
}
