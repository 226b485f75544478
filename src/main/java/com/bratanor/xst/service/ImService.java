/*
 * Logs the current user into the JiGuang IM service and then syncs user data into the local
 * database, reporting each stage as an ImStatusEvent on EventBus. onStartCommand only logs unless
 * StaticValue.sOnline is set. After a successful login, the friend list is fetched while the IDs
 * of all group members are gathered at the same time. When every group lookup has answered,
 * loadUserInfo adds the user's own and child IDs, fetches those profiles over HTTP and writes them
 * in one transaction on a background thread. isDataSync is static, so other code can read whether
 * a sync succeeded.
 */
package com.bratanor.xst.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.eventbus.ImStatusEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.model.UserVo;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImService extends Service {

    private static final String TAG = ImService.class.getSimpleName();

    /**
     * Created lazily by addToSubscriptionList and cleared in onDestroy, which unsubscribes any
     * HTTP requests still pending.
     */
    private CompositeSubscription mCompositeSubscription = null;
    private BroadcastReceiver mBrNetState;
    /**
     * Reset to false at each start while online. It is set true by a successful friend-list fetch
     * or a successful database write, and set false again if the write fails.
     */
    public static boolean isDataSync;
    private Set<String> mUidSet;

    public static Intent getIntent(Context context) {
        return new Intent(context, ImService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate完毕");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (StaticValue.sOnline) {
            isDataSync = false;
            EduSunApp application = (EduSunApp) getApplication();
            application.registerImEvent();

            // Logs in with the user ID converted by ImHelper.toImUsername and the stored password;
            // a failure posts authFail carrying the server's description.
            ImHelper.login(ImHelper.toImUsername(CurrUserData.getInstance().getUserID()),
                CurrUserData.getInstance().getUserPWD(), new BaseJiGuangHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain() {
                        // A fresh ID set for each successful login; it collects the user's own,
                        // child and group member IDs whose profiles are then stored.
                        mUidSet = new HashSet<>();
                        saveFriend();
                        fillGroupMemberUid();
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        ImStatusEvent event = new ImStatusEvent(ImStatusEvent.Type.authFail);
                        event.setMessage(desc);
                        EventBus.getDefault().post(event);
                    }
                });
        }

        L.i(TAG, "onStartCommand完毕");

        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    private void saveFriend() {
        // This success is posted independently of the profile sync running alongside it, so
        // listeners may receive syncSuccess from both paths.
        ContactsHelper.getFiendList(new BaseJiGuangHelper.DataCallback<List<UserVo>>() {
            @Override
            public void onSuccessMain(List<UserVo> data) {
                isDataSync = true;
                ImStatusEvent event = new ImStatusEvent(ImStatusEvent.Type.syncSuccess);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(int code, String desc) {
                L.e(TAG, "saveFriend() " + desc);
                ImStatusEvent event = new ImStatusEvent(ImStatusEvent.Type.syncFail);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void addWifiListener() {
        // The receiver is registered at most once; a non-null mBrNetState marks it registered, and
        // onDestroy unregisters it.
        if (mBrNetState == null) {
            mBrNetState = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mBrNetState, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * loadUserInfo() runs once every per-group member callback has returned, or at once when the
     * group ID list is empty or fails. The copy it sends then holds all members added.
     */
    private void fillGroupMemberUid() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<Long> list) {
                L.i(TAG, "极光IM获取群组列表 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                if (responseCode == 0 && !ListUtils.isEmpty(list)) {
                    final AtomicInteger pending = new AtomicInteger(list.size());
                    for (Long gid : list) {
                        JMessageClient.getGroupMembers(gid, new RequestCallback<List<GroupMemberInfo>>() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> list) {
                                L.i(TAG, "极光IM获取群组成员列表 responseCode:" +
                                        responseCode + " responseMessage:" + responseMessage);
                                if (responseCode == 0 && !ListUtils.isEmpty(list)) {
                                    for (GroupMemberInfo groupMemberInfo : list) {
                                        // Member user names are converted back to app user IDs; a
                                        // member of several groups is stored only once because
                                        // mUidSet is a set.
                                        mUidSet.add(ImHelper.toUserId(groupMemberInfo.getUserInfo().getUserName()));
                                    }
                                }
                                if (pending.decrementAndGet() == 0) {
                                    loadUserInfo();
                                }
                            }
                        });
                    }
                    return;
                } else if (responseCode != 0) {
                    L.e(TAG, responseMessage);
                }
                loadUserInfo();
            }
        });
    }

    /**
     * Adds the current user and each comma-separated child ID, so "7,9" adds "7" and "9", then
     * requests all these profiles in a single HTTP call whose subscription is kept for cleanup in
     * onDestroy.
     */
    private void loadUserInfo() {
        mUidSet.add(CurrUserData.getInstance().getUserID());

        String childId = CurrUserData.getInstance().getChildId();
        if (!StringUtil.isEmpty(childId)) {
            String[] childIds = childId.split(",");
            mUidSet.addAll(Arrays.asList(childIds));
        }
        Subscription subscription = UserHelper.getUser(new ArrayList<>(mUidSet), new BaseHttpHelper.DataCallback<List<UserVo>>() {
            @Override
            public void onSuccessMain(final List<UserVo> list) {
                // The database write runs on a new thread instead of inside this callback.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        dealReturnData(list);
                    }
                };
                new Thread(runnable).start();
            }

            @Override
            public void onFail(CommonException e) {
                ImStatusEvent event = new ImStatusEvent(ImStatusEvent.Type.syncFail);
                // The message shown to listeners includes the error code taken from the
                // exception's type.
                event.setMessage(getString(R.string.err_code_is, "同步用户数据失败", e.getType().getCode()));
                EventBus.getDefault().post(event);
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The write is all or nothing. On failure the user's database is deleted, syncFail is posted
     * and isDataSync is reset to false. endTransaction in finally still runs after the early return.
     */
    private void dealReturnData(List<? extends UserVo> list) {
        DbUtil.getInstance().beginTransaction();
        try {
            UserDao.getInstance().addOrUpdateUserList(list);
            DbUtil.getInstance().successTransaction();
        } catch (Exception e) {
            L.e(TAG, "存储DB", e);
            deleteDatabase("eduSun_" + CurrUserData.getInstance().getUserID());
            isDataSync = false;
            ImStatusEvent failEvent = new ImStatusEvent(ImStatusEvent.Type.syncFail);
            EventBus.getDefault().post(failEvent);
            return;
        } finally {
            DbUtil.getInstance().endTransaction();
        }
        isDataSync = true;
        ImStatusEvent event = new ImStatusEvent(ImStatusEvent.Type.syncSuccess);
        EventBus.getDefault().post(event);
    }

    /**
     * Creates the composite on first use; every subscription added here is cleared together in
     * onDestroy.
     */
    public void addToSubscriptionList(rx.Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "啊啊啊被kill掉了……………");
        // The network receiver is unregistered only if addWifiListener registered it; any pending
        // requests are then unsubscribed.
        if (mBrNetState != null) {
            unregisterReceiver(mBrNetState);
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        super.onDestroy();
    }
}
