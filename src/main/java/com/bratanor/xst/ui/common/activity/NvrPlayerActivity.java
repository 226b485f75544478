/*
 * Plays back a time range of recorded video from a networked recorder through the HCNetSDK and
 * shows it on a SurfaceView inside a PlayerControlView. The SDK is initialised when the views are
 * built; a subclass is expected to call login() and then setVideo() before playback can start. The
 * control view drives playback through mNvrControlCallback. That callback calls playback, seekTo,
 * pausePlayback, restartPlayback and stopPlayback, which share the login ID, the playback handle
 * and the elapsed-time counter. A 100 ms Timer advances that counter while video plays. Release
 * runs in the order stop playback, log out, then clean up the SDK.
 */
package com.bratanor.xst.ui.common.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.hcnetsdk.jna.HCNetSDKByJNA;
import com.hcnetsdk.jna.HCNetSDKJNAInstance;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.NET_DVR_VOD_PARA;
import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.ygbase.view.PlayerControlView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 海康视频播放器
 *
 */
public class NvrPlayerActivity extends BaseActivity {
    protected PlayerControlView mPlayerControl;
    protected SurfaceView mNvrSv;

    /**
     * Set only by a successful initSdk(). It guards _releaseMediaPlayer, so the second call from
     * finish() or onDestroy() does nothing.
     */
    protected boolean mInitSdk = false;
    /**
     * Reported to the control view through the callback's isPlaying(). It is set after playback
     * starts or resumes and cleared on pause or stop.
     */
    protected boolean mPlaying = false;
    /**
     * Length of the selected range in milliseconds, set by setVideo(). For a range of 10:00:00 to
     * 10:30:00 it holds 1,800,000.
     */
    private long mDuration;
    /**
     * Milliseconds played since mStartDate. The timer thread and the seek methods write it while
     * holding the activity's monitor. It is volatile so the UI thread's getCurrentTime() sees the
     * latest value without locking.
     */
    private volatile long mElapse;
    private Date mStartDate;//开始时间
    private Date mEndDate;//结束时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        mPlayerControl.onResume();
    }

    @Override
    protected void onPause() {
        mPlayerControl.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The release order matters. stopPlayback() returns early once logout() has cleared
        // m_iLogID, so stopping must come before logging out.
        mPlayerControl.onDestroy();
        _releaseMediaPlayer();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        mPlayerControl = (PlayerControlView) findViewById(R.id.player_control);
        mNvrSv = (SurfaceView) findViewById(R.id.sv_nvr);
        // The surface view is removed and then re-added at index 0, which makes it the first child
        // of the control view. Later children are drawn after it, so the controls sit above the
        // video.
        mPlayerControl.removeView(mNvrSv);
        mPlayerControl.addView(mNvrSv, 0);
        mPlayerControl.setCallback(mNvrControlCallback);
        mPlayerControl.init();

        // Only initialises the SDK and installs the surface callback. No video plays until a login
        // and setVideo() have supplied a device and a range.
        _initMediaPlayer();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_nvr_player;
    }

    protected void _initMediaPlayer() {
        if (!initSdk()) {
            // On failure mInitSdk stays false, so the later release steps are skipped.
            showError(new CommonException(CommonException.Type.RET_OTHER, "播放组件初始化失败"), null);
        } else {
            _initPlayer();
        }
    }

    protected void _releaseMediaPlayer() {
        if (mInitSdk) {
            // stopPlayback() needs a valid login ID, so it must run before logout(). Cleanup()
            // comes last, after the session is closed.
            stopPlayback();
            logout();
            Cleanup();
            mInitSdk = false;
        }
    }

    @Override
    public void finish() {
        _releaseMediaPlayer();
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("m_iPort", m_iPort);
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        m_iPort = savedInstanceState.getInt("m_iPort");
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState");
    }

    protected boolean initSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return false;
        }
        // SDK logs are written under the app's cache root. The directory is passed with a trailing
        // slash.
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, ConstData.CACHE_ROOT_PATH + "haikangsdklog/", true);
        mInitSdk = true;
        return true;
    }

    private void _initPlayer() {
        mNvrSv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                L.i(TAG, "--------------------surfaceChanged");

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                L.i(TAG, "--------------------surfaceDestroyed");
                // With no active playback there is nothing to detach. The next playback() call
                // reads the surface directly when it builds its parameters.
                if (-1 == m_iPlaybackID) {
                    return;
                }

                if (holder.getSurface().isValid()) {
                    // A null holder tells the SDK that the playback's display surface is going
                    // away.
                    if (-1 == PlayBackSurfaceChanged_jni(m_iPlaybackID, 0, null)) {
                        Toast.makeText(NvrPlayerActivity.this, "NET_DVR_PlayBackSurfaceChanged"
                                + HCNetSDK.getInstance().NET_DVR_GetLastError(), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                L.i(TAG, "--------------------surfaceCreated");
                // The format is set on every creation, before the early return, so the surface is
                // translucent even before any playback exists.
                mNvrSv.getHolder().setFormat(PixelFormat.TRANSLUCENT);

                if (-1 == m_iPlaybackID) {
                    return;
                }

                if (holder.getSurface().isValid()) {
                    // Hands the newly created surface to a playback that is already running, so
                    // video resumes after the surface is rebuilt.
                    if (-1 == PlayBackSurfaceChanged_jni(m_iPlaybackID, 0, holder)) {
                        Toast.makeText(NvrPlayerActivity.this, "NET_DVR_PlayBackSurfaceChanged"
                                + HCNetSDK.getInstance().NET_DVR_GetLastError(), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

    }

    /*************************************************
     * 函数:     PlayBackSurfaceChanged_jni
     * 函数描述:   回放窗口改变，包括surface建立，销毁，调用接口NET_DVR_PlayBackSurfaceChanged
     * 参数：  @param PlayHandle 播放句柄
     * @param hWnd 播放窗口句柄
     * @return -1 失败
     *************************************************/
    public int PlayBackSurfaceChanged_jni(int PlayHandle, int Timeout, SurfaceHolder hWnd) {
        // A negative handle means no playback, so -1 is returned without calling the SDK. Callers
        // treat -1 as failure.
        if (PlayHandle < 0 || Timeout < 0) {
            Log.e("SimpleDemo", "PlayBackSurfaceChanged_jni failed with error param");
            return -1;
        } else {
            return HCNetSDK.getInstance().NET_DVR_PlayBackSurfaceChanged(PlayHandle, Timeout, hWnd);
        }
    }

    /**
     * The channel chosen in setVideo(), counted from 1 and added to m_iStartChan. The value -1
     * means no video has been set, which checkVideo() rejects.
     */
    private int mChannelNo = -1;
    /**长链接登陆ID*/
    private int m_iLogID = -1;
    /** 播放器ID */
    protected int m_iPlaybackID = -1;
    /**
     * Kept across instance-state save and restore, and reset to -1 whenever stopPlayback()
     * succeeds.
     */
    private int m_iPort = -1;
    /**起始通道*/
    private int m_iStartChan = 0;
    /**通道个数*/
    private int m_iChanNum = 0;

    /*************************设备相关**********************************/

    /**
     * 设备信息
     */
    private HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 m_oNetDvrDeviceInfoV40 = null;

    /*************************录像回放相关**********************************/

    /**
     * 录像回放播放状态
     */
    protected boolean m_bStopPlayback = false;

    /**
     * The timer and its task are always created and cancelled together by startTimer() and
     * stopTimer(). At most one ticking timer exists at a time.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    protected void setVideo(String startTime, String endTime, int channelNo) {
        // Needs an earlier successful login(). Without one, the range and channel stay unset and
        // checkVideo() will later block playback.
        if (m_iLogID < 0) {
            Log.e(TAG, "please login on a device first");
            return;
        }


        // While a playback handle is open the call is ignored, so the range cannot change under a
        // running playback. Parsing uses DateUtil.SDF, and mDuration is the difference in
        // milliseconds.
        if (m_iPlaybackID < 0) {
            mStartDate = DateUtil.parse(startTime, DateUtil.SDF);
            mEndDate = DateUtil.parse(endTime, DateUtil.SDF);
            mChannelNo = channelNo;
            mDuration = mEndDate.getTime() - mStartDate.getTime();
        }
    }


    /**
     * 回调控制
     */
    protected PlayerControlView.Callback mNvrControlCallback = new PlayerControlView.Callback() {
        @Override
        public void start(int msec) {
            // A start at 0 ms resets mElapse and plays from mStartDate. Any other offset goes
            // through seekTo, which closes the current playback and reopens it at the offset.
            if (msec == 0) {
                playback();
            } else {
                seekTo(msec);
            }

            // The control view's stay-duration timer is started only when that view has statistics
            // enabled. stop() destroys it.
            if (mPlayerControl.isOpenStatisticalStayDuration) {
                mPlayerControl.initTotalTimer();
            }
        }

        @Override
        public void seekTo(int msec) {
            NvrPlayerActivity.this.seekTo(msec);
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
            // Only playback is stopped here. The login and the SDK stay active until the activity
            // is released.
            stopPlayback();
            mPlayerControl.destroyTotalTimer();
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        @Override
        public int getCurrentTime() {
            return (int) mElapse;
        }

        @Override
        public int getDuration() {
            return (int) mDuration;
        }

        @Override
        public int getBufferPercentage() {
            // Buffering and video size are not reported by this player, so these return 0.
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }
    };

    protected void playback(Date start, Date end) {
        try {
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
                return;
            }

            // Only one playback handle is kept. The seek methods call stopPlayback() first so that
            // this guard lets them reopen at a new time.
            if (m_iPlaybackID >= 0) {
                return;
            }

            NET_DVR_TIME struStartTime = new NET_DVR_TIME();
            NET_DVR_TIME struStopTime = new NET_DVR_TIME();

            // java.util.Date returns the year minus 1900 and a zero-based month. Adding 1900 and 1
            // gives the calendar year and a month from 1 to 12 for the SDK.
            struStartTime.dwYear = start.getYear() + 1900;
            struStartTime.dwMonth = start.getMonth() + 1;
            struStartTime.dwDay = start.getDate();
            struStartTime.dwHour = start.getHours();
            struStartTime.dwMinute = start.getMinutes();
            struStartTime.dwSecond = start.getSeconds();

            struStopTime.dwYear = end.getYear() + 1900;
            struStopTime.dwMonth = end.getMonth() + 1;
            struStopTime.dwDay = end.getDate();
            struStopTime.dwHour = end.getHours();
            struStopTime.dwMinute = end.getMinutes();
            struStopTime.dwSecond = end.getSeconds();

            NET_DVR_FILECOND recordFileSeekCond = new NET_DVR_FILECOND();
            // Channels are offset from the device's first channel. With m_iStartChan 1 and
            // mChannelNo 3, the device channel is 3.
            recordFileSeekCond.lChannel = m_iStartChan + mChannelNo - 1;
            recordFileSeekCond.dwFileType = 255; // 0xff全部录像文件
            recordFileSeekCond.dwIsLocked = 0xff; // 0xff表示查找所有录像文件
            recordFileSeekCond.dwUseCardNo = 0;
            recordFileSeekCond.struStartTime = struStartTime;
            recordFileSeekCond.struStopTime = struStopTime;
            // 录像文件查找
            int iRecordFindHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V30(m_iLogID, recordFileSeekCond);
            if (iRecordFindHandle == -1) {
                Log.e(TAG, "NET_DVR_FindFile_V30 failed,Error：" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                mPlayerControl.showNotice("该时段无回放录像");
                return;
            }

            //　获取录像文件信息，1000 表示找到文件，1002 表示仍在查找，-1 表示出错
            boolean bHasFinded = false;
            int iResultIdx = 0;
            NET_DVR_FINDDATA_V30 oFindData = new NET_DVR_FINDDATA_V30();
            // Only the first matching file matters. Codes 1001, 1003 and 1004 end the search with
            // nothing found, as does any other code. The handle is
            // closed once the loop ends, whether or not a file was found.
            while (iResultIdx != -1) {
                iResultIdx = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(iRecordFindHandle, oFindData);
                if (iResultIdx == 1000) {
                    bHasFinded = true;
                    break;
                } else if (iResultIdx == 1001 || iResultIdx == 1003 || iResultIdx == 1004) {
                    bHasFinded = false;
                    break;
                } else if (iResultIdx == 1002) {
                    // Code 1002 means the device is still searching. The loop polls again every 5
                    // ms until another code arrives.
                    SystemClock.sleep(5);
                } else {
                    break;
                }

            }

            // 关闭录像文件查找句柄
            HCNetSDK.getInstance().NET_DVR_FindClose_V30(iRecordFindHandle);
            if (!bHasFinded) { // 判断查找录像文件是否成功
                mPlayerControl.showNotice("该时段无回放录像");
                return;
            }

            NET_DVR_VOD_PARA struVodPara = new NET_DVR_VOD_PARA();
            struVodPara.struBeginTime = struStartTime;
            struVodPara.struEndTime = struStopTime;

            struVodPara.byStreamType = 0;

            // 设置通道
            struVodPara.struIDInfo.dwChannel = m_iStartChan + mChannelNo - 1;
            // 设置显示窗口
            struVodPara.hWnd = mNvrSv.getHolder().getSurface();

            //播放
            m_iPlaybackID = HCNetSDK.getInstance().NET_DVR_PlayBackByTime_V40(m_iLogID, struVodPara);
            // If either control call below fails, the playback is closed and m_iPlaybackID cleared,
            // so a later playback() call opens it again.
            if (m_iPlaybackID >= 0) {
                //开启回放
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID,
                        1, null, 0, null)) {
                    Log.e(TAG,
                            "net sdk playback start failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID);
                    m_iPlaybackID = -1;
                    return;
                } else {
                    if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID,
                            9, null, 0, null)) {
                        Log.e(TAG,
                                "net sdk playback start failed!" + "Err:"
                                        + HCNetSDK.getInstance().NET_DVR_GetLastError());
                        HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID);
                        m_iPlaybackID = -1;
                        return;
                    }
                    // Marks playback as running only after both control calls succeed. It then
                    // notifies the control view and starts the elapsed-time ticks from the current
                    // mElapse.
                    mPlaying = true;
                    m_bStopPlayback = false;
                    mPlayerControl.noticeStartPlay();
                    startTimer();
                }
            } else {
                Log.i(TAG, "NET_DVR_PlayBackByTime failed, error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return;
            }
        } catch (Exception err) {
            // Any exception, including a null date, is only logged. m_iPlaybackID is then left as
            // the failing step set it.
            Log.e(TAG, "error: " + err.toString());
        }
    }

    protected void playback() {
        if (!checkVideo()) return;

        // The counter is reset under the same lock the timer uses, so a pending tick cannot be
        // mixed into the reset.
        synchronized (this) { mElapse = 0; }
        playback(mStartDate, mEndDate);
    }

    protected void seekTo(int msec) {
        if (!checkVideo()) return;

        // The current handle is closed first, because playback() refuses to open a new one while
        // one exists.
        stopPlayback();
        synchronized (this) { mElapse = msec; }
        // The offset is measured from mStartDate. A seek to 30,000 ms opens playback 30 s after
        // the range start and runs to mEndDate.
        Date date = new Date(mStartDate.getTime() + mElapse);
        playback(date, mEndDate);
    }

    protected void forward(long msec) {
        if (!checkVideo()) return;

        stopPlayback();
        synchronized (this) { mElapse += msec; }
        Date date = new Date(mStartDate.getTime() + mElapse);
        // The target time is clamped to mEndDate, while mElapse keeps the full sum. For example, a
        // 60 s range at 50 s forwarded by 20 s starts playing at the end time, and mElapse reads
        // 70,000.
        date = date.after(mEndDate) ? mEndDate : date;
        playback(date, mEndDate);
    }

    protected void backward(long msec) {
        if (!checkVideo()) return;

        stopPlayback();
        synchronized (this) { mElapse -= msec; }
        Date date = new Date(mStartDate.getTime() + mElapse);
        // The target time is clamped to mStartDate. mElapse may go negative, as when moving back
        // 10 s from 5 s, which gives -5,000.
        date = date.before(mStartDate) ? mStartDate : date;
        playback(date, mEndDate);
    }

    protected boolean checkVideo() {
        // A missing date or channel means setVideo() never took effect. The control is stopped and
        // a notice offers an exit that calls finish().
        if (mStartDate == null || mEndDate == null || mChannelNo == -1) {
            mPlayerControl.stop();
            mPlayerControl.showNotice("找不到视频路径", "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return false;
        }
        return true;
    }

    protected boolean pausePlayback() {
        if (m_iPlaybackID < 0) {
            return false;
        }

        // On success the timer is stopped so mElapse stays frozen while paused. On failure nothing
        // changes and false is returned.
        if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID,
                3, null, 0, null)) {
            Log.e(TAG,
                    "net sdk playback pause failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            stopTimer();
            mPlaying = false;
            return true;
        }
    }

    protected boolean restartPlayback() {
        if (m_iPlaybackID < 0) {
            return false;
        }

        // Resumes the same handle and restarts the tick timer from the frozen mElapse.
        if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(m_iPlaybackID,
                4, null, 0, null)) {
            Log.e(TAG,
                    "net sdk playback restart failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        } else {
            startTimer();
            mPlaying = true;
            mPlayerControl.noticeStartPlay();
            return true;
        }
    }

    protected void stopPlayback() {
        try {
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on a device first");
                return;
            }

            if (m_iPlaybackID >= 0) {
                // The stop flag is set before the SDK call. If that call fails, the handle, timer
                // and mPlaying all stay as they were.
                m_bStopPlayback = true;

                if (!HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID)) {
                    Log.e(TAG, "net sdk stop playback failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    return;
                } else {
                    // A successful stop clears the handle so that playback() can open a new one,
                    // and it cancels the timer so mElapse stops advancing.
                    m_iPort = -1;
                    mPlaying = false;
                    m_iPlaybackID = -1;
                    stopTimer();
                }
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /*************************************************
     函数:      Login
     函数描述:	登录函数
     参数： @param strIP设备地址
     @param strPort设备端口
     @param strUser设备用户名
     @param strPsd设备密码
     *************************************************/
    protected void login(String strIP, String strPort, String strUser, String strPsd) {
        try {
            // A second call while logged in does nothing, even if it passes different device
            // details.
            if (m_iLogID < 0) {
                // login on the device
                m_iLogID = loginDevice(strIP, strPort, strUser, strPsd);
                if (m_iLogID < 0) {
                    Log.e(TAG, "This device logins failed!");
                    return;
                } else {
                    L.i(TAG, "m_iLogID=" + m_iLogID);
                }

                // get instance of exception callback and set
                ExceptionCallBack oexceptionCbf = getExceptiongCbf();

                // If registering the callback fails, the login ID is kept, so the session stays
                // open and logout() can still close it.
                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }

                Log.i(TAG, "Login sucess *******************************************************");
            }
        } catch (Exception err) {
            // Exceptions from login, such as a non-numeric port, are only logged. m_iLogID is then
            // left unchanged.
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /*************************************************
     函数:		loginNormalDevice
     函数描述:	login on a no encrypted device
     参数： @param strIP设备的IP地址
     @param strPort设备的端口
     @param strUser用户名
     @param strPsd密码
     @return 登录ID，失败返回-1
     *************************************************/
    private int loginNormalDevice(String strIP, String strPort, String strUser, String strPsd) {
        // A fresh device-info structure is allocated on each login so the SDK can fill it in
        // through its pointer.
        m_oNetDvrDeviceInfoV40 = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();

        HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO strLoginInfo = new HCNetSDKByJNA.NET_DVR_USER_LOGIN_INFO();// 设备登录信息

        System.arraycopy(strIP.getBytes(), 0, strLoginInfo.sDeviceAddress, 0, strIP.getBytes().length);
        System.arraycopy(strUser.getBytes(), 0, strLoginInfo.sUserName, 0, strUser.getBytes().length);
        System.arraycopy(strPsd.getBytes(), 0, strLoginInfo.sPassword, 0, strPsd.getBytes().length);
        strLoginInfo.wPort = (short) Integer.parseInt(strPort);
        // JNA structures live in native memory. write() copies the Java fields out before the
        // native call, and read() below copies the SDK's results back.
        strLoginInfo.write();// 将数据写入到开辟的内存(JNA 的机制)
        @SuppressWarnings("static-access")
        int iLogID = HCNetSDKJNAInstance.getInstance().NET_DVR_Login_V40(strLoginInfo.getPointer(),
                m_oNetDvrDeviceInfoV40.getPointer());
        if (iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login_V40 failed with:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return -1;
        }

        // 读取解析数据(JNA 的机制)
        m_oNetDvrDeviceInfoV40.read();
        // 起始通道
        if (m_oNetDvrDeviceInfoV40.struDeviceV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV40.struDeviceV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV40.struDeviceV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV40.struDeviceV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV40.struDeviceV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV40.struDeviceV30.byIPChanNum
                    + m_oNetDvrDeviceInfoV40.struDeviceV30.byHighDChanNum * 256;
        }

        Log.i(TAG, "NET_DVR_Login is Successful!");
        return iLogID;
    }

    /*************************************************
     函数:		loginDevice
     函数描述:	login

     参数： @param strIP
     @param strPort
     @param strUser
     @param strPsd
     @return 登录ID，失败返回-1
     *************************************************/
    private int loginDevice(String strIP, String strPort, String strUser, String strPsd) {
        return loginNormalDevice(strIP, strPort, strUser, strPsd);
    }

    /*************************************************
     函数:		logout
     函数描述:	注销登录
     参数：	无
     @return 是否注销成功
     *************************************************/
    protected boolean logout() {
        try {
            // When already logged out, the method returns true without calling the SDK. On failure
            // the ID is kept and false is returned.
            if (m_iLogID >= 0) {
                @SuppressWarnings("static-access") boolean bRet = HCNetSDKJNAInstance.getInstance().NET_DVR_Logout(m_iLogID);
                if (!bRet) {
                    Log.e(TAG,
                            "NET_DVR_Logout failed with:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    return false;
                }
                m_iLogID = -1;
            }
            return true;
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
            return false;
        }
    }

    /*************************************************
     函数:		paramCfg
     函数描述:	获取并设置图像分辨率参数

     参数： @param iUserID登录ID
     *************************************************/
    private void paramCfg(int iUserID) {
        if (iUserID < 0) {
            Log.e(TAG, "iUserID < 0");
            return;
        }
        NET_DVR_COMPRESSIONCFG_V30 compress_cfg = new NET_DVR_COMPRESSIONCFG_V30();
        // 获取图像分辨率参数
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(iUserID, 1040, m_iStartChan,
                compress_cfg)) {
            Log.e(TAG, "NET_DVR_GET_COMPRESSCFG_V30 failed with error code:"
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            Log.i(TAG, "NET_DVR_GET_COMPRESSCFG_V30 succ");
        }

        compress_cfg.struNetPara.byResolution = 1;
        // 设置图像分辨率
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(iUserID, 1041,
                m_iStartChan, compress_cfg)) {
            Log.e(TAG, "NET_DVR_SET_COMPRESSCFG_V30 failed with error code:"
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            Log.i(TAG, "NET_DVR_SET_COMPRESSCFG_V30 succ");

        }
    }

    /*  返回收到设备异常消息时的回调对象，iType 为异常的类型
     */
    private ExceptionCallBack getExceptiongCbf() {
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {

            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                // Device exceptions are only logged here. Playback state is not changed by this
                // callback.
                L.i(TAG, "recv exception, type:" + iType);
            }
        };

        return oExceptionCbf;
    }

    public void Cleanup() {
        // Releases the SDK as a whole. It must follow logout(), and initSdk() must run again
        // before any further use.
        HCNetSDK.getInstance().NET_DVR_Cleanup();
    }

    private void startTimer() {
        // Any earlier timer is cancelled first, so repeated starts never stack ticks.
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Adds 100 ms each 100 ms period, with the first tick at once. This approximates
                // the playback position rather than reading it from the SDK, and it uses the
                // activity's monitor, which the seek methods also lock.
                synchronized (NvrPlayerActivity.this) { mElapse += 100; }
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 100);
    }

    private void stopTimer() {
        if (mTimer != null) {
            // Cancelling the Timer ends its thread. The task is cancelled separately so a tick
            // that is already running does not repeat.
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
