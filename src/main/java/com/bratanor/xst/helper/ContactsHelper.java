/*
 * Keeps the app's contact data in step with the JMessage IM contact service. Each public call
 * starts an SDK request. Its callback then updates the local stores (ContactsDao, UserDao,
 * NewFriendDao), posts an EventBus event so screens can refresh, and reports to the caller's
 * callback. IDs move between app user ids and IM usernames through ImHelper.toUserId and
 * ImHelper.toImUsername at every SDK boundary. handleEvent routes incoming contact notifications
 * to the private handlers. The popup menu and the verification dialog are UI entry points that
 * lead into these calls.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.addfriend.activity.AddFriendActivity;
import com.bratanor.xst.ui.chat.group.activity.SelFriendActivity;
import com.bratanor.xst.ui.chat.other.activity.CaptureActivity;
import com.bratanor.xst.ui.dialog.CircleInputDialog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录助手
 */
public class ContactsHelper extends BaseJiGuangHelper {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = ContactsHelper.class.getSimpleName();

    /**
     * 获取好友列表
     *
     * @param callback 回调
     */
    public static void getFiendList(final DataCallback<List<UserVo>> callback) {
        // Rebuilds the local contact table from the server's friend list, caches each friend's
        // profile, and hands the resulting UserVo list to the caller.
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                L.i(TAG, "极光>>>>>>>>>>获取好友列表 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                // A response code of 0 means success in every SDK callback in this class; any
                // other code is passed unchanged to onFail.
                if (responseCode == 0) {
                    List<UserVo> list = new ArrayList<>();

                    // The wipe and refill run in one transaction, so the local table is replaced
                    // as a unit. An empty or null server list leaves the contact table empty and
                    // gives the caller an empty list.
                    DbUtil.getInstance().beginTransaction();
                    ContactsDao.getInstance().deleteAll();

                    if (!ListUtils.isEmpty(userInfoList)) {
                        // An exception on one entry ends the loop. Entries handled before it stay
                        // in the returned list and in the committed transaction.
                        try {
                            for (UserInfo info : userInfoList) {
                                String userId = ImHelper.toUserId(info.getUserName());
                                ContactsDao.getInstance().addContacts(userId);

                                UserVo vo = ImHelper.parse(info);
                                UserDao.getInstance().addOrUpdateUser(vo);
                                list.add(vo);
                            }
                        } catch (Exception e) {
                            L.e(TAG, "getFiendList()", e);
                        }
                    }

                    // successTransaction marks the transaction to commit; endTransaction then
                    // closes it, so this order must be kept.
                    DbUtil.getInstance().successTransaction();
                    DbUtil.getInstance().endTransaction();

                    callback.onSuccessMain(list);
                } else {
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * The SDK removes a friend through a UserInfo object, so this fetches the whole friend list
     * and looks for the entry whose IM username equals toImUsername(uid). If the list is empty or
     * holds no match, it reports success without removing anything.
     */
    public static void removeContact(final String uid, final OperateCallback callback) {
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                L.i(TAG, "极光>>>>>>>>>>获取好友列表 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                if (responseCode == 0) {
                    if (ListUtils.isEmpty(userInfoList)) {
                        callback.onSuccessMain();
                        return;
                    }
                    for (UserInfo info : userInfoList) {
                        if (info.getUserName().equals(ImHelper.toImUsername(uid))) {
                            // Return right after delegating, so the callback is called once, by
                            // the overload.
                            removeContact(info, callback);
                            return;
                        }
                    }
                    callback.onSuccessMain();
                } else {
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * 删除好友
     *
     * @param callback 回调
     */
    private static void removeContact(final UserInfo userInfo, final OperateCallback callback) {
        // On success, this deletes the one-to-one conversation by IM username and the local
        // contact row by app user id. It then posts a delete event whose UserVo carries only the
        // id.
        userInfo.removeFromFriendList(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                String userId = ImHelper.toUserId(userInfo.getUserName());
                L.i(TAG, "极光>>>>>>>>>>删除好友[id:" + userId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
                if (responseCode == 0) {
                    JMessageClient.deleteSingleConversation(userInfo.getUserName());
                    ContactsDao.getInstance().deleteContacts(userId);

                    ContactsEvent event = new ContactsEvent(ContactsEvent.Type.delete);
                    event.setUserInfo(new UserVo(userId));
                    EventBus.getDefault().post(event);

                    callback.onSuccessMain();
                } else {
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * 生成好友验证信息输入框
     */
    public static CircleInputDialog genFriendVerifyDlg(final Activity activity, final String userId) {
        // Input dialog whose onFinish sends the typed text as a friend request to userId and shows
        // a toast with the outcome. The dismiss hook does nothing.
        return new CircleInputDialog(activity, "输入验证消息", null, new CircleInputDialog.OnFinishListener() {
            @Override
            public void onFinish(String msg) {
                ContactsHelper.sendFriendVerify(userId, msg, new OperateCallback() {
                    @Override
                    public void onSuccessMain() {
                        T.show(activity.getString(R.string.sent));
                    }

                    @Override
                    public void onFail(int responseCode, String responseMessage) {
                        T.show(activity.getString(R.string.err_code_is, "发送失败", responseCode));
                    }
                });
            }

            @Override
            public void dismiss() {

            }
        }, 20);
    }

    /**
     * 发送好友验证信息
     *
     * @param userId       用户id
     * @param verifyMsg    验证消息
     * @param operCallback 回调
     */
    public static void sendFriendVerify(final String userId, String verifyMsg, final OperateCallback operCallback) {
        // The second argument to sendInvitationRequest is passed as null. The result goes to
        // operCallback unchanged.
        String imUsername = ImHelper.toImUsername(userId);
        ContactManager.sendInvitationRequest(imUsername, null, verifyMsg, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                L.i(TAG, "极光>>>>>>>>>>发送好友申请[id:" + userId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
                if (responseCode == 0) {
                    operCallback.onSuccessMain();
                } else {
                    operCallback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * 同意别人的好友申请
     *
     * @param newFriend 申请人
     * @param callback  回调
     */
    public static void agreeBeFriend(final NewFriend newFriend, final OperateCallback callback) {
        // On success, this sets the request's status to 3, stamps the agreed time, saves it, and
        // adds the user to contacts. The add event it posts carries no user info, unlike the one
        // from addToContacts.
        ContactManager.acceptInvitation(ImHelper.toImUsername(newFriend.getUserId()), null, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                L.i(TAG, "极光>>>>>>>>>>同意别人[id:" + newFriend.getUserId() + "]的好友申请 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                if (responseCode == 0) {
                    newFriend.setStatus(3);
                    newFriend.setAgreedDateStamp(DateUtil.getSystemDate(DateUtil.SDF));
                    NewFriendDao.getInstance().updateNewFriend(newFriend);
                    ContactsDao.getInstance().addContacts(newFriend.getUserId());

                    ContactsEvent event = new ContactsEvent(ContactsEvent.Type.add);
                    EventBus.getDefault().post(event);

                    callback.onSuccessMain();
                } else {
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * 修改好友备注名
     *
     * @param uid      用户id
     * @param remark   备注名
     * @param callback 回调
     */
    public static void updateRemark(final String uid, final String remark, final OperateCallback callback) {
        // Two chained async steps: fetch the UserInfo, then update its note name. A failure in
        // either step goes to onFail.
        JMessageClient.getUserInfo(ImHelper.toImUsername(uid), new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, final UserInfo userInfo) {
                if (responseCode == 0) {
                    userInfo.updateNoteName(remark, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            L.i(TAG, "极光>>>>>>>>>>修改备注名[id:" + uid + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
                            if (responseCode == 0) {
                                // The caller is told of success before the event is posted.
                                callback.onSuccessMain();

                                ContactsEvent event = new ContactsEvent(ContactsEvent.Type.update);
                                // userInfo was fetched before the update, so the remark is
                                // overwritten on the parsed copy so that the event holds the new
                                // value.
                                UserVo userVo = ImHelper.parse(userInfo);
                                userVo.setRemark(remark);
                                event.setUserInfo(userVo);
                                EventBus.getDefault().post(event);
                            } else {
                                callback.onFail(responseCode, responseMessage);
                            }
                        }
                    });
                } else {
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
    }

    /**
     * 处理联系人相关的事件
     *
     * @param event 事件
     */
    public static void handleEvent(ContactNotifyEvent event) {
        // Only three notification types are acted on; every other type falls to default and is
        // ignored.
        String reason = event.getReason();
        String imUsername = event.getFromUsername();
        event.getfromUserAppKey();

        switch (event.getType()) {
            case invite_received:
                //对方发来好友申请
                addNewFriend(imUsername, reason);
                break;
            case invite_accepted:
                //对方同意好友申请
                addToContacts(imUsername);
                break;
            case contact_deleted:
                //对方删除了好友
                beRemovedFriend(imUsername);
                break;
            default:
                break;
        }

    }

    /**
     * 添加到新的好友列表
     *
     * @param imUsername im用户名
     * @param reason     验证理由
     */
    private static void addNewFriend(String imUsername, final String reason) {
        // Fetches the requester's profile and stores a NewFriend with status 2, the sender's
        // reason and the current time. A failed fetch is dropped silently, with no record, counter
        // change or event.
        JMessageClient.getUserInfo(imUsername, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                if (responseCode == 0) {
                    NewFriend newFriend = new NewFriend();
                    UserVo userVo = ImHelper.parse(userInfo);
                    newFriend.setUserId(userVo.getId());
                    newFriend.setStatus(2);
                    newFriend.setReason(reason);
                    newFriend.setDateStamp(DateUtil.getSystemDate(DateUtil.SDF));
                    newFriend.setUsername(userVo.getRealName());
                    newFriend.setHeadUrl(userVo.getHeadUrl());
                    newFriend.setRoleId(userVo.getRoleId());
                    NewFriendDao.getInstance().addNewFriend(newFriend);

                    // The unread counter and the UnreadEvent use the same key, 10001.
                    UnreadHelper.increaseUnread(10001);

                    UnreadEvent unreadEvent = new UnreadEvent(10001);
                    EventBus.getDefault().post(unreadEvent);
                }
            }
        });
    }

    /**
     * 添加好友到通讯录
     *
     * @param imUsername im用户名
     */
    private static void addToContacts(final String imUsername) {
        // The contact row is added whatever the fetch result. The profile is stored only when the
        // fetch succeeded and UserDao has no record for that id yet, so an existing cached user is
        // not overwritten. The add event is posted in both cases.
        JMessageClient.getUserInfo(imUsername, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                String userId = ImHelper.toUserId(imUsername);
                ContactsDao.getInstance().addContacts(userId);

                UserVo userVo = ImHelper.parse(userInfo);
                if (responseCode == 0) {
                    if (!UserDao.getInstance().checkIfExist(userId)) {
                        UserDao.getInstance().addOrUpdateUser(userVo);
                    }
                }

                ContactsEvent event = new ContactsEvent(ContactsEvent.Type.add);
                event.setUserInfo(userVo);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 被好友删除
     *
     * @param imUsername im用户名
     */
    private static void beRemovedFriend(String imUsername) {
        // A local-only and synchronous step. It removes the contact row and posts a delete event
        // with no user info. The conversation is left in place.
        ContactsDao.getInstance().deleteContacts(ImHelper.toUserId(imUsername));

        ContactsEvent event = new ContactsEvent(ContactsEvent.Type.delete);
        EventBus.getDefault().post(event);
    }

    /**
     * 删除聊天记录
     *
     * @param chatterId 对方用户id
     */
    public static void delChatRecord(String chatterId) {
        // Deletes every message but keeps the conversation. When no conversation exists for the
        // id, it returns without posting an event.
        Conversation conversation = JMessageClient.getSingleConversation(ImHelper.toImUsername(chatterId));
        if (conversation == null) {
            return;
        }
        conversation.deleteAllMessage();

        ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
        event.setUserId(chatterId);
        EventBus.getDefault().post(event);
    }

    /**
     * 生成通讯录右上角弹出菜单
     */
    public static PopupWindow genPopupMenu(final Activity activity) {
        // The content view is passed as parent only so that layout params resolve; attachToRoot is
        // false, so the view is not added to it.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_contacts,
                ((ViewGroup) activity.findViewById(android.R.id.content)), false);
        TextView tvCreateGroup = (TextView) view.findViewById(R.id.tv_create_group);
        TextView tvAddFriend = (TextView) view.findViewById(R.id.tv_add_friend);
        TextView tvScan = (TextView) view.findViewById(R.id.tv_scan);

        // The last constructor argument makes the popup focusable. A background drawable is set
        // together with outside-touchable, so that a touch outside the popup dismisses it.
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three items by comparing view identity. Each branch
                // dismisses the popup before starting its activity.
                if (v == tvCreateGroup) {
                    pw.dismiss();
                    SelFriendActivity.startAty(activity, null, -1);
                } else if (v == tvAddFriend) {
                    pw.dismiss();
                    AddFriendActivity.startAty(activity, -1);
                } else if (v == tvScan) {
                    pw.dismiss();
                    CaptureActivity.startAty(activity);
                }
            }
        };

        tvCreateGroup.setOnClickListener(listener);
        tvAddFriend.setOnClickListener(listener);
        tvScan.setOnClickListener(listener);

        return pw;
    }

}
