/*
 * Plays back recordings from a network video recorder over a time range through HCNetSDK, and
 * decodes the received stream with the PlayM4 Player onto a PlaySurfaceView inside a
 * PlayerControlView. The control view drives playback through mNvrControlCallback: initPlayer sets
 * up the SDK and the surface, and its start, seek, pause, resume and stop calls go to playback,
 * seekTo, pausePlayback, restartPlayback and stopPlayback. Callers must call login and then
 * setVideo before playing, because the playback paths return early without a login handle or a
 * stored range. The SDK pushes stream packets into processRealData, which opens a decoder port on
 * the header packet and feeds it every later packet. The position is kept locally as mElapse plus
 * the time since mStartTimestamp, in milliseconds counted from mStartDate.
 */
package com.bratanor.xst.activity.publics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PLAYBACK_INFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;
import com.hikvision.netsdk.PlaybackCallBack;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.SafeHandler;
import com.bratanor.ygbase.view.PlayerControlView;
import com.test.demo.PlaySurfaceView;

import java.util.Date;

import org.MediaPlayer.PlayM4.Player;

/**
 * 功能描述：NVR录像回放
 */
public class NvrPlayerActivity extends YGFrameBaseActivity implements Handler.Callback {

    protected final static String TAG = NvrPlayerActivity.class.getSimpleName();

    protected ViewGroup mRoot;
    protected PlayerControlView mPlayerControl;
    protected PlaySurfaceView mNvrPlayerView;
    protected SafeHandler mSafeHandler;

    /**
     * Set only when NET_DVR_Init succeeds, so closeVideo stops playback and runs NET_DVR_Cleanup
     * only after a successful init.
     */
    protected boolean mInitSdk = false;         // 是否已经初始化SDK
    protected boolean mPlaying = false;         // 是否正在播放

    private Date mStartDate;                    // 开始时间
    private Date mEndDate;                      // 结束时间
    private int mChannelNo = -1;                // 通道号
    private long mStartTimestamp;               // 本次播放开始时间戳
    /**
     * Milliseconds already played from mStartDate, not counting the run since mStartTimestamp;
     * when mStartTimestamp is 0, nothing is running.
     */
    private long mElapse;                       // 从开始播放至此次消耗
    private long mDuration;                     // 总时长


    /**
     * Filled by NET_DVR_Login_V30 and read for the device's channel range.
     */
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    /**
     * -1 means not logged in; every playback and stop path checks this first.
     */
    private int m_iLogID = -1;
    /**
     * -1 means no playback session is open; setVideo and playback only act while it is negative,
     * and the pause and resume calls only act while it is non-negative.
     */
    protected int m_iPlaybackID = -1;
    /**
     * Decoder port taken from Player.getPort when a header packet arrives; stopPlayback stops,
     * closes and frees it.
     */
    private int m_iPort = -1;                                              //player port
    /**
     * First device channel number; a 1-based mChannelNo is added to it to address the device
     * channel.
     */
    private int m_iStartChan = 0;                                        //start channel no
    private int m_iChanNum = 0;                                         //channel number

    private boolean m_bNeedDecode = true;                                //will decode or not
    /**
     * Set before NET_DVR_StopPlayBack so the inputData retry loop in processRealData stops
     * waiting; cleared again when a new playback starts.
     */
    protected boolean m_bStopPlayback = false;

    public void onCreate(Bundle savedInstanceState) {
        // isFullScreen is a hook that subclasses can override; the window flag is set before
        // super.onCreate runs.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        mPlayerControl.onPause();
        // Pauses only while playing, so the pause does not fold time into mElapse twice when the
        // user had already paused.
        if (mPlaying)
            mPlayerControl.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerControl.onResume();
        mPlayerControl.resume();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and cleans up the SDK before pending handler messages are dropped and the
        // control view is destroyed.
        closeVideo();
        mSafeHandler.removeCallbacksAndMessages(null);
        mPlayerControl.onDestroy();
        super.onDestroy();
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_nvr_player;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    public boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        mSafeHandler = new SafeHandler(this);
        mRoot = (ViewGroup) findViewById(R.id.root_nvr_player);
        mPlayerControl = (PlayerControlView) findViewById(R.id.player_control);
        mPlayerControl.alwaysFullScreen();
        mPlayerControl.setCallback(mNvrControlCallback);
        mPlayerControl.init();
    }

    protected void closeVideo() {
        if (mInitSdk) {
            // Playback is stopped before NET_DVR_Cleanup, while the SDK can still close the
            // playback handle and free the decoder port.
            stopPlayback();
            Cleanup();
            mInitSdk = false;
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Only the decoder port survives recreation; login and playback handles are not saved.
        outState.putInt("m_iPort", m_iPort);
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        m_iPort = savedInstanceState.getInt("m_iPort");
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
    }

    protected boolean initSdk() {
        //init net sdk
        boolean success = true;
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            success = false;
        } else {
            // Enables SDK logging into a folder under the app cache root; mInitSdk is set only on
            // this path.
            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, ConstData.CACHE_ROOT_PATH + "haikangsdklog/", true);
            mInitSdk = true;
        }
        return success;
    }

    private void _initPlayer() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The surface is sized to the full screen in pixels and inserted as child index 1 of the
        // control view, filling it.
        mNvrPlayerView = new PlaySurfaceView(this);
        mNvrPlayerView.setM_iWidth(dm.widthPixels);
        mNvrPlayerView.setM_iHeight(dm.heightPixels);
        mPlayerControl.addView(mNvrPlayerView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setVideo(String startTime, String endTime, int channel) {
        // The range is stored only after a login, and only while no playback is open, so a running
        // session keeps its own range.
        if (m_iLogID < 0) {
            Log.e(TAG, "please login on a device first");
        } else {
            if (m_iPlaybackID < 0) {
                mStartDate = DateUtil.formatDate(startTime);
                mEndDate = DateUtil.formatDate(endTime);
                mChannelNo = channel;
                // Total length in milliseconds; for a start of 10:00:00 and an end of 10:30:00
                // this gives 1,800,000.
                mDuration = mEndDate.getTime() - mStartDate.getTime();
            }
        }
    }

    protected void playback(Date startDate, Date endDate) {
        try {
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
            } else {
                if (m_iPlaybackID < 0) {
                    NET_DVR_TIME struBegin = new NET_DVR_TIME();
                    NET_DVR_TIME struEnd = new NET_DVR_TIME();
                    // java.util.Date counts years from 1900 and months from 0, so adding 1900 and
                    // 1 gives the calendar year and the 1-based month that NET_DVR_TIME holds.
                    struBegin.dwYear = startDate.getYear() + 1900;
                    struBegin.dwMonth = startDate.getMonth() + 1;
                    struBegin.dwDay = startDate.getDate();
                    struBegin.dwHour = startDate.getHours();
                    struBegin.dwMinute = startDate.getMinutes();
                    struBegin.dwSecond = startDate.getSeconds();
                    struEnd.dwYear = endDate.getYear() + 1900;
                    struEnd.dwMonth = endDate.getMonth() + 1;
                    struEnd.dwDay = endDate.getDate();
                    struEnd.dwHour = endDate.getHours();
                    struEnd.dwMinute = endDate.getMinutes();
                    struEnd.dwSecond = endDate.getSeconds();

                    NET_DVR_VOD_PARA struVod = new NET_DVR_VOD_PARA();
                    struVod.struBeginTime = struBegin;
                    struVod.struEndTime = struEnd;
                    struVod.byStreamType = 0;
                    // Maps the 1-based channel onto the device numbering; for example, a start
                    // channel of 33 and channel 1 address device channel 33.
                    struVod.struIDInfo.dwChannel = m_iStartChan + mChannelNo - 1;
                    m_iPlaybackID = HCNetSDK.getInstance().NET_DVR_PlayBackByTime_V40(m_iLogID, struVod);

                    if (m_iPlaybackID >= 0) {
                        // Every received packet goes to processRealData. If the callback cannot be
                        // set, the session is closed and the ID reset to -1 so a later call can
                        // try again.
                        if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(m_iPlaybackID, getPlayerbackPlayerCbf())) {
                            Log.e(TAG, "Hikvision set playback callback failed! Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                            HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID);
                            m_iPlaybackID = -1;
                        } else {
                            NET_DVR_PLAYBACK_INFO struPlaybackInfo = null;
                            // 1: start playback
                            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID, 1, null, 0, struPlaybackInfo)) {
                                Log.e(TAG, "net sdk playback start failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID);
                                m_iPlaybackID = -1;
                            } else {
                                mPlaying = true;
                                m_bStopPlayback = false;
                                // Position tracking starts now; mElapse keeps whatever offset the
                                // caller set before this call.
                                mStartTimestamp = SystemClock.elapsedRealtime();
                                mPlayerControl.noticeStartPlay();
                            }
                        }
                    } else {
                        Log.i(TAG, "NET_DVR_PlayBackByTime failed, error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    }
                }
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    protected void playback() {
        // Without a stored range and channel, checkVideo stops the control and shows an exit
        // notice, so nothing is sent to the SDK.
        if (checkVideo()) {
            // Playing from the beginning resets the local clock so getCurrentTime counts from
            // mStartDate.
            mElapse = 0;
            mStartTimestamp = 0;
            playback(mStartDate, mEndDate);
        }
    }

    protected void seekTo(int ms) {
        if (checkVideo()) {
            // Any open session is closed first, because playback(Date, Date) does nothing while
            // m_iPlaybackID is set.
            stopPlayback();
            mElapse = ms;
            // For example, with mStartDate at 10:00:00 and ms at 60,000, playback restarts at
            // 10:01:00.
            Date seekToDate = new Date(mStartDate.getTime() + mElapse);
            playback(seekToDate, mEndDate);
        }
    }

    protected void forward(long ms) {
        if (checkVideo()) {
            stopPlayback();
            // stopPlayback leaves mStartTimestamp alone, so the time played since the last start
            // can still be folded into mElapse here.
            if (mStartTimestamp > 0) {
                mElapse += SystemClock.elapsedRealtime() - mStartTimestamp;
                mStartTimestamp = 0;
            }
            // For example, with mElapse at 10,000, then 5,000 ms played and a 15,000 ms skip,
            // mElapse becomes 30,000 and playback restarts 30 s after mStartDate.
            mElapse += ms;
            Date seekToDate = new Date(mStartDate.getTime() + mElapse);
            // A skip past the end is clamped, so playback starts at mEndDate instead of after it.
            if (seekToDate.after(mEndDate)) {
                seekToDate = mEndDate;
            }
            playback(seekToDate, mEndDate);
        }
    }

    protected void backward(long ms) {
        if (checkVideo()) {
            stopPlayback();
            mElapse -= ms;
            Date seekToDate = new Date(mStartDate.getTime() + mElapse);
            // Skipping before the start restarts playback at mStartDate, and mElapse is reset to
            // zero.
            if (seekToDate.before(mStartDate)) {
                seekToDate = mStartDate;
                mElapse = 0;
            }
            playback(seekToDate, mEndDate);
        }
    }

    /**
     * Returns false and offers to close the screen when the start date, end date or channel has
     * not been set by setVideo.
     */
    protected boolean checkVideo() {
        boolean hasVideo;
        if (mStartDate == null || mEndDate == null || mChannelNo == -1) {
            mPlayerControl.stop();
            mPlayerControl.showNotice("找不到视频路径", "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            hasVideo = false;
        } else {
            hasVideo = true;
        }
        return hasVideo;
    }


    /**
     * Returns true only when the SDK pause succeeds. The decoder is paused too, and the run since
     * mStartTimestamp is folded into mElapse so the position freezes.
     */
    protected boolean pausePlayback() {
        boolean paused = false;

        if (m_iPlaybackID >= 0) {
            // 3: pause playback
            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID, 3, null, 0, null)) {
                Log.e(TAG, "net sdk playback pause failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                // The second argument 1 pauses the decoder port, and restartPlayback passes 0 to
                // unpause it.
                Player.getInstance().pause(m_iPort, 1);
                mPlaying = false;
                mElapse += (SystemClock.elapsedRealtime() - mStartTimestamp);
                mStartTimestamp = 0;
                paused = true;
            }
        }

        return paused;
    }

    /**
     * Returns true only when the SDK resume succeeds, and then starts a new timing run from now.
     */
    protected boolean restartPlayback() {
        boolean restarted = false;
        if (m_iPlaybackID >= 0) {
            // 4: resume playback
            if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID, 4, null, 0, null)) {
                Log.e(TAG, "net sdk playback restart failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                Player.getInstance().pause(m_iPort, 0);
                mPlaying = true;
                mStartTimestamp = SystemClock.elapsedRealtime();
                mPlayerControl.noticeStartPlay();
                restarted = true;
            }
        }
        return restarted;
    }

    protected void stopPlayback() {

        try {
            // Without a login there can be no session, so the method returns after logging.
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
                return;
            } else {
                if (m_iPlaybackID >= 0) {
                    m_bStopPlayback = true;
                    if (!HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID)) {
                        Log.e(TAG, "net sdk stop playback failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    }
                    // The decoder port is stopped, closed and freed even when NET_DVR_StopPlayBack
                    // reports a failure.
                    Player.getInstance().stop(m_iPort);
                    Player.getInstance().closeStream(m_iPort);
                    Player.getInstance().freePort(m_iPort);
                    mPlaying = false;
                    m_iPlaybackID = -1;
                }
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /**
     * Wraps processRealData as the SDK data callback, always passing view 1 and stream mode 1.
     */
    private PlaybackCallBack getPlayerbackPlayerCbf() {
        PlaybackCallBack cbf = new PlaybackCallBack() {
            public void fPlayDataCallBack(int iPlaybackHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                NvrPlayerActivity.this.processRealData(1, iDataType, pDataBuffer, iDataSize, 1);
            }
        };

        return cbf;
    }

    /**
     * Runs for each packet from the SDK. A type 1 packet (the header) allocates a port and opens
     * the stream; any other packet is fed to the port opened by the last header.
     */
    public void processRealData(int iPlayViewNo, int iDataType, byte[] pDataBuffer, int iDataSize, int iStreamMode) {
        if (m_bNeedDecode) {
            // 1: system header data
            if (1 == iDataType) {
                m_iPort = Player.getInstance().getPort();
                // On port failure the method returns without opening a stream; later data packets
                // are still passed to inputData with a port of -1.
                if (m_iPort == -1) {
                    Log.e(TAG, "Hikvision getPort is failed with: " + Player.getInstance().getLastError(m_iPort));
                    return;
                } else {
                    Log.i(TAG, "Hikvision getPort succ with: " + m_iPort);
                }

                // An empty header gets a port but no stream is opened or played.
                if (iDataSize > 0) {
                    if (!Player.getInstance().setStreamOpenMode(m_iPort, iStreamMode))  //set stream mode
                    {
                        Log.e(TAG, "Hikvision setStreamOpenMode failed");
                        return;
                    }
                    // The last argument is 20 * 1024 * 1024 = 20,971,520 bytes.
                    if (!Player.getInstance().openStream(m_iPort, pDataBuffer, iDataSize, 20 * 1024 * 1024)) //open stream
                    {
                        Log.e(TAG, "Hikvision openStream failed");
                        return;
                    }
                    // Decoded video is drawn onto the surface holder of the view added in
                    // _initPlayer, so _initPlayer must have run first.
                    if (!Player.getInstance().play(m_iPort, mNvrPlayerView.getHolder())) {
                        Log.e(TAG, "Hikvision play failed");
                        return;
                    }

                    // A sound failure returns after play has already started, so video keeps
                    // playing without sound.
                    if (!Player.getInstance().playSound(m_iPort)) {
                        Log.e(TAG, "Hikvision playSound failed with error code:" + Player.getInstance().getLastError(m_iPort));
                        return;
                    } else {
                        Log.w(TAG, "成功打开声音");
                    }
                }
            } else {
                // The loop repeats inputData itself in its condition. It sleeps 10 ms between
                // tries, for at most 40,000 tries (about 400 s), and logs every 100th try (about
                // once a second).
                if (!Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize)) {
                    // retry until the data is accepted or playback stops
                    for (int i = 0; i < 40000 && m_iPlaybackID >= 0 && !m_bStopPlayback
                            && !Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize); i++) {
                        if (i % 100 == 0) {
                            Log.e(TAG, "Hikvision inputData failed with: " + Player.getInstance().getLastError(m_iPort) + ", i:" + i);
                        }
                        SystemClock.sleep(10);
                    }
                }
            }
        }
    }

    protected void login(String wanIp, String wanPort, String loginId, String loginPwd) {

        try {
            // Logs in only once; a second call while m_iLogID is set does nothing.
            if (m_iLogID < 0) {
                m_iLogID = loginDevice(wanIp, wanPort, loginId, loginPwd);
                if (m_iLogID < 0) {
                    Log.e(TAG, "This device logins failed!");
                } else {
                    L.i(TAG, "m_iLogID=" + m_iLogID);
                    //设置异常消息回调
                    ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                    // If the exception callback cannot be set, the method returns but the login
                    // handle stays stored and usable.
                    if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
                        Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                        return;
                    }
                    Log.i(TAG, "Login sucess *******************************************************");
                }
            }

        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /**
     * Returns the SDK login handle, or -1 on failure. A wanPort that is not a number throws
     * NumberFormatException, which login catches and logs.
     */
    private int loginNormalDevice(String wanIp, String wanPort, String loginId, String loginPwd) {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(wanIp, Integer.parseInt(wanPort), loginId, loginPwd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return -1;
        }

        // Analog channels are used when the device has any. Otherwise the first IP channel is used
        // with a count of 1; with neither, the start channel stays 0.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = 1;
        }

        Log.i(TAG, "NET_DVR_Login is Successful!");

        return iLogID;
    }

    private int loginDevice(String wanIp, String wanPort, String loginId, String loginPwd) {
        int iLogID = loginNormalDevice(wanIp, wanPort, loginId, loginPwd); //注册，普通登陆方式
        return iLogID;
    }

    /**
     * Returns true when logout succeeds or when nobody was logged in. On SDK failure it returns
     * false and keeps m_iLogID.
     */
    protected boolean logout() {
        boolean loggedOut = false;
        try {
            if (m_iLogID >= 0) {
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
                    Log.e(TAG, " NET_DVR_Logout is failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    return loggedOut;
                }
                m_iLogID = -1;
            }
            loggedOut = true;
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
        return loggedOut;
    }

    /**
     * Reads the compression config of the start channel, sets its network-stream resolution field
     * to 1 and writes it back; a negative user ID returns at once.
     */
    private void paramCfg(int iUserID) {
        if (iUserID < 0) {
            Log.e(TAG, "iUserID < 0");
            return;
        }

        NET_DVR_COMPRESSIONCFG_V30 struCompress = new NET_DVR_COMPRESSIONCFG_V30();
        // 1040: get compression config
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(iUserID, 1040, m_iStartChan, struCompress)) {
            Log.e(TAG, "NET_DVR_GET_COMPRESSCFG_V30 failed with error code:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            Log.i(TAG, "NET_DVR_GET_COMPRESSCFG_V30 succ");
        }

        struCompress.struNetPara.byResolution = 1;
        // 1041: set compression config
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(iUserID, 1041, m_iStartChan, struCompress)) {
            Log.e(TAG, "NET_DVR_SET_COMPRESSCFG_V30 failed with error code:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            Log.i(TAG, "NET_DVR_SET_COMPRESSCFG_V30 succ");
        }
    }

    private ExceptionCallBack getExceptiongCbf() {
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
            // Exceptions from the SDK are only logged by type; playback state is not changed here.
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                L.i(TAG, "recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }

    /**
     * Releases the whole SDK, so no other SDK call should follow unless initSdk runs again.
     */
    public void Cleanup() {
        HCNetSDK.getInstance().NET_DVR_Cleanup();
    }

    protected PlayerControlView.Callback mNvrControlCallback = new PlayerControlView.Callback() {

        @Override
        public void initPlayer() {
            // If SDK init fails, the user sees a toast and the screen closes, so no surface is
            // created.
            if (initSdk()) {
                _initPlayer();
            } else {
                T.show("播放组件初始化失败");
                finish();
            }
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public void start(int offsetTime) {
            // An offset of 0 starts from the beginning and resets the clock; any other offset is a
            // seek in milliseconds from mStartDate.
            if (offsetTime == 0) {
                playback();
            } else {
                seekTo(offsetTime);
            }
        }

        @Override
        public void seekTo(int position) {
            NvrPlayerActivity.this.seekTo(position);
        }

        @Override
        public void pause() {
            pausePlayback();
        }

        @Override
        public void resume() {
            restartPlayback();
        }

        @Override
        public void stop() {
            stopPlayback();
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        @Override
        public int getCurrentTime() {
            // A position below 0 or at 100 or more gives 0. Otherwise the time is mElapse plus the
            // run since mStartTimestamp; for example, mElapse 30,000 with a start 4,500 ms ago
            // gives 34,500.
            int nProgress = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(m_iPlaybackID);
            L.i(TAG, "NET_DVR_GetPlayBackPos:" + nProgress);
            int time = 0;
            if (nProgress < 0 || nProgress >= 100) {
                time = 0;
            } else {
                long elapse = 0;
                if (mStartTimestamp > 0) {
                    elapse = SystemClock.elapsedRealtime() - mStartTimestamp;
                }
                time = (int) (mElapse + elapse);
            }
            return time;
        }

        @Override
        public int getDuration() {
            // The int cast holds spans up to 2,147,483,647 ms, about 24.8 days.
            return (int) mDuration;
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public void release() {

        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }
}
