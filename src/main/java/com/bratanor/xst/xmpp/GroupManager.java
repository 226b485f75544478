/*
 * Keeps this client's multi-user chat groups in step with an XMPP server and with the local
 * stores. Blocking request methods send custom IQs or standard MUC operations and turn Smack
 * failures into YGException types. The Subscription-returning operations run those requests on the
 * io scheduler and report back on the Android main thread through an OperateCallback.
 * startListener registers one synchronous stanza listener and an invitation listener. Incoming
 * group messages and presences go to handlers that update the group, member, user and message
 * stores and then post EventBus events. getAllGroup fills the id set that joinAllGroup and release
 * walk, so it must run before them.
 */
package com.bratanor.xst.xmpp;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.dao.ModificationDao;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.DataCache;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.GroupMemberEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.ChInfo;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.MessageInfo;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.XMPPMsgDeal;
import com.bratanor.xst.xmpp.packet.AffiliationChangeExtension;
import com.bratanor.xst.xmpp.packet.CreateGroupIQ;
import com.bratanor.xst.xmpp.packet.GroupListIQ;
import com.bratanor.xst.xmpp.packet.GroupMUCUser;
import com.bratanor.xst.xmpp.packet.GroupMemberIQ;
import com.bratanor.xst.xmpp.packet.GroupMemberKickExtension;
import com.bratanor.xst.xmpp.packet.GroupMemberKickIQ;
import com.bratanor.xst.xmpp.packet.InviteExtension;
import com.bratanor.xst.xmpp.packet.RevokeExtension;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.muc.packet.MUCAdmin;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupManager extends XMPPHelper {
    private static final String TAG = GroupManager.class.getSimpleName();

    /**
     * Shared instance, created by the first getInstance call and set back to null by release. The
     * next getInstance after a release builds a new manager around whatever connection it is then
     * given.
     */
    private static GroupManager sInstance;

    /**
     * Connection used for every custom IQ, for sending messages and for registering the stanza
     * listener; it is fixed for the life of the instance.
     */
    private AbstractXMPPConnection mConnection;
    /**
     * Smack manager bound to the same connection; it supplies room objects and room info and holds
     * the invitation listener.
     */
    private MultiUserChatManager mMultiUserChatManager;
    /**
     * Formats epoch seconds with at most three fraction digits and no trailing zeros. A delay
     * stamp of 1500000000123 ms, divided by 1000.0, becomes "1500000000.123", and 1500000000000 ms
     * becomes "1500000000".
     */
    private DecimalFormat df = new DecimalFormat("#.###");

    /**
     * The listener, filter and invitation listener are built at most once per instance and reused
     * by every startListener call.
     */
    private StanzaListener mListener;
    private StanzaFilter mFilter;
    private MyGroupInvitationListener mInvitationListener;

    /**
     * Ids from every successful getAllGroup call. Duplicates collapse because it is a set, and
     * nothing in this class removes entries, so ids stay until the instance is dropped.
     */
    private Set<String> mGroupIdSet = new HashSet<>();
    /**
     * getMuteGroupIdList returns this list object itself, so callers that change the returned list
     * change this field.
     */
    private List<String> mMuteGroupIdList = new ArrayList<>();


    /**
     * Only getInstance calls this, so each manager is tied to the connection passed on first
     * creation.
     */
    private GroupManager(AbstractXMPPConnection connection) {
        this.mConnection = connection;
        mMultiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
    }

    /**
     * 获取所有群
     * 同步方法
     *
     * @return 群组信息列表
     */
    public List<GroupInfo> getAllGroup() throws YGException {
        // Sends a get IQ and blocks until a stanza with the same stanza id arrives.
        // nextResultOrThrow throws on a timeout or an error reply, so the type checks below only
        // act as a second guard.
        GroupListIQ listIQ = new GroupListIQ();
        listIQ.setType(IQ.Type.get);
        IQ iq = null;
        try {
            PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(listIQ.getStanzaId()), listIQ);
            iq = collector.nextResultOrThrow();
        } catch (SmackException.NotConnectedException | SmackException.NoResponseException e) {
            throw new YGException(YGException.Type.GROUP_TIMEOUT);
        } catch (XMPPException.XMPPErrorException e) {
            throw new YGException(YGException.Type.GROUP_SERVER_ERR, e.getMessage());
        }
        // On a result, each returned group id is recorded in mGroupIdSet before the list is handed
        // back unchanged. joinAllGroup and release depend on this step.
        if (iq != null && iq.getType() == IQ.Type.result) {
            List<GroupInfo> list = ((GroupListIQ) iq).getGroupList();
            for (int i = 0; i < list.size(); i++) {
                mGroupIdSet.add(list.get(i).getId());
            }
            return list;
        } else {
            // An error reply carries the server's error text; a null or unexpected reply is
            // reported as a timeout.
            if (iq != null && iq.getType() == IQ.Type.error) {
                throw new YGException(YGException.Type.GROUP_SERVER_ERR, iq.getError().toString());
            } else {
                throw new YGException(YGException.Type.GROUP_TIMEOUT);
            }
        }
    }

    /**
     * 获取群信息，包含成员
     *
     * @param groupId 群组id
     * @return 群组信息
     * @throws YGException
     */
    public GroupInfo getGroupInfo(String groupId) throws YGException {
        // Takes two round trips: a room info query here, then the member IQ in getGroupMemberList.
        // Failures of the second surface as GROUP_* types, while failures of the first surface as
        // OF_* types.
        RoomInfo roominfo = null;
        try {
            roominfo = mMultiUserChatManager.getRoomInfo(XMPPUtil.addGroupDomain(groupId));
        } catch (SmackException.NoResponseException e) {
            L.e(TAG, "获取群信息", e);
            throw new YGException(YGException.Type.OF_TIMEOUT);
        } catch (XMPPException.XMPPErrorException e) {
            L.e(TAG, "获取群信息", e);
            throw new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage());
        } catch (SmackException.NotConnectedException e) {
            L.e(TAG, "获取群信息", e);
            throw new YGException(YGException.Type.OF_NOT_CONNECTED);
        }
        // The result is always a new object, and every failure throws, so callers never receive
        // null from this method.
        GroupInfo info = new GroupInfo();
        info.setId(groupId);
        info.setName(roominfo.getName());
        info.setDescription(roominfo.getDescription());
        // The room subject is stored as the group's photo URL.
        info.setPhotoUrl(roominfo.getSubject());
        List<GroupMemberInfo> memberList = getGroupMemberList(groupId);
        info.setMemberList(memberList);
        // The owner is the first member whose affiliation is 1. When no member has it, ownerId
        // stays unset.
        for (GroupMemberInfo member : memberList) {
            if (member.getAffiliation() == 1) {
                info.setOwnerId(member.getMemberId());
                break;
            }
        }
        // Missing or non-numeric values become 0 through toLong. For example, a modification field
        // of "17" gives 17, and an absent field gives 0.
        info.setModification(toLong(roomInfoField(roominfo, "modification")));
        String roomType = roomInfoField(roominfo, "roomType");
        // Room type is set only when the field exists; a present but non-numeric value still sets
        // 0.
        if (roomType != null) {
            info.setRoomType((int) toLong(roomType));
        }
        info.setModerated(roominfo.isModerated());
        info.setSpecialId(roomInfoField(roominfo, "specialId"));
        info.setSchId(roomInfoField(roominfo, "schoolId"));
        return info;
    }

    /**
     * 房间信息表单中服务器加的字段 muc#roominfo_<name>，没有时为 null
     */
    private static String roomInfoField(RoomInfo roominfo, String name) {
        // The extended form can be absent from the room info, which is why null is checked before
        // the field lookup.
        Form form = roominfo.getForm();
        FormField field = form == null ? null : form.getField("muc#roominfo_" + name);
        // Only the first value counts. A field with values ["12", "13"] yields "12", and a field
        // with no values yields null, the same as a missing field.
        return field == null || field.getValues().isEmpty() ? null : field.getValues().get(0);
    }

    /**
     * Parses a long and never throws. "42" gives 42, while null, "", "abc" or a number beyond the
     * long range all give 0.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取群成员
     * 同步方法
     *
     * @param groupId 群组id
     * @return 群成员列表
     */
    public List<GroupMemberInfo> getGroupMemberList(String groupId) throws YGException {
        GroupMemberIQ listIQ = new GroupMemberIQ();
        listIQ.setType(IQ.Type.get);
        // The member IQ is addressed to the room's own JID, built by adding the group domain to
        // the id.
        listIQ.setTo(XMPPUtil.addGroupDomain(groupId));
        IQ iq = null;
        try {
            PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(listIQ.getStanzaId()), listIQ);
            iq = collector.nextResultOrThrow();
        } catch (SmackException.NotConnectedException | SmackException.NoResponseException e) {
            throw new YGException(YGException.Type.GROUP_TIMEOUT);
        } catch (XMPPException.XMPPErrorException e) {
            throw new YGException(YGException.Type.GROUP_SERVER_ERR, e.getMessage());
        }
        if (iq != null && iq.getType() == IQ.Type.result) {
            List<GroupMemberInfo> list = ((GroupMemberIQ) iq).getMemberList();
            for (int i = 0; i < list.size(); i++) {
                GroupMemberInfo member = list.get(i);
                // Each member is stamped with the requested group id, so records stored from this
                // list carry their group.
                member.setGroupId(groupId);
                list.set(i, member);

            }
            return list;
        } else {
            if (iq != null && iq.getType() == IQ.Type.error) {
                throw new YGException(YGException.Type.GROUP_SERVER_ERR, iq.getError().toString());
            } else {
                throw new YGException(YGException.Type.GROUP_TIMEOUT);
            }
        }
    }

    /**
     * Joins the ids one after another, each with a 10 second join timeout. Failures are swallowed,
     * so one unreachable room does not stop the rest. An empty set, for example before any
     * getAllGroup call, does nothing.
     */
    public void joinAllGroup() {
        for (String groupId : mGroupIdSet) {
            try {
                joinGroup(groupId);
            } catch (YGException ignore) {
            }
        }
    }


    /**
     * 加入群
     * 同步方法
     *
     * @param groupId 群组id
     */
    public MultiUserChat joinGroup(String groupId) throws YGException {
        // Blocks until the join completes or fails, and returns the room object so callers can
        // keep using it.
        MultiUserChat muc = getGroupMUC(groupId);
        DiscussionHistory histroy = new DiscussionHistory();
        int timeDistanceSeconds;
        // The history window is the number of seconds since the cached "outTime" timestamp in
        // milliseconds. If the cache holds nothing, one hour (3600 s) is requested. For example,
        // an outTime 90000 ms in the past asks for 90 seconds of history.
        String outTime = DataCache.getCache(EduSunApp.getInstance(), "outTime");
        if (StringUtil.isEmpty(outTime)) {
            timeDistanceSeconds = 3600;
        } else {
            timeDistanceSeconds = (int) ((System.currentTimeMillis() - Long.parseLong(outTime)) / 1000);
        }
        histroy.setSeconds(timeDistanceSeconds);
        try {
            // The nickname is the current user id, the password is empty and the reply is awaited
            // for 10000 ms. removeMemberMute relies on this, because it passes a user id where
            // Smack expects a nickname.
            muc.join(CurrUserData.getInstance().getUserID(), "", histroy, 10000);
            L.i(TAG, "进群[id=" + groupId + "]" + "成功");
        } catch (SmackException.NotConnectedException e) {
            L.e(TAG, "进群[id=" + groupId + "]" + "失败", e);
            throw new YGException(YGException.Type.OF_NOT_CONNECTED);
        } catch (SmackException.NoResponseException e) {
            L.e(TAG, "进群[id=" + groupId + "]" + "失败", e);
            throw new YGException(YGException.Type.OF_TIMEOUT);
        } catch (XMPPException.XMPPErrorException e) {
            L.e(TAG, "进群[id=" + groupId + "]" + "失败", e);
            throw new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage());
        }
        return muc;
    }

    /**
     * Adds the group domain to the id and asks the manager for the chat object of that room. No
     * network traffic happens here.
     */
    public MultiUserChat getGroupMUC(String groupId) {
        return mMultiUserChatManager.getMultiUserChat(XMPPUtil.addGroupDomain(groupId));
    }

    /**
     * 创建群组
     *
     * @param groupName 群名称
     * @return 群信息
     */
    public GroupInfo createGroup(String groupName) throws YGException {
        // Sends a set IQ carrying only the group name and returns the group info parsed from the
        // result IQ.
        CreateGroupIQ createGroupIQ = new CreateGroupIQ();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setName(groupName);
        createGroupIQ.setGroupInfo(groupInfo);
        createGroupIQ.setType(IQ.Type.set);
        IQ iq = null;
        try {
            PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(createGroupIQ.getStanzaId()), createGroupIQ);
            iq = collector.nextResultOrThrow();
        } catch (SmackException.NotConnectedException | SmackException.NoResponseException e) {
            // Unlike the other requests, a missing reply is reported here as OF_NOT_CONNECTED
            // rather than as a timeout.
            throw new YGException(YGException.Type.OF_NOT_CONNECTED);
        } catch (XMPPException.XMPPErrorException e) {
            throw new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage());
        }

        if (iq.getType() == IQ.Type.result) {
            return ((CreateGroupIQ) iq).getGroupInfo();
        } else if (iq.getType() == IQ.Type.error) {
            throw new YGException(YGException.Type.OF_SERVER_ERR, iq.getError().toString());
        } else {
            throw new YGException(YGException.Type.OF_TIMEOUT);
        }
    }

    /**
     * Answers a join application as the group owner. It sends a message from the current user to
     * the room whose handler names the applicant and the yes/no result, then waits for a reply
     * with the same stanza id. The outcome reaches operateCallback on the main thread.
     */
    public Subscription sendOwnerReply(final NewFriend newFriend, final boolean agree, final OperateCallback operateCallback) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                Message message = new Message();
                String fromJid = XMPPUtil.addDomain(CurrUserData.getInstance().getUserID());
                message.setFrom(fromJid);
                String toJid = XMPPUtil.addGroupDomain(newFriend.getGroupId());
                message.setTo(toJid);
                GroupMUCUser mucUser = new GroupMUCUser();
                GroupMUCUser.Handler handler = new GroupMUCUser.Handler();
                String toUserJid = XMPPUtil.addDomain(newFriend.getUserId());
                handler.setToJid(toUserJid);
                handler.setResult(agree);
                // The list of student ids is attached only when the application carried students;
                // otherwise the handler has no extende element.
                if (!ListUtils.isEmpty(newFriend.getStudentList())) {
                    GroupMUCUser.Extende extende = new GroupMUCUser.Extende();
                    for (ChInfo ch : newFriend.getStudentList()) {
                        extende.addItemList(ch.getId());
                    }
                    handler.setExtende(extende);
                }
                mucUser.setHandler(handler);
                message.addExtension(mucUser);
                try {
                    mConnection.createPacketCollectorAndSend(new StanzaIdFilter(message.getStanzaId()), message).nextResultOrThrow();
                    L.i(TAG, (agree ? "同意" : "拒绝") + "用户[id=" + newFriend.getUserId() + "]加入群[id=" + newFriend.getGroupId() + "]");
                    singleSubscriber.onSuccess(null);
                } catch (SmackException.NotConnectedException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
                } catch (XMPPException.XMPPErrorException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage()));
                } catch (SmackException.NoResponseException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, (agree ? "同意" : "拒绝") + "用户[id=" + newFriend.getUserId() + "]加入群[id=" + newFriend.getGroupId() + "]", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    public Subscription updateGroupName(final String groupId, final String groupName, final OperateCallback operateCallback) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // Takes two round trips: the current configuration form is fetched, then an answer
                // form with only the room name set is sent back.
                MultiUserChat muc = getGroupMUC(groupId);
                try {
                    Form form = muc.getConfigurationForm();
                    Form answerForm = form.createAnswerForm();
                    answerForm.setAnswer("muc#roomconfig_roomname", groupName);
                    muc.sendConfigurationForm(answerForm);
                    singleSubscriber.onSuccess(null);
                } catch (SmackException.NotConnectedException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
                } catch (SmackException.NoResponseException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
                } catch (XMPPException.XMPPErrorException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "修改群名称", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * Can be called more than once: the same listener, filter and invitation listener objects are
     * registered again on each call.
     */
    public void startListener() {
        if (mListener == null) {
            mListener = new StanzaListener() {
                @Override
                public void processPacket(Stanza stanza) {
                    // Dispatches by stanza type. Only types the filter below accepts ever reach
                    // this point.
                    if (stanza instanceof Message) {
                        GroupManager.this.processMessage(stanza);
                    } else if (stanza instanceof Presence) {
                        GroupManager.this.processPresence(stanza);
                    } else if (stanza instanceof CreateGroupIQ) {
                        GroupManager.this.createGroupDone(stanza);
                    }
                }
            };
        }
        if (mFilter == null) {
            mFilter = new StanzaFilter() {
                @Override
                public boolean accept(Stanza stanza) {
                    if (stanza instanceof Message || stanza instanceof Presence) {
                        if (stanza.getFrom() != null && stanza.getFrom().contains("@conference." + CurrUserData.getInstance().getIMDomain())) {
                            return true;
                        }
                    } else if (stanza instanceof CreateGroupIQ) {
                        return true;
                    }
                    return false;
                }
            };
        }
        // As a synchronous listener, the handlers run one at a time in arrival order. A handler
        // that blocks, such as createGroupDone with its network requests, delays every stanza
        // after it.
        mConnection.addSyncStanzaListener(mListener, mFilter);
        startInvitationListener();
    }

    private void processMessage(Stanza stanza) {
        // The addressee check is a substring test on the to-address, not an exact JID match.
        if (stanza.getTo().contains(CurrUserData.getInstance().getUserID())) {//接收者是当前登陆用户
            // The checks run in a fixed order: kick first, then muc#user, and the revoke extension
            // is examined only when no GroupMUCUser is present. A message carrying both a muc#user
            // element and a revoke element is therefore never treated as a revoke.
            ExtensionElement element = stanza.getExtension("x", "http://jabber.org/protocol/muc#kickuser");//被踢出群
            if (element != null) {
                GroupMemberKickExtension ext = (GroupMemberKickExtension) element;
                processLeave(stanza, ext);
            } else {
                element = stanza.getExtension("x", "http://jabber.org/protocol/muc#user");
                // instanceof also rejects null, so a missing extension falls through to the revoke
                // check.
                if (element instanceof GroupMUCUser) {
                    GroupMUCUser mucUser = (GroupMUCUser) element;
                    // A handler element means an answer to the user's own join application; an
                    // apply element without a handler means someone else's application.
                    if (mucUser.getHandler() != null) {
                        try {
                            processJoinGroup(stanza, mucUser);
                        } catch (XMPPException e) {
                            L.e(TAG, "加入班级", e);
                        }
                    } else {
                        if (mucUser.getApply() != null) {
                            processApplyJoinGroup(stanza, mucUser);
                        }
                    }
                } else {
                    element = stanza.getExtension("x", "http://jabber.org/protocol/muc#revoke");
                    if (element != null) {
                        RevokeExtension ext = (RevokeExtension) element;
                        processRevoke(stanza, ext);
                    }
                }
            }
        }
    }

    /**
     * Each extension is checked on its own, so one presence can trigger several handlers in turn.
     */
    private void processPresence(Stanza stanza) {
        ExtensionElement element = stanza.getExtension("x", "http://jabber.org/muc#invite");//增加新成员
        if (element != null) {
            InviteExtension ext = (InviteExtension) element;
            // The invite carries the inviter in from, the new member in to and the affiliation as
            // a string, all stripped to bare ids before use.
            if (ext.getInvite() != null) {
                String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
                long modification = ext.getInvite().getModification();
                String optUserId = XMPPUtil.cutDomain(ext.getInvite().getFrom());
                String userId = XMPPUtil.cutDomain(ext.getInvite().getTo());
                String affiliationStr = ext.getInvite().getAffiliation();
                L.i(TAG, "群[id=" + groupId + "]新成员[id=" + userId + "，affiliation=" + affiliationStr + "]，邀请者[id=" + optUserId + "]");
                addMember(groupId, modification, optUserId, userId, affiliationStr);
            }
        }
        element = stanza.getExtension("x", "http://jabber.org/protocol/muc#affilicationchange");
        if (element != null) {
            AffiliationChangeExtension ext = (AffiliationChangeExtension) element;
            processAffiliationChange((Presence) stanza, ext);
        }
        element = stanza.getExtension("x", "http://jabber.org/protocol/muc#kickuser");//有用户被踢出
        if (element != null) {
            GroupMemberKickExtension ext = (GroupMemberKickExtension) element;
            // A presence about the current user's own removal is skipped here, because the kick
            // message is handled by processLeave.
            if (!ext.getKickUserId().equals(CurrUserData.getInstance().getUserID())) {
                processMemberLeave(stanza, ext);
            }
        }
        element = stanza.getExtension("x", "http://jabber.org/protocol/muc#user");//班级群增加新成员
        // A handler with a target JID here means a new member joined a class group. It is added
        // with a null affiliation, which addMember turns into 3.
        if (element instanceof GroupMUCUser) {
            GroupMUCUser mucUser = (GroupMUCUser) element;
            if (mucUser.getHandler() != null) {
                String userId = mucUser.getHandler().getToJid();
                // This return ends the whole method, so the role update and the destroy check
                // below are also skipped for that presence.
                if (StringUtil.isEmpty(userId)) {
                    return;
                }
                userId = XMPPUtil.cutDomain(userId);
                long modification = mucUser.getHandler().getModification();
                String optUserId = XMPPUtil.cutDomain(mucUser.getHandler().getFromJid());
                String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
                L.i(TAG, "班级群[id=" + groupId + "]新成员[id=" + userId + "]，邀请者[id=" + optUserId + "]");
                addMember(groupId, modification, optUserId, userId, null);
            }
            // A member role change is applied only when an item is present and its modification
            // counter is non-zero.
            if (mucUser.getItem() != null && mucUser.getItemModification() != 0) {//成员角色变更
                updateMember(XMPPUtil.cutGroupDomain(stanza.getFrom()), mucUser.getItem(), mucUser.getItemModification());
            }
        }
        // The cast holds because only Presence stanzas are routed here. Nothing is removed or
        // posted unless the group is stored locally.
        // A destroyed room announces itself with a destroy element in its muc#user extension.
        MUCUser destroyUser = MUCUser.from(stanza);
        if (destroyUser != null && destroyUser.getDestroy() != null) {//群解散
            // The group is looked up by the room part of the sender, so the local record is found
            // even though the presence comes from a room occupant address.
            GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(XMPPUtil.cutGroupDomain(stanza.getFrom()));
            if (groupInfo != null) {
                L.i(TAG, "群[id=" + groupInfo.getId() + "，name=" + groupInfo.getName() + "]解散");
                DbUtil.getInstance().removeGroupInfoAndMessage(groupInfo.getId());
                GroupEvent event = new GroupEvent(GroupEvent.Type.delete);
                event.setGroupInfo(groupInfo);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Handles the current user being kicked. It leaves the room, then deletes the group and its
     * messages locally and posts beKicked with the actor. If the group is not stored locally,
     * nothing happens at all, not even the leave.
     */
    private void processLeave(Stanza stanza, GroupMemberKickExtension ext) {
        String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
        L.i(TAG, "被用户[id=" + ext.getActorUserId() + "]从群[id=" + groupId + "]踢出，理由=" + ext.getReason());
        GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(groupId);
        if (groupInfo != null) {
            try {
                getGroupMUC(groupInfo.getId()).leave();
            } catch (SmackException.NotConnectedException e) {
                L.e(TAG, "退出群[id=" + groupInfo.getId() + "，name=" + groupInfo.getName() + "]", e);
            }
            DbUtil.getInstance().removeGroupInfoAndMessage(groupInfo.getId());
            GroupEvent event = new GroupEvent(GroupEvent.Type.beKicked);
            event.setGroupInfo(groupInfo);
            event.setOptUserId(ext.getActorUserId());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Runs only for an approval whose to-address starts with the current user id; refusals are
     * ignored. The chain fetches group info on the io scheduler, replaces the local copy, caches
     * member profiles, joins the room, then announces the group. An error at any step stops the
     * rest and reaches onError.
     */
    private void processJoinGroup(final Stanza stanza, GroupMUCUser mucUser) throws XMPPException {
        if (mucUser.getHandler().isResult() && stanza.getTo().startsWith(CurrUserData.getInstance().getUserID())) {
            Observable.create(new Observable.OnSubscribe<GroupInfo>() {
                @Override
                public void call(Subscriber<? super GroupInfo> subscriber) {
                    try {
                        GroupInfo groupInfo = getGroupInfo(XMPPUtil.cutGroupDomain(stanza.getFrom()));
                        if (groupInfo != null) {
                            subscriber.onNext(groupInfo);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new YGException(YGException.Type.OF_NO_DATA));
                        }
                    } catch (YGException e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).map(new Func1<GroupInfo, GroupInfo>() {
                @Override
                public GroupInfo call(GroupInfo groupInfo) {
                    // An existing local copy is removed together with its messages before the
                    // fresh data is stored, so no stale members remain.
                    if (GroupDao.getInstance().checkIfExist(XMPPUtil.cutGroupDomain(stanza.getFrom()))) {
                        DbUtil.getInstance().removeGroupInfoAndMessage(XMPPUtil.cutGroupDomain(stanza.getFrom()));
                    }
                    GroupDao.getInstance().addOrUpdateGroupInfo(groupInfo);
                    GroupMemberDao.getInstance().addOrUpdateGroupMember(groupInfo.getMemberList());
                    // The constant 2 is passed along with the group's modification counter,
                    // matching every other call to addOrUpdateModification in this class.
                    ModificationDao.getInstance().addOrUpdateModification(groupInfo.getId(), 2, groupInfo.getModification());
                    return groupInfo;
                }
            }).flatMap(new Func1<GroupInfo, Observable<GroupInfo>>() {
                @Override
                public Observable<GroupInfo> call(final GroupInfo groupInfo) {
                    // The member ids are collected so the profile observable built by UserHelper
                    // can fetch them, and the profiles are stored before the join step runs.
                    List<String> idList = new ArrayList<>(groupInfo.getMemberList().size());
                    for (GroupMemberInfo info : groupInfo.getMemberList()) {
                        idList.add(info.getMemberId());
                    }
                    return UserHelper.createGetUserObservable(idList).map(new Func1<List<UserVo>, GroupInfo>() {
                        @Override
                        public GroupInfo call(List<UserVo> userList) {
                            UserDao.getInstance().addOrUpdateUserList(userList);
                            return groupInfo;
                        }
                    });
                }
            }).flatMap(new Func1<GroupInfo, Observable<GroupInfo>>() {
                @Override
                public Observable<GroupInfo> call(final GroupInfo groupInfo) {
                    return Observable.create(new Observable.OnSubscribe<GroupInfo>() {
                        @Override
                        public void call(Subscriber<? super GroupInfo> subscriber) {
                            try {
                                // Blocking join, placed after the stores are written, so the room
                                // is entered only once the local data exists.
                                joinGroup(groupInfo.getId());
                                subscriber.onNext(groupInfo);
                                subscriber.onCompleted();
                            } catch (YGException e) {
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            }).subscribe(new Subscriber<GroupInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    L.e(TAG, "收到加班级群答复后的处理", e);
                }

                @Override
                public void onNext(GroupInfo groupInfo) {
                    L.i(TAG, "成功加入班级群[id=" + groupInfo.getId() + "，name=" + groupInfo.getName() + "]");
                    GroupEvent event = new GroupEvent(GroupEvent.Type.add);
                    event.setGroupInfo(groupInfo);
                    EventBus.getDefault().post(event);
                    //----------模拟收到对方发出即时通讯信息---------
                    Message m = new Message();
                    // The sender is the room JID plus "/" plus the owner id, so the injected
                    // notice appears to come from the group owner.
                    m.setFrom(XMPPUtil.addGroupDomain(groupInfo.getId()) + "/" + groupInfo.getOwnerId());
                    m.setType(Message.Type.groupchat);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msgType", 10000);
                        json.put("mtype", String.valueOf(0));
                        json.put("Cnt", "管理员已经同意了你的请求");
                        // The delay stamp of the approval stanza is used when it was delivered
                        // late; otherwise the current time is used. Both are expressed in seconds
                        // through df.
                        DelayInformation extension = (DelayInformation) stanza.getExtension("delay", "urn:xmpp:delay");
                        if (extension != null && extension.getStamp() != null) {
                            json.put("time", df.format(extension.getStamp().getTime() / 1000.0));
                        } else {
                            json.put("time", df.format(System.currentTimeMillis() / 1000.0));
                        }
                        // The fabricated groupchat message goes through the normal incoming-chat
                        // path, so it is stored and shown like a real one. Any failure there is
                        // only recorded.
                        XMPPMsgDeal.getInstance(EduSunApp.getInstance()).receiveChat(m, json);
                    } catch (Exception e) {
                        L.e(TAG, "模拟收到对方发出即时通讯信息", e);
                    }
                }
            });
        }
    }

    private void processApplyJoinGroup(Stanza stanza, GroupMUCUser mucUser) {
        // The applicant's profile is fetched first, and all the work happens in its success
        // callback. A failed profile fetch drops the application.
        final String fromUserId = XMPPUtil.cutDomain(mucUser.getApply().getFromJid());
        UserHelper.getUser(fromUserId, new BaseHttpHelper.DataCallback<UserVo>() {
            @Override
            public void onSuccessMain(UserVo data) {
                NewFriend param = new NewFriend();
                param.setUserId(fromUserId);
                String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
                param.setGroupId(groupId);
                List<String> studentIdList = mucUser.getApply().getExtende().getItemList();
                if (!ListUtils.isEmpty(studentIdList)) {
                    List<ChInfo> chList = new ArrayList<>();
                    // Each student id becomes a placeholder entry whose real name is the id itself
                    // and whose gender is "0".
                    for (String studentId : studentIdList) {
                        boolean isFound = false;
                        if (!isFound) {
                            ChInfo ch2 = new ChInfo();
                            ch2.setId(studentId);
                            ch2.setRealName(studentId);
                            ch2.setGender("0");
                            chList.add(ch2);
                        }
                    }
                    param.setStudentList(chList);
                }
                L.i(TAG, "用户[id=" + fromUserId + "，students=" + param.genStudentListToXml(param.getStudentList()) + "]申请加入班级群[id=" + groupId + "]，理由是[" + mucUser.getApply().getReason() + "]");
                // The status is set to 4 before the lookup, so the query matches on the same
                // fields that would be stored. When it returns any record, nothing is saved and no
                // unread count changes.
                param.setStatus(4);
                List<NewFriend> localList = NewFriendDao.getInstance().getNewFriendList(param);
                if (ListUtils.isEmpty(localList)) {
                    param.setUsername(data.getRealName());
                    NewFriendDao.getInstance().addNewFriend(param);
                    //增加未读数
                    UnreadHelper.increaseUnread(10001);
                    //抛出未读事件，更新各处消息未读数
                    UnreadEvent event = new UnreadEvent(10001);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(CommonException e) {
                L.e(TAG, "收到他人加班级群申请", e);
            }
        });
    }

    /**
     * Deletes the revoked message locally and tells the UI to drop it. The posted MessageInfo
     * carries only the message id. The chat list row is then refreshed from whatever message
     * remains.
     */
    private void processRevoke(Stanza stanza, RevokeExtension ext) {
        String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
        String msgId = ext.getMsgId();
        L.i(TAG, "群[id=" + groupId + "]撤销聊天记录[id=" + msgId + "]");
        //删除聊天记录
        MessageDao.getInstance().removeMessageInfo(msgId);
        //告诉UI删除指定聊天记录
        ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.deleteSingle);
        event.setGroupId(groupId);
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsgId(msgId);
        event.setMessageInfo(messageInfo);
        EventBus.getDefault().post(event);
        //更新聊天列表
        updateChatMessageList(groupId);
    }

    private void updateChatMessageList(String id) {
        // If the group has no stored message left, the chat list row is removed. Otherwise the row
        // is updated from the returned message, but only when a row already exists.
        MessageInfo messageInfo = MessageDao.getInstance().getMessageInfoByGroupId(id);
        if (messageInfo == null) {
            //告诉UI删除列表项
            ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
            event.setGroupId(id);
            EventBus.getDefault().post(event);
        } else {
            ChatMessage chatMessage = ChatMessageDao.getInstance().getChatMessage(null, id);
            if (chatMessage != null) {
                //更新数据库
                ChatMessageDao.getInstance().updateChatMessage(messageInfo);
                //更新列表项
                chatMessage.setUserId(messageInfo.getUserId());
                chatMessage.setContent(messageInfo.getContent());
                chatMessage.setMediaType(messageInfo.getMediaType());
                //告诉UI更新列表项
                ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.addChatMessage);
                event.setChatMessage(chatMessage);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Handles another member being kicked. It removes that member locally, stores the new
     * modification counter and posts beKicked with a minimal member record holding only the group
     * and member ids.
     */
    private void processMemberLeave(Stanza stanza, GroupMemberKickExtension ext) {
        String groupId = XMPPUtil.cutGroupDomain(stanza.getFrom());
        String kickUserId = ext.getKickUserId();
        String actorUserId = ext.getActorUserId();
        L.i(TAG, "用户[id=" + kickUserId + "]被用户[id=" + actorUserId + "]从群[id=" + groupId + "]踢出，理由=" + ext.getReason());
        GroupMemberDao.getInstance().deleteGroupMember(groupId, kickUserId);
        ModificationDao.getInstance().addOrUpdateModification(groupId, 2, ext.getModification());
        GroupMemberEvent event = new GroupMemberEvent(GroupMemberEvent.Type.beKicked);
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.setGroupId(groupId);
        memberInfo.setMemberId(kickUserId);
        event.setMemberInfo(memberInfo);
        event.setOptUserId(actorUserId);
        EventBus.getDefault().post(event);
    }

    private void updateMember(String groupId, MUCItem item, long modification) {
        // The member is matched by the bare id from the item JID. Members not stored locally are
        // ignored completely.
        String memberId = XMPPUtil.cutDomain(item.getJid());
        GroupMemberInfo info = GroupMemberDao.getInstance().getGroupMember(groupId, memberId);
        L.d(TAG, "群[id=" + groupId + "]成员[id=" + memberId + "]角色更新，" + Thread.currentThread().getId() + "," + Thread.currentThread().getName());
        if (info != null) {
            //更新内存
            switch (item.getRole()) {
                case moderator:
                    info.setRole(1);
                    break;
                case participant:
                    info.setRole(2);
                    break;
                case visitor:
                    info.setRole(3);
                    break;
            }
            //更新数据库
            GroupMemberDao.getInstance().addOrUpdateGroupMember(info);
            ModificationDao.getInstance().addOrUpdateModification(groupId, 2, modification);
            //发出事件
            GroupMemberEvent event = new GroupMemberEvent(GroupMemberEvent.Type.roleChange);
            event.setMemberInfo(info);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 增加新成员，不在乎答复结果
     */
    private void addMember(final String groupId, final long groupModification, final String optUserId, final String userId, final String affiliationStr) {
        // Fire and forget: nothing reports success or failure to a caller. If the profile fetch
        // fails, the member is not added.
        UserHelper.getUser(userId, new BaseHttpHelper.DataCallback<UserVo>() {
            @Override
            public void onSuccessMain(UserVo data) {
                //缓存用户资料
                UserDao.getInstance().addOrUpdateUser(data);
                // The profile is cached in every case, but the member is added only when the group
                // itself is stored locally.
                if (GroupDao.getInstance().checkIfExist(groupId)) {
                    int affiliation;
                    // "owner" maps to 1 and also makes this user the stored group owner, "admin"
                    // maps to 2, and anything else, including null, maps to 3. New members always
                    // start with role 2.
                    if ("owner".equals(affiliationStr)) {//群主
                        affiliation = 1;
                    } else if ("admin".equals(affiliationStr)) {//管理员
                        affiliation = 2;
                    } else {
                        affiliation = 3;
                    }
                    if (affiliation == 1) {
                        GroupDao.getInstance().updateGroupOwner(groupId, userId);
                    }
                    ModificationDao.getInstance().addOrUpdateModification(groupId, 2, groupModification);
                    GroupMemberInfo member = new GroupMemberInfo();
                    member.setGroupId(groupId);
                    member.setMemberId(userId);
                    member.setAffiliation(affiliation);
                    member.setRole(2);
                    GroupMemberDao.getInstance().addOrUpdateGroupMember(member);
                    GroupMemberEvent event = new GroupMemberEvent(GroupMemberEvent.Type.add);
                    event.setMemberInfo(member);
                    event.setOptUserId(optUserId);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(CommonException e) {
                L.e(TAG, "同步用户资料", e);
            }
        });
    }

    /**
     * Runs on the listener thread for any accepted CreateGroupIQ and blocks there for two network
     * round trips. It then replaces the local copy of the group and posts an add event.
     */
    private void createGroupDone(Stanza stanza) {
        L.i(TAG, "监听到创建群成功，开始获取群信息");
        CreateGroupIQ iq = (CreateGroupIQ) stanza;
        final GroupInfo info;
        try {
            info = getGroupInfo(iq.getGroupInfo().getId());
            // getGroupInfo either returns a group or throws, so failures arrive through the catch
            // below.
            if (info != null) {
                if (GroupDao.getInstance().checkIfExist(info.getId())) {
                    DbUtil.getInstance().removeGroupInfoAndMessage(info.getId());
                }
                GroupDao.getInstance().addOrUpdateGroupInfo(info);
                GroupMemberDao.getInstance().addOrUpdateGroupMember(info.getMemberList());
                ModificationDao.getInstance().addOrUpdateModification(info.getId(), 2, info.getModification());
                GroupEvent event = new GroupEvent(GroupEvent.Type.add);
                event.setGroupInfo(info);
                EventBus.getDefault().post(event);
                L.i(TAG, "获取群信息成功");
            } else {
                L.i(TAG, "获取群信息失败");
            }
        } catch (YGException e) {
            L.e(TAG, "创建群后获取房间信息失败", e);
        }
    }

    /**
     * 退出群
     *
     * @param groupId
     */
    public Subscription quitGroup(final String groupId, final OperateCallback operateCallback) {
        // Leaving is a kick IQ that names the current user as both sender and target, with a fixed
        // reason string.
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                GroupMemberKickIQ kickIQ = new GroupMemberKickIQ();
                kickIQ.setFrom(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
                kickIQ.setTo(XMPPUtil.addGroupDomain(groupId));
                kickIQ.setType(IQ.Type.set);
                kickIQ.setUserId(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
                kickIQ.setReason("自退");
                IQ iq = null;
                try {
                    PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(kickIQ.getStanzaId()), kickIQ);
                    iq = collector.nextResultOrThrow();
                } catch (SmackException.NotConnectedException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
                } catch (SmackException.NoResponseException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
                } catch (XMPPException.XMPPErrorException e) {
                    // Unlike most error paths, the server's error text is not kept here.
                    singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR));
                }
                // A reply of type result completes the Single; an error reply carries its error
                // text, and anything else is treated as a timeout.
                if (iq != null && iq.getType() == IQ.Type.result) {
                    singleSubscriber.onSuccess(null);
                } else {
                    if (iq != null && iq.getType() == IQ.Type.error) {
                        singleSubscriber.onError(new YGException(YGException.Type.GROUP_SERVER_ERR, iq.getError().toString()));
                    } else {
                        singleSubscriber.onError(new YGException(YGException.Type.GROUP_TIMEOUT));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "退出群", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * 踢出群成员
     *
     * @param gid
     * @param uid
     * @param reason
     */
    public Subscription kickMember(final String gid, final String uid, final String reason, final OperateCallback operateCallback) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // Same request as quitGroup, but the target is uid turned into a full JID and the
                // caller supplies the reason.
                GroupMemberKickIQ kickIQ = new GroupMemberKickIQ();
                kickIQ.setFrom(XMPPUtil.addDomain(CurrUserData.getInstance().getUserID()));
                kickIQ.setTo(XMPPUtil.addGroupDomain(gid));
                kickIQ.setType(IQ.Type.set);
                kickIQ.setUserId(XMPPUtil.addDomain(uid));
                kickIQ.setReason(reason);
                IQ iq = null;
                try {
                    PacketCollector collector = mConnection.createPacketCollectorAndSend(new StanzaIdFilter(kickIQ.getStanzaId()), kickIQ);
                    iq = collector.nextResultOrThrow();
                } catch (SmackException.NotConnectedException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
                } catch (SmackException.NoResponseException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
                } catch (XMPPException.XMPPErrorException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR));
                }
                if (iq != null && iq.getType() == IQ.Type.result) {
                    singleSubscriber.onSuccess(null);
                } else {
                    if (iq != null && iq.getType() == IQ.Type.error) {
                        singleSubscriber.onError(new YGException(YGException.Type.GROUP_SERVER_ERR, iq.getError().toString()));
                    } else {
                        singleSubscriber.onError(new YGException(YGException.Type.GROUP_TIMEOUT));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "踢出成员", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * Runs the blocking private overloads on the io scheduler through the instance returned by
     * XMPPHelper.getGroupManager(), not through this object, and reports back on the main thread.
     */
    public Subscription muteMember(final String groupId, final String userId, final boolean isMute, final OperateCallback operateCallback) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                try {
                    if (isMute) {
                        // The two-argument muteMember and removeMemberMute are the private
                        // blocking overloads defined below, not this method.
                        XMPPHelper.getGroupManager().muteMember(groupId, userId);
                    } else {
                        XMPPHelper.getGroupManager().removeMemberMute(groupId, userId);
                    }
                    singleSubscriber.onSuccess(null);
                } catch (YGException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "修改群成员发言权限", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * 禁言用户
     *
     * @param userId  被禁的用户
     * @param groupId 群ID
     * @throws YGException
     */
    private void muteMember(String groupId, String userId) throws YGException {
        // Muting sets the member's role to visitor by JID through a MUC admin IQ and waits for the
        // reply that matches its stanza id.
        MultiUserChat muc = getGroupMUC(groupId);
        try {
            MUCAdmin packet = new MUCAdmin();
            packet.setTo(muc.getRoom());
            packet.setType(IQ.Type.set);// Create an item to muted
            MUCItem item = new MUCItem(null, MUCRole.visitor, null, null, XMPPUtil.addDomain(userId), null);
            packet.addItem(item);
            PacketCollector collector = mConnection.createPacketCollectorAndSend(packet);
            collector.nextResultOrThrow();
        } catch (XMPPException.XMPPErrorException e) {
            // The server refuses to demote owners and admins. Both not_allowed and item_not_found
            // are reported as MUTE_OWNER_OR_ADMIN.
            if (e.getXMPPError().getCondition() == XMPPError.Condition.not_allowed) {
                throw new YGException(YGException.Type.MUTE_OWNER_OR_ADMIN);
            } else if (e.getXMPPError().getCondition() == XMPPError.Condition.item_not_found) {
                throw new YGException(YGException.Type.MUTE_OWNER_OR_ADMIN);
            } else {
                throw new YGException(YGException.Type.OF_SERVER_ERR, e.getMessage());
            }
        } catch (SmackException.NoResponseException e) {
            throw new YGException(YGException.Type.OF_TIMEOUT);
        } catch (SmackException.NotConnectedException e) {
            throw new YGException(YGException.Type.OF_NOT_CONNECTED);
        }
    }

    /**
     * 取消禁言用户
     *
     * @param userId  操作的用户
     * @param groupId 群ID
     * @throws YGException
     */
    private void removeMemberMute(String groupId, String userId) throws YGException {
        // Gives the participant role back through Smack's grantVoice. That call takes a room
        // nickname, which equals the user id because joinGroup joins with the user id as nickname.
        MultiUserChat muc = getGroupMUC(groupId);
        try {
            muc.grantVoice(userId);
        } catch (XMPPException.XMPPErrorException e) {
            throw new YGException(YGException.Type.OF_SERVER_ERR);
        } catch (SmackException.NoResponseException e) {
            throw new YGException(YGException.Type.OF_TIMEOUT);
        } catch (SmackException.NotConnectedException e) {
            throw new YGException(YGException.Type.OF_NOT_CONNECTED);
        }
    }

    /**
     * 设置整个群禁言/取消禁言
     */
    public Subscription muteGroup(final String groupId, final boolean isMute, final OperateCallback operateCallback) {
        return Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // Whole-group mute turns the room's moderated flag on or off. In a moderated room,
                // only members with voice can post.
                MultiUserChat muc = getGroupMUC(groupId);
                try {
                    Form form = muc.getConfigurationForm();
                    Form answerForm = form.createAnswerForm();
                    answerForm.setAnswer("muc#roomconfig_moderatedroom", isMute);
                    muc.sendConfigurationForm(answerForm);
                    singleSubscriber.onSuccess(null);
                } catch (SmackException.NotConnectedException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NOT_CONNECTED));
                } catch (SmackException.NoResponseException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_TIMEOUT));
                } catch (XMPPException.XMPPErrorException e) {
                    singleSubscriber.onError(new YGException(YGException.Type.OF_SERVER_ERR));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        operateCallback.onSuccessMain(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, "设置群禁言", error);
                        if (error instanceof YGException) {
                            operateCallback.onFail((YGException) error);
                        } else {
                            operateCallback.onFail(new YGException(YGException.Type.OF_OTHER, error.getMessage()));
                        }
                    }
                });
    }

    /**
     * Does nothing when the jid or the affiliation is empty or the modification counter is 0. The
     * affiliation string is mapped the same way as in addMember.
     */
    private void processAffiliationChange(Presence presence, AffiliationChangeExtension ace) {
        AffiliationChangeExtension.Item item = ace.getItem();
        if (item != null) {
            L.i(TAG, "监听到群成员[id=" + item.getJid() + "]角色变更[affiliation=" + item.getAffilication() + "]，modification=" + item.getModification());
            if (StringUtil.isEmpty(item.getJid()) || StringUtil.isEmpty(item.getAffilication()) || item.getModification() == 0) {
                return;
            }
            String userId = XMPPUtil.cutDomain(item.getJid());
            String groupId = XMPPUtil.cutGroupDomain(presence.getFrom());
            int affiliation;
            if ("owner".equals(item.getAffilication())) {//群主
                affiliation = 1;
            } else if ("admin".equals(item.getAffilication())) {//管理员
                affiliation = 2;
            } else {
                affiliation = 3;
            }
            // The owner and the modification counter are updated only when the group is stored.
            // The member record is updated only when it exists.
            if (GroupDao.getInstance().checkIfExist(groupId)) {
                if (affiliation == 1) {
                    GroupDao.getInstance().updateGroupOwner(groupId, userId);
                }
                ModificationDao.getInstance().addOrUpdateModification(groupId, 2, item.getModification());
            }
            GroupMemberInfo member = GroupMemberDao.getInstance().getGroupMember(groupId, userId);
            if (member != null) {
                member.setAffiliation(affiliation);
                GroupMemberDao.getInstance().addOrUpdateGroupMember(member);
            }
            // The event is posted in every case that reaches this point. It carries the stored
            // member, or null when no member was found.
            GroupMemberEvent event = new GroupMemberEvent(GroupMemberEvent.Type.affiliationChange);
            event.setMemberInfo(member);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Reads only the room name and moderated fields and ignores all others, using the first value
     * of each. The moderated flag is true only for an exact "1", so "0" and "true" both count as
     * false.
     */
    public void processConfigChange(String groupId, DataForm dataForm) {
        List<FormField> fields = dataForm.getFields();
        for (FormField item : fields) {
            String variable = item.getVariable();
            if (variable != null) {
                switch (variable) {
                    case "muc#roomconfig_roomname":
                        processGroupNameChange(groupId, item.getValues().get(0));
                        break;
                    case "muc#roomconfig_moderatedroom":
                        boolean isModerated = "1".equals(item.getValues().get(0));
                        processModerated(groupId, isModerated);
                        break;
                }
            }
        }
    }

    /**
     * Stores the new flag and posts a moderated event whose group record holds only the id and the
     * flag.
     */
    private void processModerated(String groupId, boolean isModerated) {
        GroupDao.getInstance().updateGroupModerated(groupId, isModerated);

        GroupEvent event = new GroupEvent(GroupEvent.Type.moderated);
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(groupId);
        groupInfo.setModerated(isModerated);
        event.setGroupInfo(groupInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Updates the stored name and posts a rename event with a record that holds only the id and
     * the new name.
     */
    private void processGroupNameChange(String groupId, String newName) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(groupId);
        groupInfo.setName(newName);
        GroupDao.getInstance().updateGroupName(groupInfo);

        GroupEvent event = new GroupEvent(GroupEvent.Type.rename);
        event.setGroupInfo(groupInfo);
        EventBus.getDefault().post(event);
    }

    private void startInvitationListener() {
        if (mInvitationListener == null) {
            mInvitationListener = new MyGroupInvitationListener();
        }
        mMultiUserChatManager.addInvitationListener(mInvitationListener);
    }

    /**
     * The connection argument is used only when the instance is first created; later calls return
     * the existing manager and ignore it.
     */
    public static GroupManager getInstance(AbstractXMPPConnection connection) {
        if (sInstance == null) {
            synchronized (GroupManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupManager(connection);
                }
            }
        }
        return sInstance;
    }

    public void release() {
        // Leaves each room in mGroupIdSet only while the connection is up and authenticated;
        // otherwise no leave is sent. The instance is dropped either way.
        if (mConnection != null && mConnection.isConnected() && mConnection.isAuthenticated()) {
            for (String groupId : mGroupIdSet) {
                MultiUserChat muc = getGroupMUC(groupId);
                try {
                    muc.leave();
                } catch (SmackException.NotConnectedException e) {
                    L.e(TAG, "离开群", e);
                }
            }
        }
        sInstance = null;
    }

    public List<String> getMuteGroupIdList() {
        return mMuteGroupIdList;
    }

    /**
     * Handles direct room invitations. It blocks for the group info, replaces the local group and
     * member records, then fetches member profiles. Once the profiles arrive, it joins the room,
     * stores them, posts an add event and injects a notice that appears to come from the inviter.
     */
    private class MyGroupInvitationListener implements InvitationListener {
        private final String TAG = MyGroupInvitationListener.class.getSimpleName();

        @Override
        public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason, String password, Message message) {
            L.i(TAG, "被邀请进群[room=" + room.getRoom() + ",inviter=" + inviter + ",reason=" + reason + ",message=" + message + "]");
            GroupInfo groupInfo;
            // If fetching the group info fails, the invitation is dropped and nothing is stored.
            try {
                groupInfo = getGroupInfo(XMPPUtil.cutGroupDomain(room.getRoom()));
            } catch (YGException e) {
                L.e(TAG, "被邀请进群", e);
                return;
            }
            final GroupInfo info = groupInfo;
            if (GroupDao.getInstance().checkIfExist(info.getId())) {
                DbUtil.getInstance().removeGroupInfoAndMessage(info.getId());
            }
            GroupDao.getInstance().addOrUpdateGroupInfo(info);
            GroupMemberDao.getInstance().addOrUpdateGroupMember(info.getMemberList());
            ModificationDao.getInstance().addOrUpdateModification(info.getId(), 2, info.getModification());

            List<String> idList = new ArrayList<>(info.getMemberList().size());
            for (GroupMemberInfo item : info.getMemberList()) {
                idList.add(item.getMemberId());
            }
            UserHelper.getUser(idList, new BaseHttpHelper.DataListCallback<UserVo>() {
                @Override
                public void onSuccessMain(List<UserVo> list) {
                    try {
                        // The group and members are already stored by this point. A failed join
                        // returns before the profiles are cached or any event is posted.
                        joinGroup(info.getId());
                    } catch (YGException e) {
                        L.e(TAG, "被邀请进群", e);
                        return;
                    }
                    UserDao.getInstance().addOrUpdateUserList(list);
                    GroupEvent event = new GroupEvent(GroupEvent.Type.add);
                    event.setGroupInfo(info);
                    EventBus.getDefault().post(event);
                    //----------模拟收到对方发出即时通讯信息---------
                    Message m = new Message();
                    // The sender of the injected notice is the room JID plus the inviter's bare
                    // id, so it appears as a group message from the inviter.
                    m.setFrom(XMPPUtil.addGroupDomain(info.getId()) + "/" + XMPPUtil.cutDomain(inviter));
                    m.setType(Message.Type.groupchat);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msgType", 10000);
                        json.put("mtype", String.valueOf(0));
                        json.put("Cnt", "邀请你进入本群");
                        DelayInformation extension = (DelayInformation) message.getExtension("delay", "urn:xmpp:delay");
                        if (extension != null && extension.getStamp() != null) {
                            json.put("time", df.format(extension.getStamp().getTime() / 1000.0));
                        } else {
                            json.put("time", df.format(System.currentTimeMillis() / 1000.0));
                        }
                        XMPPMsgDeal.getInstance(EduSunApp.getInstance()).receiveChat(m, json);
                    } catch (Exception e) {
                        L.e(TAG, "模拟收到对方发出即时通讯信息", e);
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    L.e(TAG, "被邀请进群", e);
                }
            });
        }
    }
}
