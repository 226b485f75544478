/*
 * Manages two playerView instances inside RelativeLayouts supplied by the caller: one plays the
 * live stream, the other plays time-shifted (rewound) video. It also runs a chain of background
 * requests through MNNetBusiness. getTimeShiftInfoWithLiveID fetches the live info, whose success
 * starts a clock-deviation request; that result reports the server begin time converted to the
 * local clock. startTimeShiftRecordWithParentView depends on the stream id stored by the info
 * step, and it requests a time-shift URI that is then played in the record view. Every request
 * result comes back through onRequestListenerSuc/Fail, which hop to the main thread and drop
 * results once releaseTimeShift has set mReleased.
 */
package com.galsaro.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.seldenex.pangu.player.bean.MNLiveInfo;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.seldenex.pangu.player.bean.MNTimeShiftBean;
import com.galsaro.player.bean.MWVerifyTimeBean;
import com.seldenex.pangu.player.listener.IMNOnGetLiveInfoListener;
import com.seldenex.pangu.player.listener.IMNOnRequestListener;
import com.seldenex.pangu.player.listener.IMNStartRecordTimeShiftListener;
import com.seldenex.pangu.player.listener.IMNTimeShiftPlayerListener;
import com.seldenex.pangu.player.bean.MNRequestConstants;
import com.seldenex.pangu.player.utils.MNNetBusiness;

import nativeInterface.playerView;

/**
 * Each GetInfoThread, GetTimeDeviationThread and GetTimeShiftThread is handed this object as its
 * IMNOnRequestListener, so all network answers are funnelled into onRequestListenerSuc and
 * onRequestListenerFail.
 */
public class MWTimeShiftPlayer implements IMNOnRequestListener {

    private static final String TAG = MWTimeShiftPlayer.class.getSimpleName();

    public static boolean ISTEST = false;


    private Context                  mContext;
    /**
     * Bound to the main looper and set to null by releaseTimeShift; runUIThread posts nothing once
     * it is null.
     */
    private Handler                  mHandler;
    private IMNTimeShiftPlayerListener mMWTimeShiftPlayerListener;
    private IMNOnGetLiveInfoListener   mMWOnGetLiveInfoListener;
    private String                   mLiveID;
    public String                    mLiveUrl;
    private RelativeLayout           mParentViewLive;
    private RelativeLayout           mParentViewRecord;
    public playerView                mPlayer_View_Live;
    private playerView               mPlayer_View_Record;
    private GetInfoThread            mGetInfoThread;
    private GetTimeDeviationThread    mGetTimeDeviation;
    private GetTimeShiftThread        mGetTimeShiftThread;
    // 开播时间
    private long                     mNotifyBeginTime;
    /**
     * Replaced on every startTimeShiftRecordWithParentView call; it receives updateLiveTime,
     * onStartTimeShiftSuc and onStartTimeShiftFail from the time-shift request.
     */
    private IMNStartRecordTimeShiftListener mStartRecordListener;
    // 序列id
    private String                   mSectionID;
    // 时移播放地址
    private String                   mTimeShitPlayUrl;
    // 是否是时移专用时间
    private boolean                  mIsGetShiftTime;
    // 是否已释放
    private boolean                  mReleased = false;
    // 直播时间差
    private long                     mDelta;
    // 是否获取了时间差
    private boolean                  misDelta;
    /**
     * Local clock reading taken just before the deviation thread starts; parseTimeDeviation uses
     * it as the send time in the offset formula.
     */
    private long                           timeDeviationRequestStart;
    private playerView                     mPlayerLive;
    private playerView                     mMonPlayerViewLive;
    // 从服务器获取到的直播时移地址
    private String                         mTimeshiftM3u8Url;
    private playerView                     mMonPlayerViewRecord;
    /**
     * Both scale types (default 2) are read only when a player view is created, so a setter called
     * after the view exists does not change that view.
     */
    private int                            mScaleType_Live = 2;
    private int                            mScaleType_Record = 2;
    //设置视频的解码器类型
    private MNPlayerConstants.PlayerType recordPlayerType      = MNPlayerConstants.PlayerType.Player_DRARANO;
    //是否需要强制将录制播放器的解码器改为纹理
    public boolean                         enableForceChangeRecordPlayerType=true;

    /**
     * The Handler uses the main looper whatever thread constructs the player, so parsing and
     * listener callbacks always run on the UI thread.
     */
    public MWTimeShiftPlayer(Context context) {
        Log.i(TAG, "SDK.version=1.0.3");
        this.mContext = context;
        mReleased = false;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 释放
     */
    public void releaseTimeShift() {
        // Pending posted results are removed before the players are released, so a queued parse
        // cannot touch a released view.
        mContext = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.release(true);
        }
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.release(true);
        }
        // Checked by both request callbacks, so any answer arriving after this point is ignored.
        mReleased = true;
        mMWTimeShiftPlayerListener = null;
        mMWOnGetLiveInfoListener = null;
        mStartRecordListener = null;
        // The worker threads keep their own listener fields, so each is detached from this object
        // here as well.
        if (mGetInfoThread != null) {
            mGetInfoThread.setListener(null);
        }
        if (mGetTimeDeviation != null) {
            mGetTimeDeviation.setListener(null);
        }
        if (mGetTimeShiftThread != null) {
            mGetTimeShiftThread.setListener(null);
        }
        // MNNetBusiness is a shared instance from getInstance, so this release is not limited to this
        // player.
        MNNetBusiness.getInstance().release();
    }

    /**
     * 获取到直播间信息回调
     *
     * @param listen
     */
    public void setOnGetLiveInfoListener(IMNOnGetLiveInfoListener listen) {
        mMWOnGetLiveInfoListener = listen;
    }

    /**
     * 时移播放回调
     *
     * @param listen
     */
    public void setTimeShiftPlayerListener(IMNTimeShiftPlayerListener listen) {
        mMWTimeShiftPlayerListener = listen;
    }

    /**
     * 直播播放
     *
     * @param relativeLayout
     * @param url
     */
    public void startTimeShiftLiveWithParentView(RelativeLayout relativeLayout, String url) {
        // A URL passed here takes precedence: parseLiveInfo fills mLiveUrl from play_url only when
        // it is still empty.
        mLiveUrl = url;
        int index = -1;
        // 如果已经存在，删除
        if (mParentViewLive != null) {
            // Finds the first playerView child of the previously used parent; index stays -1 when
            // there was no parent yet.
            for (int i = 0; i < mParentViewLive.getChildCount(); i++) {
                if (mParentViewLive.getChildAt(i) instanceof playerView) {
                    index = i;
                    break;
                }
            }
        }
        // 如果parentView更换了，重新设置
        if (index != -1 && mParentViewLive != relativeLayout) {
            mPlayer_View_Live.release(false);
            mPlayer_View_Live = null;
            mParentViewLive.removeViewAt(index);
            mParentViewLive = null;
            index = -1;
        }
        mParentViewLive = relativeLayout;
        if (index == -1) {
            // The live view is always built with Player_DRARANO, whereas the record view uses the
            // configurable recordPlayerType.
            mPlayer_View_Live = new playerView(mContext);
            mPlayer_View_Live.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
            mPlayer_View_Live.setScaleType(mScaleType_Live);
            mPlayer_View_Live.setPlayListener(new playerView.NetPlayListener() {
                @Override
                public void onPlay(int status) {
                    if (mMWTimeShiftPlayerListener != null) {
                        mMWTimeShiftPlayerListener.onPlay(status, IMNTimeShiftPlayerListener.PLAYER_TYPE_LIVE);
                    }
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mPlayer_View_Live.setLayoutParams(layoutParams);
            // Inserting at index 0 makes the video the first child drawn, so other children of the
            // layout stay on top of it.
            mParentViewLive.addView(mPlayer_View_Live, 0);
        }
        startLive();
    }

    /**
     * 获取时移信息
     *
     * @param liveID
     */
    public void getTimeShiftInfoWithLiveID(String liveID, IMNOnGetLiveInfoListener listener) {
        // The new listener replaces any earlier one, and the previous info thread is detached so
        // that its answer is not routed here.
        this.mLiveID = liveID;
        mMWOnGetLiveInfoListener = listener;
        if (mGetInfoThread != null) {
            mGetInfoThread.setListener(null);
        }
        mGetInfoThread = new GetInfoThread(liveID, this);
        mGetInfoThread.start();
    }

    /**
     * 直播视频的显示方式
     *
     * @param mScaleType
     */
    public void setLiveVideoScale(int mScaleType) {
        this.mScaleType_Live = mScaleType;
    }

    /**
     * 录播视频的显示方式
     *
     * @param mScaleType
     */
    public void setRecordVideoScale(int mScaleType) {
        this.mScaleType_Record = mScaleType;
    }


    /**
     * 设置录播的播放器type
     *
     * @param recordPlayerType
     */
    public void setRecordPlayerType(MNPlayerConstants.PlayerType recordPlayerType) {
        this.recordPlayerType = recordPlayerType;
    }

    private void getTimeDeviation() {
        if (mGetTimeDeviation != null) {
            mGetTimeDeviation.setListener(null);
        }
        // The timestamp is taken before start(), so thread start-up time counts as part of the
        // round trip used in parseTimeDeviation.
        timeDeviationRequestStart = System.currentTimeMillis();
        mGetTimeDeviation = new GetTimeDeviationThread(this);
        mGetTimeDeviation.start();
    }

    /**
     * 录播播放
     *
     * @param relativeLayout
     * @param starttime      录播起始时间
     * @param listener
     */
    public void startTimeShiftRecordWithParentView(RelativeLayout relativeLayout, String starttime,
                                                   IMNStartRecordTimeShiftListener listener) {
        // mTimeshiftM3u8Url is set only by parseLiveInfo, so getTimeShiftInfoWithLiveID must have
        // succeeded first; the listener must be non-null because the early failure is reported
        // without a null check.
        mStartRecordListener = listener;
        if (TextUtils.isEmpty(mTimeshiftM3u8Url)) {
            mStartRecordListener.onStartTimeShiftFail("-1", "获取时移失败：mTimeshiftM3u8Url==null");
            return;
        }
        int index = -1;
        // 如果已经存在，删除
        if (mParentViewRecord != null) {
            for (int i = 0; i < mParentViewRecord.getChildCount(); i++) {
                if (mParentViewRecord.getChildAt(i) instanceof playerView) {
                    index = i;
                    break;
                }
            }
        }
        // 如果parentView更换了，重新设置
        if (index != -1 && mParentViewRecord != relativeLayout) {
            mPlayer_View_Record.release(false);
            mPlayer_View_Record = null;
            mParentViewRecord.removeViewAt(index);
            mParentViewRecord = null;
            index = -1;
        }
        mParentViewRecord = relativeLayout;
        if (index == -1) {
            mPlayer_View_Record = new playerView(mContext);
            // recordPlayerType is applied only here, at creation, so setRecordPlayerType affects
            // only the next view that is built.
            mPlayer_View_Record.setPlayerType(recordPlayerType);
            mPlayer_View_Record.setScaleType(mScaleType_Record);
            mPlayer_View_Record.setPlayListener(new playerView.NetPlayListener() {
                @Override
                public void onPlay(int status) {
                    if (mMWTimeShiftPlayerListener != null) {
                        mMWTimeShiftPlayerListener.onPlay(status, IMNTimeShiftPlayerListener.PLAYER_TYPE_RECORD);
                    }
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Unlike the live view, the record view is also centred in its parent.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPlayer_View_Record.setLayoutParams(layoutParams);
            mParentViewRecord.addView(mPlayer_View_Record, 0);
        }
        // The earlier time-shift thread is detached before being replaced, the same pattern used
        // in getTimeShiftInfoWithLiveID and getTimeDeviation.
        if (mGetTimeShiftThread != null) {
            mGetTimeShiftThread.setListener(null);
        }
        // Values are concatenated without encoding. Example: streamId "abc", starttime "120" and a
        // stored section "s1" give GET_TIME_SHIFT_PLAY_URL +
        // "?streamId=abc&startTime=120&sectionId=s1". The section is added only after a successful
        // parseTimeShift has stored one.
        String url = MNRequestConstants.GET_TIME_SHIFT_PLAY_URL + "?" + "streamId=" + mTimeshiftM3u8Url
                + "&" + "startTime=" + starttime;
        if (!TextUtils.isEmpty(mSectionID)) {
            url += "&sectionId=" + mSectionID;
        }
        mGetTimeShiftThread = new GetTimeShiftThread(url, this);
        mGetTimeShiftThread.start();
    }

    public String getTimeshiftM3u8Url() {
        return mTimeshiftM3u8Url;
    }

    /**
     * A zero timeshift_time falls back to notifyBeginTime and leaves mIsGetShiftTime false, which
     * lets parseTimeShift later replace the begin time with the stream's own start time.
     */
    private void parseLiveInfo(MNLiveInfo result) {
        mTimeshiftM3u8Url = result.data.timeshiftM3u8Url;
        if (result.data.timeshift_time == 0) {
            mIsGetShiftTime = false;
            mNotifyBeginTime = result.data.notifyBeginTime;
            Log.i(TAG, "错误时间");
        } else {
            mIsGetShiftTime = true;
            mNotifyBeginTime = result.data.timeshift_time;
            Log.i(TAG, "正确时间");
        }
        if (TextUtils.isEmpty(mLiveUrl)) {
            mLiveUrl = result.data.play_url;
        }
        // onGetLiveInfoSuc is not called here; it fires only after the deviation request chained
        // here succeeds, so the listener always receives a corrected time.
        getTimeDeviation();
    }

    private void runUIThread(Runnable runnable) {
        // The field is copied to a local so the null check and post use the same reference even if
        // release clears mHandler in between.
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public <T> void onRequestListenerSuc(final int reqCode, final T result) {
        Log.e(TAG, "onRequestListenerSuc：" + reqCode);
        // Released is checked on the calling thread and again inside the runnable, because release
        // can happen after the post but before it runs.
        if (mReleased) {
            return;
        }
        runUIThread(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                // reqCode decides the cast of the generic result, so each request type must
                // deliver its matching bean class.
                switch (reqCode) {
                    case MNPlayerConstants.REQ_CODE_GET_INFO:
                        parseLiveInfo((MNLiveInfo) result);
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_DEVIATION:
                        parseTimeDeviation((MWVerifyTimeBean) result);
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT:
                        // Any exception while parsing or starting playback is turned into a "-1"
                        // start failure rather than propagating.
                        try {
                            parseTimeShift((MNTimeShiftBean) result);
                        } catch (Exception e) {
                            Log.e(TAG, "时移信息异常");
                            if (mStartRecordListener != null) {
                                mStartRecordListener.onStartTimeShiftFail("-1", "获取时移视频失败");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Code "0" is success; "-1" to "-4" map to specific failure messages; any other code is
     * reported as "-1" unknown. A null bean returns with no callback at all.
     */
    private void parseTimeShift(MNTimeShiftBean mTimeShiftBean) {
        if (mTimeShiftBean == null) {
            return;
        } else {
            if ("0".equals(mTimeShiftBean.code)) {
                // Runs at most once, because the flag is then set. Example: startTime 5000
                // (seconds) with mDelta 200 gives mNotifyBeginTime 5,000,000 ms and
                // updateLiveTime(4,999,800).
                if (!mIsGetShiftTime && mTimeShiftBean.startTime != 0) {
                    mIsGetShiftTime = true;
                    mNotifyBeginTime = mTimeShiftBean.startTime * 1000L;
                    mSectionID = mTimeShiftBean.sectionId;
                    mTimeShitPlayUrl = mTimeShiftBean.uri;
                    if (mStartRecordListener != null) {
                        mStartRecordListener.updateLiveTime(mNotifyBeginTime - mDelta);
                    }
                }
                mSectionID = mTimeShiftBean.sectionId;
                mTimeShitPlayUrl = mTimeShiftBean.uri;
                if (mStartRecordListener != null) {
                    // Success is reported before playback begins; startRecord then plays the
                    // just-stored URI in the record view.
                    mStartRecordListener.onStartTimeShiftSuc();
                }
                Log.e(TAG, "当前recordPlayerType=" + recordPlayerType);
                startRecord();
            } else if ("-1".equals(mTimeShiftBean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-1", "获取时移视频失败:请求时移时参数错误");
                }
            } else if ("-2".equals(mTimeShiftBean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-2", "获取时移视频失败:时移流已结束");
                }
            } else if ("-3".equals(mTimeShiftBean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-3", "获取时移视频失败:开始时间超出流的第一个时间戳");
                }
            } else if ("-4".equals(mTimeShiftBean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-4", "获取时移视频失败:开始时间超出流的最后一个时间戳");
                }
            } else {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-1", "获取时移视频失败:unknown error");
                }
            }
        }
    }

    private boolean recordPlayerIsTexture() {
        return recordPlayerType == MNPlayerConstants.PlayerType.Player_TEXTURE;
    }

    public String getTimeShitPlayUrl() {
        return mTimeShitPlayUrl;
    }

    private void parseTimeDeviation(MWVerifyTimeBean result) {
        // Local receive time, measured after the hop to the main thread, so any posting delay is
        // included.
        long time = System.currentTimeMillis();
        if (result == null) {
        } else {
            misDelta = true;
            // Offset of the server clock from the local one: ((t2 − t1) + (t3 − t4)) / 2. Example:
            // t1 = 1000, t2 = 1600, t3 = 1610, t4 = 1210 gives (600 + 400) / 2 = 500 ms.
            // Subtracting it converts the server begin time to the local clock.
            mDelta = ((result.t2 - timeDeviationRequestStart) + (result.t3 - time)) / 2;
            if (mMWOnGetLiveInfoListener != null) {
                mMWOnGetLiveInfoListener.onGetLiveInfoSuc(mNotifyBeginTime - mDelta);
            }
        }
    }

    /**
     * Becomes true only after a successful deviation answer and is never reset, not even by
     * release.
     */
    public boolean hasDelta() {
        return misDelta;
    }

    public long getDelta() {
        return mDelta;
    }

    public long getNotifyBeginTime() {
        return mNotifyBeginTime;
    }

    @Override
    public void onRequestListenerFail(final int reqCode, final String error, final String errorcode) {
        Log.e(TAG, "onRequestListenerFail：reqCode=" + reqCode + ",errorcode=" + errorcode + ",error=" + error);
        if (mReleased) {
            return;
        }
        runUIThread(new Runnable() {
            @Override
            public void run() {
                // The first argument of onGetLiveInfoFail tells the stages apart: "1" is the info
                // request and "2" is the deviation request. The time-shift failure passes the
                // server's own errorcode.
                switch (reqCode) {
                    case MNPlayerConstants.REQ_CODE_GET_INFO:
                        Log.e(TAG, "请求直播信息失败：" + errorcode + ",error=" + error);
                        if (mMWOnGetLiveInfoListener != null) {
                            mMWOnGetLiveInfoListener.onGetLiveInfoFail("1", errorcode, "获取直播间信息失败:" + error);
                        }
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_DEVIATION:
                        Log.e(TAG, "获取时间差失败：" + errorcode + ",error=" + error);
                        if (mMWOnGetLiveInfoListener != null) {
                            mMWOnGetLiveInfoListener.onGetLiveInfoFail("2", errorcode, "获取直播间信息失败:" + error);
                        }
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT:
                        if (mStartRecordListener != null) {
                            mStartRecordListener.onStartTimeShiftFail(errorcode, "获取时移视频失败:" + error);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public String getLiveUrl() {
        return mLiveUrl;
    }

    /**
     * 开始直播播放
     */
    public void startLive() {
        if (mPlayer_View_Live != null) {
            // Uses the same 0 and 500 values that startRecord passes as netaddr and bufsize; with
            // no view yet this does nothing.
            mPlayer_View_Live.start(mLiveUrl, 0, 500);
        }
    }
    /**
     * 恢复直播播放
     */
    public void resumeLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.resume();
        }
    }

    /**
     * 停止直播
     */
    public void stopLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.stop();
        }
    }
    public void setPlayerLiveVisible(int visible){
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.setVisibility(visible);
        }
    }

    public void pauseLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.pause();
        }
    }

    /**
     * 设置直播静音
     *
     * @param isMute true：静音
     */
    public void muteLive(boolean isMute) {
        if (mPlayer_View_Live != null) {
            // true maps to 1f and false to 0f.
            mPlayer_View_Live.setMute(isMute?1f:0f);
        }
    }

    /**
     * 获取直播视频当前状态
     *
     * @return
     */
    public int getCurPlayStateLive() {
        // Returns 0 when no live view has been created yet.
        if (mPlayer_View_Live != null) {
            return mPlayer_View_Live.getCurPlayerState();
        }
        return 0;
    }

    /**
     * 获取录播视频当前状态
     *
     * @return
     */
    public int getCurPlayStateRecord() {
        if (mPlayer_View_Record != null) {
            return mPlayer_View_Record.getCurPlayerState();
        }
        return 0;
    }

    /**
     * 开始录播播放
     */
    public void startRecord() {
        // Does nothing until both the record view exists and parseTimeShift has stored a URI;
        // later calls restart that same URI.
        if (mPlayer_View_Record == null || TextUtils.isEmpty(mTimeShitPlayUrl)) {
            return;
        }
        startRecord(mTimeShitPlayUrl, 0, 500);
    }
    public void setPlayerRecordVisible(int visible){
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.setVisibility(visible);
        }
    }

    public void pauseRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.pause();
        }
    }


    /**
     * 停止录播
     */
    public void stopRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.stop();
        }
    }

    /**
     * 设置录播静音
     *
     * @param isMute true：静音
     */
    public void muteRecord(boolean isMute) {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.setMute(isMute?1f:0f);
        }
    }

    /**
     * 开始录播
     */
    public void startRecord(String url, int netaddr, int bufsize) {
        // Plays any given URL directly, bypassing the time-shift request; only requires the record
        // view to exist.
        if (mPlayer_View_Record == null) {
            return;
        }
        mPlayer_View_Record.start(url, netaddr, bufsize);
    }

    public void resumeRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.resume();
        }
    }

    /**
     * 判断直播视频是否播放正常
     *
     * @return 视频播放异常返回false，正常返回true
     */
    public boolean isLivePlaying() {
        if (mPlayer_View_Live != null) {
            // The Player_DRARANO type always yields false here, whatever the view is doing.
            if(mPlayer_View_Live.getPlayerType()== MNPlayerConstants.PlayerType.Player_DRARANO){
                return false;
            }
            return mPlayer_View_Live.isPlaying();
        }
        return false;
    }

    /**
     * 判断录播视频是否播放正常
     *
     * @return 视频播放异常返回false，正常返回true
     */
    public boolean isRecordPlaying() {

        // Tests the configured recordPlayerType field, not the view's own type, so a
        // setRecordPlayerType call after creation changes this answer even though the view keeps
        // its old type.
        if(recordPlayerType== MNPlayerConstants.PlayerType.Player_DRARANO){
            return false;
        }
        if (mPlayer_View_Record == null) {
            return false;
        }
        return mPlayer_View_Record.isPlaying();
    }

    /**
     * 设置直播窗口的分辨率
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void setHolderFixedSizeLive(int videoWidth, int videoHeight) {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.setHolderFixedSize(videoWidth,videoHeight);
        }
    }

    /**
     * 设置录播窗口的分辨率
     *
     * @param videoWidth
     * @param videoHeight
     */
    public void setHolderFixedSizeRecord(int videoWidth, int videoHeight) {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.setHolderFixedSize(videoWidth,videoHeight);
        }
    }

    /**
     * 获取录播的音频设备信息
     * @return
     */
    public AudioManager getRecordAudioManager() {
        // Returns null when no record view has been created yet.
        if (mPlayer_View_Record != null) {
            return mPlayer_View_Record.getAudioManager();
        }
        return null;
    }

    /**
     * 获取时移信息
     */
    private static class GetInfoThread extends Thread {
        private String                liveId;
        /**
         * Public and replaceable through setListener; run reads it once.
         */
        public  IMNOnRequestListener listener;

        public GetInfoThread(String liveId, IMNOnRequestListener listener) {
            this.listener = listener;
            this.liveId = liveId;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The listener value at this moment is passed on, so a setListener call made after
            // this line does not affect this request.
            MNNetBusiness.getInstance().getLiveInfo(MNLiveInfo.class, listener, liveId);
        }
    }

    /**
     * 获取时间差
     */
    private static class GetTimeDeviationThread extends Thread {
        /**
         * Cleared by getTimeDeviation and by release; read once when run passes it on.
         */
        public IMNOnRequestListener listener;

        public GetTimeDeviationThread(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The answer carries the server timestamps t2 and t3 used in parseTimeDeviation.
            MNNetBusiness.getInstance().getTimeDeviation(MWVerifyTimeBean.class, listener);
        }
    }

    /**
     * 获取时移
     */
    private static class GetTimeShiftThread extends Thread {
        public  IMNOnRequestListener listener;
        /**
         * Complete request URL built by startTimeShiftRecordWithParentView, including streamId,
         * startTime and an optional sectionId.
         */
        private String                 url;

        public GetTimeShiftThread(String url, IMNOnRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Like the other threads, it hands over whatever listener the field holds when run
            // starts.
            MNNetBusiness.getInstance().getTimeShiftThread(MNTimeShiftBean.class, url, listener);
        }
    }
}
