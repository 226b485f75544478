/*
 * Application entry point that sets up shared utilities, caches and SDKs once per process in
 * onCreate, then acts as a process-wide hub reached through getInstance. It keeps the emoji
 * tag-to-drawable table and a main-thread Handler that turns numeric codes into toasts. It also
 * holds the IM event callbacks, which forward each event unchanged to ChatHelper, ContactsHelper
 * or GroupHelper once registerImEvent has been called. reset repeats the notification and setting
 * resets of onCreate without reinitialising the SDKs.
 */
package com.bratanor.xst.application;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;

import com.facebook.stetho.Stetho;
import com.qw.soul.permission.SoulPermission;
import com.bratanor.receiver.NetworkChange;
import com.bratanor.util.L;
import com.bratanor.util.SP;
import com.bratanor.util.StaticValue;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.WindowUtil;
import com.bratanor.xst.BuildConfig;
import com.bratanor.xst.R;
import com.bratanor.xst.data.DataCache;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.PublicModuleUtil;
import com.bratanor.xst.servicesImpl.NotifierMsgDeal;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

public class EduSunApp extends MultiDexApplication {

    private static final String TAG = EduSunApp.class.getSimpleName();
    /**
     * Insertion-ordered, so iteration yields the emoji tags in the order initFaceMap adds them
     * (f001 through f062).
     */
    private Map<String, Integer> mFaceMap = new LinkedHashMap<>();
    public NotificationManager mNotificationManager;
    public NotifierMsgDeal mNotifierMsgDeal;
    /**
     * Null until onCreate runs; assigned there and never cleared.
     */
    private static EduSunApp sInstance;

    /**
     * Returns null if called before the application's onCreate has assigned the instance.
     */
    public static EduSunApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        L.d(TAG, "onCreate");
        super.onCreate();
        // Assigned right after super.onCreate and before every other setup step, so getInstance
        // returns this object from here on.
        sInstance = this;
        SP.init(this);
        WindowUtil.init(this);
        UIUtils.init(this);
        mNotifierMsgDeal = new NotifierMsgDeal(this);
        initSettingData();
        initFaceMap();
        // StaticValue and ImHelper both receive the same environment string from the build flavor
        // ("prd" in this build).
        StaticValue.init(BuildConfig.FLAVOR_envi);
        ImHelper.init(BuildConfig.FLAVOR_envi);
        //捕捉全局异常
        CrashHandler.getInstance().init(getApplicationContext());
        //消息管理器
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //统一管理消息
        mNotificationManager.cancelAll();
        // Voice count and photo path are cleared on every process start; reset does the same.
        PublicModuleUtil.setVoiceCount(this, 0);
        PublicModuleUtil.setPhotoPath(this, "");
        // Runtime package info overrides StaticValue's version fields; if the lookup fails, the
        // exception is swallowed and the previous values stay.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            StaticValue.VERSION_CODE = info.versionCode;
            StaticValue.VERSION_NAME = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);

        // Both push SDKs are initialised with debug logging off, and the push SDK is initialised
        // before the IM client.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JMessageClient.setDebugMode(false);
        JMessageClient.init(this, false);
        Stetho.initializeWithDefaults(this);
        initReceiver();

        SoulPermission.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 设置一个空的VmPolicy，避免file:// Uri暴露时崩溃
            StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
            // setVmPolicy replaces any VM policy installed earlier in the process.
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Registers the NetworkChange singleton for connectivity-change broadcasts against the
     * application context, so it lives as long as the process.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        //添加接收的广播,网络
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(NetworkChange.getInstance(), filter);
    }

    /**
     * Needs onCreate to have run first, since mNotificationManager is only assigned there. Sound
     * and vibration settings are only filled in where missing; existing choices are kept.
     */
    public void reset() {
        initSettingData();
        mNotificationManager.cancelAll();
        PublicModuleUtil.setVoiceCount(this, 0);
        PublicModuleUtil.setPhotoPath(this, "");
    }

    /**
     * Created during construction of the application object, so the no-argument Handler binds to
     * the main looper and its toasts always run on the UI thread. Codes 2 and 3 show
     * storage-related toasts; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    T
                            .show(getString(R.string.sdCard_not_available_can_not_download));
                    break;
                case 3:
                    T.show(getString(R.string.lack_of_storage));
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Can be called from any thread; the message is queued to mHandler, so sendHandler(3) shows
     * the lack_of_storage toast on the main thread.
     */
    public void sendHandler(int code) {
        Message msg = mHandler.obtainMessage();
        msg.what = code;
        msg.sendToTarget();
    }

    /**
     * Maps 62 bracketed emoji tags to drawables f001 to f062, one for one, in that order. It runs
     * once from onCreate, and a repeated put with an existing tag would overwrite the value but
     * keep the original position.
     */
    private void initFaceMap() {
        mFaceMap.put("[大笑]", R.drawable.f001);
        mFaceMap.put("[开心]", R.drawable.f002);
        mFaceMap.put("[热情]", R.drawable.f003);
        mFaceMap.put("[色]", R.drawable.f004);
        mFaceMap.put("[接吻]", R.drawable.f005);
        mFaceMap.put("[恐惧]", R.drawable.f006);
        mFaceMap.put("[哭]", R.drawable.f007);
        mFaceMap.put("[亲吻]", R.drawable.f008);
        mFaceMap.put("[脸红]", R.drawable.f009);
        mFaceMap.put("[失望]", R.drawable.f010);
        mFaceMap.put("[露齿笑]", R.drawable.f011);
        mFaceMap.put("[吐舌]", R.drawable.f012);
        mFaceMap.put("[无语]", R.drawable.f013);
        mFaceMap.put("[生气]", R.drawable.f014);
        mFaceMap.put("[得意]", R.drawable.f015);
        mFaceMap.put("[汗]", R.drawable.f016);
        mFaceMap.put("[呸]", R.drawable.f017);
        mFaceMap.put("[担心]", R.drawable.f018);
        mFaceMap.put("[震惊]", R.drawable.f019);
        mFaceMap.put("[生病]", R.drawable.f020);
        mFaceMap.put("[破涕为笑]", R.drawable.f021);
        mFaceMap.put("[惊讶]", R.drawable.f022);
        mFaceMap.put("[恶魔]", R.drawable.f023);
        mFaceMap.put("[笑脸]", R.drawable.f024);
        mFaceMap.put("[鬼脸]", R.drawable.f025);
        mFaceMap.put("[低落]", R.drawable.f026);
        mFaceMap.put("[焦虑]", R.drawable.f027);
        mFaceMap.put("[心]", R.drawable.f028);
        mFaceMap.put("[心碎]", R.drawable.f029);
        mFaceMap.put("[丘比特]", R.drawable.f030);
        mFaceMap.put("[星星]", R.drawable.f031);
        mFaceMap.put("[暴击]", R.drawable.f032);
        mFaceMap.put("[便便]", R.drawable.f033);
        mFaceMap.put("[强]", R.drawable.f034);
        mFaceMap.put("[弱]", R.drawable.f035);
        mFaceMap.put("[祈祷]", R.drawable.f036);
        mFaceMap.put("[朋友]", R.drawable.f037);
        mFaceMap.put("[健身]", R.drawable.f038);
        mFaceMap.put("[拒绝]", R.drawable.f039);
        mFaceMap.put("[欢迎]", R.drawable.f040);
        mFaceMap.put("[吻]", R.drawable.f041);
        mFaceMap.put("[热恋]", R.drawable.f042);
        mFaceMap.put("[红唇]", R.drawable.f043);
        mFaceMap.put("[小狗]", R.drawable.f044);
        mFaceMap.put("[小猫]", R.drawable.f045);
        mFaceMap.put("[猪]", R.drawable.f046);
        mFaceMap.put("[兔子]", R.drawable.f047);
        mFaceMap.put("[小鸟]", R.drawable.f048);
        mFaceMap.put("[小鸡]", R.drawable.f049);
        mFaceMap.put("[鬼混]", R.drawable.f050);
        mFaceMap.put("[圣诞老人]", R.drawable.f051);
        mFaceMap.put("[外星人]", R.drawable.f052);
        mFaceMap.put("[钻石]", R.drawable.f053);
        mFaceMap.put("[礼物]", R.drawable.f054);
        mFaceMap.put("[男士]", R.drawable.f055);
        mFaceMap.put("[女士]", R.drawable.f056);
        mFaceMap.put("[蛋糕]", R.drawable.f057);
        mFaceMap.put("[西瓜]", R.drawable.f058);
        mFaceMap.put("[苹果]", R.drawable.f059);
        mFaceMap.put("[禁止]", R.drawable.f060);
        mFaceMap.put("[O]", R.drawable.f061);
        mFaceMap.put("[X]", R.drawable.f062);
    }

    /**
     * Returns the live map itself, not a copy, or null while it is still empty (before onCreate
     * has filled it).
     */
    public Map<String, Integer> getFaceMap() {
        if (!mFaceMap.isEmpty()) {
            return mFaceMap;
        }
        return null;
    }


    /**
     * A missing setting is read back from DataCache as an empty string, and that case alone is set
     * to "1". A stored "0" therefore survives both onCreate and reset.
     */
    private void initSettingData() {
        if ("".equals(DataCache.getCache(this, "isSound"))) {
            DataCache.putCache(this, "isSound", "1");
        }
        if ("".equals(DataCache.getCache(this, "isVibration"))) {
            DataCache.putCache(this, "isVibration", "1");
        }
    }

    /**
     * Registers this object with JMessage at priority 100. JMessage then calls onEvent overloads
     * off the main thread and onEventMainThread overloads on the main thread, picking the overload
     * by event type.
     */
    public void registerImEvent() {
        // IM
        JMessageClient.registerEventReceiver(this, 100);
    }

    /**
     * Stops delivery to all the onEvent and onEventMainThread methods below.
     */
    public void unregisterImEvent() {
        JMessageClient.unRegisterEventReceiver(this);
    }

    // 收到消息
    public void onEvent(MessageEvent event) {
        ChatHelper.handleEvent(event);
    }

    // 收到离线消息
    public void onEvent(OfflineMessageEvent event) {
        // Offline batches go to the same ChatHelper entry point as live messages, resolved by
        // overload.
        ChatHelper.handleEvent(event);
    }

    // 联系人添加相关
    public void onEventMainThread(ContactNotifyEvent event) {
        ContactsHelper.handleEvent(event);
    }

    // 点击通知栏通知
    public void onEventMainThread(NotificationClickEvent event) {
        ChatHelper.handleEvent(event);
    }

    // 收到群聊申请
    public void onEventMainThread(GroupApprovalEvent event) {
        GroupHelper.handleEvent(event);
    }

    // 群聊公告
    public void onEventMainThread(GroupAnnouncementChangedEvent event) {
        GroupHelper.handleEvent(event);
    }
}
