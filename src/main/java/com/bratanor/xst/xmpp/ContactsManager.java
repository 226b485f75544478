/*
 * Keeps the current user's friend list in step with an XMPP server and the local database. It
 * fetches the list with a custom IQ, sends, accepts and rejects friend requests as presence
 * stanzas, and removes or renames roster entries. Each public operation runs its network step on
 * an RxJava io thread, then reports to an OperateCallback on the Android main thread, with Smack
 * exceptions mapped to YGException types. Incoming subscription presences go through
 * ContactsFilter to ContactsListener, and roster pushes go to MyRosterListener; both write to the
 * DAOs and post EventBus events. After getInstance, startListener and startRosterListener must be
 * called before any incoming change is handled.
 */
package com.bratanor.xst.xmpp;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.ModificationDao;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.XMPPMsgDeal;
import com.bratanor.xst.xmpp.packet.ContactsIQ;
import com.bratanor.xst.xmpp.packet.ValidateExtension;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsManager extends XMPPHelper {

	private final String TAG = ContactsManager.class.getSimpleName();
	/**
	 * Turns milliseconds into seconds with at most three decimals for sendBeFriendNotice, e.g.
	 * 1234567 ms / 1000.0 gives "1234.567".
	 */
	private DecimalFormat df = new DecimalFormat("#.###");

	// 关闭StanzaListener后会关闭系统根据Subscription.type进行的处理
	private ContactsListener mListener;
	/**
	 * Created once by startListener and paired with mListener, so the listener only sees the four
	 * subscription presence types.
	 */
	private StanzaFilter mFilter;

	/**
	 * Created once and registered on mRoster by startRosterListener.
	 */
	private MyRosterListener mRosterListener;

	/**
	 * Bound by the first getInstance call; later calls with another connection return the same
	 * instance until release is called.
	 */
	private AbstractXMPPConnection mConnection;

	private Roster mRoster;// 获取到Roster，Smack在有些操作（如同意添加伙伴请求）时会自动更新Roster，再次获取既得到更新好数据
							// 注意中途如果更换连接，要再次获取Roster，才能获取到最新的

	private static ContactsManager sInstance;

	/**
	 * Private, so instances come only from getInstance. The Roster is read here once, which is why
	 * a new connection needs a new instance.
	 */
	private ContactsManager(AbstractXMPPConnection conn) {
		mConnection = conn;

		mRoster = Roster.getInstanceFor(mConnection);
		mRoster.setSubscriptionMode(Roster.SubscriptionMode.manual);// 禁止服务器自动回应请求
	}

	/**
	 * 获取好友列表
	 * 
	 * @param modification
	 *            服务器记录的数据版本
	 * @throws YGException
	 */
	public List<UserVo> getContactsList(long modification) throws YGException {
		ContactsIQ iq = new ContactsIQ();
		iq.setModification(modification);
		iq.setType(IQ.Type.get);

		IQ result;
		try {
			// The StanzaIdFilter makes the collector take only the reply whose id matches this
			// request. nextResultOrThrow blocks the calling thread until that reply arrives or the
			// connection's reply timeout expires.
			PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(
					iq.getStanzaId()), iq);
			result = collector.nextResultOrThrow();
		} catch (SmackException.NotConnectedException | SmackException.NoResponseException e) {
			// Not being connected and getting no reply are both reported as CONTACTS_TIMEOUT, so
			// callers handle a single kind of transport failure.
			throw new YGException(YGException.Type.CONTACTS_TIMEOUT);
		} catch (XMPPException.XMPPErrorException e) {
			// An error reply from the server becomes CONTACTS_SERVER_ERR and keeps the server's
			// message.
			throw new YGException(YGException.Type.CONTACTS_SERVER_ERR, e.getMessage());
		}

		if (result != null && result.getType() == IQ.Type.result) {
			// 必须要转一次，否则获取不到想要的结果
			return ((ContactsIQ) result).getUserList();
		} else if (result != null && result.getType() == IQ.Type.error) {
			throw new YGException(YGException.Type.CONTACTS_SERVER_ERR, result.getError().toString());
		} else {
			// result==null，服务器不回应也认为是没响应异常
			throw new YGException(YGException.Type.CONTACTS_TIMEOUT);
		}
	}

	/**
	 * 请求添加好友
	 * 
	 * @param toUserId
	 *            对方用户的id
	 * @param message
	 *            验证消息
	 */
	public Subscription sendVerify(final String toUserId, final String message,
			final OperateCallback operateCallback) {
		// The stanza is sent on an io thread and the callback runs on the main thread. Success
		// only means the stanza was handed to the connection, not that the other user accepted.
		// The returned Subscription can be unsubscribed to drop the callback.
		return Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(SingleSubscriber<? super Void> singleSubscriber) {
				Presence presence = new Presence(Presence.Type.subscribe);
				presence.setTo(XMPPUtil.addDomain(toUserId));

				// The request text is attached as a ValidateExtension only when it is non-empty; a
				// null or empty message sends a bare subscribe.
				if (!StringUtil.isEmpty(message)) {
					ValidateExtension extension = new ValidateExtension();
					extension.setMessage(message);
					presence.addExtension(extension);
				}

				try {
					mConnection.sendStanza(presence);
					singleSubscriber.onSuccess(null);
				} catch (SmackException.NotConnectedException e) {
					singleSubscriber
							.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Void>() {
					@Override
					public void onSuccess(Void value) {
						operateCallback.onSuccessMain(null);
					}

					@Override
					public void onError(Throwable error) {
						L.e(TAG, "发送加好友申请", error);
						// Errors that are not YGException, such as runtime exceptions thrown
						// inside call, are wrapped as OF_OTHER and keep their message.
						if (error instanceof YGException) {
							operateCallback.onFail((YGException) error);
						} else {
							operateCallback.onFail(new YGException(
									YGException.Type.OF_OTHER, error.getMessage()));
						}
					}
				});
	}

	/**
	 * Runs on the listener thread for a subscribe presence from someone not in the roster. If a
	 * pending record with status 2 already exists for the sender, the request is ignored, so
	 * repeated requests store nothing and do not raise the unread count again. Otherwise the
	 * sender's profile is fetched over HTTP, then a status-2 NewFriend row is stored and the
	 * counter is bumped.
	 */
	private void receiveVerify(final Presence presence) {
		// 已经同意的不会再收到添加好友申请，不必考虑再次更新状态
		NewFriend param = new NewFriend();
		final String fromUserId = XMPPUtil.cutDomain(presence.getFrom());
		param.setUserId(fromUserId);
		param.setStatus(2);
		List<NewFriend> list = NewFriendDao.getInstance().getNewFriendList(param);
		if (ListUtils.isEmpty(list)) {
			UserHelper.getUser(fromUserId, new BaseHttpHelper.DataCallback<UserVo>() {
				@Override
				public void onSuccessMain(UserVo userVo) {
					NewFriend item = new NewFriend();
					item.setUserId(userVo.getId());
					item.setUsername(userVo.getRealName());
					item.setHeadUrl(userVo.getHeadUrl());
					item.setStatus(2);
					// The extension is looked up by element "x" and namespace "validate"; without
					// it the stored reason stays unset.
					ValidateExtension extension = (ValidateExtension) presence.getExtension(
							"x", "validate");
					if (extension != null) {
						item.setReason(extension.getMessage());
					}

					NewFriendDao.getInstance().addNewFriend(item);

					// 新朋友未读消息+1
					UnreadHelper.increaseUnread(10001);
					// The event carries the same key 10001 as the counter increment, so
					// subscribers can refresh that one count.
					UnreadEvent event = new UnreadEvent(10001);
					EventBus.getDefault().post(event);
				}

				@Override
				public void onFail(CommonException e) {
					L.e(TAG, "收到他人的好友申请", e);
				}
			});
		}
	}

	/**
	 * 同意加好友请求
	 * 
	 * @param newFriend
	 *            加为好友的申请信息
	 */
	public Subscription agreeVerify(final NewFriend newFriend, final OperateCallback operateCallback) {
		// Sends subscribed to approve the other user's request, then creates a roster entry for
		// them. In Smack, createEntry sends a roster set and then a subscribe presence, which asks
		// for the reverse subscription.
		return Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(SingleSubscriber<? super Void> singleSubscriber) {
				try {
					Presence presence = new Presence(Presence.Type.subscribed);
					presence.setTo(XMPPUtil.addDomain(newFriend.getUserId()));
					try {
						mConnection.sendStanza(presence);

						mRoster.createEntry(XMPPUtil.addDomain(newFriend.getUserId()), null,
								null);
					} catch (SmackException.NotLoggedInException
							| SmackException.NotConnectedException e) {
						// Smack failures are turned into YGException so that the single catch
						// below can log them and pass them to onError.
						throw new YGException(YGException.Type.OF_NOT_CONNECTED);
					} catch (SmackException.NoResponseException e) {
						throw new YGException(YGException.Type.OF_TIMEOUT);
					} catch (XMPPException.XMPPErrorException e) {
						throw new YGException(YGException.Type.OF_SERVER_ERR);
					}
					L.i(TAG, "同意用户[id=" + newFriend.getUserId() + "]成为基友");
					singleSubscriber.onSuccess(null);
				} catch (YGException e) {
					L.e(TAG, "同意他人好友申请", e);
					singleSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Void>() {
					@Override
					public void onSuccess(Void value) {
						// Status 3 is written only after the server steps succeed, on the main
						// thread. On failure the row stays at status 2, so the request still shows
						// as pending and can be retried.
						newFriend.setStatus(3);
						NewFriendDao.getInstance().updateNewFriend(newFriend);
						operateCallback.onSuccessMain(null);
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof YGException) {
							operateCallback.onFail((YGException) error);
						} else {
							operateCallback.onFail(new YGException(
									YGException.Type.OF_OTHER, error.getMessage()));
						}
					}
				});
	}

	/**
	 * 拒绝加好友请求
	 * 
	 * @param newFriend
	 *            加为好友的申请信息
	 */
	public Subscription rejectVerify(final NewFriend newFriend,
			final OperateCallback operateCallback) {
		// Sends unsubscribed to turn down the request. This method does not change the local
		// NewFriend row; the caller has to do that.
		return Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(SingleSubscriber<? super Void> singleSubscriber) {
				try {
					Presence presence = new Presence(Presence.Type.unsubscribed);
					// The sender is set explicitly to the current user's address, which comes from
					// CurrUserData.
					presence.setFrom(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
					presence.setTo(XMPPUtil.addDomain(newFriend.getUserId()));
					try {
						mConnection.sendStanza(presence);
					} catch (SmackException.NotConnectedException e) {
						throw new YGException(YGException.Type.OF_NOT_CONNECTED);
					}
					L.i(TAG, "拒绝用户[id=" + newFriend.getUserId() + "]成为基友");
					singleSubscriber.onSuccess(null);
				} catch (YGException e) {
					L.e(TAG, "拒绝加好友申请", e);
					singleSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Void>() {
					@Override
					public void onSuccess(Void value) {
						operateCallback.onSuccessMain(null);
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof YGException) {
							operateCallback.onFail((YGException) error);
						} else {
							operateCallback.onFail(new YGException(
									YGException.Type.OF_OTHER, error.getMessage()));
						}
					}
				});
	}

	/**
	 * Adds a contact when the roster says both sides are subscribed. The existence check is made
	 * twice because the profile fetch is asynchronous. Another roster event for the same user can
	 * store the contact in the meantime, and the second check in the callback stops a duplicate
	 * row, event and notice.
	 */
	private void processAddContacts(final String userId, final long modification) {
		if (ContactsDao.getInstance().getContacts(userId) == null) {
			UserHelper.getUser(userId, new BaseHttpHelper.DataCallback<UserVo>() {
				@Override
				public void onSuccessMain(UserVo vo) {
					if (ContactsDao.getInstance().getContacts(userId) != null) {
						return;
					}
					vo.setId(userId);
					ContactsDao.getInstance().addOrUpdateContacts(vo);
					UserDao.getInstance().addOrUpdateUser(vo);

					// Records the version passed in; roster-driven adds pass
					// ROSTER_ENTRY_MODIFICATION, which is 0.
					ModificationDao.getInstance().addOrUpdateModification(userId, 1, modification);

					ContactsEvent event = new ContactsEvent(ContactsEvent.Type.add);
					event.setUserInfo(vo);
					EventBus.getDefault().post(event);

					// Runs last, after the contact is stored and the add event is posted.
					sendBeFriendNotice(userId);
				}

				@Override
				public void onFail(CommonException e) {
					L.e(TAG, "两人正式变基友", e);
				}
			});
		}
	}

	/**
	 * Builds a chat Message addressed as if it came from the new friend to the current user. It
	 * passes the message with a JSON body to XMPPMsgDeal.receiveChat, so it goes through the same
	 * path as a received chat instead of being sent on mConnection.
	 */
	public void sendBeFriendNotice(String userId) {
		Message chatMsg = new Message();
		chatMsg.setFrom(XMPPUtil.addDomain(userId));
		chatMsg.setTo(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
		chatMsg.setType(Message.Type.chat);

		//模拟一条即时通讯信息
		try {
			JSONObject json = new JSONObject();
			json.put("msgType", 10000);
			json.put("mtype", String.valueOf(0));
			json.put("Cnt", "我们已经是好友了，开始聊天吧");
			// Seconds since the epoch as a string, e.g. 1234567 ms becomes "1234.567".
			json.put("time", df.format(new Date(System.currentTimeMillis()).getTime() / 1000.0));

			//调用接收chat的通道
			XMPPMsgDeal.getInstance(EduSunApp.getInstance()).receiveChat(chatMsg,json);
		} catch (Exception e) {
			L.e(TAG, "模拟收到对方发出即时通讯信息", e);
		}
	}

	/**
	 * Handles removal started by the other user. The contact is read before it is deleted so that
	 * the delete event can carry the profile; if no row was stored, the event carries null.
	 */
	private void processRemoveContacts(String userId) {
		UserVo userVo = ContactsDao.getInstance().getContacts(userId);

		ContactsDao.getInstance().deleteContacts(userId);
		RosterEntry entry = mRoster.getEntry(XMPPUtil.addDomain(userId));
		if (entry != null) {
			try {
				// A failure here is only logged; the local row is already gone and the delete
				// event is still posted.
				mRoster.removeEntry(entry);
			} catch (SmackException.NotLoggedInException | SmackException.NoResponseException
					| XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
				L.e(TAG, "删除Roster好友", e);
			}
		}

		ContactsEvent event = new ContactsEvent(ContactsEvent.Type.delete);
		event.setUserInfo(userVo);
		EventBus.getDefault().post(event);
	}

	/**
	 * 删除好友
	 * 
	 * @param userId
	 *            好友id
	 */
	public Subscription removeContacts(final String userId, final OperateCallback operateCallback) {
		// Removes the roster item on the server. A missing entry still counts as success, so the
		// local row is cleared either way. Unlike processRemoveContacts, no ContactsEvent is
		// posted here.
		return Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(SingleSubscriber<? super Void> singleSubscriber) {
				RosterEntry entry = mRoster.getEntry(XMPPUtil.addDomain(userId));
				if (entry != null) {
					try {
						mRoster.removeEntry(entry);
						singleSubscriber.onSuccess(null);
					} catch (SmackException.NotLoggedInException
							| SmackException.NotConnectedException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
					} catch (SmackException.NoResponseException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
					} catch (XMPPException.XMPPErrorException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR));
					}
				} else {
					singleSubscriber.onSuccess(null);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Void>() {
					@Override
					public void onSuccess(Void value) {
						// The local contact is deleted only after the server has removed the
						// roster item, or when there is no roster item.
						ContactsDao.getInstance().deleteContacts(userId);
						operateCallback.onSuccessMain(null);
					}

					@Override
					public void onError(Throwable error) {
						L.e(TAG, "删除好友", error);

						if (error instanceof YGException) {
							operateCallback.onFail((YGException) error);
						} else {
							operateCallback.onFail(new YGException(
									YGException.Type.OF_OTHER, error.getMessage()));
						}
					}
				});
	}

	/**
	 * Stores the remark as the roster entry's name; in Smack, setName sends a roster update to the
	 * server. The local remark changes only after that succeeds.
	 */
	public Subscription remarkContacts(final UserVo userVo, final OperateCallback operateCallback) {
		return Single.create(new Single.OnSubscribe<Void>() {
			@Override
			public void call(SingleSubscriber<? super Void> singleSubscriber) {
				RosterEntry entry = mRoster.getEntry(XMPPUtil.addDomain(userVo.getId()));
				if (entry != null) {
					try {
						entry.setName(userVo.getRemark());
						singleSubscriber.onSuccess(null);
					} catch (SmackException.NotConnectedException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
					} catch (SmackException.NoResponseException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
					} catch (XMPPException.XMPPErrorException e) {
						singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR));
					}
				} else {
					// Unlike removeContacts, a missing roster entry is a failure here and is
					// reported as OF_OTHER.
					singleSubscriber.onError(new YGException(YGException.Type.OF_OTHER));
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Void>() {
					@Override
					public void onSuccess(Void value) {
						ContactsDao.getInstance().updateUserRemarkByUserId(userVo);
						operateCallback.onSuccessMain(null);
					}

					@Override
					public void onError(Throwable error) {
						L.e(TAG, "修改好友备注", error);

						if (error instanceof YGException) {
							operateCallback.onFail((YGException) error);
						} else {
							operateCallback.onFail(new YGException(
									YGException.Type.OF_OTHER, error.getMessage()));
						}
					}
				});
	}

	/**
	 * Listener and filter are built only once. Registering synchronously means Smack hands
	 * subscription presences to the listener one at a time, in the order they arrive.
	 */
	public void startListener() {
		if (mListener == null) {
			mListener = new ContactsListener();
		}
		if (mFilter == null) {
			mFilter = new ContactsFilter();
		}
		mConnection.addSyncStanzaListener(mListener, mFilter);
	}

	/**
	 * Must run after getInstance so that mRoster belongs to the current connection; the listener
	 * object is reused across calls.
	 */
	public void startRosterListener() {
		if (mRosterListener == null) {
			mRosterListener = new MyRosterListener();
		}
		mRoster.addRosterListener(mRosterListener);
	}

	/**
	 * Double-checked locking creates one instance. conn is used only when no instance exists,
	 * either the first time or after release.
	 */
	public static ContactsManager getInstance(AbstractXMPPConnection conn) {
		if (sInstance == null) {
			synchronized (ContactsManager.class) {
				if (sInstance == null) {
					sInstance = new ContactsManager(conn);
				}
			}
		}
		return sInstance;
	}

	/**
	 * The next getInstance builds a fresh instance bound to the connection given then and re-reads
	 * its Roster, which a change of connection requires.
	 */
	public void release() {
		sInstance = null;
	}

	/**
	 * ContactsFilter lets only subscription presences through, so the cast to Presence holds. Only
	 * subscribe is acted on; subscribed, unsubscribe and unsubscribed fall to default.
	 */
	private class ContactsListener implements StanzaListener {

		private final String TAG = ContactsListener.class.getSimpleName();

		@Override
		public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
			Presence presence = (Presence) packet;
			// Looked up with the sender's full from address; a non-null entry means the sender is
			// already in the roster.
			RosterEntry entry = mRoster.getEntry(presence.getFrom());

			L.d(TAG,
					"Presence[from=" + presence.getFrom() + ", to=" + presence.getTo() + "，type="
							+ presence.getType() + ", status=" + presence.getStatus() + "]");

			// 处理xmpp标准添加好友流程都会触发的
			switch (presence.getType()) {
			case subscribe:// 第一步，申请添加到别人好友列表
				if (entry == null) {// 未添加好友，会触发，已添加好友，不会触发
					receiveVerify(presence);
				} else {// 对于好友的重复申请，自动回应同意
					// Replying to an existing friend stores no NewFriend row and leaves the unread
					// count unchanged.
					Presence resp = new Presence(Presence.Type.subscribed);
					resp.setFrom(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
					resp.setTo(presence.getFrom());
					mConnection.sendStanza(resp);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Accepts only Presence stanzas whose type is one of the four subscription types. Availability
	 * presences are rejected, so ContactsListener never sees them.
	 */
	private class ContactsFilter implements StanzaFilter {

		@Override
		public boolean accept(Stanza stanza) {
			if (stanza instanceof Presence) {
				Presence.Type type = ((Presence) stanza).getType();
				if (type == Presence.Type.subscribe || type == Presence.Type.subscribed
						|| type == Presence.Type.unsubscribe
						|| type == Presence.Type.unsubscribed) {
					return true;
				}
			}
			return false;
		}

	}

	/**
	 * A roster push carries no per-item version, so a contact added from it is stored with version 0
	 * and gets its server version from the next full contacts sync.
	 */
	private static final long ROSTER_ENTRY_MODIFICATION = 0;

	/**
	 * Follows roster pushes. An item that becomes type both is added to the local contacts if it
	 * is missing. An item that drops to type none with no pending status is removed locally.
	 */
	private class MyRosterListener implements RosterListener {
		private final String TAG = MyRosterListener.class.getSimpleName();

		public void entriesAdded(Collection<String> addresses) {
			for (String address : addresses) {
				// The entry is read again from mRoster to get its current type and status.
				RosterEntry entry = mRoster.getEntry(address);

				L.d(TAG, "增加[address=" + address + "，type=" + entry.getType() + "，status="
						+ entry.getStatus() + "]");

				// type none+status sub 同意（其他设备处理）
				// type none+status null
				// 拒绝（对方，自己）[（我同意，自己）删除]
				// type both被动变基友（其他设备；当前处于主要列表中）

				String userId = XMPPUtil.cutDomain(address);
				// checkIfExist filters most repeats early; processAddContacts still checks again
				// after its asynchronous fetch.
				if (entry.getType() == RosterPacket.ItemType.both) {// 除正式变为基友会触发外，我同意重复申请、删除基友对方也会触发
					if (!ContactsDao.getInstance().checkIfExist(userId)) {
						processAddContacts(userId, ROSTER_ENTRY_MODIFICATION);
					}
				}
			}
		}

		public void entriesUpdated(Collection<String> addresses) {
			for (String address : addresses) {
				RosterEntry entry = mRoster.getEntry(address);

				L.d(TAG, "更新[address=" + address + "，type=" + entry.getType() + "，status="
						+ entry.getStatus() + "]");

				String userId = XMPPUtil.cutDomain(address);

				// A friendship can show up first as an update rather than an add, so this branch
				// mirrors entriesAdded.
				if (entry.getType() == RosterPacket.ItemType.both) {// 被动变基友（服务器端优化顺序，此时应为好友）
					if (!ContactsDao.getInstance().checkIfExist(userId)) {
						processAddContacts(userId, ROSTER_ENTRY_MODIFICATION);
					}
				} else if (entry.getType() == RosterPacket.ItemType.none
						&& entry.getStatus() == null) {// 主动删除另一方，对方接收到；否则无变化
					// This also removes the roster entry, so the same user is not processed again
					// by later pushes.
					processRemoveContacts(userId);
				}
			}
		}

		/**
		 * Only logs. Local deletion is done by entriesUpdated and removeContacts, not here.
		 */
		public void entriesDeleted(Collection<String> addresses) {
			for (String address : addresses) {
				L.d(TAG, "删除[address=" + address + "]");
			}
		}

		public void presenceChanged(Presence presence) {
			// Presences that carry an error are skipped and not logged.
			if (presence.getError() == null) {
				L.d(TAG,
						"Presence改变[from=" + presence.getFrom() + ", to=" + presence.getTo()
								+ ", type=" + presence.getType() + ", status="
								+ presence.getStatus() + "]");
			}
		}

	}
}
