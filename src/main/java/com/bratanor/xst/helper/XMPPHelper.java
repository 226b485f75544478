/*
 * Keeps one process-wide XMPP connection together with its contacts and group managers, and logs
 * that connection in. The fields stay null until init is called. close releases the managers,
 * disconnects, stops XMPPService and drops the singleton, so init has to be called again before
 * the accessors are used. login runs XMPPLoginConfig at three retry levels and passes the outcome
 * to an OperateCallback on the main thread. The request config classes decide which YGException
 * types count as retryable and set the timeout for each attempt.
 */
package com.bratanor.xst.helper;

import android.os.SystemClock;
import android.util.Log;

import com.bratanor.util.L;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.service.XMPPService;
import com.bratanor.xst.xmpp.ContactsManager;
import com.bratanor.xst.xmpp.GroupManager;
import com.bratanor.xst.xmpp.packet.UnboundTokenIQ;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 聊天相关
 */
public class XMPPHelper extends BaseRxHelper {
    private static final String TAG = XMPPHelper.class.getSimpleName();

    private AbstractXMPPConnection mConnection;// 维持与服务器的单例长连接
    private ContactsManager mContactsManager;
    private GroupManager mGroupManager;

    private static XMPPHelper sXMPPHelper;

    /**
     * Lazily creates the singleton with double-checked locking. After close sets it to null, the
     * next call builds a fresh instance whose fields are null until init runs.
     */
    private static XMPPHelper getInstance() {
        if (sXMPPHelper == null) {
            synchronized (XMPPHelper.class) {
                if (sXMPPHelper == null) {
                    sXMPPHelper = new XMPPHelper();
                }
            }
        }
        return sXMPPHelper;
    }

    /**
     * Replaces the connection and fetches managers bound to that same connection, so the three
     * fields always refer to one connection.
     */
    public static void init(AbstractXMPPConnection connection) {
        getInstance().mConnection = connection;
        getInstance().mContactsManager = ContactsManager.getInstance(connection);
        getInstance().mGroupManager = GroupManager.getInstance(connection);
    }

    private static final int TIMEOUT = 30000;
    /**
     * Indexed by the retry number: attempt 0 gets 5000 ms, attempt 1 gets 10000 ms and attempt 2
     * gets 30000 ms. Only 0 to 2 are valid indexes.
     */
    private static final int[] TIMEOUT_ARRAY = new int[]{5000, 10000, TIMEOUT};

    /**
     * Base config for XMPP requests. Only a YGException of type RET_NO_NET, OF_NOT_CONNECTED or
     * OF_TIMEOUT is retryable. Any other exception, including OF_AUTH_FAIL, is not retried.
     */
    protected static abstract class XMPPRequestConfig<T> extends BaseReqCfg<T> {
        @Override
        public boolean needRetry(Exception e) {
            return e instanceof YGException &&
                    (((YGException) e).getType() == YGException.Type.RET_NO_NET ||
                            ((YGException) e).getType() == YGException.Type.OF_NOT_CONNECTED ||
                            ((YGException) e).getType() == YGException.Type.OF_TIMEOUT);
        }

        @Override
        public int getTimeout() {
            return TIMEOUT;
        }
    }

    /**
     * Same retry rule as the parent, but each attempt's timeout comes from TIMEOUT_ARRAY, so later
     * attempts wait longer.
     */
    protected static abstract class XMPPRetryRequestConfig<T> extends XMPPRequestConfig<T> {
        protected int mReqNo;

        public XMPPRetryRequestConfig(int reqNo) {
            mReqNo = reqNo;
        }

        @Override
        public int getTimeout() {
            return TIMEOUT_ARRAY[mReqNo];
        }
    }

    public static XMPPConnection getConnection() {
        return getInstance().mConnection;
    }

    public static boolean isAuthenticated() {
        // Checks the conditions in order and stops at the first false one, so a null connection
        // returns false without being dereferenced.
        return getInstance().mConnection != null &&
                getInstance().mConnection.isConnected() &&
                getInstance().mConnection.isAuthenticated();
    }

    public static ContactsManager getContactsManager() {
        return getInstance().mContactsManager;
    }

    public static GroupManager getGroupManager() {
        return getInstance().mGroupManager;
    }

    /**
     * 关闭连接
     */
    public static void close() {
        // Managers are released before the disconnect.
        if (getInstance().mContactsManager != null) {
            getInstance().mContactsManager.release();

            L.i(TAG, "mContactsManager已清除");
        }
        if (getInstance().mGroupManager != null) {
            getInstance().mGroupManager.release();

            L.i(TAG, "mGroupManager已清除");
        }
        if (getInstance().mConnection != null && getInstance().mConnection.isConnected()) {
            L.i(TAG, "连接即将关闭");

            getInstance().mConnection.disconnect();

            L.i(TAG, "连接已关闭");
        }
        EduSunApp.getInstance().stopService(XMPPService.getIntent());
        // Clearing the singleton makes the next getInstance start with empty fields.
        sXMPPHelper = null;
    }

    /**
     * 解绑Token
     */
    public static void unboundToken() {
        // The IQ is sent as type set to the offline push address. A NotConnectedException is only
        // logged, so callers get no signal that the unbind failed.
        UnboundTokenIQ unboundTokenIQ = new UnboundTokenIQ();
        unboundTokenIQ.setTo("offlinepush.fantasy");
        unboundTokenIQ.setType(IQ.Type.set);
        try {
            // The collector matches the reply by stanza id. The returned collector is cancelled at
            // once, so this returns as soon as the IQ is sent.
            getInstance().mConnection.createPacketCollectorAndSend(new StanzaIdFilter(unboundTokenIQ.getStanzaId()), unboundTokenIQ).cancel();
        } catch (SmackException.NotConnectedException e) {
            L.e(TAG, "解绑token", e);
        }
    }

    /**
     * Both methods have empty default bodies, so a caller overrides only the outcome it cares
     * about.
     */
    public static class OperateCallback {
        public void onSuccessMain(String msg) {
        }

        public void onFail(YGException e) {
        }
    }

    /**
     * 登陆
     */
    public static Subscription login(final OperateCallback callback) {
        // Each config carries its retry index, which selects its timeout from TIMEOUT_ARRAY.
        XMPPLoginConfig loginConfig0 = new XMPPLoginConfig(0);
        XMPPLoginConfig loginConfig1 = new XMPPLoginConfig(1);
        XMPPLoginConfig loginConfig2 = new XMPPLoginConfig(2);

        return createObservable(loginConfig0, loginConfig1, loginConfig2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The attempts fail with a YGException; only the shared timeout after the
                        // last attempt comes as a CommonException.
                        if (e instanceof YGException) {
                            callback.onFail((YGException) e);
                        } else if (e instanceof CommonException && ((CommonException) e).getType() == CommonException.Type.RET_TIMEOUT) {
                            callback.onFail(new YGException(YGException.Type.OF_TIMEOUT, e.getMessage()));
                        } else {
                            callback.onFail(new YGException(YGException.Type.OF_OTHER, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Login returns no value, so success is reported with a null message.
                        callback.onSuccessMain(null);
                    }
                });
    }


    protected static class XMPPLoginConfig extends XMPPRetryRequestConfig<Void> {

        public XMPPLoginConfig(int reqNo) {
            super(reqNo);
        }

        @Override
        public Void doAction() throws Exception {
            L.i(TAG, "开始连接Openfire");

            long loginTime = SystemClock.elapsedRealtime();
            try {
                // The reply timeout is always set to the full 30000 ms, whatever the attempt's own
                // timeout is.
                getInstance().mConnection.setPacketReplyTimeout(TIMEOUT);
                if (!getInstance().mConnection.isConnected()) {
                    getInstance().mConnection.connect();
                } else {
                    L.i(TAG, "已经是连接状态，无需重复操作");
                }

                L.i(TAG, "连接完毕，耗时" + (SystemClock.elapsedRealtime() - loginTime) + "ms");
            } catch (Exception e) {
                L.e(TAG, "连接Openfire", e);
                // Disconnects so the next attempt starts from a clean connect.
                getInstance().mConnection.disconnect();
                throw new YGException(YGException.Type.OF_NOT_CONNECTED);
            }

            L.i(TAG, "开始身份验证");

            loginTime = SystemClock.elapsedRealtime();
            try {
                if (!getInstance().mConnection.isAuthenticated()) {
                    getInstance().mConnection.login();
                } else {
                    Log.i(TAG, "已验证过身份，无需重复操作");
                }
                L.i(TAG, "身份验证完毕，耗时" + (SystemClock.elapsedRealtime() - loginTime) + "ms");
            } catch (Exception e) {
                L.e(TAG, "身份验证", e);
                if (getInstance().mConnection.isConnected()) {
                    getInstance().mConnection.disconnect();
                }
                throw new YGException(YGException.Type.OF_AUTH_FAIL);
            }

            return null;
        }
    }
}
