/*
 * Runs an Android background service that owns one static XMPP TCP connection, logs in, syncs
 * contacts, groups and user profiles, then sends presence and reports each stage as a
 * ServerStatusEvent on EventBus. onCreate builds the connection once, registering stanza parsers,
 * reconnection, pings and a message listener, and hands it to XMPPHelper. Each onStartCommand logs
 * in, and on success registers a connectivity receiver and runs loadData. loadData runs two sync
 * observables in parallel into a shared XMPPDataCache and fetches users for the collected IDs; a
 * worker thread then saves them, goes online and handles leftover contact and group changes. The
 * static flags isDataSync and isManualLogout let the connection listener decide whether a closed
 * connection is reported.
 */
package com.bratanor.xst.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.bratanor.util.L;
import com.bratanor.util.NetworkCheck;
import com.bratanor.util.StaticValue;
import com.bratanor.util.StringUtil;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.DataCache;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.ServerStatusEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.helper.XMPPSyncHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.XMPPDataCache;
import com.bratanor.xst.servicesImpl.XMPPMsgDeal;
import com.bratanor.xst.xmpp.provider.AffiliationChangeProvider;
import com.bratanor.xst.xmpp.provider.ContactsProvider;
import com.bratanor.xst.xmpp.provider.CreateGroupProvider;
import com.bratanor.xst.xmpp.provider.GroupListProvider;
import com.bratanor.xst.xmpp.provider.GroupMUCUserProvider;
import com.bratanor.xst.xmpp.provider.GroupMemberKickProvider;
import com.bratanor.xst.xmpp.provider.GroupMemberProvider;
import com.bratanor.xst.xmpp.provider.InviteProvider;
import com.bratanor.xst.xmpp.provider.RevokeProvider;
import com.bratanor.xst.xmpp.provider.ValidateProvider;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.disco.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager;
import org.jivesoftware.smackx.xdata.packet.DataForm;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 消息通信协议的服务
 * 普通调用方式: Intent mIntent = XMPPService.getIntent();
 * startService(mIntent);
 */
public class XMPPService extends Service
{
    private static final String TAG = XMPPService.class.getSimpleName();

    /**
     * The only thing set on the intent built by getIntent, so the service is resolved by this
     * action alone.
     */
    private static final String ACTION_XMPP = "com.bratanor.xst.interaction.XMPPService";

    /**
     * Created lazily by addToSubscriptionList and cleared in onDestroy, so Rx work started through
     * that method is unsubscribed when the service dies.
     */
    private CompositeSubscription mCompositeSubscription = null;

    /**
     * Static, and built only when null in initConnection; onDestroy resets it to null, so a
     * recreated service builds a fresh connection with the current user's credentials.
     */
    private static XMPPTCPConnection mConnection;
    private XMPPMsgDeal mXMPPMsgDeal;
    /**
     * Assigned inside a block synchronized on the service, then read by dealReturnData and
     * dealRemainData on that same worker thread.
     */
    private XMPPDataCache mXMPPDataCache;

    /**
     * Set true only after a successful save in dealReturnData; onStartCommand and loadData reset
     * it to false, and connectionClosed reads it.
     */
    public static boolean isDataSync;
    /**
     * Cleared on every start command; connectionClosed reports a close only while this is false.
     */
    public static boolean isManualLogout = false;

    private MyConnectionListener mConnectionListener;
    private StanzaListener mStanzaListener;
    private StanzaFilter mStanzaFilter;
    private BroadcastReceiver mBrNetState;

    /**
     * Returns an intent with only ACTION_XMPP set, for passing to startService.
     */
    public static Intent getIntent()
    {
        return new Intent(ACTION_XMPP);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Must come first, because XMPPHelper.init receives mConnection and the two listeners
        // started below work through that helper.
        initConnection();
        XMPPHelper.init(mConnection);
        XMPPHelper.getContactsManager().startListener();
        XMPPHelper.getGroupManager().startListener();
        mXMPPMsgDeal = XMPPMsgDeal.getInstance(EduSunApp.getInstance());
        L.i(TAG, "onCreate完毕");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        isManualLogout = false;
        isDataSync = false;
        // The login result drives everything else: success registers the network receiver and
        // starts the sync, while failures of any type other than the two checked below post no
        // event. The subscription is kept so onDestroy can cancel it.
        Subscription subscription = XMPPHelper.login(new XMPPHelper.OperateCallback()
        {
            @Override
            public void onSuccessMain(String result)
            {
                addWifiListener();
                loadData();
            }

            @Override
            public void onFail(YGException e)
            {
                if (e.getType() == YGException.Type.OF_NOT_CONNECTED)
                {
                    ServerStatusEvent event = new ServerStatusEvent(ServerStatusEvent.Type.connectFail);
                    // The error text is the err_code_is resource formatted with an empty first
                    // argument and the failure type's code.
                    event.setMessage(getString(R.string.err_code_is, "", YGException.Type.OF_NOT_CONNECTED.getCode()));
                    EventBus.getDefault().post(event);
                }
                else if (e.getType() == YGException.Type.OF_AUTH_FAIL)
                {
                    ServerStatusEvent event = new ServerStatusEvent(ServerStatusEvent.Type.authFail);
                    event.setMessage(getString(R.string.err_code_is, "", YGException.Type.OF_AUTH_FAIL.getCode()));
                    EventBus.getDefault().post(event);
                }
            }
        });
        addToSubscriptionList(subscription);
        L.i(TAG, "onStartCommand完毕");
        // START_NOT_STICKY means the system does not restart the service after killing it unless a
        // new start command arrives.
        return START_NOT_STICKY;
    }

    private void addWifiListener()
    {
        // The null check registers the receiver only once, even though every successful login
        // calls this method.
        if (mBrNetState == null)
        {
            mBrNetState = new BroadcastReceiver()
            {

                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // Reconnects only when a connection exists, is not connected and the network
                    // check passes. connect runs on a new thread because it blocks on network I/O,
                    // and broadcast receivers are called on the main thread.
                    if (mConnection != null && !mConnection.isConnected())
                    {
                        boolean conn = NetworkCheck.checkNetwork(EduSunApp.getInstance());
                        if (conn)
                        {
                            Runnable runnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        mConnection.connect();
                                    } catch (SmackException | IOException | XMPPException e)
                                    {
                                        L.e(TAG, "连接Openfire", e);
                                    }
                                }
                            };
                            new Thread(runnable).start();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            // The system's connectivity-change broadcast action.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mBrNetState, filter);
        }
    }

    private void loadData()
    {
        // Reset here so that a close during a resync, such as the one after
        // reconnectionSuccessful, is not reported as an unexpected close.
        isDataSync = false;

        // A fresh cache for each sync keeps a resync from mixing with earlier data; both sync
        // observables fill its fields.
        final XMPPDataCache cache = new XMPPDataCache();

        // zip waits until both the contact sync and the group sync, each on the io scheduler and
        // so in parallel, have emitted. The combiner ignores its list arguments and reads the
        // cache fields instead.
        addToSubscriptionList(Observable.zip(XMPPSyncHelper.createSyncContactsObservable(cache).
                        subscribeOn(Schedulers.io()),   //开启新线程请求数据
                XMPPSyncHelper.createSyncGroupObservable(cache).
                        subscribeOn(Schedulers.io()),   //开启新线程请求数据
                new Func2<List<UserVo>, List<GroupMemberInfo>, Void>()
                {
                    @Override
                    public Void call(List<UserVo> userInfos, List<GroupMemberInfo> groupMemberInfos)
                    {
                        L.i(TAG, "----------集中用户ID 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                        // The ID set gathers the current user, contacts whose subscription value
                        // is 2 or 4, the comma-separated child IDs and every group member. Because
                        // it is a set, a contact who is also a group member is fetched only once.
                        cache.mUserIdSet.add(CurrUserData.getInstance().getUserID());
                        for (UserVo userInfo : cache.mContactsUserList)
                        {
                            switch (userInfo.getSubscription())
                            {
                                case 2:
                                case 4:
                                    cache.mUserIdSet.add(userInfo.getId());
                                    break;
                            }
                        }
                        String childId = CurrUserData.getInstance().getChildId();
                        if (!StringUtil.isEmpty(childId))
                        {
                            // For example, a childId of "a,b" adds the two IDs "a" and "b"; the
                            // empty check skips a null or empty value.
                            String[] idArray = childId.split(",");
                            cache.mUserIdSet.addAll(Arrays.asList(idArray));
                        }
                        for (GroupMemberInfo member : cache.mGroupMemberInfoList)
                        {
                            cache.mUserIdSet.add(member.getMemberId());
                        }
                        return null;
                    }
                })
                .flatMap(new Func1<Void, Observable<List<UserVo>>>()
                {
                    @Override
                    public Observable<List<UserVo>> call(Void aVoid)
                    {
                        // The deduplicated IDs are copied into a list for the user profile
                        // request, which runs after the zip.
                        return UserHelper.createSyncUserObservable(new ArrayList<>(cache.mUserIdSet));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())    //回到UI线程取得用户数据，并进一步的后续处理
                .subscribe(new Subscriber<List<UserVo>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    // Any failure in the contact sync, the group sync or the user fetch ends here.
                    // The posted syncFail event carries an error code only when the failure is a
                    // YGException.
                    @Override
                    public void onError(Throwable e)
                    {
                        L.e(TAG, "得到数据onError 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName(), e);
                        ServerStatusEvent event = new ServerStatusEvent(ServerStatusEvent.Type.syncFail);
                        if (e instanceof YGException)
                        {
                            event.setMessage(getString(R.string.err_code_is, "", ((YGException) e).getType().getCode()));
                        }
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onNext(final List<UserVo> value)
                    {
                        //该回调，为线程地址为UI线程。
                        L.i(TAG, "得到数据onSuccess 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                        // onNext runs on the main thread, so the database save and the network
                        // sends move to a new thread. Locking on the service keeps two overlapping
                        // syncs, such as one started by a reconnection, from interleaving the
                        // cache assignment and its use.
                        Runnable runnable = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                synchronized (XMPPService.this)
                                {
                                    mXMPPDataCache = cache;
                                    dealReturnData(value);
                                }
                            }
                        };
                        new Thread(runnable).start();
                    }
                }));
    }

    /**
     * 处理返回的数据
     */
    private void dealReturnData(List<? extends UserVo> data)
    {
        // The save result picks the event. syncSuccess also needs goOnline to send without a
        // NotConnectedException. The event is posted and dealRemainData runs whatever the outcome.
        boolean result = XMPPSyncHelper.saveToDB(data, mXMPPDataCache);
        ServerStatusEvent event;
        if (result)
        {
            try
            {
                goOnline();
                XMPPHelper.unboundToken();
                // Set only after presence and token unbinding have gone through without throwing,
                // so a close before this point is not reported by connectionClosed.
                isDataSync = true;
                event = new ServerStatusEvent(ServerStatusEvent.Type.syncSuccess);
            } catch (SmackException.NotConnectedException e)
            {
                L.e(TAG, "上线", e);
                event = new ServerStatusEvent(ServerStatusEvent.Type.syncFail);
            }
        }
        else
        {
            event = new ServerStatusEvent(ServerStatusEvent.Type.syncFail);
        }
        EventBus.getDefault().post(event);
        dealRemainData();
    }

    private void goOnline() throws SmackException.NotConnectedException
    {
        // When StaticValue.sOnline is false nothing is sent, yet dealReturnData still marks the
        // sync done.
        if (StaticValue.sOnline)
        {
            // The configuration disables presence at login, so this explicit available presence is
            // what puts the user online, and it follows the data sync.
            Presence presence = new Presence(Presence.Type.available);
            mConnection.sendStanza(presence);
            // The roster listener starts and the groups are joined only after presence is sent.
            XMPPHelper.getContactsManager().startRosterListener();
            XMPPHelper.getGroupManager().joinAllGroup();
            L.i(TAG, "----------上线成功！");
        }
    }

    private void dealRemainData()
    {
        // Contacts with subscription value 1 or 5 get a delete event; contacts with value 2 are
        // answered with a subscribed presence and a friend notice. Other values are ignored.
        for (UserVo userInfo : mXMPPDataCache.mContactsUserList)
        {
            switch (userInfo.getSubscription())
            {
                case 1:
                case 5:
                {
                    // 对方不再是好友
                    ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
                    event.setUserId(userInfo.getId());
                    EventBus.getDefault().post(event);
                }
                break;
                case 2:
                {
                    // 请求处理验证消息，并告诉对方我已接受
                    Presence resp = new Presence(Presence.Type.subscribed);
                    // The bare ID gets the server domain added, so the presence is addressed to a
                    // full XMPP address.
                    resp.setTo(XMPPUtil.addDomain(userInfo.getId()));
                    try
                    {
                        // A send failure is only logged, and the loop continues with the next
                        // contact.
                        mConnection.sendStanza(resp);
                        XMPPHelper.getContactsManager().sendBeFriendNotice(userInfo.getId());
                    } catch (SmackException.NotConnectedException e)
                    {
                        L.e(TAG, "发送Stanza", e);
                    }
                }
                break;
            }
        }
        // Each outdated group loses its stored chat messages and gets an outdated GroupEvent whose
        // GroupInfo carries only the ID.
        for (String groupId : mXMPPDataCache.mOutdatedGroupIdSet)
        {
            ChatMessageDao.getInstance().removeChatMessage(null, groupId, 0);
            GroupEvent event = new GroupEvent(GroupEvent.Type.outdated);
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(groupId);
            event.setGroupInfo(groupInfo);
            EventBus.getDefault().post(event);
        }
        // Unread records under category 10002 are deleted except for the IDs of groups still
        // listed. With an empty group list this step is skipped and those records stay.
        if (mXMPPDataCache.mGroupInfoList.size() > 0)
        {
            String[] allGroupIdArray = new String[mXMPPDataCache.mGroupInfoList.size()];
            for (int i = 0; i < mXMPPDataCache.mGroupInfoList.size(); i++)
            {
                allGroupIdArray[i] = mXMPPDataCache.mGroupInfoList.get(i).getId();
            }
            UnreadHelper.deleteUnreadExcept(10002, allGroupIdArray);
        }
    }

    private void initConnection()
    {
        if (mConnection == null)
        {
            // Replies to stanzas that wait for an answer time out after 30000 ms, which is 30
            // seconds.
            SmackConfiguration.setDefaultPacketReplyTimeout(30000);// 设置超时时间

            SmackConfiguration.DEBUG = false;

            // Credentials and server settings are read once, when the connection is built; later
            // changes take effect only after onDestroy clears mConnection.
            String username = CurrUserData.getInstance().getUserID();
            String pwd = CurrUserData.getInstance().getUserPWD();
            //XMPP其它配置

            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(username, pwd)
                    .setHost(CurrUserData.getInstance().getIMIP())
                    .setPort(Integer.parseInt(CurrUserData.getInstance().getIMPort()))
                    .setServiceName(CurrUserData.getInstance().getIMDomain())
                    .setResource("edusun")
                    .setSendPresence(false)
                    .build();

            mConnection = new XMPPTCPConnection(config);

            // Runs after the connection exists, because initProvider registers an IQ handler on
            // mConnection.
            initProvider();

            // The fixed-delay policy applies whenever automatic reconnection is on; the listener
            // turns it on at authentication and off on a normal close.
            ReconnectionManager.getInstanceFor(mConnection).setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
            // Pings every 270 seconds; the alarm-manager variant lets pings fire while the device
            // sleeps.
            PingManager.setDefaultPingInterval(270);
            ServerPingWithAlarmManager.getInstanceFor(mConnection);
            ServerPingWithAlarmManager.onCreate(XMPPService.this);

            if (mConnectionListener == null)
            {
                mConnectionListener = new MyConnectionListener();
            }
            mConnection.addConnectionListener(mConnectionListener);

            if (mStanzaListener == null)
            {
                mStanzaListener = new StanzaListener()
                {
                    @Override
                    public void processPacket(Stanza stanza)
                    {
                        // The cast holds because mStanzaFilter passes only Message stanzas.
                        mXMPPMsgDeal.processMessage((Message) stanza);
                    }
                };
            }
            if (mStanzaFilter == null)
            {
                mStanzaFilter = new StanzaTypeFilter(Message.class);
            }

            // A synchronous listener receives messages one at a time, in arrival order, before the
            // connection moves on.
            mConnection.addSyncStanzaListener(mStanzaListener, mStanzaFilter);
        }
    }

    private static void initProvider()
    {
        // Each registration maps an element name and namespace pair to a parser. IQ providers
        // parse query results, while extension providers parse child elements inside stanzas.
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
        ProviderManager.addIQProvider("query", "jabber:iq:rosterversion", new ContactsProvider());
        ProviderManager.addIQProvider("query", "jabber:iq:rooms", new GroupListProvider());
        ProviderManager.addIQProvider("x", "jabber:iq:createroom", new CreateGroupProvider());
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#members", new GroupMemberProvider());    //获取群组用户
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#kickuser", new GroupMemberKickProvider());    //将群组用户踢出
        ProviderManager.addExtensionProvider("x", "http://jabber.org/muc#invite", new InviteProvider());    //邀请加入群组
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#affilicationchange", new AffiliationChangeProvider());
        ProviderManager.addExtensionProvider("x", "validate", new ValidateProvider());
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#revoke", new RevokeProvider());    //撤回消息
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new GroupMUCUserProvider());    //群用户：标准内容及加班级群的申请、答复
        // Handles incoming get requests in the muc#owner namespace. Returning null means no reply
        // is sent; a data form in the request is only logged.
        mConnection.registerIQRequestHandler(new AbstractIqRequestHandler("query", "http://jabber.org/protocol/muc#owner", IQ.Type.get, IQRequestHandler.Mode.async)
        {
            @Override
            public IQ handleIQRequest(IQ iqRequest)
            {
                ExtensionElement element = iqRequest.getExtension("jabber:x:data");
                if (element != null && element instanceof DataForm)//只记录日志，不回应该请求
                {
                    L.v(TAG, "registerIQRequestHandler-->" + Thread.currentThread().getId() + "," + Thread.currentThread().getName());
                }
                return null;
            }
        });
    }

    /**
     * Lazily creates the composite so every caller's subscription is cancelled together in
     * onDestroy.
     */
    public void addToSubscriptionList(Subscription subscription)
    {
        if (mCompositeSubscription == null)
        {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy()
    {
        L.d(TAG, "啊啊啊被kill掉了………………");
        // The connection is disconnected only when it is connected; reconnection and the alarm
        // pings are stopped either way before the reference is dropped.
        if (mConnection != null && mConnection.isConnected())
        {
            mConnection.disconnect();
        }
        ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
        ServerPingWithAlarmManager.onDestroy();
        // Clearing the static field makes the next onCreate build a new connection.
        mConnection = null;
        if (mBrNetState != null)
        {
            XMPPService.this.unregisterReceiver(mBrNetState);
        }
        if (mCompositeSubscription != null)
        {
            // clear unsubscribes every held subscription while leaving the composite usable.
            mCompositeSubscription.clear();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent paramIntent)
    {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    /**
     * Turns connection lifecycle callbacks into ServerStatusEvent posts and controls automatic
     * reconnection.
     */
    private class MyConnectionListener implements ConnectionListener
    {
        @Override
        public void connected(XMPPConnection connection)
        {
            EventBus.getDefault().post(new ServerStatusEvent(ServerStatusEvent.Type.connectSuccess));
        }

        @Override
        public void authenticated(XMPPConnection xmppConnection, boolean b)
        {
            // Automatic reconnection is enabled on each successful authentication. connectionClosed
            // disables it again.
            ReconnectionManager.getInstanceFor(mConnection).enableAutomaticReconnection();
            EventBus.getDefault().post(new ServerStatusEvent(ServerStatusEvent.Type.authSuccess));
        }

        @Override
        public void connectionClosed()
        {
            ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
            // The close time in milliseconds is cached under the key "outTime";
            // connectionClosedOnError stores it the same way.
            String time = String.valueOf(System.currentTimeMillis());
            DataCache.putCache(EduSunApp.getInstance(), "outTime", time);
            // A close is announced only when the last sync finished and no manual logout was
            // flagged; otherwise it is just logged.
            if (isDataSync && !isManualLogout)
            {
                L.i(TAG, "连接关闭（非用户登出）");
                EventBus.getDefault().post(new ServerStatusEvent(ServerStatusEvent.Type.connectClose));
            }
            else
            {
                L.i(TAG, "连接关闭（用户登出）");
            }
        }

        @Override
        public void connectionClosedOnError(Exception e)
        {
            L.i(TAG, "连接出错关闭：" + e.getMessage());
            String time = String.valueOf(System.currentTimeMillis());
            DataCache.putCache(EduSunApp.getInstance(), "outTime", time);
            if (e instanceof XMPPException.StreamErrorException)
            {
                XMPPException.StreamErrorException exception = (XMPPException.StreamErrorException) e;
                exception.getStreamError();
            }
            // Every error close posts connectFail, with the exception text in parentheses as the
            // message.
            ServerStatusEvent event = new ServerStatusEvent(ServerStatusEvent.Type.connectFail);
            event.setMessage("（" + e.toString() + "）");
            EventBus.getDefault().post(event);
        }

        @Override
        public void reconnectionSuccessful()
        {
            L.i(TAG, "重连成功");
            // A successful reconnection is reported as authSuccess, then the full sync reruns on a
            // new cache; that rerun resets isDataSync until it saves again.
            EventBus.getDefault().post(new ServerStatusEvent(ServerStatusEvent.Type.authSuccess));
            loadData();
        }

        @Override
        public void reconnectingIn(int seconds)
        {
        }

        @Override
        public void reconnectionFailed(Exception e)
        {
            L.i(TAG, "重连失败：" + e.toString());
            // Posted like an error close, with the exception text in parentheses.
            ServerStatusEvent event = new ServerStatusEvent(ServerStatusEvent.Type.connectFail);
            event.setMessage("（" + e.toString() + "）");
            EventBus.getDefault().post(event);
        }
    }
}
