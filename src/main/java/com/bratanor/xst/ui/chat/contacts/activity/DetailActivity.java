/*
 * Shows one user's profile, opened with a user id and an optional group id, and offers actions
 * that depend on the viewer's relation to that user. initViews reads the extras and a cached user.
 * initContent inflates the content into a pull-to-refresh scroll view, binds it, and chooses the
 * visible rows with initViewByType. It then shows any cached data and refreshes it from the server
 * with loadServerData. The fields mUserVo, mMuted and mGroupId are shared by the fill, mute-check
 * and click paths. Clicks, switch toggles and contact add/delete events all feed back into the
 * same views.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.StringUtil;
import com.bratanor.widget.SwitchView;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.UserInfoHelper;
import com.bratanor.xst.model.ChildGroupVo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.TopCoverVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.chat.conversation.activity.ChatFileActivity;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.dialog.CircleInputDialog;
import com.ypy.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {

    /**
     * These bundle keys are written by startAty and read back in initViews, so both sides must
     * keep the same strings.
     */
    private static final String EXTRA_USER_ID = "name_key";
    private static final String EXTRA_GROUP_ID = "name_key_2";//跳转传输过来的 group Id 可以从群聊中进来 这时候 它有值

    /**
     * Set as the result in deleteContacts just before finishing. Only callers that used the
     * reqCode form of startAty receive it.
     */
    public static final int RESULT_DELETE_USER = 20;

    //非群聊里来的 非好友
    public static final int TYPE_NOT_FROM_GROUP_CHAT_NOT_FRIEND = 1;
    //不是群聊里来的 是好友
    public static final int TYPE_NOT_FROM_GROUP_CHAT_IS_FRIEND = 2;
    //群 聊里来的 非好友
    public static final int TYPE_FROM_GROUP_CHAT_NOT_FRIEND = 3;
    //群聊里的人 并且是好友
    public static final int TYPE_FROM_GROUP_CHAT_IS_FRIEND = 4;
    //自己
    public static final int TYPE_IS_MINE = 5;
    /**
     * Both ids are read from the intent in initViews. A non-null mGroupId marks a screen opened
     * from a group chat and drives the nickname, mute and strong-reminder paths. initViewByType
     * treats an empty group id as no group, but fillUserData, loadServerData and checkCanMute test
     * only for null.
     */
    private String mUserId = null, mGroupId = null;
    // 用户信息
    private UserVo mUserVo;
    /**
     * Filled only by the group branch of loadServerData. fillUserData uses it for the mute badge,
     * and checkCanMute uses it as the switch's starting state. The toggle handlers do not write it
     * back.
     */
    private boolean mMuted = false;

    /**
     * These are package-private so that DetailActivity$$ViewInjector, in the same package, can
     * assign them. They stay null until initContent binds the content view.
     */
    ImageView mIvHead;
    ImageView mIvMuted;
    TextView mTvName;
    TextView mTvGroupNickname;
    Button mBtnAddFriend;
    Button mBtnSendMsg;
    Button mBtnDeleteFriend;
    LinearLayout mLlAlbum;
    SwitchView mSvChatStickyOnTop;
    LinearLayout llTopChatMessage;
    SwitchView mSvMute;
    LinearLayout mRootMute;
    SwitchView mSvStrongRemind;
    LinearLayout mRootStrongRemind;
    LinearLayout llChatFile;
    LinearLayout llCleanChatMessage;
    ImageView ivRemark;
    TextView tv_role;
    /**
     * Holds three album thumbnails, filled in cover order by getTopCoverList.
     */
    ImageView[] mIvAlbums;

    /**
     * The inflated profile content. It stays hidden until fillUserData has a user to show.
     */
    private View mViewContent;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Both dialogs are created on first use and reused on later clicks.
     */
    private CircleInputDialog mRemarkDlg;//备注编辑对话框
    private CircleInputDialog mFriendVerifyDlg;//申请好友对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistering in onDestroy, so onEventMainThread receives
        // ContactsEvent only while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        // This is the outer shell layout. The profile rows come from a separate layout that
        // initContent inflates into this shell's scroll view.
        return R.layout.activity_detail;
    }

    public static <T> void startAty(T cxt, String userId, String groupId) {
        // Delegates with reqCode -1. groupId may be null when the screen is not opened from a
        // group chat.
        startAty(cxt, userId, groupId, -1);
    }

    /** As above, for a result under reqCode (RESULT_DELETE_USER once the friend is deleted). */
    public static <T> void startAty(T cxt, String userId, String groupId, int reqCode) {
        // A null groupId is stored as is and read back as null, which selects the non-group
        // behaviour.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USER_ID, userId);
        bundle.putString(EXTRA_GROUP_ID, groupId);
        startAtyByCls(cxt, DetailActivity.class, bundle, reqCode);
    }

    @Override
    protected void initViews() {
        // showLoading runs before the id check. An empty user id ends in the empty state,
        // initContent never runs, and every view field stays null. A user missing from the UserDao
        // cache leaves mUserVo null, and the content stays hidden until the server reply.
        mToolbar.setTitle(getString(R.string.detail));
        showLoading();
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if (TextUtils.isEmpty(mUserId)) {
            showEmpty("没有指定展示类型\n或\n没有指定目标ID");
            return;
        }
        //初始化下内容
        mUserVo = UserDao.getInstance().getUser(mUserId);
        initContent();
    }

    /**
     * ButterKnife.inject must run before initViewByType and fillUserData, because both dereference
     * the bound fields. The cover request is sent earlier, but its result writes into mIvAlbums.
     */
    private void initContent() {
        //结合下拉刷新控件
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        // Load-more is disabled, so only a pull-down triggers a reload, and the pull-up callback
        // is left empty.
        mPullToRefreshScrollView.setEnableLoadmore(false);
        mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                loadServerData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
            }
        });
        //获取顶部背景图
        getTopCoverList();
        ScrollView scrollView = mPullToRefreshScrollView.getRefreshableView();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing scrollView with attachToRoot false gives the content its layout params from the
        // scroll view without adding it. The next lines add it explicitly.
        mViewContent = inflater.inflate(R.layout.activity_detail_content, scrollView, false);
        ButterKnife.inject(this, mViewContent);
        scrollView.addView(mViewContent);
        // Content stays hidden until fillUserData finds a user.
        mViewContent.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name uses index "0", the same index onClick passes to
            // ImagePreviewActivity for the head image. This lets the head image act as a shared
            // element on API 21 and above.
            mIvHead.setTransitionName(getString(R.string.transition_name_pic, "0"));
        }
        initViewByType();
        // A cached user is shown at once, and loadServerData then replaces it with fresh data.
        if (mUserVo != null)
            fillUserData();
        loadServerData();
    }

    /**
     * The request is added to the activity's subscription list. A failure is ignored, so the
     * thumbnails keep whatever the layout shows.
     */
    private void getTopCoverList() {
        addToSubscriptionList(UserInfoHelper.getTopCoverList(mUserId, new BaseHttpHelper.DataCallback<TopCoverVo>
                () {
            @Override
            public void onSuccessMain(TopCoverVo topCoverVo) {
                if (null != topCoverVo) {
                    // The loop is bounded by both counts. Five covers fill all three thumbnails,
                    // while one cover fills only mIvAlbums[0] and leaves the other two untouched.
                    for (int i = 0; i < topCoverVo.getCoverList().size() && i < mIvAlbums.length; i++)
                        ImageLoaderUtils.displayVidR(getApplicationContext(), ((TopCoverVo.CoverList) topCoverVo
                                .getCoverList().get(i)).getCoverUrl(), mIvAlbums[i]);
                }
            }

            @Override
            public void onFail(CommonException e) {
            }
        }));

    }

    //根据不同的类型 配置不同的样式
    protected void initViewByType() {
        // The self check comes first. Your own id opened from a group still gives TYPE_IS_MINE,
        // which hides every action. The friend check then uses only the local ContactsDao.
        int type;
        if (!TextUtils.isEmpty(CurrUserData.getInstance().getUserID()) && CurrUserData.getInstance().getUserID()
                .equals(mUserId))
            //自己
            type = TYPE_IS_MINE;
        else if (!TextUtils.isEmpty(mGroupId)) {
            if (ContactsDao.getInstance().checkIfExist(mUserId))
                type = TYPE_FROM_GROUP_CHAT_IS_FRIEND;//群聊来的但是是好友
            else
                type = TYPE_FROM_GROUP_CHAT_NOT_FRIEND;//群聊来的非好友
        } else {
            if (ContactsDao.getInstance().checkIfExist(mUserId))
                type = TYPE_NOT_FROM_GROUP_CHAT_IS_FRIEND;//不是群聊来的是好友
            else
                type = TYPE_NOT_FROM_GROUP_CHAT_NOT_FRIEND;//不是群聊来的非好友
        }
        // Every case sets the same nine views, so a rerun after a ContactsEvent overwrites all of
        // them. The mute row is not set here; checkCanMute shows it.
        switch (type) {
            case TYPE_NOT_FROM_GROUP_CHAT_NOT_FRIEND:
                mRootStrongRemind.setVisibility(View.GONE);
                mTvGroupNickname.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.GONE);
                mBtnDeleteFriend.setVisibility(View.GONE);
                llChatFile.setVisibility(View.GONE);
                llTopChatMessage.setVisibility(View.GONE);
                llCleanChatMessage.setVisibility(View.GONE);
                mBtnAddFriend.setVisibility(View.VISIBLE);
                ivRemark.setVisibility(View.GONE);
                break;
            case TYPE_NOT_FROM_GROUP_CHAT_IS_FRIEND:
                mRootStrongRemind.setVisibility(View.GONE);
                mTvGroupNickname.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
                mBtnDeleteFriend.setVisibility(View.VISIBLE);
                llChatFile.setVisibility(View.VISIBLE);
                llChatFile.setOnClickListener(this);
                llTopChatMessage.setVisibility(View.VISIBLE);
                // Sticky-on-top is stored per user, with a null second argument. A stored value
                // greater than 0 counts as on.
                mSvChatStickyOnTop.toggleSwitch(ChatHelper.getChatStickyOnTop(mUserId, null) > 0);
                mSvChatStickyOnTop.setOnStateChangedListener(this);
                llCleanChatMessage.setVisibility(View.VISIBLE);
                mBtnAddFriend.setVisibility(View.GONE);
                ivRemark.setVisibility(View.VISIBLE);
                break;
            case TYPE_FROM_GROUP_CHAT_NOT_FRIEND:
                mRootStrongRemind.setVisibility(View.VISIBLE);
                // The strong reminder is kept per group and user pair, so it appears only in the
                // two group cases.
                mSvStrongRemind.toggleSwitch(ChatHelper.isStrongReminder(mGroupId, mUserId));
                mSvStrongRemind.setOnStateChangedListener(this);
                mTvGroupNickname.setVisibility(View.VISIBLE);
                mBtnSendMsg.setVisibility(View.GONE);
                mBtnDeleteFriend.setVisibility(View.GONE);
                llChatFile.setVisibility(View.GONE);
                llTopChatMessage.setVisibility(View.GONE);
                llCleanChatMessage.setVisibility(View.GONE);
                mBtnAddFriend.setVisibility(View.VISIBLE);
                ivRemark.setVisibility(View.GONE);
                break;
            case TYPE_FROM_GROUP_CHAT_IS_FRIEND:
                mRootStrongRemind.setVisibility(View.VISIBLE);
                mSvStrongRemind.toggleSwitch(ChatHelper.isStrongReminder(mGroupId, mUserId));
                mSvStrongRemind.setOnStateChangedListener(this);
                mTvGroupNickname.setVisibility(View.VISIBLE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
                mBtnDeleteFriend.setVisibility(View.VISIBLE);
                llChatFile.setVisibility(View.VISIBLE);
                llChatFile.setOnClickListener(this);
                // In a group chat with a friend, every friend action is shown except the
                // sticky-on-top row.
                llTopChatMessage.setVisibility(View.GONE);
                llCleanChatMessage.setVisibility(View.VISIBLE);
                mBtnAddFriend.setVisibility(View.GONE);
                ivRemark.setVisibility(View.VISIBLE);
                break;
            case TYPE_IS_MINE:
                mRootStrongRemind.setVisibility(View.GONE);
                mTvGroupNickname.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.GONE);
                mBtnDeleteFriend.setVisibility(View.GONE);
                llChatFile.setVisibility(View.GONE);
                llTopChatMessage.setVisibility(View.GONE);
                llCleanChatMessage.setVisibility(View.GONE);
                mBtnAddFriend.setVisibility(View.GONE);
                ivRemark.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called with both the cached and the server user, so the group-member lookup runs each time.
     * The name comes from the remark if set. Otherwise it is the real name, except for a parent
     * opened from a group. For example, with mGroupId "g1" and a child group {groupId "g1",
     * childNames "A"}, the name becomes "A家长".
     */
    private void fillUserData() {
        if (mUserVo == null)
            return;
        mViewContent.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayHead(this, mUserVo.getHeadUrl(), mIvHead, mUserVo.getRoleId());
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        mIvMuted.setVisibility(mMuted ? View.VISIBLE : View.INVISIBLE);
        // Teachers and researchers show the role label. Every other role hides it.
        if (mUserVo.getRoleId() == CurrUserData.ROLE_TEACHER || mUserVo.getRoleId() == CurrUserData.ROLE_RESEARCHER) {
            tv_role.setVisibility(View.VISIBLE);
        } else {
            tv_role.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(mUserVo.getRemark())) {
            mTvName.setText(mUserVo.getRealName());
            if (mUserVo instanceof ParentVo && mGroupId != null) {
                List<ChildGroupVo> list = ((ParentVo) mUserVo).getChildGroupList();
                if (list != null) {
                    for (ChildGroupVo childGroupVo : list) {
                        if (mGroupId.equals(childGroupVo.getGroupId())) {
                            mTvName.setText(childGroupVo.getChildNames() + "家长");
                            break;
                        }
                    }
                }
            }
        } else {
            mTvName.setText(mUserVo.getRemark());
        }
        // This callback sets the nickname row's visibility itself, overriding what initViewByType
        // chose, the self case included. It then triggers the mute-rights check.
        if (mGroupId != null) {
            GroupHelper.getGroupMember(mGroupId, mUserId, new BaseJiGuangHelper.DataCallback<GroupMemberInfo>() {
                @Override
                public void onSuccessMain(GroupMemberInfo groupMemberInfo) {
                    if (!TextUtils.isEmpty(groupMemberInfo.getMemberNickName())) {
                        mTvGroupNickname.setVisibility(View.VISIBLE);
                        mTvGroupNickname.setText(getString(R.string.user_group_nickname, //
                                groupMemberInfo.getMemberNickName()));
                    } else {
                        mTvGroupNickname.setVisibility(View.GONE);
                    }
                    checkCanMute(groupMemberInfo);

                }
            });
        }
    }

    /**
     * Shows content only after the user and, inside a group, the mute state have both arrived.
     * Every path ends the refresh indicator. If the mute request fails, mUserVo is already
     * replaced but not shown. The error view is given this activity as its listener, and onClick
     * handles its retry button.
     */
    private void loadServerData() {
        ImHelper.getUserInfo(mUserId, new BaseJiGuangHelper.DataCallback<UserVo>() {
            @Override
            public void onSuccessMain(UserVo userInfo) {
                mUserVo = userInfo;
                // Outside a group there is no mute state to fetch, so the user is shown directly.
                if (mGroupId == null) {
                    showContent();
                    mPullToRefreshScrollView.onPullDownRefreshComplete();
                    fillUserData();
                } else {//群聊需要禁言信息
                    GroupHelper.getMemberMuteState(mGroupId, mUserId, new BaseJiGuangHelper
                            .DataCallback<Boolean>
                            () {
                        @Override
                        public void onSuccessMain(Boolean isMuted) {
                            mMuted = isMuted;
                            showContent();
                            mPullToRefreshScrollView.onPullDownRefreshComplete();
                            fillUserData();
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            mPullToRefreshScrollView.onPullDownRefreshComplete();
                            // The error text carries the server error code.
                            showError(new CommonException(CommonException.Type.RET_NO_DATA, getString(R.string.err_code_is, //
                                    "找不到用户信息", errorCode)), DetailActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                mPullToRefreshScrollView.onPullDownRefreshComplete();
                showError(new CommonException(CommonException.Type.RET_NO_DATA, getString(R.string.err_code_is, //
                        "找不到用户信息", errorCode)), DetailActivity.this);
            }
        });
    }

    /**
     * Acts only when the target is a plain member. The mute row appears when the viewer is the
     * owner or an admin. For example, an admin viewing a member sees the switch set to mMuted.
     * When the target is itself an admin or the owner, the row is left as the layout sets it.
     */
    private void checkCanMute(GroupMemberInfo info) {
        if (mGroupId != null && info.getAffiliation() == GroupMemberInfo.AFFILIATION_MEMBER) {
            GroupHelper.getGroupInfo(mGroupId, new BaseJiGuangHelper.DataCallback<GroupInfo>() {
                @Override
                public void onSuccessMain(GroupInfo groupInfo) {
                    boolean canMute = groupInfo.getMe() != null && groupInfo.getMe //
                            ().getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER;
                    boolean canMuteOwner = groupInfo.getMe() != null && groupInfo.getMe //
                            ().getAffiliation() == GroupMemberInfo.AFFILIATION_ADMIN;
                    if (canMute || canMuteOwner) {
                        mSvMute.toggleSwitch(mMuted);
                        mRootMute.setVisibility(View.VISIBLE);
                        mSvMute.setOnStateChangedListener(DetailActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // ll_chat_file gets this listener both from the injector and from initViewByType. Either
        // way the click arrives here.
        switch (v.getId()) {

            case R.id.btn_add_friend:
                if (mFriendVerifyDlg == null)
                    mFriendVerifyDlg = ContactsHelper.genFriendVerifyDlg(this, mUserId);
                mFriendVerifyDlg.show(getString(R.string.applyForVerifyHint, CurrUserData
                        .getInstance().getRealName()));
                break;
            case R.id.btn_send_msg:
                // The chat opens with the current user object, and this screen closes.
                ChatActivity.startAty(this, mUserVo, false, -1);
                finish();
                break;
            case R.id.btn_delete_friend:
                promptDelete();
                break;
            case R.id.ll_album:
                InfoPageActivity.startAty(this, mUserId);
                break;
            case R.id.iv_head:
                // A preview opens only when there is a head URL. It is a one-image array starting
                // at index 0, which matches the transition name set in initContent.
                if (!StringUtil.isEmpty(mUserVo.getHeadUrl()))
                    ImagePreviewActivity.startAty(this, new String[]{mUserVo.getHeadUrl()}, 0, 1,   //
                            (ImageView) v, -1);
                break;
            case R.id.iv_remark:
                showChangeRemarkDlg();
                break;
            case R.id.ll_clean_chat_message:
                delChatRecord();
                break;
            case R.id.ll_chat_file:
                ChatFileActivity.startAtyByUser(this, mUserId, -1);
                break;
        }
        // Checked after the switch because the retry button's id is not one of the cases. It
        // belongs to the error view created by showError.
        if (v == mRootView.mProgressView.mBtnRetry) {
            loadServerData();
        }
    }

    @Override
    public void toggleToOn(final SwitchView view) {
        if (view == mSvStrongRemind) {
            ChatHelper.addStrongReminder(mGroupId, mUserId);
            mSvStrongRemind.toggleSwitch(true);
        } else if (view == mSvChatStickyOnTop) {
            ChatHelper.addChatStickyOnTop(mUserId, null);
            mSvChatStickyOnTop.toggleSwitch(true);
        } else if (view == mSvMute) {
            mSvMute.toggleSwitch(true);
            mIvMuted.setVisibility(View.VISIBLE);
            // setMemberMute takes a list of user ids, so the single target is wrapped in a
            // one-element list.
            GroupHelper.setMemberMute(mGroupId, Collections.singletonList(mUserId), true, new BaseJiGuangHelper.OperateCallback() {
                @Override
                public void onSuccessMain() {
                    mSvMute.toggleSwitch(true);
                    mIvMuted.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    mSvMute.toggleSwitch(false);
                    mIvMuted.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void toggleToOff(final SwitchView view) {
        if (view == mSvStrongRemind) {
            ChatHelper.removeStrongReminder(mGroupId, mUserId);
            mSvStrongRemind.toggleSwitch(false);
        } else if (view == mSvChatStickyOnTop) {
            ChatHelper.removeChatStickyOnTop(mUserId, null);
            mSvChatStickyOnTop.toggleSwitch(false);
        } else if (view == mSvMute) {
            mSvMute.toggleSwitch(false);
            mIvMuted.setVisibility(View.INVISIBLE);
            GroupHelper.setMemberMute(mGroupId, Collections.singletonList(mUserId), false, new BaseJiGuangHelper
                    .OperateCallback
                    () {
                @Override
                public void onSuccessMain() {
                    mSvMute.toggleSwitch(false);
                    mIvMuted.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    mSvMute.toggleSwitch(true);
                    mIvMuted.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 改备注名
     */
    private void showChangeRemarkDlg() {
        // The dialog is built once and reused. On success the shown name becomes the entered text
        // directly, without refetching the user.
        if (mRemarkDlg == null) {
            mRemarkDlg = new CircleInputDialog(this, "修改备注名", "", new CircleInputDialog.OnFinishListener() {
                @Override
                public void onFinish(final String text) {
                    ContactsHelper.updateRemark(mUserId, text, new BaseJiGuangHelper.OperateCallback() {
                        @Override
                        public void onSuccessMain() {
                            showBarToast("修改成功", true);
                            mTvName.setText(text);
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            showBarToast(getString(R.string.err_code_is, "修改失败", errorCode), false);
                        }
                    });
                }

                @Override
                public void dismiss() {
                }
            }, 16);
        }
        mRemarkDlg.show();
    }

    private void delChatRecord() {
        // Records are cleared only on confirm. No result or error is shown afterwards.
        getCommonDialog().setConfirm("清空后聊天内容和群文件都将删除，\n您确定要清空聊天记录吗？", null, new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                ContactsHelper.delChatRecord(mUserId);
            }
        }).show();
    }

    private void promptDelete() {
        // Asks for confirmation first. deleteContacts runs only from the confirm button.
        getCommonDialog().setConfirm("同时会将我从对方的好友通讯录中删除", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteContacts();
            }
        }).show();
    }

    private void deleteContacts() {
        // The button stays disabled while the request is pending, which blocks repeated deletes.
        // It is re-enabled only on failure. Success sets RESULT_DELETE_USER and closes the screen.
        mBtnDeleteFriend.setEnabled(false);
        ContactsHelper.removeContact(mUserId, new BaseJiGuangHelper.OperateCallback() {
            @Override
            public void onSuccessMain() {
                com.bratanor.util.T.show(R.string.del_success);
                setResult(RESULT_DELETE_USER);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showBarToast(getString(R.string.err_code_is, "操作失败", errorCode), false);
                mBtnDeleteFriend.setEnabled(true);
            }
        });
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(ContactsEvent event) {
        // Only events for the displayed user matter. An add or delete changes friend status, so
        // the layout type is chosen again. Other event types are ignored.
        if (!TextUtils.isEmpty(mUserId) && mUserId.equals(event.getUserInfo().getId())) {
            switch (event.getType()) {
                case add:
                case delete:
                    initViewByType();
                    break;
                default:
                    break;
            }
        }
    }
}
