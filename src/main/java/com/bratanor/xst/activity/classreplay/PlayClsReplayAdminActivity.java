/*
 * Plays an NVR replay full screen for an administrator, using a time window and a list of NVR
 * channels passed in the intent. After reading the extras, onCreate requests the class's course
 * list. If the first lesson starts strictly inside the window, that sets the opening offset;
 * otherwise playback opens at 0, and a failed request closes the screen. play logs in to the
 * channel at mIndex and starts it after a 500 ms delay. The channel button stops it, logs out,
 * advances mIndex and resumes the next channel from the same time, wrapping after the last one.
 */
package com.bratanor.xst.activity.classreplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.activity.publics.NvrPlayerActivity;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.NvrInfoVo;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;

/**
 * 播放回放(管理员)
 */
public class PlayClsReplayAdminActivity extends NvrPlayerActivity implements Handler.Callback {
    protected final static String TAG = PlayClsReplayAdminActivity.class.getSimpleName();

    private static final String EXTRA_START_TIME = "est";
    private static final String EXTRA_END_TIME = "eet";
    private static final String EXTRA_LIVE_INFO_LIST = "elil";
    private static final String EXTRA_CLS_ID = "eci";

    /**
     * Full date-time strings of the window, passed whole to setVideo; from character 11 on they
     * are compared with the lesson time.
     */
    private String mStartTime;
    private String mEndTime;
    private List<NvrInfoVo> mLiveInfoList;
    /**
     * Position in mLiveInfoList; play wraps it to 0 when it reaches the list size.
     */
    private int mIndex;
    private SafeHandler mSafeHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is read, requested or played unless the SDK is initialised.
        if (mInitSdk) {
            mStartTime = getIntent().getStringExtra(EXTRA_START_TIME);
            mEndTime = getIntent().getStringExtra(EXTRA_END_TIME);
            mLiveInfoList = getIntent().getParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST);
            mSafeHandler = new SafeHandler(this);

            mPlayerControl.setLiveBarListener(new PlayerControlView.LiveBarListener() {
                @Override
                public void onChannel() {
                    // The current time is read before stop so the next channel resumes at it.
                    int currentTime = mPlayerControl.getCallback().getCurrentTime();
                    mPlayerControl.stop();
                    logout();
                    mPlayerControl.showLoading(true);
                    mIndex++;
                    play(currentTime);
                }

                @Override
                public void onQuality(int quality) {

                }
            });

            getFirstLessonTime(getIntent().getStringExtra(EXTRA_CLS_ID));
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void getFirstLessonTime(String clsId) {
        Subscription subscription = LiveHelper.getCourse(clsId,
                new BaseHttpHelper.DataCallback<ClassLiveCourseRespVo>() {
                    @Override
                    public void onSuccessMain(ClassLiveCourseRespVo response) {
                        if (response != null && !ListUtils.isEmpty(response.mList)) {
                            // substring(11) keeps everything after the first 11 characters, so
                            // both window ends parse with the same formatter as the lesson time.
                            Date start = DateUtil.formatDate(mStartTime.substring(11), DateUtil.dateFormater3);
                            Date end = DateUtil.formatDate(mEndTime.substring(11), DateUtil.dateFormater3);
                            // Lesson start time comes as "HHmm"
                            String time = response.mList.get(0).getStartTime();
                            // E.g. "0830" becomes "08:30:00"; with a window from 08:00:00 to
                            // 09:00:00 it falls inside, and progress is 1800000, the gap in
                            // milliseconds.
                            Date date = DateUtil.formatDate(time.substring(0, 2) + ":" + time.substring(2) + ":00",
                                    DateUtil.dateFormater3);
                            // A parse that returns null, or a lesson at or beyond either edge of
                            // the window, falls back to offset 0.
                            if (start != null && end != null && date != null && date.after(start) && date.before(end)) {
                                int progress = (int) (date.getTime() - start.getTime());
                                play(progress);
                            } else {
                                play(0);
                            }
                        } else {
                            play(0);
                        }
                    }

                    @Override
                    public void onFail(CommonException e) {
                        // On failure nothing plays; a message is shown and the activity finishes.
                        T.show("获取第一节课时间失败");
                        finish();
                    }
                });
        // The request's subscription is registered with addToSubscriptionList.
        addToSubscriptionList(subscription);
    }

    private void play(final int progress) {
        if (mIndex == mLiveInfoList.size()) {
            mIndex = 0;
        }

        // The runnable reads mIndex when it runs, 500 ms after this call.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NvrInfoVo info = mLiveInfoList.get(mIndex);
                login(info.getWanIp(), info.getWanPort(), info.getLoginId(), info.getLoginPwd());
                // Every channel gets the full start and end strings; the channel number must parse
                // as an integer.
                setVideo(mStartTime, mEndTime, Integer.parseInt(info.getChannelNo()));
                mPlayerControl.start(progress);
            }
        }, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Consumes every message without acting on it.
        return true;
    }

    /**
     * Each value goes under its own extra key, to be read back in onCreate and getFirstLessonTime.
     */
    public static void start(Fragment fragment, String clsId, String startTime, String endTime,
                             ArrayList<NvrInfoVo> liveInfoList) {
        Intent intent = new Intent(fragment.getActivity(), PlayClsReplayAdminActivity.class);
        intent.putExtra(EXTRA_CLS_ID, clsId);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        intent.putParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST, liveInfoList);
        fragment.startActivity(intent);
    }

    /**
     * Builds the same intent as start but launches it for a result under requestCode.
     */
    public static void startForResult(Activity activity, String clsId, String startTime, String endTime,
                                      ArrayList<NvrInfoVo> liveInfoList, int requestCode) {
        Intent intent = new Intent(activity, PlayClsReplayAdminActivity.class);
        intent.putExtra(EXTRA_CLS_ID, clsId);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        intent.putParcelableArrayListExtra(EXTRA_LIVE_INFO_LIST, liveInfoList);
        activity.startActivityForResult(intent, requestCode);
    }
}
