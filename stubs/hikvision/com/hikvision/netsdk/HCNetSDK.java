// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.HCNetSDK: a simulated NVR. Any address
// logs in with a non-empty user name and password once NET_DVR_Init ran; the device has 16 IP
// channels (from 33) and talk channels from 1; every channel has one recording for any span that has
// already begun; playback runs on the clock and reports its position, without pictures. Failures set
// the error NET_DVR_GetLastError returns.
package com.hikvision.netsdk;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {
    public static final int NET_DVR_NOERROR = 0;
    public static final int NET_DVR_PASSWORD_ERROR = 1;
    public static final int NET_DVR_NOINIT = 3;
    public static final int NET_DVR_CHANNEL_ERROR = 4;
    public static final int NET_DVR_PARAMETER_ERROR = 17;
    public static final int NET_DVR_USERNOTEXIST = 47;
    public static final int NET_DVR_FILE_SUCCESS = 1000;
    public static final int NET_DVR_FILE_NOFIND = 1001;
    public static final int NET_DVR_NOMOREFILE = 1003;
    public static final int NET_DVR_INVALID_HANDLE = 19;

    public static final int NET_DVR_PLAYSTART = 1;
    public static final int NET_DVR_PLAYSTOP = 2;
    public static final int NET_DVR_PLAYPAUSE = 3;
    public static final int NET_DVR_PLAYRESTART = 4;
    public static final int NET_DVR_PLAYSTARTAUDIO = 9;
    public static final int NET_DVR_GET_COMPRESSCFG_V30 = 1040;
    public static final int NET_DVR_SET_COMPRESSCFG_V30 = 1041;

    static final int START_CHAN = 1;
    static final int START_D_CHAN = 33;
    static final int IP_CHAN_NUM = 16;
    static final int START_D_TALK_CHAN = 1;

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private boolean initialized;
    private int lastError;
    private int nextHandle;
    private ExceptionCallBack exceptionCallBack;
    private final Map<Integer, String> users = new HashMap<>();
    private final Map<Integer, Find> finds = new HashMap<>();
    private final Map<Integer, Playback> playbacks = new HashMap<>();
    private final Map<String, Byte> resolutions = new HashMap<>();

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return ok();
    }

    public synchronized boolean NET_DVR_Cleanup() {
        initialized = false;
        users.clear();
        finds.clear();
        playbacks.clear();
        return ok();
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * This only checks that NET_DVR_Init ran. Unlike the SDK, which writes its logs to the given
     * directory, it ignores the level, directory and auto-delete flag and writes no log file.
     */
    public synchronized boolean NET_DVR_SetLogToFile(int logLevel, String logDir, boolean autoDel) {
        return initialized ? ok() : fail(NET_DVR_NOINIT);
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        if (!initialized) {
            return fail(NET_DVR_NOINIT);
        }
        // The callback is only stored, and nothing here ever calls it. The SDK calls it when a
        // device connection breaks.
        exceptionCallBack = callBack;
        return ok();
    }

    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password,
                                              NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized) {
            fail(NET_DVR_NOINIT);
            return -1;
        }
        if (ip == null || ip.isEmpty() || port <= 0 || port > 65535 || deviceInfo == null) {
            fail(NET_DVR_PARAMETER_ERROR);
            return -1;
        }
        // Any non-empty user name and password log in to any address, and no device is contacted.
        // The SDK checks them on the device.
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            fail(NET_DVR_PASSWORD_ERROR);
            return -1;
        }
        deviceInfo.byChanNum = 0;
        deviceInfo.byStartChan = START_CHAN;
        deviceInfo.byIPChanNum = IP_CHAN_NUM;
        deviceInfo.byHighDChanNum = 0;
        deviceInfo.byStartDChan = START_D_CHAN;
        deviceInfo.byAudioChanNum = 1;
        deviceInfo.byStartDTalkChan = START_D_TALK_CHAN;
        int id = nextHandle++;
        users.put(id, ip + ":" + port);
        ok();
        return id;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (users.remove(userId) == null) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        playbacks.values().removeIf(p -> p.userId == userId);
        finds.values().removeIf(f -> f.userId == userId);
        return ok();
    }

    /** True when this login exists; sets the error otherwise. */
    public synchronized boolean isLoggedIn(int userId) {
        return users.containsKey(userId) ? ok() : fail(NET_DVR_USERNOTEXIST);
    }

    /** True for an IP channel of the device or a talk channel. */
    static boolean isChannel(int channel) {
        return channel >= START_D_CHAN && channel < START_D_CHAN + IP_CHAN_NUM;
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel,
                                                     NET_DVR_COMPRESSIONCFG_V30 config) {
        if (!isLoggedIn(userId)) {
            return false;
        }
        if (command != NET_DVR_GET_COMPRESSCFG_V30 || config == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        // Only byResolution is kept, as last set for each login and channel, and it reads 0 until
        // set. Unlike the SDK, the device is never read, and the other fields are left as given.
        Byte r = resolutions.get(userId + "/" + channel);
        config.struNetPara.byResolution = r == null ? 0 : r;
        return ok();
    }

    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel,
                                                     NET_DVR_COMPRESSIONCFG_V30 config) {
        if (!isLoggedIn(userId)) {
            return false;
        }
        if (command != NET_DVR_SET_COMPRESSCFG_V30 || config == null) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        resolutions.put(userId + "/" + channel, config.struNetPara.byResolution);
        return ok();
    }

    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        if (!isLoggedIn(userId)) {
            return -1;
        }
        if (cond == null || !isChannel(cond.lChannel)) {
            fail(NET_DVR_CHANNEL_ERROR);
            return -1;
        }
        int handle = nextHandle++;
        finds.put(handle, new Find(userId, cond));
        ok();
        return handle;
    }

    /** 1000 with the next recording, 1001 when there is none, 1003 once all were given. */
    public synchronized int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 data) {
        Find find = finds.get(findHandle);
        if (find == null || data == null) {
            fail(NET_DVR_INVALID_HANDLE);
            return -1;
        }
        ok();
        long start = millis(find.cond.struStartTime);
        long stop = millis(find.cond.struStopTime);
        // One recording that spans the whole query is given at once, never the SDK's
        // still-searching status. For example, a 60 s span gives dwFileSize 60 * 262144 / 8 =
        // 1966080.
        if (start >= System.currentTimeMillis() || stop <= start) {
            return NET_DVR_FILE_NOFIND;
        }
        if (find.given) {
            return NET_DVR_NOMOREFILE;
        }
        find.given = true;
        data.sFileName = "ch" + find.cond.lChannel + "_" + start / 1000;
        data.struStartTime = find.cond.struStartTime;
        data.struStopTime = find.cond.struStopTime;
        data.dwFileSize = (int) Math.min(Integer.MAX_VALUE, (stop - start) / 1000 * 256 * 1024 / 8);
        return NET_DVR_FILE_SUCCESS;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int findHandle) {
        return finds.remove(findHandle) != null ? ok() : fail(NET_DVR_INVALID_HANDLE);
    }

    public synchronized int NET_DVR_PlayBackByTime_V40(int userId, NET_DVR_VOD_PARA vod) {
        if (!isLoggedIn(userId)) {
            return -1;
        }
        if (vod == null || !isChannel(vod.struIDInfo.dwChannel)) {
            fail(NET_DVR_CHANNEL_ERROR);
            return -1;
        }
        long start = millis(vod.struBeginTime);
        long stop = millis(vod.struEndTime);
        if (stop <= start) {
            fail(NET_DVR_PARAMETER_ERROR);
            return -1;
        }
        int handle = nextHandle++;
        playbacks.put(handle, new Playback(userId, stop - start));
        ok();
        return handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int playHandle, PlaybackCallBack callBack) {
        Playback p = playbacks.get(playHandle);
        if (p == null) {
            return fail(NET_DVR_INVALID_HANDLE);
        }
        p.dataCallBack = callBack;
        return ok();
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int playHandle, int command, byte[] inBuffer, int inLen,
                                                            NET_DVR_PLAYBACK_INFO outInfo) {
        Playback p = playbacks.get(playHandle);
        if (p == null) {
            return fail(NET_DVR_INVALID_HANDLE);
        }
        switch (command) {
            case NET_DVR_PLAYSTART:
                if (!p.started) {
                    p.started = true;
                    p.resumedAt = SystemClock.elapsedRealtime();
                    final PlaybackCallBack cb = p.dataCallBack;
                    if (cb != null) {
                        // Only this zeroed 40-byte block of type 1 reaches the data callback, on
                        // its own thread. No stream data follows it, and no picture is drawn.
                        final byte[] head = new byte[40];
                        new Thread(() -> cb.fPlayDataCallBack(playHandle, 1, head, head.length), "HCNetSDKPlayback").start();
                    }
                }
                return ok();
            case NET_DVR_PLAYPAUSE:
                if (p.started && p.resumedAt >= 0) {
                    p.playedMs += SystemClock.elapsedRealtime() - p.resumedAt;
                    p.resumedAt = -1;
                }
                return ok();
            case NET_DVR_PLAYRESTART:
                if (p.started && p.resumedAt < 0) {
                    p.resumedAt = SystemClock.elapsedRealtime();
                }
                return ok();
            case NET_DVR_PLAYSTARTAUDIO:
            // No sound is played here, unlike the SDK. PLAYSTOP changes nothing, and only
            // NET_DVR_StopPlayBack removes the playback.
            case NET_DVR_PLAYSTOP:
                return ok();
            default:
                return fail(NET_DVR_PARAMETER_ERROR);
        }
    }

    /** How far the playback is, 0-100. */
    public synchronized int NET_DVR_GetPlayBackPos(int playHandle) {
        Playback p = playbacks.get(playHandle);
        if (p == null) {
            fail(NET_DVR_INVALID_HANDLE);
            return -1;
        }
        ok();
        long played = p.playedMs + (p.started && p.resumedAt >= 0 ? SystemClock.elapsedRealtime() - p.resumedAt : 0);
        // The position leaves out paused time. For example, 15000 ms played of a 60000 ms span
        // gives 25, and the result is capped at 100.
        return (int) Math.min(100, played * 100 / p.lengthMs);
    }

    public synchronized int NET_DVR_PlayBackSurfaceChanged(int playHandle, int timeout, SurfaceHolder holder) {
        if (!playbacks.containsKey(playHandle)) {
            fail(NET_DVR_INVALID_HANDLE);
            return -1;
        }
        ok();
        return 0;
    }

    public synchronized boolean NET_DVR_StopPlayBack(int playHandle) {
        return playbacks.remove(playHandle) != null ? ok() : fail(NET_DVR_INVALID_HANDLE);
    }

    private static long millis(NET_DVR_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.dwYear, t.dwMonth - 1, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c.getTimeInMillis();
    }

    private boolean ok() {
        lastError = NET_DVR_NOERROR;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    private static class Find {
        final int userId;
        final NET_DVR_FILECOND cond;
        boolean given;

        Find(int userId, NET_DVR_FILECOND cond) {
            this.userId = userId;
            this.cond = cond;
        }
    }

    private static class Playback {
        final int userId;
        final long lengthMs;
        PlaybackCallBack dataCallBack;
        boolean started;
        long resumedAt = -1;
        long playedMs;

        Playback(int userId, long lengthMs) {
            this.userId = userId;
            this.lengthMs = lengthMs;
        }
    }
}
