/*
 * Runs uploads on the IntentService worker thread, one intent at a time, so the blocking session
 * calls in onHandleIntent stay off the UI thread. Callers go through startService, which packs a
 * type and a Parcelable request into the intent. onHandleIntent then picks the branch from both
 * the type and the request's runtime class.
 */
package com.bratanor.xst.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.bratanor.xst.eventbus.UploadWatchEvent;
import com.bratanor.xst.helper.session.GetMicroLessonDataSession;
import com.bratanor.xst.helper.session.StatisticsSession;
import com.bratanor.xst.model.request.BaseRequest;
import com.bratanor.xst.model.request.MicroLessonWatchRequest;
import com.bratanor.xst.model.request.StatisticsRequest;
import com.bratanor.ygbase.utils.StringUtils;

import com.ypy.eventbus.EventBus;

/**
 * 在后台上报观看统计：
 * 100 微课观看时长(完成后发出 UploadWatchEvent)；101 班级直播、102 课中实录、103 微课的停留时长(moduleStatistics)
 */
public class StatisticalJobService extends IntentService {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_REQUEST = "request";

    public static final int TYPE_MICRO_LESSON_WATCH_TIME = 100;

    public StatisticalJobService() {
        super("StatisticalJobService");
    }

    public static void startService(Activity activity, int type, BaseRequest request) {
        // The request travels inside the intent, so its concrete class must be Parcelable with a
        // CREATOR for getParcelableExtra to rebuild it.
        Intent intent = new Intent(activity, StatisticalJobService.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_REQUEST, request);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing type reads as 0 and never matches 100, so such an intent can still reach the
        // statistics branch if its request is a StatisticsRequest.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseRequest request = intent.getParcelableExtra(EXTRA_REQUEST);
        if (type == TYPE_MICRO_LESSON_WATCH_TIME && request instanceof MicroLessonWatchRequest) {
            MicroLessonWatchRequest watchRequest = (MicroLessonWatchRequest) request;
            String result = new GetMicroLessonDataSession().uploadWatchTime(watchRequest);
            // A null result from uploadWatchTime counts as failure. The event carries the
            // request's position and the watch time formatted by stringForTime.
            EventBus.getDefault().post(new UploadWatchEvent(result == null ? UploadWatchEvent.Type.FAIL : UploadWatchEvent.Type.SUCCESS,
                    watchRequest.getPosition(), StringUtils.stringForTime(watchRequest.getWatchTime())));
        } else if (request instanceof StatisticsRequest) {
            new StatisticsSession().moduleStatistics((StatisticsRequest) request);
        }
    }
}
