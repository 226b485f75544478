/*
 * Wraps the server requests for synchronized classroom lists, live streams, courses and open
 * times, and holds the countdown logic for entering a live class. Times come as server strings,
 * plus a SystemClock.elapsedRealtime snapshot ("local") taken when the server time was received.
 * getCountdownMs subtracts the time elapsed since that snapshot. checkCanEnter sorts the countdown
 * into three states. LiveHandler sends the remaining milliseconds as a Message's what.
 * HandlerCallback reposts it every second while more than five minutes remain, then calls
 * startPlay.
 */
package com.bratanor.xst.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.gson.reflect.TypeToken;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.ClassListRespVo;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.ClsLiveAllOpenTimeVo;
import com.bratanor.xst.model.ClsLiveTchParVo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.TeacherClassVo;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 同步课堂帮助类
 */
public class LiveHelper extends BaseHttpHelper {
    private static final String TAG = LiveHelper.class.getSimpleName();
    private static final TypeToken<RespVo<List<TeacherClassVo>>> TYPE_TOKEN_TCH_CLS = new
            TypeToken<RespVo<List<TeacherClassVo>>>() {
            };

    private static final TypeToken<RespVo<List<ClsLiveTchParVo>>> TYPE_TOKEN_CLS_LIVE_TCH_PAR = new
            TypeToken<RespVo<List<ClsLiveTchParVo>>>() {
            };

    private static final TypeToken<RespVo<List<LiveVo>>> TYPE_TOKEN_LIVE = new
            TypeToken<RespVo<List<LiveVo>>>() {
            };

    private static final TypeToken<RespVo<List<ClassListRespVo>>> TYPE_TOKEN_CLS_LIST = new
            TypeToken<RespVo<List<ClassListRespVo>>>() {
            };

    private static final TypeToken<RespVo<List<ClassLiveCourseRespVo>>> TYPE_TOKEN_CLS_LIVE_COURSE = new
            TypeToken<RespVo<List<ClassLiveCourseRespVo>>>() {
            };

    private static final TypeToken<RespVo<List<ClsLiveAllOpenTimeVo>>> TYPE_TOKEN_CLS_LIVE_ALL_OPEN_TIME = new
            TypeToken<RespVo<List<ClsLiveAllOpenTimeVo>>>() {
            };

    /**
     * 老师/班主任-同步课堂的任课班级列表
     * @param callback
     * @return
     */
    public static Subscription getClassList(BaseHttpHelper.DataCallback<List<ClsLiveTchParVo>> callback) {
        ReqDataCallback reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("realTimeClassroom!dropDownBoxList",
                null, null, TYPE_TOKEN_CLS_LIVE_TCH_PAR, reqCallback);
    }

    /**
     * 管理员获取班级列表
     */
    public static Subscription getClassListForAdmin(final BaseHttpHelper.DataCallback<List<GradeVo>>
                                                            callback) {

        // Before the result is passed on, grades with an empty class list are removed in place.
        BaseRxHelper.BaseReqCallback<ClassListRespVo> reqCallback = new BaseRxHelper.BaseReqCallback<ClassListRespVo>() {

            @Override
            public void onSuccessMain(ClassListRespVo result) {
                List<GradeVo> list = result.getGradeList();
                if (!ListUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (ListUtils.isEmpty(list.get(i).mClsList)) {
                            // After a removal the next grade shifts into index i, so i-- makes it
                            // get checked. Example: [A empty, B empty, C] removes A, then B at
                            // index 0 again, and keeps C.
                            list.remove(i);
                            i--;
                        }
                    }
                }
                callback.onSuccessMain(list);
            }

            @Override
            public void onFail(CommonException e) {
                // Failures go to the caller unchanged.
                callback.onFail(e);
            }
        };
        return getRespDataSingleWithRetry("school!getSchStructure.action", null, null, TYPE_TOKEN_CLS_LIST, reqCallback);
    }

    /**
     * 获取正在直播的直播列表
     * @param clsId
     * @param stuId
     * @param dataCallback
     * @return
     */
    public static Subscription getLiveList(String clsId, String stuId, BaseHttpHelper.DataCallback<List<LiveVo>>
            dataCallback) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("clsid", clsId);
        // stuId is sent only when it is non-empty.
        if (!StringUtil.isEmpty(stuId)) {
            mapParams.put("stuId", stuId);
        }
        ReqDataCallback reqCallback = new ReqDataCallback<>(dataCallback);
        return getRespDataWithRetry("XST10010", mapParams, null, TYPE_TOKEN_LIVE, reqCallback);
    }

    /**
     * 同步课堂-加载课程列表
     * @param clsId
     * @param callback
     * @return
     */
    public static Subscription getCourse(String clsId, BaseHttpHelper.DataCallback<ClassLiveCourseRespVo> callback) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("clsId", clsId);
        ReqDataCallback reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("realTimeClassroom!curriculum", mapParams, null,
                TYPE_TOKEN_CLS_LIVE_COURSE, reqCallback);
    }

    /**
     * 搜索老师任课信息
     * @param teacherName
     * @param dataCallback
     * @return
     */
    public static Subscription searchTeacherClass(String teacherName, BaseHttpHelper.DataCallback<List<TeacherClassVo>> dataCallback) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("teacherName", teacherName);
        ReqDataCallback reqCallback = new ReqDataCallback<>(dataCallback);
        return getRespData("school!getTeacherClasses.action", mapParams, null, TYPE_TOKEN_TCH_CLS, reqCallback);
    }

    /**
     * 根据班级老师课表获取所有开课时间，配合课堂模式来判断
     * @param clsId
     * @param dataCallback
     * @return
     */
    public static Subscription getAllOpenTime(String clsId, BaseHttpHelper.DataCallback<ClsLiveAllOpenTimeVo>
            dataCallback) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("clsId", clsId);
        ReqDataCallback reqCallback = new ReqDataCallback<>(dataCallback);
        return getRespDataSingleWithRetry("realTimeClassroom!getAllOpenTime", mapParams, null,
                TYPE_TOKEN_CLS_LIVE_ALL_OPEN_TIME, reqCallback);
    }

    /**
     * 判断是否可以进入
     *
     * @param start 开始时间
     * @param now 当前时间
     * @param local 本地时间
     * @return
     */
    public static int checkCanEnter(String start, String now, long local) {
        // Returns 1 when either time string is empty or parses to null, or when local is 0.
        // Otherwise it returns 0 when more than 30 minutes remain, 2 when 0 to 30 minutes remain,
        // and 1 once the start has passed. Example: start 10:00, server now 9:20 and 5 minutes
        // since the snapshot leave 35 minutes, so 0.
        Date dateStart = StringUtil.isEmpty(start) ? null : DateUtil.parse(start, DateUtil.SDF);
        Date dateNow = StringUtil.isEmpty(now) ? null : DateUtil.parse(now, DateUtil.SDF);
        if (dateStart == null || dateNow == null || local == 0) {
            return 1;
        }
        long count = getCountdownMs(dateStart.getTime(), dateNow.getTime(), local);
        if (count > 60 * 30 * 1000) {
            return 0;
        } else if (count > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 处理即将播出的课程
     *
     * @param start
     * @param now
     * @param local
     * @param callback
     * @return
     */
    public static LiveHandler handleComingLive(String start, String now, long local, HandlerCallback callback) {
        // Missing times become 0. The handler is only built here; the caller starts it with
        // checkAndStart.
        Date dateStart = StringUtil.isEmpty(start) ? null : DateUtil.parse(start, DateUtil.SDF);
        Date dateNow = StringUtil.isEmpty(now) ? null : DateUtil.parse(now, DateUtil.SDF);
        return new LiveHandler(callback, dateStart == null ? 0 : dateStart.getTime(), dateNow == null
                ? 0 : dateNow.getTime(), local);
    }

    /**
     * local must be an elapsedRealtime reading taken when now was received. Example: start - now =
     * 600000 and 120000 ms elapsed since local give 480000 ms remaining.
     */
    private static long getCountdownMs(long start, long now, long local) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return start - now - (elapsedRealtime - local);
    }

    public static class LiveHandler extends SafeHandler {
        private long mMsStart;
        private long mMsService;
        private long mMsLocal;

        public LiveHandler(Handler.Callback callback, long start, long service, long local) {
            super(callback);
            this.mMsStart = start;
            this.mMsService = service;
            this.mMsLocal = local;
        }

        /**
         * Message.what is an int, so the countdown is clamped to the int range (about 24.8 days in
         * milliseconds) before it is sent to the callback.
         */
        public void checkAndStart() {
            long corTime = getCountdownMs(mMsStart, mMsService, mMsLocal);
            if (corTime > Integer.MAX_VALUE) {
                corTime = Integer.MAX_VALUE;
            } else if (corTime < Integer.MIN_VALUE) {
                corTime = Integer.MIN_VALUE;
            }
            this.sendEmptyMessage((int) corTime);
        }
    }

    /**
     * Each message counts down from its own what value, subtracting 1000 per step rather than
     * rereading the clock. Example: 301500 shows "5分1秒", the next 300500 shows "5分0秒", and 299500
     * calls startPlay and ends the loop. Any value of 5 minutes or less, zero or negative
     * included, calls startPlay at once.
     */
    public static abstract class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            L.d(TAG, "倒计时剩余" + msg.what);
            if (msg.what > 60 * 5 * 1000) {
                int count = msg.what / 1000;
                countdown(count / 60 + "分" + count % 60 + "秒");
                msg.getTarget().sendEmptyMessageDelayed(msg.what - 1000, 1000);
            } else {
                startPlay();
            }
            return true;
        }

        public abstract void countdown(String time);

        public abstract void startPlay();
    }
}
