/*
 * Runs one micro-lesson publishing network call on a loader's background thread and returns the
 * server's raw response string. The constructor keeps a numeric task id and, when a Bundle is
 * given, the parcelable stored under "name_key" as the request. loadData switches on that id,
 * casts the request to the type the chosen session method expects, and returns that method's
 * result. Any exception thrown inside the switch turns into a null result, including a
 * ClassCastException when the bundled request has a different type. An id with no matching case
 * also gives null.
 */
package com.bratanor.xst.helper.loader;

import android.content.Context;
import android.os.Bundle;

import com.bratanor.xst.helper.session.MicroLessonPublishDataSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.DraftDetailsRequest;
import com.bratanor.xst.model.request.MicroLessonGrandSublistRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.model.request.MicroLessonPulishRequest;
import com.bratanor.xst.model.request.PointRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.model.request.SystemTimeRequest;

/**
 * 微课模块loader
 */
public class MicroLessonLessonPublishLoader extends AbstractAsyncNetRequestTaskLoader<String> {
    /**
     * Stays null when the constructor receives a null bundle; the cases that pass it on then hand
     * null to the session method.
     */
    BaseRequest request;
    int         taskId;

    public MicroLessonLessonPublishLoader(Context context, int taskId, Bundle bundle) {
        super(context);
        this.taskId = taskId;
        if (bundle != null){
            request = bundle.getParcelable("name_key");
        }
    }

    @Override
    protected String loadData() throws Exception {
        // A new session object is created on each load instead of being kept as a field.
        MicroLessonPublishDataSession session = new MicroLessonPublishDataSession();
        try {
            switch (taskId) {
                case 14: //发布微课请求上课时间
                    return session.getSystemTime((SystemTimeRequest) request);
                // Cases 31 and 40 ignore the request and call methods that take no arguments.
                case 31:
                    return session.getCurrentdivided();
                case 21: //获取年级学科列表
                    return session.selectGrandSublist((MicroLessonGrandSublistRequest) request);
                case 32: //视频上传
                    return session.uploadVideoBac((PushRecDataRequest) request);
                case 17: //搜索知识点
                    return session.searchPoint((PointRequest) request);
                case 18: //发布微课
                    return session.publishActivity((MicroLessonPulishRequest) request);
                case 16: //获取草稿箱详情
                    return session.getDraftDetails((DraftDetailsRequest) request);
                case 42://保存草稿箱
                    return session.saveDraft((MicroLessonPulishRequest) request);
                case 35://获取编辑微课数据
                    return session.getEditLessonData((MicroLessonPayRequest) request);
                // Cases 41, 43 and 40 call static methods of the session class, so the instance
                // created above is not used for them.
                case 41://微课状态接口
                    return MicroLessonPublishDataSession.getMicrolessonStatus((MicroLessonPayRequest) request);
                case 43: //现场直播微课审核
                    return MicroLessonPublishDataSession.getMicrolessonReviewStatus((MicroLessonPulishRequest) request);
                case 40: //获取直播列表
                    return MicroLessonPublishDataSession.getTearchLivelist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an id that matches no case, or after a caught exception. Callers must treat
        // null as failure.
        return null;
    }


}
