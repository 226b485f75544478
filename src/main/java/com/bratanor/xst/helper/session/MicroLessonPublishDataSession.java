/*
 * Builds form parameters for the micro-lesson server calls: system time, uploading a recorded
 * video, draft and edit details, the point balance, ranking filters, saving a draft, publishing,
 * and several status lookups. Each method copies fields from its request object into a new HashMap
 * and usually skips strings that TextUtils.isEmpty treats as empty (null or zero length). It then
 * passes the map and an endpoint code to BaseHttpHelper.reqSync and returns the string result. The
 * class holds no fields, so calls share no state and need no order, and any exception from reqSync
 * is printed while the method returns null.
 */
package com.bratanor.xst.helper.session;

import android.text.TextUtils;

import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.DraftDetailsRequest;
import com.bratanor.xst.model.request.MicroLessonGrandSublistRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;
import com.bratanor.xst.model.request.PointRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.request.SystemTimeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 微课
 */

public class MicroLessonPublishDataSession {
    /**
     * 获取系统时间
     */
    public String getSystemTime(SystemTimeRequest systemdateRequest) {
        // The type is sent on every call, turned into text by concatenating it with an empty
        // string.
        Map params = new HashMap<String, String>();
        params.put("type", systemdateRequest.getType() + "");
        // queryString stays null when reqSync throws, so a null return means the request failed;
        // every method below follows the same pattern.
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_SYSTEM_TIME, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }
    /**
     * 上传视频至服务器
     */
    public String uploadVideoBac( PushRecDataRequest pushRecDataRequest) {
        // Optional strings are added only when non-empty, so for a blank field the server sees no
        // key at all rather than an empty value.
        Map params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pushRecDataRequest.getStartTime())) {
            params.put("startTime", pushRecDataRequest.getStartTime());//课堂开始时间 必填
        }
        if (!TextUtils.isEmpty(pushRecDataRequest.getEndTime())) {
            params.put("endTime", pushRecDataRequest.getEndTime());//课堂结束时间 必填
        }
        if (!TextUtils.isEmpty(pushRecDataRequest.getClsRecId())) {
            params.put("clsRecId", pushRecDataRequest.getClsRecId());//记录id
        }
        if (!TextUtils.isEmpty(pushRecDataRequest.getClsName())) {
            params.put("clsName", pushRecDataRequest.getClsName());//课程名称
        }

        // The cut-time string is a comma-separated list of values; both devCutTimeStr and
        // devCutCount are left out when it is null or empty.
        String cutTime = pushRecDataRequest.getDevCutTimeStr();
        if (!TextUtils.isEmpty(cutTime)) {
            // Only one trailing comma is removed, so "2,4,6," is sent as "2,4,6" but "2,4,," is
            // sent as "2,4,".
            if (cutTime.endsWith(",")) {
                params.put("devCutTimeStr", cutTime.substring(0, cutTime.length() - 1));//切片时间 逗号分割,例：2,4  必填
            } else {
                params.put("devCutTimeStr", cutTime);
            }
            // Splitting the untrimmed string gives the same elements, because String.split drops
            // trailing empty strings. Counting odd indices gives the number of complete value
            // pairs. For example, "2,4,6,8," yields four elements with odd indices 1 and 3, so
            // devCutCount is 2, while "2,4,6" yields 1.
            String[] cut = cutTime.split(",");
            int count = 0;
            for (int i = 0; i < cut.length; i++) {
                if (i % 2 != 0) {
                    count++;
                }
            }
            params.put("devCutCount", count + "");
        }
        if (!TextUtils.isEmpty(pushRecDataRequest.getLength())) {
            params.put("length", pushRecDataRequest.getLength());//视频时长 毫秒 必填
        }
        if (!TextUtils.isEmpty(pushRecDataRequest.getClsId())) {
            params.put("clsId", pushRecDataRequest.getClsId());//班课id 必填
        }

        if (!TextUtils.isEmpty(pushRecDataRequest.getDraftId())) {
            params.put("draftId", pushRecDataRequest.getDraftId());//草稿ID
        }

        if (!TextUtils.isEmpty(pushRecDataRequest.getLessonId())) {
            params.put("lessonId", pushRecDataRequest.getLessonId());
        }

        // recordType and devCutTimeStrTo are sent on every call without the emptiness check,
        // converted by concatenation, so a null reference from either getter is sent as the text
        // "null".
        params.put("recordType", pushRecDataRequest.getRecordType() + "");//记录类型 0点名、1上课、2提问、3讨论、4测试 必填
        params.put("devCutTimeStrTo", pushRecDataRequest.getDevCutTimeStrTo()+"");//到迟时长 分钟 到迟必填
        // The source address goes under the key orgSourceUrl here, whereas saveDraft and
        // publishActivity send it as sourceUrl.
        if (!TextUtils.isEmpty(pushRecDataRequest.getSourceUrl())) {
            params.put("orgSourceUrl", pushRecDataRequest.getSourceUrl());//源文件，视频下载地址 必填
        }
        String quertString = null;
        try {
            quertString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_UPLOADVIDEO, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quertString;
    }

    /**
     * 获取草稿详情
     */
    public String getDraftDetails(DraftDetailsRequest draftDetailsRequest) {
        // draftId is sent only when non-empty, so with a blank id the request goes out with no
        // parameters at all.
        Map params = new HashMap<String, String>();

        if (!TextUtils.isEmpty(draftDetailsRequest.getDraftId())) {
            params.put("draftId", draftDetailsRequest.getDraftId());
        }
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_DRAFTDETAILS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 获取修改详情
     */
    public String getEditLessonData(MicroLessonPayRequest microLessonPayRequest) {
        // lessonId is sent only when non-empty; getMicrolessonStatus, by contrast, always sends
        // it.
        Map params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(microLessonPayRequest.getLessonId())) {
            params.put("lessonId", microLessonPayRequest.getLessonId());
        }
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_EDIT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 获取红包余额
     */
    public String searchPoint(PointRequest pointRequest) {
        Map params = new HashMap<String, String>();
        // point is always sent, converted by concatenation, so a null reference would become the
        // text "null".
        params.put("point", pointRequest.getPoint() + "");//必填
        String queryString = null;
        try {
            // The endpoint is given as a literal action name here instead of an ImplCode constant.
            queryString = BaseHttpHelper.reqSync(params, "microLesson!point", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 统计和排行
     */
    public String selectGrandSublist(MicroLessonGrandSublistRequest microLessonGrandSublistRequest) {
        Map params = new HashMap<String, String>();
        // recordType is the only parameter and is sent on every call, converted by concatenation.
        params.put("recordType", microLessonGrandSublistRequest.getRecordType() + "");//标签id，标签类型，0代表所有 默认0 可选
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_RANKING_FILTER, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 保存草稿
     */
    public String saveDraft(MicroLessonPulishRequest publishRequest) {
        // Builds the draft payload from the same request type that publishActivity uses. Most
        // strings are optional and skipped when empty, while recordStatus, recordType, isFree,
        // freeCrowd, isFreeTeacher and rangeType are sent on every call.
        Map params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(publishRequest.getGradeId())) {
            params.put("gradeId", publishRequest.getGradeId());//年级id
        }
        if (!TextUtils.isEmpty(publishRequest.getSubjectId())) {
            params.put("subjectId", publishRequest.getSubjectId());//作业科目ID
        }
        if (!TextUtils.isEmpty(publishRequest.getLessonName())) {
            params.put("lessonName", publishRequest.getLessonName());//课名
        }
        if (!TextUtils.isEmpty(publishRequest.getGradeName())) {
            params.put("gradeName", publishRequest.getGradeName());//年级名字
        }
        if (!TextUtils.isEmpty(publishRequest.getSubjectName())) {
            params.put("subjectName", publishRequest.getSubjectName());//科目名字
        }
        if (!TextUtils.isEmpty(publishRequest.getkldPoint())) {
            params.put("kldPoint", publishRequest.getkldPoint());//课程知识点
        }
        if (!TextUtils.isEmpty(publishRequest.getClsName())) {
            params.put("clsName", publishRequest.getClsName());//课程名称
        }
        if (!TextUtils.isEmpty(publishRequest.getStartTime())) {
            params.put("startTime", publishRequest.getStartTime());//课堂开始时间
        }
        if (!TextUtils.isEmpty(publishRequest.getEndTime())) {
            params.put("endTime", publishRequest.getEndTime());//课堂结束时间
        }
        if (!TextUtils.isEmpty(publishRequest.getLessonId())) {
            params.put("lessonId", publishRequest.getLessonId());//home修改时
        }
        if (!TextUtils.isEmpty(publishRequest.getDraftId())) {
            params.put("draftId", publishRequest.getDraftId());//草稿ID
        }
        if (!TextUtils.isEmpty(publishRequest.getBacId())) {
            params.put("bacId", publishRequest.getBacId());//不允许有，逗号
        }
        // Unlike uploadVideoBac, this method sends the cut-time string exactly as given, trailing
        // comma included. The count follows the same odd-index rule, so "2,4," is sent unchanged
        // with devCutCount 1.
        String cutTime = publishRequest.getDevCutTimeStr();
        if (!TextUtils.isEmpty(cutTime)) {
            String[] cut = cutTime.split(",");
            int count = 0;
            for (int i = 0; i < cut.length; i++) {
                if (i % 2 != 0) {
                    count++;
                }
            }
            params.put("devCutCount", count + "");//切片段数  从1开始
            params.put("devCutTimeStr", publishRequest.getDevCutTimeStr());//切片时间 逗号分割,例：2,4
        }
        if (!TextUtils.isEmpty(publishRequest.getLength())) {
            params.put("length", publishRequest.getLength());//视频时长 毫秒
        }
        if (!TextUtils.isEmpty(publishRequest.getInstroduction())) {
            params.put("instroduction", publishRequest.getInstroduction());//课件简介
        }
        if (!TextUtils.isEmpty(publishRequest.getClsId())) {
            params.put("clsId", publishRequest.getClsId());//班课id
        }
        // recordStatus is sent only by saveDraft; publishActivity leaves it out.
        params.put("recordStatus", publishRequest.getRecordStatus() + "");
        params.put("recordType", publishRequest.getRecordType() + "");//记录类型 0点名、1上课、2提问、3讨论、4测试(目前只给了微课草稿)
        if (!TextUtils.isEmpty(publishRequest.getClsRecId())) {
            params.put("clsRecId", publishRequest.getClsRecId());//记录id
        }
        // An opening id of zero or below is treated as absent, and videoTitleId is omitted.
        if (publishRequest.getOpeningId() > 0) {//片头ID ,保存草稿必填
            params.put("videoTitleId", publishRequest.getOpeningId() + "");
        }
        // Only addresses beginning with "http", which includes "https", are sent; any other value,
        // such as a file path, is left out.
        if (!TextUtils.isEmpty(publishRequest.getCoverUrl()) && publishRequest.getCoverUrl().startsWith("http")) {//封面地址
            params.put("coverUrl", publishRequest.getCoverUrl());//封面地址
        }

        if (!TextUtils.isEmpty(publishRequest.getSourceUrl())) {// 必填
            params.put("sourceUrl", publishRequest.getSourceUrl());
        }
        if (!TextUtils.isEmpty(publishRequest.getPrice())) {
            params.put("price", publishRequest.getPrice());
        }
        // The three free flags are sent on every call, converted by concatenation.
        params.put("isFree", publishRequest.getIsFree() + "");
        params.put("freeCrowd", publishRequest.getFreeCrowd() + "");
        params.put("isFreeTeacher", publishRequest.getIsTeacherFree() + "");

        params.put("rangeType", publishRequest.getRangeType() + "");// 发布范围 ，1个人，2讨论小组，3 班级，4学校-------不传代表全校

        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_SAVEDRAFT, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 发布微课
     */
    public String publishActivity(MicroLessonPulishRequest publishRequest) {
        // Builds the publish payload much as saveDraft does, but without recordStatus. rangeType,
        // recordType, isFree, freeCrowd and isFreeTeacher are sent on every call, and the
        // remaining strings only when non-empty.
        Map params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(publishRequest.getGradeId())) {
            params.put("gradeId", publishRequest.getGradeId());//年级id
        }
        if (!TextUtils.isEmpty(publishRequest.getSubjectId())) {
            params.put("subjectId", publishRequest.getSubjectId());//作业科目ID
        }
        if (!TextUtils.isEmpty(publishRequest.getLessonName())) {
            params.put("lessonName", publishRequest.getLessonName());//课名
        }
        if (!TextUtils.isEmpty(publishRequest.getGradeName())) {
            params.put("gradeName", publishRequest.getGradeName());//年级名字
        }
        if (!TextUtils.isEmpty(publishRequest.getSubjectName())) {
            params.put("subjectName", publishRequest.getSubjectName());//科目名字
        }
        if (!TextUtils.isEmpty(publishRequest.getLessonId())) {// 修改新增,不存本地
            params.put("lessonId", publishRequest.getLessonId());
        }
        if (!TextUtils.isEmpty(publishRequest.getkldPoint())) {
            params.put("kldPoint", publishRequest.getkldPoint());//课程知识点
        }
        if (!TextUtils.isEmpty(publishRequest.getGradeId())) {
            params.put("gradeId", publishRequest.getGradeId());//年级id
        }

        if (!TextUtils.isEmpty(publishRequest.getDraftId())) {
            params.put("draftId", publishRequest.getDraftId());//草稿ID
        }
        if (!TextUtils.isEmpty(publishRequest.getSourceUrl())) {
            params.put("sourceUrl", publishRequest.getSourceUrl());//源文件地址
        }
        if (!TextUtils.isEmpty(publishRequest.getBacId())) {
            params.put("bacId", publishRequest.getBacId());//不允许有，逗号
        }
        if (!TextUtils.isEmpty(publishRequest.getClsName())) {
            params.put("clsName", publishRequest.getClsName());//课程名称
        }
        if (!TextUtils.isEmpty(publishRequest.getStartTime())) {
            params.put("startTime", publishRequest.getStartTime());//课堂开始时间
        }
        if (!TextUtils.isEmpty(publishRequest.getEndTime())) {
            params.put("endTime", publishRequest.getEndTime());//课堂结束时间
        }
        // The cut-time string is sent unchanged, and devCutCount follows the same odd-index rule,
        // so "2,4,6,8" gives 2.
        String cutTime = publishRequest.getDevCutTimeStr();
        if (!TextUtils.isEmpty(cutTime)) {
            String[] cut = cutTime.split(",");
            int count = 0;
            for (int i = 0; i < cut.length; i++) {
                if (i % 2 != 0) {
                    count++;
                }
            }
            params.put("devCutTimeStr", publishRequest.getDevCutTimeStr());//切片时间 逗号分割,例：2,4  必填
            params.put("devCutCount", count + "");//切片段数  从1开始
        }
        if (!TextUtils.isEmpty(publishRequest.getLength())) {
            params.put("length", publishRequest.getLength());//视频时长 毫秒
        }
        if (!TextUtils.isEmpty(publishRequest.getInstroduction())) {
            params.put("instroduction", publishRequest.getInstroduction());//课件简介 , 修改时不需要
        }
        if (!TextUtils.isEmpty(publishRequest.getClsId())) {
            params.put("clsId", publishRequest.getClsId());//班课id
        }
        params.put("rangeType", publishRequest.getRangeType() + "");// 发布范围 ，1个人，2讨论小组，3 班级，4学校-------必填参数
        params.put("recordType", publishRequest.getRecordType() + "");//记录类型 0点名、1上课、2提问、3讨论、4测试(目前只给了微课草稿)
        if (!TextUtils.isEmpty(publishRequest.getClsRecId())) {
            params.put("clsRecId", publishRequest.getClsRecId());//记录id
        }
        if (publishRequest.getOpeningId() > 0) {//片头ID ,保存草稿必填
            // videoTitleId is added only for a positive opening id, as in saveDraft.
            params.put("videoTitleId", publishRequest.getOpeningId() + "");
        }
        // A cover address is sent only when it begins with "http"; other values are dropped.
        if (!TextUtils.isEmpty(publishRequest.getCoverUrl()) && publishRequest.getCoverUrl().startsWith("http")) {//封面地址
            params.put("coverUrl", publishRequest.getCoverUrl());//封面地址
        }
        params.put("isFree", publishRequest.getIsFree() + "");
        params.put("freeCrowd", publishRequest.getFreeCrowd() + "");
        params.put("isFreeTeacher", publishRequest.getIsTeacherFree() + "");
        if (!TextUtils.isEmpty(publishRequest.getSourceUrl())) {// 必填
            params.put("sourceUrl", publishRequest.getSourceUrl());
        }
        // Price is handled in two steps. A non-empty price is added first, and when isFree is 0
        // the price is put again without the emptiness check. For example, isFree 0 with price ""
        // sends price as "", isFree 0 with a null price stores a null value under the key, and
        // isFree 1 with price "" sends no price key.
        if (!TextUtils.isEmpty(publishRequest.getPrice())) {
            params.put("price", publishRequest.getPrice());
        }
        if (publishRequest.getIsFree() == 0) {
            params.put("price", publishRequest.getPrice());//数字,隐藏时传0
        }
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICROLESSON_LESSONPUBLISH, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * Sends an empty parameter map and returns the response text, or null on failure.
     */
    public String getCurrentdivided() {
        Map params = new HashMap<String, String>();
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICRO_GETCURRENTDIVIDED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * This method is static, unlike most methods here, and it also sends an empty map. The class
     * holds no fields, so static and instance methods behave alike.
     */
    public static String getTearchLivelist(){
        Map params = new HashMap<String, String>();
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode. MICROLESSON_GET_TEARCH_LIVE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 获取发布状态
     */
    public static String getMicrolessonStatus(MicroLessonPayRequest microLessonPayRequest) {
        Map params = new HashMap<String, String>();
        // lessonId is always sent, unlike in getEditLessonData, and a null id becomes the text
        // "null" through concatenation.
        params.put("lessonId", microLessonPayRequest.getLessonId() + "");

        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICRO_GETMISCRORECORDSTATUS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

    /**
     * 获取评论状态
     */
    public static String getMicrolessonReviewStatus(MicroLessonPulishRequest publishRequest) {
        Map params = new HashMap<String, String>();
        // bacId is put directly, with neither an emptiness check nor conversion, so a null or
        // empty id goes into the map as it is.
        params.put("bacId", publishRequest.getBacId());
        String queryString = null;
        try {
            queryString = BaseHttpHelper.reqSync(params, ImplCode.MICRO_GETBACSTATUS, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString;
    }

}
