/*
 * Runs one chat screen, either with one user or with one group, and keeps its message list in step
 * with sending and receiving. initViews learns from the intent which kind of chat it is, wires the
 * list adapter, the message service and the handler to each other, and loads the first page of
 * stored messages. Text, faces, voice, location and uploaded pictures, videos and files all end in
 * sendText, which shows the message as sending and later marks it done or failed; forwarding uses
 * its own call. New messages, cleared histories and name changes made elsewhere arrive through the
 * three onEventMainThread methods, which are registered in initViews and unregistered in
 * onDestroy. The @ picker fills mAtList, and the next plain text message sent in the group uses it
 * up.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.ImageUtil;
import com.bratanor.util.L;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.PhotoProcess;
import com.bratanor.util.ResUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.FaceUtil;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.ChatMsgHandler;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;
import com.bratanor.xst.ui.chat.conversation.adapter.FaceAdapter;
import com.bratanor.xst.ui.chat.group.activity.GroupInfoActivity;
import com.bratanor.xst.ui.chat.group.activity.SelGroupMemberActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.SelFileActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.InjectView;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 聊天界面：单聊(EXTRA_USER_INFO)或群聊(EXTRA_GROUP_INFO)。
 * 消息经即时通讯发送：文字直接发；表情是文字中的表情符号；图片、视频、文件、语音先上传到文件服务器，
 * 再把地址等放进文本消息的 "data" 附加字段(见 ChatInfo)；位置是设备最近的定位，内容为 "纬度,经度,地址"。
 * 语音：切换到录音后按住"按住说话"录音，松开发送(不到 2 秒的不发)。
 * 群聊中输入 "@" 选择成员，被@的成员收到 @我 的提醒；打开群聊时显示 @我 和强提醒的消息。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. Exactly one of the user extra and the group extra is expected. When the
     * detail flag is absent it counts as true, and the toolbar info button is shown.
     */
    public static final String EXTRA_USER_INFO = "info";
    public static final String EXTRA_GROUP_INFO = "group";
    public static final String EXTRA_IS_SHOW_DETAIL = "isShowDetail";

    /**
     * Request codes for the screens this activity starts. onActivityResult matches results by
     * these codes, so each one must stay distinct.
     */
    private static final int REQ_PIC = 4;
    private static final int REQ_CAMERA = 3;
    private static final int REQ_FILE = 8;
    private static final int REQ_VIDEO = 10;
    private static final int REQ_AT_MEMBER = 13;
    /** ChatClickListener opens ForwardActivity with this request code */
    private static final int REQ_FORWARD = 6;
    /**
     * A result of DetailActivity.RESULT_DELETE_USER under this code closes the chat.
     */
    public static final int REQUEST_CODE_USER_DETAIL = 20;
    private static final int REQ_GROUP_INFO = 21;

    @InjectView(R.id.xclv_content)
    XChatListView mXclvContent;
    @InjectView(R.id.tv_be_muted)
    TextView mTvBeMuted;
    @InjectView(R.id.tv_remind)
    TextView mTvRemind;
    @InjectView(R.id.ll_conversation_input)
    LinearLayout mLlConversationInput;
    @InjectView(R.id.et_content_input)
    EditText mEtContentInput;
    @InjectView(R.id.btn_face)
    View mBtnFace;
    @InjectView(R.id.btn_plus)
    View mBtnPlus;
    @InjectView(R.id.btn_toggle)
    ImageView mBtnToggle;
    @InjectView(R.id.btn_record)
    Button mBtnRecord;
    @InjectView(R.id.btn_send)
    Button mBtnSend;
    @InjectView(R.id.ll_face)
    LinearLayout mLlFace;
    @InjectView(R.id.vp_face)
    ViewPager mVpFace;
    @InjectView(R.id.ll_plus)
    LinearLayout mLlPlus;

    /**
     * Exactly one of these two is non-null once initViews has succeeded. Most branches choose
     * between single and group behaviour by testing mGroupInfo.
     */
    private UserVo mUserVo;
    private GroupInfo mGroupInfo;
    /** 会话的标识：单聊时 sid，群聊时 gid */
    private ChatInfo mChatInfo;

    /**
     * This backing list is handed to mChatMsgAdapter once in initViews and is not touched directly
     * in this class afterwards.
     */
    private final List<ChatInfo> mChatInfoList = new ArrayList<>();
    private ChatMsgAdapter mChatMsgAdapter;
    private ChatMsgService mChatMsgService;
    private ChatMsgHandler mChatMsgHandler;
    private VoiceProcess mVoiceProcess;
    /** 正在录的语音文件，和开始录音的时刻 */
    private File mVoiceFile;
    private long mVoiceStart;

    /** 群成员(即时通讯的用户)，用于@ */
    private final List<cn.jpush.im.android.api.model.GroupMemberInfo> mImMembers = new ArrayList<>();
    /** 本条消息要@的成员 */
    private final List<UserInfo> mAtList = new ArrayList<>();
    /**
     * The message the reminder bar jumps to when tapped. It stays null when neither an @-me
     * reminder nor a strong reminder was found.
     */
    private ChatInfo mRemindChatInfo;

    /**
     * Opens a single chat. isShowDetail decides whether the toolbar info button appears, and t and
     * requestCode are passed straight on to startAtyByCls.
     */
    public static <T> void startAty(T t, UserVo userVo, boolean isShowDetail, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_USER_INFO, userVo);
        bundle.putBoolean(EXTRA_IS_SHOW_DETAIL, isShowDetail);
        startAtyByCls(t, ChatActivity.class, bundle, requestCode);
    }

    /**
     * Opens a group chat. No detail flag is put into the bundle, so the info button shows.
     */
    public static <T> void startAty(T t, GroupInfo groupInfo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_GROUP_INFO, groupInfo);
        startAtyByCls(t, ChatActivity.class, bundle, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        // Both extras are read first because the chat key, the title and every later branch depend
        // on which one is set.
        mUserVo = (UserVo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        mChatInfo = new ChatInfo();
        // Exactly one of the user extra and the group extra must be present.
        if (mUserVo != null && mGroupInfo == null) {
            mChatInfo.setSid(mUserVo.getId());
            mToolbar.setTitle(mUserVo.getDisplayName());
        } else if (mUserVo == null && mGroupInfo != null) {
            mChatInfo.setGid(mGroupInfo.getId());
            mToolbar.setTitle(mGroupInfo.getName());
        } else {
            // With neither extra or with both, the screen closes before any adapter, listener or
            // receiver is set up, which is why onDestroy checks for null.
            T.show("无法获取聊天信息");
            finish();
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_IS_SHOW_DETAIL, true)) {
            mToolbar.setRightBtn(-1, getString(R.string.operation_info), this);
        }

        // The order here matters. The adapter needs the voice player and the list view, the
        // service needs the adapter, the adapter then gets the service back, and the handler needs
        // both before page 0 of the stored messages is loaded into it.
        mVoiceProcess = new VoiceProcess(this);
        mChatMsgAdapter = new ChatMsgAdapter(this, mChatInfoList, mVoiceProcess, mXclvContent);
        mXclvContent.setAdapter(mChatMsgAdapter);
        mChatMsgService = new ChatMsgService(this, mXclvContent, mChatMsgAdapter);
        mChatMsgAdapter.setChatMsgService(mChatMsgService);
        mChatMsgHandler = new ChatMsgHandler(this, mChatMsgService, mXclvContent, mChatMsgAdapter);
        mChatMsgService.getLocalMsg(0, mChatInfo, mChatMsgHandler);
        mXclvContent.setPullRefreshEnable(new com.bratanor.widget.IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                // The page number is the shown count divided by the page size with integer
                // division. For example, with a page size of 20 and 45 messages shown, page 2 is
                // requested.
                mChatMsgService.getLocalMsg(mChatMsgAdapter.getCount() / ChatMsgService.PAGE_SIZE, mChatInfo, mChatMsgHandler);
            }
        });
        // Only pulling down to load older messages is used; pulling up to load more is turned off.
        mXclvContent.disablePullLoad();

        mEtContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single "@" typed in a group chat opens the member picker.
                if (mGroupInfo != null && count == 1 && s.charAt(start) == '@') {
                    // count is the number of characters just inserted at start, so only a single
                    // typed or pasted "@" opens the picker, and a longer paste containing "@" does
                    // not. The member list is rebuilt from mImMembers right before the picker
                    // opens.
                    mGroupInfo.setMemberList(memberList());
                    SelGroupMemberActivity.startAty(ChatActivity.this, getString(R.string.at_member),
                            mGroupInfo, SelGroupMemberActivity.TYPE_AT_MEMBER, REQ_AT_MEMBER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While there is text, the send button takes the plus button's place.
                boolean hasText = s.length() > 0;
                mBtnSend.setEnabled(hasText);
                mBtnSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
                mBtnPlus.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        mBtnSend.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mBtnToggle.setOnClickListener(this);
        // The record button uses a touch listener rather than a click listener because a recording
        // spans both the press and the release.
        mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return recordTouch(event);
            }
        });
        // The reminder bar and the five entries of the plus panel share onClick with the buttons
        // above.
        mTvRemind.setOnClickListener(this);
        findViewById(R.id.tv_plus_pic).setOnClickListener(this);
        findViewById(R.id.tv_plus_camera).setOnClickListener(this);
        findViewById(R.id.tv_plus_video).setOnClickListener(this);
        findViewById(R.id.tv_plus_file).setOnClickListener(this);
        findViewById(R.id.tv_plus_location).setOnClickListener(this);
        initFacePage();

        // Setup for group chats only. In a single chat the input row stays visible and no reminder
        // is looked up.
        if (mGroupInfo != null) {
            initGroup();
        }
        // Messages that arrive while the chat is open are appended by onEventMainThread.
        JMessageClient.registerEventReceiver(this);
        // This also registers for ChatMessageEvent and ContactsEvent. Both registrations are
        // undone in onDestroy.
        EventTools.register(this);
    }

    /**
     * 详情或群信息中清空了本会话的聊天记录：列表也清空
     */
    public void onEventMainThread(ChatMessageEvent event) {
        // Matches by group id in a group chat and by the other user's id otherwise. Only a delete
        // event for this chat clears the list, which it does by giving the adapter a fresh empty
        // list.
        boolean ofThisChat = mGroupInfo != null ? mGroupInfo.getId().equals(event.getGroupId()) : mUserVo.getId().equals(event.getUserId());
        if (event.getType() == ChatMessageEvent.Type.delete && ofThisChat) {
            mChatMsgAdapter.updateAdapter(new ArrayList<ChatInfo>());
        }
    }

    /**
     * 收到新消息：属于本会话的加到列表末尾
     */
    public void onEventMainThread(MessageEvent event) {
        ChatInfo info = new ChatInfo(event.getMessage());
        // A single chat also requires an empty group id, so a group message from the same user
        // does not appear here.
        boolean ofThisChat = mGroupInfo != null ? mGroupInfo.getId().equals(info.getGid())
                : StringUtil.isEmpty(info.getGid()) && mUserVo.getId().equals(info.getSid());
        // Only received messages are added here, because sendText already adds the messages sent
        // from this screen. The list then scrolls to the last row.
        if (ofThisChat && info.getSendType() == ChatInfo.SEND_TYPE_RECEIVED) {
            mChatMsgAdapter.updateNewDate(info);
            mXclvContent.setSelection(mXclvContent.getCount() - 1);
        }
        // The title is refreshed by any message of this group, whether received or not.
        if (ofThisChat && mGroupInfo != null) {
            mToolbar.setTitle(info.getGroupName()); // the group may have been renamed
        }
    }

    /**
     * 备注名改了：标题也改
     */
    public void onEventMainThread(ContactsEvent event) {
        // Only a single chat reacts, and only to an update event for the same user id. The title
        // then takes the new display name.
        if (mUserVo != null && event.getType() == ContactsEvent.Type.update && mUserVo.getId().equals(event.getUserInfo().getId())) {
            mToolbar.setTitle(event.getUserInfo().getDisplayName());
        }
    }

    /**
     * 群聊：成员(@用)、禁言状态、@我和强提醒
     */
    private void initGroup() {
        // Members load asynchronously. Until the callback runs with code 0, mImMembers stays
        // empty, so the @ picker lists no one and no IM user can be added to mAtList. The group id
        // string must parse as a long.
        JMessageClient.getGroupMembers(Long.parseLong(mGroupInfo.getId()),
                new RequestCallback<List<cn.jpush.im.android.api.model.GroupMemberInfo>>() {
                    @Override
                    public void gotResult(int code, String msg, List<cn.jpush.im.android.api.model.GroupMemberInfo> list) {
                        if (code == 0 && list != null) {
                            mImMembers.clear();
                            mImMembers.addAll(list);
                        }
                    }
                });
        // The current user's mute state decides whether the muted notice or the input row is
        // shown. A null result counts as not muted.
        GroupHelper.getMemberMuteState(mGroupInfo.getId(), CurrUserData.getInstance().getUserID(), new BaseJiGuangHelper.DataCallback<Boolean>() {
            @Override
            public void onSuccessMain(Boolean muted) {
                boolean isMuted = muted != null && muted;
                mTvBeMuted.setVisibility(isMuted ? View.VISIBLE : View.GONE);
                mLlConversationInput.setVisibility(isMuted ? View.GONE : View.VISIBLE);
            }
        });
        // Both reminders are read before either one is removed. An @-me reminder wins: it is shown
        // and removed, and a strong reminder found at the same time stays stored. A strong
        // reminder is shown and removed only when there is no @-me reminder.
        ChatInfo atMe = ChatHelper.checkAtMe(mGroupInfo.getId());
        ChatInfo strong = ChatHelper.checkStrongRemind(mGroupInfo.getId());
        if (atMe != null) {
            mRemindChatInfo = atMe;
            mTvRemind.setText(R.string.someone_at_me);
            mTvRemind.setVisibility(View.VISIBLE);
            ChatHelper.removeAtMe(mGroupInfo.getId());
        } else if (strong != null) {
            mRemindChatInfo = strong;
            mTvRemind.setText(R.string.strong_remind_msg);
            mTvRemind.setVisibility(View.VISIBLE);
            ChatHelper.removeStrongRemind(mGroupInfo.getId());
        }
    }

    /** 群成员(本地模型)，交给成员选择界面 */
    private List<GroupMemberInfo> memberList() {
        // Converts each IM member into the local member model for this group and skips the current
        // user, so nobody can @ themselves. The result is an empty list when members have not
        // loaded yet.
        List<GroupMemberInfo> list = new ArrayList<>();
        for (cn.jpush.im.android.api.model.GroupMemberInfo info : mImMembers) {
            if (!ImHelper.isMe(info.getUserInfo())) {
                list.add(GroupHelper.parse(mGroupInfo.getId(), info));
            }
        }
        return list;
    }

    /**
     * Builds two fixed grid pages of seven columns, each with a FaceAdapter for its page index.
     * The pages are kept in a list that the pager adds to and removes from its container as
     * needed.
     */
    private void initFacePage() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Copied into a final local so that each page's click listener keeps its own page
            // index for FaceUtil.
            final int current = i;
            GridView faceGridView = new GridView(this);
            faceGridView.setNumColumns(7);
            faceGridView.setAdapter(new FaceAdapter(this, current));
            faceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The trailing cell of each page is not a face.
                    if (position < parent.getCount() - 1) {
                        // For example, if a page had 21 cells, positions 0 to 19 would insert a
                        // face and position 20 would do nothing.
                        FaceUtil.inputFace(current, position, mEtContentInput);
                    }
                }
            });
            pages.add(faceGridView);
        }
        mVpFace.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the views themselves, so a view matches its object only by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view instance is reused each time its page comes back into range.
                // destroyItem detaches it, so it can be added to the container again later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves all buttons; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.btn_send:
                // An empty input shows a notice and sends nothing. Otherwise the text goes out
                // with no extra data, which lets a pending @ list go with it.
                String content = mEtContentInput.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    T.show("消息不能为空");
                    return;
                }
                sendText(content, null);
                // Clearing the input triggers afterTextChanged, which hides the send button again
                // and brings back the plus button.
                mEtContentInput.setText("");
                break;
            case R.id.btn_face:
                // The face panel and the plus panel exclude each other: opening one toggles it and
                // always hides the other.
                mLlFace.setVisibility(mLlFace.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mLlPlus.setVisibility(View.GONE);
                break;
            case R.id.btn_plus:
                mLlPlus.setVisibility(mLlPlus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mLlFace.setVisibility(View.GONE);
                break;
            case R.id.btn_toggle:
                // Switches between typing and the hold-to-talk button, which needs the microphone.
                if (mBtnRecord.getVisibility() == View.VISIBLE) {
                    showRecord(false);
                } else {
                    // The microphone permission is checked only when switching to recording. If
                    // the permission is refused, nothing changes.
                    PermissionUtils.getInstance().checkOtherPermission(this, Manifest.permission.RECORD_AUDIO, new PermissionUtils.ReadPermissionListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            showRecord(true);
                        }

                        @Override
                        public void onFailed(String msg) {
                        }
                    });
                }
                break;
            case R.id.tv_plus_location:
                // The location is sent only after the fine location permission is granted; a
                // refusal does nothing.
                PermissionUtils.getInstance().checkOtherPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.ReadPermissionListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        sendLocation();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
                break;
            case R.id.tv_plus_pic:
                // Pictures, camera shots, videos and files come back through onActivityResult
                // under the request code passed here.
                SelectGalleryListActivity.startSelectPic(this, 9, REQ_PIC);
                break;
            case R.id.tv_plus_camera:
                CameraActivity.start(this, 1, REQ_CAMERA);
                break;
            case R.id.tv_plus_video:
                CameraActivity.start(this, 2, REQ_VIDEO);
                break;
            case R.id.tv_plus_file:
                SelFileActivity.startAty(this, 9, REQ_FILE);
                break;
            // Hides the reminder bar and scrolls to its message if the adapter finds it. A
            // negative position, including the case where there is no reminder message, leaves the
            // list where it is.
            case R.id.tv_remind:
                mTvRemind.setVisibility(View.GONE);
                int pos = mChatMsgAdapter.getSelection(mRemindChatInfo == null ? null : mRemindChatInfo.getMsgId());
                if (pos >= 0) {
                    mXclvContent.setSelection(pos);
                }
                break;
            // The toolbar's right button opens user detail in a single chat and group info in a
            // group chat. Each uses its own request code so the result can be told apart.
            case R.id.tvToolBarRight:
                if (mUserVo != null) {
                    DetailActivity.startAty(this, mUserVo.getId(), null, REQUEST_CODE_USER_DETAIL);
                } else {
                    GroupInfoActivity.startAty(this, mGroupInfo, REQ_GROUP_INFO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The exit checks come before the RESULT_OK test below because these results carry their
        // own result codes instead of RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // the friend was deleted, or I left or dissolved the group: this chat is over
        if ((requestCode == REQUEST_CODE_USER_DETAIL && resultCode == DetailActivity.RESULT_DELETE_USER)
                || (requestCode == REQ_GROUP_INFO && resultCode == GroupInfoActivity.RESULT_EXIT)) {
            finish();
        } else if (requestCode == REQ_GROUP_INFO) {
            // what was changed there (description, my nickname ...) shows when it is opened again
            GroupHelper.getGroupInfo(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<GroupInfo>() {
                @Override
                public void onSuccessMain(GroupInfo groupInfo) {
                    // The reloaded group replaces mGroupInfo when the callback runs, so later @
                    // picks and sends use the new copy.
                    mGroupInfo = groupInfo;
                }
            });
        }
        // Every case below needs a successful result with data. A cancelled screen or a missing
        // intent stops here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_PIC:
                // Each selected picture is uploaded and sent as a separate message.
                ArrayList<FileInfo> pics = data.getParcelableArrayListExtra(SelectGalleryListActivity.EXTRA_SELECTED_FILE_INFO_LIST);
                if (pics != null) {
                    for (FileInfo fileInfo : pics) {
                        sendFile(ChatInfo.MEDIA_PICTURE, fileInfo.getPath(), 0);
                    }
                }
                break;
            case REQ_CAMERA:
                // The camera returns a single path. sendFile rejects an empty or missing path with
                // a notice.
                sendFile(ChatInfo.MEDIA_PICTURE, data.getStringExtra(CameraActivity.EXTRA_PIC_PATH), 0);
                break;
            // For example, a clip of 2600 ms becomes round(2.6) = 3 seconds, and a missing
            // duration extra gives 0.
            case REQ_VIDEO:
                // the camera gives the length in ms; the message carries seconds
                sendVideo(data.getStringExtra(CameraActivity.EXTRA_VID_PATH),
                        Math.round(data.getLongExtra(CameraActivity.EXTRA_VID_DURATION, 0) / 1000f));
                break;
            case REQ_FILE:
                // Files come back in two lists. Local files still have to be uploaded, while files
                // from earlier chat messages already have a remote url and are sent at once
                // without uploading.
                ArrayList<FileInfo> files = data.getParcelableArrayListExtra(SelFileActivity.EXTRA_SELECTED_FILE);
                if (files != null) {
                    for (FileInfo fileInfo : files) {
                        sendFile(ChatInfo.MEDIA_FILE, fileInfo.getPath(), 0);
                    }
                }
                ArrayList<ChatInfo> chatFiles = data.getParcelableArrayListExtra(SelFileActivity.EXTRA_SELECTED_CHAT_INFO);
                if (chatFiles != null) {
                    for (ChatInfo chatInfo : chatFiles) {
                        FileInfo f = chatInfo.getFInfo();
                        // A reused file keeps its stored url, name and size, and its length is 0,
                        // as for any other non-media file.
                        sendData(ChatInfo.MEDIA_FILE, "[文件]", fileData(f.getUrl(), f.getName(), f.getSize(), 0));
                    }
                }
                break;
            case REQ_FORWARD:
                forward(data);
                break;
            case REQ_AT_MEMBER:
                // The picker returns the chosen members. If the list is missing, handling ends
                // here.
                ArrayList<GroupMemberInfo> selected = (ArrayList<GroupMemberInfo>) data.getSerializableExtra(SelGroupMemberActivity.EXTRA_GROUP_MEMBER_SELECTED_LIST);
                if (selected == null) {
                    return;
                }
                // The "@" that opened the picker is followed by the first name; the others get
                // their own "@".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    GroupMemberInfo member = selected.get(i);
                    // For example, choosing Amy and then Ben after typing "@" inserts "Amy @Ben ",
                    // so the input reads "@Amy @Ben ".
                    sb.append(i == 0 ? "" : "@").append(member.getMemberDisplayName()).append(' ');
                    // Each chosen member is matched against the IM members by the user id derived
                    // from the IM user name, and every match is added to mAtList for the next text
                    // send. A member not found there gets no @, even though the name is typed.
                    for (cn.jpush.im.android.api.model.GroupMemberInfo info : mImMembers) {
                        if (ImHelper.toUserId(info.getUserInfo().getUserName()).equals(member.getMemberId())) {
                            mAtList.add(info.getUserInfo());
                        }
                    }
                }
                int start = mEtContentInput.getSelectionStart();
                // The text is inserted at the cursor, and a selection start of -1 is clamped to 0.
                // parseAtMember then runs over the whole text with the current member list, and
                // the cursor moves to the end.
                mEtContentInput.getText().insert(Math.max(start, 0), sb.toString());
                ChatHelper.parseAtMember(mEtContentInput, mEtContentInput.getText(), memberList());
                mEtContentInput.setSelection(mEtContentInput.getText().length());
                break;
            default:
                break;
        }
    }

    /**
     * 转发：ForwardActivity 返回选中的好友("name_key")或群("name_key_2")和要转发的消息("name_key_3")。
     * 消息经 Parcel 后不再带原消息，所以按消息 id 在列表中找回原消息。转发成功后打开那个聊天。
     */
    private void forward(Intent data) {
        // Nothing is sent if there is no forwarded message, if its message id is not in the list,
        // or if the listed entry has no IM message.
        ChatInfo forwardInfo = data.getParcelableExtra(ForwardActivity.EXTRA_FORWARD_CHAT_INFO);
        final UserVo userVo = (UserVo) data.getSerializableExtra("name_key");
        final GroupInfo groupInfo = (GroupInfo) data.getSerializableExtra("name_key_2");
        int pos = forwardInfo == null ? -1 : mChatMsgAdapter.getSelection(forwardInfo.getMsgId());
        if (pos < 0 || mChatMsgAdapter.getItem(pos).getMessage() == null) {
            T.show("转发失败");
            return;
        }
        // Either a user id or a group id is passed, with the other left null. On success this
        // screen is replaced by the chat with the forward target.
        ImHelper.forwardMsg(userVo == null ? null : userVo.getId(), groupInfo == null ? null : groupInfo.getId(),
                mChatMsgAdapter.getItem(pos).getMessage(), new BaseJiGuangHelper.DataCallback<Message>() {
                    @Override
                    public void onSuccessMain(Message resp) {
                        T.show("已转发");
                        if (groupInfo != null) {
                            startAty(ChatActivity.this, groupInfo, -1);
                        } else {
                            startAty(ChatActivity.this, userVo, true, -1);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        T.show("转发失败");
                    }
                });
    }

    /**
     * 发送文字；群聊中输入过@时一并@这些成员
     */
    private void sendText(String text, JSONObject data) {
        // When data is present the message carries media, a file or a location. The JSON goes into
        // the text's extra under ChatInfo.EXTRA_DATA, and the text itself is only a placeholder
        // such as "[图片]".
        TextContent content = new TextContent(text);
        if (data != null) {
            content.setStringExtra(ChatInfo.EXTRA_DATA, data.toString());
        }
        Conversation conversation = mChatMsgService.getConversation();
        Message message;
        // Only plain text in a group uses the @ list. A copy is passed to the message and mAtList
        // is cleared, so each @ applies to one message only; media messages leave the list for the
        // next text.
        if (data == null && mGroupInfo != null && !mAtList.isEmpty()) {
            message = conversation.createSendMessage(content, new ArrayList<>(mAtList));
            mAtList.clear();
        } else {
            message = conversation.createSendMessage(content);
        }
        // The message is shown at once as sending and the list scrolls to it. The callbacks change
        // this same ChatInfo object, so notifyDataSetChanged is enough to redraw its status.
        final ChatInfo chatInfo = new ChatInfo(message);
        chatInfo.setSendStatus(ChatInfo.SEND_STATUS_SENDING);
        mChatMsgAdapter.updateNewDate(chatInfo);
        mXclvContent.setSelection(mXclvContent.getCount() - 1);
        ImHelper.sendMsg(chatInfo, new BaseJiGuangHelper.OperateCallback() {
            @Override
            public void onSuccessMain() {
                // The server message id is known only after sending, and it becomes the msg id.
                // Forwarding and the reminder bar look messages up by that id.
                chatInfo.setMsgId(String.valueOf(chatInfo.getMessage().getServerMessageId()));
                chatInfo.setSendStatus(ChatInfo.SEND_STATUS_DONE);
                mChatMsgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                chatInfo.setSendStatus(ChatInfo.SEND_STATUS_FAIL);
                mChatMsgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the media type to the payload and sends it as text. If the put throws, the message is
     * still sent without the type.
     */
    private void sendData(int mediaType, String text, JSONObject data) {
        try {
            data.put("mtype", mediaType);
        } catch (Exception e) {
            L.e(TAG, "sendData", e);
        }
        sendText(text, data);
    }

    /**
     * Builds the payload shared by file messages. The type is the text after the last dot:
     * "clip.tar.gz" gives "gz", while "README", "note." and a null name all give an empty type.
     */
    private static JSONObject fileData(String url, String name, long size, int len) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("name", name);
            json.put("size", size);
            json.put("len", len);
            int dot = name == null ? -1 : name.lastIndexOf('.');
            json.put("type", dot >= 0 ? name.substring(dot + 1) : "");
        } catch (Exception e) {
            L.e("ChatActivity", "fileData", e);
        }
        return json;
    }

    /**
     * 视频：先上传第一帧做封面，再上传视频(拿不到第一帧时不带封面)
     */
    private void sendVideo(final String path, final int len) {
        // The cover is saved as a jpg in the image cache, named after the current time. An empty
        // path, a missing first frame, a failed save or a failed cover upload all fall back to
        // sending the video without a cover, and the video upload still checks the path itself.
        Bitmap frame = StringUtil.isEmpty(path) ? null : PhotoProcess.getVideoFirstBitmap(path, 240, 240);
        String preview = ConstData.CACHE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        if (frame == null || !ImageUtil.saveBitmapToSD(null, preview, frame, 80)) {
            sendFile(ChatInfo.MEDIA_VIDEO, path, len, null);
            return;
        }
        OSSHelper.uploadLocal(preview, new OSSHelper.Listener() {
            @Override
            public void onSuccess(String remoteFile) {
                sendFile(ChatInfo.MEDIA_VIDEO, path, len, remoteFile);
            }

            @Override
            public void onFailed(String message) {
                sendFile(ChatInfo.MEDIA_VIDEO, path, len, null);
            }

            @Override
            public void onProgress(double progress) {
            }
        });
    }

    /**
     * Shortcut for uploads that have no cover.
     */
    private void sendFile(final int mediaType, final String path, final int len) {
        sendFile(mediaType, path, len, null);
    }

    /**
     * 上传文件到文件服务器，成功后发送带地址的消息(视频带封面的地址 preview)
     */
    private void sendFile(final int mediaType, final String path, final int len, final String preview) {
        // The path is checked before uploading, so an empty or missing file only shows a notice
        // and starts no upload.
        if (StringUtil.isEmpty(path) || !new File(path).exists()) {
            T.show(getString(R.string.select_file_fail));
            return;
        }
        final File file = new File(path);
        OSSHelper.uploadLocal(path, new OSSHelper.Listener() {
            @Override
            public void onSuccess(String remoteFile) {
                // The name and size are read from the local file when the upload finishes, not
                // when it starts. The duration len is 0 for pictures and files.
                JSONObject json = fileData(remoteFile, file.getName(), file.length(), len);
                String text;
                try {
                    json.put("mtype", mediaType);
                    if (preview != null) {
                        json.put("preview", preview);
                    }
                } catch (Exception e) {
                    L.e(TAG, "sendFile", e);
                }
                // The visible text is a placeholder chosen by media type. MEDIA_FILE and every
                // other type fall through to "[文件]".
                if (mediaType == ChatInfo.MEDIA_PICTURE) {
                    text = "[图片]";
                } else if (mediaType == ChatInfo.MEDIA_VOICE) {
                    text = "[语音]";
                } else if (mediaType == ChatInfo.MEDIA_VIDEO) {
                    text = "[视频]";
                } else {
                    text = "[文件]";
                }
                sendData(mediaType, text, json);
            }

            @Override
            public void onFailed(String message) {
                // A failed upload shows a notice and sends nothing, so no sending row is added to
                // the list.
                T.show(getString(R.string.upload_fail));
            }

            @Override
            public void onProgress(double progress) {
            }
        });
    }

    /**
     * Switches the input row between typing and recording, changes the toggle icon to match, and
     * closes both panels.
     */
    private void showRecord(boolean record) {
        mBtnRecord.setVisibility(record ? View.VISIBLE : View.GONE);
        mEtContentInput.setVisibility(record ? View.GONE : View.VISIBLE);
        mBtnToggle.setImageResource(record ? R.drawable.conversation_keyboard : R.drawable.conversation_voice);
        mLlFace.setVisibility(View.GONE);
        mLlPlus.setVisibility(View.GONE);
    }

    /**
     * 按住录音，松开发送；手势被取消时丢弃，不到 2 秒的提示太短
     */
    private boolean recordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any playback is stopped first. The file name joins the current user id and the
                // time in milliseconds, so each press records to a new file.
                mVoiceProcess.stopPlay();
                mVoiceFile = new File(VoiceProcess.FILE_PATH, "REC-" + CurrUserData.getInstance().getUserID() + "-" + System.currentTimeMillis() + ".amr");
                mVoiceStart = SystemClock.elapsedRealtime();
                mVoiceProcess.startRecordVoice(mVoiceFile.getPath());
                mBtnRecord.setText(R.string.chat_record_release);
                // Returning true on ACTION_DOWN keeps the following up or cancel events coming to
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel event with no recording in progress is ignored.
                if (mVoiceFile == null) {
                    return true;
                }
                mVoiceProcess.stopRecordVoice();
                mBtnRecord.setText(R.string.chat_record_hold);
                // The length is counted in whole seconds and truncated. For example, 1999 ms gives
                // 1 and is too short, while 2000 ms gives 2 and is sent.
                int len = (int) ((SystemClock.elapsedRealtime() - mVoiceStart) / 1000);
                File file = mVoiceFile;
                // mVoiceFile is cleared before the checks, so a later up or cancel event cannot
                // act on the same file.
                mVoiceFile = null;
                // A cancelled gesture, a clip that is too short and an empty file are each deleted
                // and not sent. Only the remaining case is uploaded as voice with its length.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    file.delete();
                } else if (len < 2) {
                    T.show("录音时间太短");
                    file.delete();
                } else if (file.length() <= 0) {
                    T.show("录音失败");
                    file.delete();
                } else {
                    sendFile(ChatInfo.MEDIA_VOICE, file.getPath(), len);
                }
                return true;
            default:
                // Move events and any other actions are not consumed.
                return false;
        }
    }

    /**
     * 发送位置：设备最近一次的定位，地址由 Geocoder 查得
     */
    private void sendLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        try {
            // Takes the newest last known fix across all enabled providers. No new fix is
            // requested, so when no fix is stored nothing is sent, and a SecurityException also
            // leaves the location null.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            L.e(TAG, "sendLocation", e);
        }
        if (location == null) {
            T.show("发送地理位置失败");
            return;
        }
        String address = "";
        try {
            // Only the first address line of a single result is used. A geocoder failure or an
            // empty result leaves the address empty, but the location is still sent.
            List<Address> addresses = new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            L.e(TAG, "sendLocation", e);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mtype", ChatInfo.MEDIA_LOCATION);
            // Latitude, longitude and address are joined with commas, for example "31.2,121.5,"
            // when no address was found.
            json.put("content", location.getLatitude() + "," + location.getLongitude() + "," + address);
        } catch (Exception e) {
            L.e(TAG, "sendLocation", e);
        }
        // The plus panel closes before the location is sent.
        mLlPlus.setVisibility(View.GONE);
        sendData(ChatInfo.MEDIA_LOCATION, "[位置]", json);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is reloaded on every resume, so a background chosen on another screen
        // shows on return.
        initChatBg();
    }

    /**
     * 聊天背景：本会话的(群 id 或对方 id)，没有时用默认的("0")。存的是图片文件路径，或 ChooseBgActivity 的
     * "b3" 这类名字，对应 drawable "chat_bg3"
     */
    private void initChatBg() {
        // Looks up this chat's background by group id or user id and falls back to the default
        // entry. If the value is the path of an existing file, that file is decoded; otherwise the
        // value is treated as a resource name.
        String bg = DbUtil.getInstance().getBg(mGroupInfo != null ? mGroupInfo.getId() : mUserVo.getId());
        if (StringUtil.isEmpty(bg)) {
            bg = DbUtil.getInstance().getBg("0");
        }
        if (!StringUtil.isEmpty(bg)) {
            if (new File(bg).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(bg);
                if (bitmap != null) {
                    mRootView.setBackground(new BitmapDrawable(getResources(), bitmap));
                    return;
                }
            } else {
                // For a value such as "b5", dropping the first character leaves "5", which gives
                // the name chat_bg5. A result of 0 or less counts as not found.
                int resId = ResUtils.getDrawableResIDByName(getApplicationContext(), "chat_bg" + bg.substring(1));
                if (resId > 0) {
                    mRootView.setBackgroundResource(resId);
                    return;
                }
            }
        }
        // Reached when nothing is stored, when the file fails to decode, or when the name does not
        // resolve.
        mRootView.setBackgroundResource(R.color.bg_common);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where initViews finished early, before these objects were
        // created.
        if (mVoiceProcess != null) {
            mVoiceProcess.releaseRecordVoice();
        }
        JMessageClient.unRegisterEventReceiver(this);
        EventTools.unregister(this);
        if (mChatMsgHandler != null) {
            // The handler is told the screen is exiting before the conversation's unread count is
            // reset and super runs.
            mChatMsgHandler.obtainMessage(ChatMsgHandler.WHAT_ACTIVITY_EXIT).sendToTarget();
        }
        // Leaving the chat marks its messages read.
        if (mChatMsgService != null && mChatMsgService.getConversation() != null) {
            mChatMsgService.getConversation().resetUnreadCount();
        }
        super.onDestroy();
    }
}
