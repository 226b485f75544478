/*
 * Plays a live stream and a time-shifted recording of it in two player views, each added as the
 * bottom child of a RelativeLayout the caller supplies. getTimeShiftInfoWithLiveID starts a chain
 * of background requests: the live-info reply (parseLiveInfo) stores the time-shift stream id and
 * a begin time, then starts a time-difference request whose reply (parseTimeDeviation) computes
 * mDelta and reports the begin time minus mDelta. startTimeShiftRecordWithParentView depends on
 * that first reply, asks for a time-shift play URL, and parseTimeShift starts the record view with
 * it. Network replies arrive through onRequestListenerSuc or onRequestListenerFail and are
 * reposted to the main looper, and mReleased stops them once releaseTimeShift has run.
 */
package com.seldenex.pangu.player.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldenex.pangu.player.bean.MNLiveInfo;
import com.seldenex.pangu.player.bean.MNPlayerConstants;
import com.seldenex.pangu.player.bean.MNRequestConstants;
import com.seldenex.pangu.player.bean.MNTimeShiftBean;
import com.seldenex.pangu.player.bean.MNVerifyTimeBean;
import com.seldenex.pangu.player.listener.IMNOnGetLiveInfoListener;
import com.seldenex.pangu.player.listener.IMNOnRequestListener;
import com.seldenex.pangu.player.listener.IMNStartRecordTimeShiftListener;
import com.seldenex.pangu.player.listener.IMNTimeShiftPlayerListener;

import nativeInterface.playerView;

/**
 * Passes itself as the IMNOnRequestListener to each worker thread, so every reply comes back
 * through the two callbacks below, keyed by request code.
 */
public class MNTimeShiftPlayer implements IMNOnRequestListener {

    private static final String TAG = MNTimeShiftPlayer.class.getSimpleName();
    public static boolean ISTEST = false;

    /**
     * Bound to the main looper and nulled by releaseTimeShift, after which runUIThread silently
     * drops any reply.
     */
    private Handler mHandler;
    private Context mContext;

    private RelativeLayout mParentViewLive;
    private RelativeLayout mParentViewRecord;


    private IMNOnGetLiveInfoListener mIMNOnGetLiveInfoListener;
    /**
     * Each worker thread is kept so that a newer request can call setListener(null) on the
     * previous one; the thread reads its listener field only when run begins, so this cuts off a
     * superseded request only if done before that point.
     */
    private GetInfoThread mGetInfoThread;
    private GetTimeDeviationThread mGetTimeDeviation;
    private GetTimeShiftThread mGetTimeShiftThread;
    private IMNStartRecordTimeShiftListener mStartRecordListener;

    //直播地址
    public String mLiveUrl;
    /**
     * The uri from the last successful time-shift reply; startRecord() plays it.
     */
    private String mTimeShitPlayUrl;
    /**
     * Set from the live-info reply and sent as streamId; while empty, starting the record view
     * fails at once.
     */
    private String mTimeshiftM3u8Url;
    private String mLiveID;
    /**
     * The sectionId from the previous time-shift reply, appended to the next time-shift request
     * when present.
     */
    private String mSectionID;


    /**
     * Local clock reading taken just before the time-difference request starts; parseTimeDeviation
     * needs it to compute mDelta.
     */
    private long requestStartTime;
    /**
     * Begin time as sent by the server: timeshift_time when non-zero, else notifyBeginTime, and
     * later possibly startTime × 1000 from a time-shift reply.
     */
    private long mNotifyBeginTime;
    private long mDelta;
    private boolean misDelta;
    /**
     * False while mNotifyBeginTime holds only the fallback notifyBeginTime; that lets the first
     * time-shift reply with a non-zero startTime replace it.
     */
    private boolean mIsGetShiftTime;

    //直播 player
    public nativeInterface.playerView mPlayer_View_Live;

    //录播 player
    private nativeInterface.playerView mPlayer_View_Record;

    private IMNTimeShiftPlayerListener mIMNTimeShiftPlayerListener;
    private boolean mReleased;
    private nativeInterface.playerView mPlayerLive;
    private nativeInterface.playerView mMonPlayerViewLive;
    private nativeInterface.playerView mMonPlayerViewRecord;

    /**
     * Scale types are read only when a view is created, so changing them later does not affect a
     * view that is reused.
     */
    private int mScaleType_Live = 2;
    private int mScaleType_Record = 2;

    /**
     * Applied when the record view is created; isRecordPlaying also reads it directly.
     */
    private MNPlayerConstants.PlayerType recordPlayerType = MNPlayerConstants.PlayerType.Player_DRARANO;
    public boolean enableForceChangeRecordPlayerType = true;




    /**
     * The handler uses the main looper whatever thread constructs the object, so callbacks always
     * reach listeners on the UI thread.
     */
    public MNTimeShiftPlayer(Context context) {
        MNLogUtil.i(TAG, "SDK.version=1.0.4");
        mContext = context;
        mReleased = false;
        mHandler = new Handler(Looper.getMainLooper());
    }



    /**
     * 释放播放器
     */
    public void releaseTimeShift() {
        // Pending posted replies are removed before the handler is nulled, so none of them runs
        // after release; views are released with true here, unlike the false used when a view
        // moves to another parent.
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

        // Worker threads already running may still call back; this flag makes both request
        // callbacks return early.
        mReleased = true;
        mIMNTimeShiftPlayerListener = null;
        mIMNOnGetLiveInfoListener = null;
        mStartRecordListener = null;
        if (mGetInfoThread != null) {
            mGetInfoThread.setListener(null);
        }

        if (mGetTimeDeviation != null) {
            mGetTimeDeviation.setListener(null);
        }

        if (mGetTimeShiftThread != null) {
            mGetTimeShiftThread.setListener(null);
        }

        // Also releases the network helper obtained through getInstance, not just this object's
        // requests.
        MNNetBusiness.getInstance().release();
    }

    public void setOnGetLiveInfoListener(IMNOnGetLiveInfoListener listener) {
        mIMNOnGetLiveInfoListener = listener;
    }

    public void setTimeShiftPlayerListener(IMNTimeShiftPlayerListener listener) {
        mIMNTimeShiftPlayerListener = listener;
    }

    /**
     * 启动直播
     */
    public void startTimeShiftLiveWithParentView(RelativeLayout parentView, String liveUrl) {
        // The new URL is stored first because startLive at the end reads mLiveUrl, including when
        // an existing view is reused.
        mLiveUrl = liveUrl;

        // Finds the first player view child in the previous parent, or -1 if there was no parent
        // or no such child.
        int index = -1;
        if (mParentViewLive != null) {
            for (int i = 0; i < mParentViewLive.getChildCount(); i++) {
                if (mParentViewLive.getChildAt(i) instanceof nativeInterface.playerView) {
                    index = i;
                    break;
                }
            }
        }

        // Same parent with an existing view: index stays, for example 0, the view is reused and
        // only restarted with the new URL. Different parent: the old view is released and removed,
        // and index is reset so a new one is built.
        if (index != -1 && mParentViewLive != parentView) {
            mPlayer_View_Live.release(false);
            mPlayer_View_Live = null;
            mParentViewLive.removeViewAt(index);
            mParentViewLive = null;
            index = -1;
        }
        mParentViewLive = parentView;

        if (index == -1) {
            mPlayer_View_Live = new nativeInterface.playerView(mContext);
            mPlayer_View_Live.setPlayerType(MNPlayerConstants.PlayerType.Player_DRARANO);
            mPlayer_View_Live.setScaleType(mScaleType_Live);
            mPlayer_View_Live.setPlayListener(new nativeInterface.playerView.NetPlayListener() {
                @Override
                public void onPlay(int code) {
                    if (mIMNTimeShiftPlayerListener != null) {
                        mIMNTimeShiftPlayerListener.onPlay(code, IMNTimeShiftPlayerListener.PLAYER_TYPE_LIVE);
                    }
                }
            });
            RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayer_View_Live.setLayoutParams(parames);
            // Index 0 puts the player below the parent's other children, so views drawn over it
            // stay visible.
            mParentViewLive.addView(mPlayer_View_Live, 0);
        }


        startLive();

    }

    /**
     * 获取直播参数信息
     */
    public void getTimeShiftInfoWithLiveID(String liveID, IMNOnGetLiveInfoListener listener) {
        // Replaces the listener and detaches any earlier info request, so only the newest live
        // ID's reply starts the time-difference step.
        mLiveID = liveID;
        mIMNOnGetLiveInfoListener = listener;
        if (mGetInfoThread != null) {
            mGetInfoThread.setListener(null);
        }
        mGetInfoThread = new GetInfoThread(liveID, this);
        mGetInfoThread.start();
    }

    /**
     * 设置直播视频显示比例
     */
    public void setLiveVideoScale(int scaleType) {
        mScaleType_Live = scaleType;
    }

    /**
     * 设置录播视频显示比例
     */
    public void setRecordVideoScale(int scaleType) {
        mScaleType_Record = scaleType;
    }

    /**
     * 设置录播使用的 player 类型
     */
    public void setRecordPlayerType(MNPlayerConstants.PlayerType type) {
        recordPlayerType = type;
    }

    /**
     * 获取时间差
     */
    private void getTimeDeviation() {
        if (mGetTimeDeviation != null) {
            mGetTimeDeviation.setListener(null);
        }
        // Taken just before the thread starts, so the time the thread takes to start is counted in
        // the round trip used by parseTimeDeviation.
        requestStartTime = System.currentTimeMillis();
        mGetTimeDeviation = new GetTimeDeviationThread(this);
        mGetTimeDeviation.start();
    }

    /**
     * 启动录播，startTime 为录播的起始时间
     */
    public void startTimeShiftRecordWithParentView(RelativeLayout parentView, String startTime, IMNStartRecordTimeShiftListener mStartRecordListener) {
        // Stored before the precondition check so that the failure below still reaches this
        // listener.
        this.mStartRecordListener = mStartRecordListener;
        // Requires a successful getTimeShiftInfoWithLiveID first, since only parseLiveInfo sets
        // the stream id.
        if (TextUtils.isEmpty(mTimeshiftM3u8Url)) {
            if (this.mStartRecordListener != null) {
                this.mStartRecordListener.onStartTimeShiftFail("-1", "获取时移失败：mTimeshiftM3u8Url==null");
            }
            return;
        }
        int index = -1;
        if (mParentViewRecord != null) {
            for (int i = 0; i < mParentViewRecord.getChildCount(); i++) {
                if (mParentViewRecord.getChildAt(i) instanceof nativeInterface.playerView) {
                    index = i;
                    break;
                }
            }
        }

        // Same reuse rule as the live view: a view in the same parent is kept, and one in a
        // different parent is released and removed.
        if (index != -1 && mParentViewRecord != parentView) {
            mPlayer_View_Record.release(false);
            mPlayer_View_Record = null;
            mParentViewRecord.removeViewAt(index);
            mParentViewRecord = null;
            index = -1;
        }
        mParentViewRecord = parentView;

        if (index == -1) {
            mPlayer_View_Record = new nativeInterface.playerView(mContext);

            mPlayer_View_Record.setPlayerType(recordPlayerType);
            mPlayer_View_Record.setScaleType(mScaleType_Record);
            mPlayer_View_Record.setPlayListener(new nativeInterface.playerView.NetPlayListener() {
                @Override
                public void onPlay(int code) {
                    if (mIMNTimeShiftPlayerListener != null) {
                        mIMNTimeShiftPlayerListener.onPlay(code, IMNTimeShiftPlayerListener.PLAYER_TYPE_RECORD);
                    }
                }
            });
            RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parames.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPlayer_View_Record.setLayoutParams(parames);
            mParentViewRecord.addView(mPlayer_View_Record, 0);
        }

        // Detaches the previous time-shift request so that only this call's reply starts playback.
        if (mGetTimeShiftThread != null) {
            mGetTimeShiftThread.setListener(null);
        }

        // Values are appended as given. With stream id "s1" and startTime "120" the query is
        // ?streamId=s1&startTime=120, plus &sectionId=... once a previous reply has supplied one.
        String urlTmp = MNRequestConstants.GET_TIME_SHIFT_PLAY_URL + "?streamId=" + mTimeshiftM3u8Url + "&startTime=" + startTime;
        if (!TextUtils.isEmpty(mSectionID)) {
            urlTmp = urlTmp + "&sectionId=" + mSectionID;
        }

        mGetTimeShiftThread = new GetTimeShiftThread(urlTmp, this);
        mGetTimeShiftThread.start();
    }

    /**
     * 获取时移m3u8地址
     */
    public String getTimeshiftM3u8Url() {
        return mTimeshiftM3u8Url;
    }

    /**
     * 解析直播信息
     */
    private void parseLiveInfo(MNLiveInfo liveInfo) {
        // Runs on the main thread; the stream id stored here is the precondition for starting the
        // record view.
        mTimeshiftM3u8Url = liveInfo.data.timeshiftM3u8Url;

        // A zero timeshift_time is treated as missing: notifyBeginTime is used instead and
        // mIsGetShiftTime stays false, so a later time-shift reply may supply the value.
        if (liveInfo.data.timeshift_time == 0) {
            mIsGetShiftTime = false;
            mNotifyBeginTime = liveInfo.data.notifyBeginTime;
            MNLogUtil.i(TAG, "错误时间");
        } else {
            mIsGetShiftTime = true;
            mNotifyBeginTime = liveInfo.data.timeshift_time;
            MNLogUtil.i(TAG, "正确时间");
        }


        // A URL already passed to startTimeShiftLiveWithParentView wins over play_url. The
        // time-difference request is started after this.
        if (TextUtils.isEmpty(mLiveUrl)) {
            mLiveUrl = liveInfo.data.play_url;
        }

        //获取与服务器的时间差
        getTimeDeviation();
    }

    /**
     * Reads the field once into a local, so a release on another thread between the null check and
     * post cannot cause a null dereference.
     */
    private void runUIThread(Runnable r) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    @Override
    public <T> void onRequestListenerSuc(final int reqCode, final T result) {
        MNLogUtil.e(TAG, "onRequestListenerSuc：" + reqCode);

        // Checked on the worker thread, then again on the main thread, because release can run
        // between posting and running.
        if (mReleased) {
            return;
        }
        runUIThread(new Runnable() {
            @Override
            public void run() {
                if (mReleased) {
                    return;
                }
                // The result type depends on reqCode. Only the time-shift case catches exceptions,
                // covering a failed cast as well as anything thrown by parseTimeShift, its
                // listener calls or startRecord.
                switch (reqCode) {
                    case MNPlayerConstants.REQ_CODE_GET_INFO:
                        MNLiveInfo liveInfo = (MNLiveInfo) result;
                        parseLiveInfo(liveInfo);
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_DEVIATION:
                        MNVerifyTimeBean verifyBean = (MNVerifyTimeBean) result;
                        parseTimeDeviation(verifyBean);

                        break;
                    case MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT:
                        try {
                            MNTimeShiftBean timeShiftBean = (MNTimeShiftBean) result;
                            parseTimeShift(timeShiftBean);
                        } catch (Exception e) {
                            MNLogUtil.e(TAG, "时移信息异常");
                            if (mStartRecordListener != null) {
                                mStartRecordListener.onStartTimeShiftFail("-1", "获取时移视频失败");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * A null bean reports nothing to the listener. Code "0" means success; "-1" to "-4" map to
     * their own failure messages, and any other code reports "-1" with an unknown-error message.
     */
    private void parseTimeShift(MNTimeShiftBean bean) {
        if (bean != null) {
            if ("0".equals(bean.code)) {
                // Runs only while the begin time is a fallback. startTime is multiplied by 1000,
                // so 1000 becomes 1,000,000, and with mDelta 300 the listener gets 999,700.
                if (!mIsGetShiftTime && bean.startTime != 0) {
                    mIsGetShiftTime = true;
                    mNotifyBeginTime = 1000 * bean.startTime;
                    mSectionID = bean.sectionId;
                    mTimeShitPlayUrl = bean.uri;
                    if (mStartRecordListener != null) {
                        mStartRecordListener.updateLiveTime(mNotifyBeginTime - mDelta);
                    }
                }

                mSectionID = bean.sectionId;
                mTimeShitPlayUrl = bean.uri;

                // Success is reported before playback starts; startRecord() does nothing if the
                // view is gone or the uri is empty.
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftSuc();
                }

                MNLogUtil.e(TAG, "当前recordPlayerType=" + recordPlayerType);

                startRecord();

            } else if ("-1".equals(bean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-1", "获取时移视频失败:请求时移时参数错误");
                }
            } else if ("-2".equals(bean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-2", "获取时移视频失败:时移流已结束");
                }
            } else if ("-3".equals(bean.code)) {
                if (mStartRecordListener != null) {
                    mStartRecordListener.onStartTimeShiftFail("-3", "获取时移视频失败:开始时间超出流的第一个时间戳");
                }
            } else if ("-4".equals(bean.code)) {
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


    /**
     * Static nested threads hold no implicit reference to the player; their only link back is the
     * listener field that setListener(null) clears.
     */
    private static class GetInfoThread extends Thread {
        public IMNOnRequestListener listener;
        private String liveId;


        public GetInfoThread(String liveID, IMNOnRequestListener listener) {
            this.listener = listener;
            this.liveId = liveID;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            MNNetBusiness.getInstance().getLiveInfo(MNLiveInfo.class, listener, liveId);
        }
    }

    private static class GetTimeShiftThread extends Thread {
        public IMNOnRequestListener listener;
        private String url;

        public GetTimeShiftThread(String url, IMNOnRequestListener listener) {
            this.url = url;
            this.listener = listener;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            MNNetBusiness.getInstance().getTimeShiftThread(MNTimeShiftBean.class, url, listener);
        }
    }

    private static class GetTimeDeviationThread extends Thread {
        public IMNOnRequestListener listener;

        public GetTimeDeviationThread(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        public void setListener(IMNOnRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            MNNetBusiness.getInstance().getTimeDeviation(MNVerifyTimeBean.class, listener);
        }
    }

    /**
     * The current time is read first, before anything else runs, so that it stays as close as
     * possible to when the reply arrived.
     */
    private void parseTimeDeviation(MNVerifyTimeBean bean) {
        long curenttime = System.currentTimeMillis();
        if (bean != null) {
            misDelta = true;
            // Averages two differences between reply fields and local readings. With
            // requestStartTime 1000, t2 1600, t3 1610 and curenttime 1200: (600 + 410) / 2 = 505.
            mDelta = ((bean.t2 - requestStartTime) + (bean.t3 - curenttime)) / 2;

            // Reports the begin time minus mDelta; a null bean leaves misDelta false and reports
            // nothing.
            if (mIMNOnGetLiveInfoListener != null) {
                mIMNOnGetLiveInfoListener.onGetLiveInfoSuc(mNotifyBeginTime - mDelta);
            }
        }

    }

    /**
     * False until the first time-difference reply has been parsed.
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


    /**
     * Unlike the success path, mReleased is checked only before posting. Info and time-difference
     * failures both go to onGetLiveInfoFail and are told apart by the "1" and "2" first arguments;
     * a time-shift failure passes the request's own error code through.
     */
    @Override
    public void onRequestListenerFail(final int reqCode, final String error, final String errorcode) {
        MNLogUtil.e(TAG, "onRequestListenerFail：reqCode=" + reqCode + ",errorcode=" + errorcode + ",error=" + error);

        if (mReleased) {
            return;
        }

        runUIThread(new Runnable() {
            @Override
            public void run() {
                switch (reqCode) {
                    case MNPlayerConstants.REQ_CODE_GET_INFO:
                        MNLogUtil.e(TAG, "请求直播信息失败：" + errorcode + ",error=" + error);
                        if (mIMNOnGetLiveInfoListener != null) {
                            mIMNOnGetLiveInfoListener.onGetLiveInfoFail("1", errorcode, "获取直播间信息失败:" + error);
                        }
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_DEVIATION:
                        MNLogUtil.e(TAG, "获取时间差失败：" + errorcode + ",error=" + error);
                        if (mIMNOnGetLiveInfoListener != null) {
                            mIMNOnGetLiveInfoListener.onGetLiveInfoFail("2", errorcode, "获取直播间信息失败:" + error);
                        }
                        break;
                    case MNPlayerConstants.REQ_CODE_GET_TIME_SHIFT:
                        if (mStartRecordListener != null) {
                            mStartRecordListener.onStartTimeShiftFail(errorcode, "获取时移视频失败:" + error);
                        }
                        break;
                }
            }
        });

    }


    /*****************************************************
     * 直播相关
     *****************************************************/

    /**
     * 获取播放的直播地址
     */
    public String getLiveUrl() {
        return mLiveUrl;
    }

    /**
     * 开始播放直播
     */
    public void startLive() {
        // Uses 0 and 500, the same values the startRecord(url, oldCamera, bufLength) doc asks for.
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.start(mLiveUrl, 0, 500);
        }
    }

    /**
     * 恢复直播
     */
    public void resumeLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.resume();
        }
    }

    /**
     * 停止播放
     */
    public void stopLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.stop();
        }
    }

    /**
     * 设置直播 player 是否隐藏
     * VISIBLE
     * INVISIBLE
     * GONE
     */
    public void setPlayerLiveVisible(int visibility) {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.setVisibility(visibility);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseLive() {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.pause();
        }
    }

    /**
     * @param mute 是否静音
     */
    public void muteLive(boolean mute) {
        if (mPlayer_View_Live != null) {
            mPlayer_View_Live.setMute(mute ? 1.0f : 0.0f);
        }
    }

    /**
     * 获取当前播放状态
     */
    public int getCurPlayStateLive() {
        // Returns 0 when no live view exists; callers cannot tell this apart from a view that
        // reports state 0.
        if (mPlayer_View_Live != null) {
            return mPlayer_View_Live.getCurPlayerState();
        }
        return 0;
    }

    /*****************************************************
     * 录播相关
     *****************************************************/

    /**
     * 获取当前录播播放状态
     */
    public int getCurPlayStateRecord() {
        if (mPlayer_View_Record != null) {
            return mPlayer_View_Record.getCurPlayerState();
        }
        return 0;
    }

    public void startRecord() {
        // Plays the uri saved by parseTimeShift; does nothing before a successful time-shift
        // reply.
        if (mPlayer_View_Record != null && !TextUtils.isEmpty(mTimeShitPlayUrl)) {
            startRecord(mTimeShitPlayUrl, 0, 500);
        }
    }

    /**
     * 设置录播 player 是否隐藏
     * VISIBLE
     * INVISIBLE
     * GONE
     */
    public void setPlayerRecordVisible(int visibility) {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.setVisibility(visibility);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stopRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.stop();
        }
    }

    /**
     * @param mute 是否静音
     */
    public void muteRecord(boolean mute) {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.setMute(mute ? 1.0f : 0.0f);
        }
    }

    /**
     * 录播播放
     *
     * @param url
     * @param oldCamera 当前一直传0
     * @param bufLength 推荐传500
     */
    public void startRecord(String url, int oldCamera, int bufLength) {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.start(url, oldCamera, bufLength);
        }
    }

    /**
     * 恢复录播
     */
    public void resumeRecord() {
        if (mPlayer_View_Record != null) {
            mPlayer_View_Record.resume();
        }
    }

    public boolean isLivePlaying() {
        boolean isPlaying = false;
        // Player_DRARANO views are not queried and report false; the live view built in this
        // class uses that type.
        if (mPlayer_View_Live != null && mPlayer_View_Live.getPlayerType() != MNPlayerConstants.PlayerType.Player_DRARANO) {
            isPlaying = mPlayer_View_Live.isPlaying();
        }

        return isPlaying;
    }

    public boolean isRecordPlaying() {
        boolean isPlaying = false;
        // This reads the configured recordPlayerType, not the view's own type, so calling
        // setRecordPlayerType after the view exists changes the answer without changing the view.
        // A configured Player_DRARANO type always gives false.
        if (recordPlayerType != MNPlayerConstants.PlayerType.Player_DRARANO && mPlayer_View_Record != null) {
            isPlaying = mPlayer_View_Record.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Null until startTimeShiftRecordWithParentView has created the record view.
     */
    public AudioManager getRecordAudioManager() {
        AudioManager audioManager = null;
        if (mPlayer_View_Record != null) {
            audioManager = mPlayer_View_Record.getAudioManager();
        }
        return audioManager;
    }

}
