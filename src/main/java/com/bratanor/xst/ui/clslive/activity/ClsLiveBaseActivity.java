/*
 * Base class for the class live screens. It keeps the live streams of the selected class, plays
 * one at a time with a channel button that cycles through cameras, and lists courses below the
 * player with calendar reminders. startAty routes each user by permission and role to the admin,
 * teacher or parent subclass. Subclasses call loadLiveUrl and loadCourse with a class id.
 * loadLiveUrl fills mLiveList and then calls onLoadedLiveUrl, where the subclass chooses a stream
 * to pass to playLive. setContentView inflates layout_cls_live into cl_vertical_split before
 * initViews configures the course list.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.RemindHelper;
import com.bratanor.xst.model.ClassLiveCourseRespVo;
import com.bratanor.xst.model.CourseVo;
import com.bratanor.xst.model.LiveVo;
import com.bratanor.xst.model.RemindVo;
import com.bratanor.xst.ui.clslive.adapter.LiveCourseAdapter;
import com.bratanor.xst.ui.common.activity.MNPlayerAboveContentBaseActivity;
import com.bratanor.xst.ui.main.activity.DialogActivity;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

public abstract class ClsLiveBaseActivity extends MNPlayerAboveContentBaseActivity {
    /**
     * The checks run in order. Without the COURSE_LIVE permission a dialog opens instead.
     * Otherwise an admin wins over a teacher, and every remaining user gets the parent screen.
     */
    public static <T> void startAty(T context, int requestCode) {
        if (!CurrUserData.getInstance().hasFuncPermission(1, "COURSE_LIVE")) {
            DialogActivity.startForFuncPermission(context, "COURSE_LIVE", requestCode);
        } else if (CurrUserData.getInstance().isAdmin()) {
            startTransAtyByCls(context, ClsLiveAdminActivity.class, null, requestCode);
        } else if (CurrUserData.getInstance().isTch()) {
            startTransAtyByCls(context, ClsLiveTchActivity.class, null, requestCode);
        } else {
            startTransAtyByCls(context, ClsLiveParActivity.class, null, requestCode);
        }
    }

    /**
     * mCameraIndex points into this list, which loadLiveUrl clears and refills in place.
     */
    protected List<LiveVo> mLiveList = new ArrayList<>();
    TextView mTvCourseTitle;
    RecyclerView mRvCourse;

    protected List<CourseVo> mCourseList = new ArrayList<>();
    protected LiveCourseAdapter mCourseAdapter;

    protected int mVideoHeight;
    /**
     * Reset to 0 on every reply to loadLiveUrl.
     */
    protected int mCameraIndex = 0;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // attachToRoot is true, so the course layout is added under cl_vertical_split, which must
        // exist in the view just set.
        LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_cls_live, ((ViewGroup) findViewById(R.id.cl_vertical_split)), true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initVideoPlayer();
        initCourse();
    }

    private void initVideoPlayer() {
        // Turns on the stay-duration tracking that subclasses read when they report statistics.
        mMNPlayer.setStatisticalStayDurationState(true);
        mMNPlayer.setLiveBarListener(new PlayerControlView.LiveBarListener() {
            @Override
            public void onChannel() {
                // Switching only happens with two or more streams. The index wraps around, so with
                // three streams it goes 0, 1, 2, 0.
                if (mLiveList != null && mLiveList.size() > 1) {
                    mMNPlayer.stop();
                    if (mCameraIndex < mLiveList.size() - 1) {
                        mCameraIndex++;
                    } else {
                        mCameraIndex = 0;
                    }
                    playLive(mLiveList.get(mCameraIndex), mHD);
                }
            }

            @Override
            public void onQuality(int cur) {
            }
        });
    }

    private void initCourse() {
        mTvCourseTitle.getPaint().setFakeBoldText(true);
        mRvCourse.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mCourseAdapter = new LiveCourseAdapter(mCourseList, new LiveCourseAdapter.Callback() {
            @Override
            public void onRemind(final CourseVo vo, final TextView tv) {
                PermissionUtils.getInstance().checkCalendarPermission(ClsLiveBaseActivity.this, new PermissionUtils.ReadPermissionListener() {
                    @Override
                    public void onFailed(String error) {

                    }

                    @Override
                    public void onSuccess(Object date) {
                        RemindVo remindVo = new RemindVo();
                        remindVo.setId(vo.getId());
                        remindVo.setTitle(vo.getTitle());
                        // Builds today's date plus the course start time. For example, a start
                        // time of "0930" becomes "09:30:00" after the date. The start time must be
                        // at least two characters long, or substring throws.
                        remindVo.setTime(DateUtil.getSystemDate(DateUtil.SDF_3) + " " + vo.getStartTime().substring(0, 2) + ":" + vo.getStartTime().substring(2) + ":00");
                        // The reminder toggles: an unselected view adds one and a selected view
                        // removes it.
                        remindVo.setFlag(!tv.isSelected());
                        if (remindVo.isFlag()) {
                            try {
                                RemindHelper.getInstance().addData(remindVo);
                                showBarToast("成功预约提醒", true);
                                tv.setSelected(true);
                                // Result code 100 reaches the caller after any reminder change.
                                setResult(100);
                            } catch (Exception e) {
                                // If adding fails, the message is shown and the view stays
                                // unselected.
                                showBarToast(e.getMessage(), false);
                            }

                        } else {
                            RemindHelper.getInstance().deleteData(remindVo);
                            showBarToast("取消提醒", true);
                            tv.setSelected(false);
                            setResult(100);
                        }
                    }
                });
            }
        });
        mRvCourse.setAdapter(mCourseAdapter);
        // The course list shows a loading state until the first loadCourse reply arrives.
        mCourseAdapter.notifyLoading();
    }

    @Override
    protected void onFullScreen(boolean isFullScreen) {
        super.onFullScreen(isFullScreen);
        // The course list is hidden in full screen and shown again when full screen ends.
        if (isFullScreen) {
            mRvCourse.setVisibility(View.GONE);
        } else {
            mRvCourse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // When the player reports that it handled back, the activity stays open.
        if (mMNPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }

    protected void loadLiveUrl(String clsId, String subId) {
        // Stops the current stream and shows a wait notice until the reply arrives.
        mMNPlayer.stop();
        mMNPlayer.showNotice(getString(R.string.please_wait));
        addToSubscriptionList(LiveHelper.getLiveList(clsId, subId, new BaseHttpHelper.DataCallback<List<LiveVo>>() {
            @Override
            public void onSuccessMain(List<LiveVo> liveList) {
                mCameraIndex = 0;
                mLiveList.clear();
                if (!ListUtils.isEmpty(liveList)) {
                    mMNPlayer.hideNotice();
                    mLiveList.addAll(liveList);
                    // The channel button works only when there is more than one stream.
                    mMNPlayer.setEnabledChannel(mLiveList.size() > 1);
                    onLoadedLiveUrl();
                } else {
                    mMNPlayer.showNotice("无视频信息");
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The notice includes the code from the exception's type.
                mMNPlayer.showNotice(getString(R.string.err_code_is, "获取直播地址失败", e.getType().getCode()));
            }
        }));
    }

    protected abstract void onLoadedLiveUrl();

    protected void playLive(LiveVo vo, boolean isHd) {
        String url = vo.mRtmpUrl;
        // An empty RTMP url shows a notice and leaves the player stopped.
        if (StringUtil.isEmpty(url)) {
            mMNPlayer.showNotice("无直播地址");
            return;
        }
        mMNPlayer.setVideoPath(url, true);
        mMNPlayer.start();
    }

    protected void loadCourse(String clsId) {
        // The list is emptied and the adapter shows loading while the request is in flight.
        mCourseList.clear();
        mCourseAdapter.notifyLoading();
        addToSubscriptionList(LiveHelper.getCourse(clsId, new BaseHttpHelper.DataCallback<ClassLiveCourseRespVo>() {
            @Override
            public void onSuccessMain(ClassLiveCourseRespVo respVo) {
                mCourseList.clear();
                // A null or empty mList leaves the list empty, but the adapter is notified anyway.
                if (!ListUtils.isEmpty(respVo.mList)) {
                    mCourseList.addAll(respVo.mList);
                }
                mCourseAdapter.notifyDataListChanged();
                scrollCourse();
            }

            @Override
            public void onFail(CommonException e) {
                mCourseList.clear();
                mCourseAdapter.notifyError(getString(R.string.err_code_is, "获取课程信息失败", e.getType().getCode()));
            }
        }));
    }

    // Scrolls to just above the live course, or else to the last course that has already started
    private void scrollCourse() {
        if (!ListUtils.isEmpty(mCourseList)) {
            // Times are compared as strings, which orders them correctly only if both sides use
            // the same fixed-width form. For example, with "1000" against starts "0800", "0900"
            // and "1030" and no live course, notStartIndex ends at 1.
            String currTime = DateUtil.getSystemDate(DateUtil.SDF_5);
            int notStartIndex = -1;
            for (int i = 0; i < mCourseList.size(); i++) {
                if (currTime.compareTo(mCourseList.get(i).getStartTime()) > 0) {
                    notStartIndex = i;
                }
                if (mCourseList.get(i).isLive()) {
                    ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(i - 1, 0);
                    // Cleared so that the fallback scroll below does not override the scroll to
                    // the live course.
                    notStartIndex = -1;
                    break;
                }
            }
            if (notStartIndex != -1) {
                ((LinearLayoutManager) mRvCourse.getLayoutManager()).scrollToPositionWithOffset(notStartIndex, 0);
            }
        }
    }
}
