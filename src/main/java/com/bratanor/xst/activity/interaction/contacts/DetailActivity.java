/*
 * Shows one user's profile and offers the actions that fit how the screen was opened. The intent's
 * type, user id, group id and code are read first. The type picks which buttons are visible, and
 * any cached `UserVo` is drawn at once. A pull-to-refresh scroll view wraps a separately inflated
 * content view, and both the first load and each pull-down reload the user from the server on an
 * IO thread. The loaded user is stored in `mUserVo`, then published as a `ContactsEvent` update.
 * This activity is itself registered on EventBus, and its handler redraws the views from `mUserVo`
 * when the event arrives. Button clicks start remark, call, mute, add-friend, agree, chat and
 * delete flows. Each asynchronous call disables its control until a callback re-enables it or the
 * screen closes.
 */
package com.bratanor.xst.activity.interaction.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.Optional;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.MeasureListView;
import com.bratanor.widget.dialog.SingleActionSheet;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshScrollView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.addfriend.VerifyActivity;
import com.bratanor.xst.adapter.RelationAdapter;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.MyChildDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DetailActivity extends YGFrameBaseActivity implements View.OnClickListener {

    /**
     * Values for `EXTRA_TYPE`. Zero is not one of them, and `initData` rejects it as "no type
     * given".
     */
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_VERIFY = 2;
    public static final int TYPE_CONTACTS = 3;
    public static final int TYPE_CONVERSATION = 4;
    public static final int TYPE_CONVERSATION_GROUP = 5;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_GROUP_ID = "groupId";
    /**
     * Key for an optional code. In `initViewByType`, a null code is enough to hide the concern
     * button.
     */
    public static final String EXTRA_CODE = "ec";

    /**
     * Result code set just before finishing after a contact is deleted, so the caller can drop
     * that user from its list.
     */
    public static final int RESULT_DELETE_USER = 20;
    private static final int REQUEST_CODE_REMARK = 1;

    @InjectView(R.id.iv_head)
    @Optional
    ImageView mIvHead;
    @InjectView(R.id.tv_name)
    @Optional
    TextView mTvName;
    @InjectView(R.id.tv_addition_info)
    @Optional
    TextView mTvAdditionInfo;
    @InjectView(R.id.lv_child)
    @Optional
    MeasureListView mLvChild;
    @InjectView(R.id.tv_mobile)
    @Optional
    TextView mTvMobile;
    @InjectView(R.id.tv_class)
    @Optional
    TextView mTvClass;
    @InjectView(R.id.tv_emergency_contact)
    @Optional
    TextView mTvEmergencyContact;
    @InjectView(R.id.tv_signature)
    @Optional
    TextView mTvSignature;
    /**
     * Album image slots in order 1 to 3. `fillAlbum` currently hides their container regardless of
     * what they hold.
     */
    @InjectViews({R.id.iv_album1, R.id.iv_album2, R.id.iv_album3})
    @Optional
    ImageView[] mIvAlbums;
    @InjectView(R.id.btn_remark)
    @Optional
    Button mBtnRemark;
    @InjectView(R.id.btn_add_friend)
    @Optional
    Button mBtnAddFriend;
    @InjectView(R.id.btn_concern)
    @Optional
    Button mBtnConcern;
    @InjectView(R.id.btn_agree_verify)
    @Optional
    Button mBtnAgreeVerify;
    @InjectView(R.id.btn_send_msg)
    @Optional
    Button mBtnSendMsg;
    @InjectView(R.id.btn_delete_friend)
    @Optional
    Button mBtnDeleteFriend;
    @InjectView(R.id.btn_temp_chat)
    @Optional
    Button mBtnTempChat;
    @InjectView(R.id.ll_mobile)
    @Optional
    LinearLayout mLLMobile;
    @InjectView(R.id.ll_class)
    @Optional
    LinearLayout mLLClass;
    @InjectView(R.id.ll_emergency_contact)
    @Optional
    LinearLayout mLLEmergencyContact;
    @InjectView(R.id.ll_mute)
    @Optional
    LinearLayout mLlMute;
    @InjectView(R.id.cb_mute)
    @Optional
    CheckBox mCbMute;
    @InjectView(R.id.iv_mobile)
    @Optional
    ImageView mIvMobile;
    @InjectView(R.id.ll_album)
    @Optional
    LinearLayout mLlAlbum;

    private PullToRefreshScrollView mPullToRefreshScrollView;
    private TextView mTvRelationHeader;
    private RelationAdapter mRelationAdapter;

    /**
     * Holds the intent type. `initViewByType` may rewrite it from 1 to 3, and `loadServerData`
     * reads the rewritten value when it decides whether to persist the user.
     */
    private int mType = 0;
    private String mUserId = null;
    private String mGroupId = null;
    private String mCode;
    /**
     * Root of the inflated detail content. It stays GONE until `fillUserData` has a user to show.
     */
    private View mViewContent;

    /**
     * Starts as the locally cached user, which may be null. The server pipeline later replaces it
     * on a background thread, before the update event is posted.
     */
    private UserVo mUserVo;
    /**
     * Backing list shared with `mRelationAdapter`. It is cleared and refilled in place, and
     * `notifyDataSetChanged` must follow each change.
     */
    private List<UserVo> mRelationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets `onEventMainThread` receive update events, including the one this
        // screen posts itself after loading. `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        initData();
        initActionBar();
        initContent();
    }

    private void initData() {
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Both a type and a user id are required. On failure the method returns before group id,
        // code and cached user are read, so they stay null.
        if (mType == 0 || mUserId == null) {
            T.show("没有指定展示类型\n或\n没有指定目标JID");
            finish();
            return;
        }

        mGroupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mCode = getIntent().getStringExtra(EXTRA_CODE);

        // The local copy lets the screen show data before the network reply arrives. It is null
        // when this user is not cached.
        mUserVo = UserDao.getInstance().getUser(mUserId);
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.detail));
    }

    private void initContent() {
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_scroll_view);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadServerData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        ScrollView sv = mPullToRefreshScrollView.getRefreshableView();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the scroll view as parent but not attaching it gives the content the
        // scroll view's layout params. It is then added explicitly below.
        mViewContent = layoutInflater.inflate(R.layout.activity_detail_content, sv, false);

        // This binding must happen before any `@Optional` view field is touched. Every line after
        // it in this method depends on those fields.
        ButterKnife.inject(this, mViewContent);

        sv.addView(mViewContent);
        mViewContent.setVisibility(View.GONE);

        // Placeholder "no data" values for the three format arguments, shown until `fillUserData`
        // supplies real ones.
        mTvAdditionInfo.setText(getString(R.string.addition_info, getString(R.string.no_data),
                getString(R.string.no_data), getString(R.string.no_data)));

        mBtnRemark.setOnClickListener(this);
        mBtnAddFriend.setOnClickListener(this);
        mBtnConcern.setOnClickListener(this);
        mBtnAgreeVerify.setOnClickListener(this);
        mBtnSendMsg.setOnClickListener(this);
        mBtnDeleteFriend.setOnClickListener(this);
        mBtnTempChat.setOnClickListener(this);

        RelativeLayout mRlHeader = (RelativeLayout) layoutInflater.inflate(R.layout.header_detail_relation, mLvChild, false);
        // Assumes the relation header layout's first child is the `TextView` whose text
        // `fillUserData` later sets to child or parent info.
        mTvRelationHeader = (TextView) mRlHeader.getChildAt(0);

        // The header is added before `setAdapter`, which older `ListView` versions require for
        // header views.
        mLvChild.addHeaderView(mRlHeader);

        mRelationAdapter = new RelationAdapter(getApplicationContext(), mRelationList);
        mLvChild.setAdapter(mRelationAdapter);

        // Type-based visibility is applied before the user data is filled, so `fillUserData` and
        // `checkMute` get the final say on the mobile and mute rows.
        initViewByType();

        if (mUserVo != null){
            fillUserData();
        }

        // Always fetches fresh data, even when a cached user was just shown.
        loadServerData();
    }

    /**
     * 按展示类型（TYPE_SEARCH 至 TYPE_CONVERSATION_GROUP）设置各按钮与选项的显示状态
     */
    protected void initViewByType() {
        // A search result that is already a contact is handled as type 3. For example, type 1 with
        // a stored contact id becomes type 3, and the re-run shows send-message and delete.
        if (mType == 1) {
            if (ContactsDao.getInstance().checkIfExist(mUserId)) {
                mType = 3;
                initViewByType();
                return;
            }
            mBtnRemark.setVisibility(View.GONE);
            mLLMobile.setVisibility(View.GONE);
            mLlMute.setVisibility(View.GONE);

            //自己不是添加自己为好友
            if (!(CurrUserData.getInstance().getUserID().equals(mUserId))) {
                mBtnAddFriend.setVisibility(View.VISIBLE);//添加好友
            } else {
                mBtnAddFriend.setVisibility(View.GONE);
            }

            mBtnAgreeVerify.setVisibility(View.GONE);
            mBtnSendMsg.setVisibility(View.GONE);
            mBtnDeleteFriend.setVisibility(View.GONE);

            mBtnTempChat.setVisibility(View.GONE);
        } else if (mType == 2) {
            mBtnRemark.setVisibility(View.GONE);
            mLLMobile.setVisibility(View.GONE);
            mLlMute.setVisibility(View.GONE);
            mBtnAddFriend.setVisibility(View.GONE);
            mBtnAgreeVerify.setVisibility(View.VISIBLE);//同意添加
            mBtnSendMsg.setVisibility(View.GONE);
            mBtnDeleteFriend.setVisibility(View.GONE);

            mBtnTempChat.setVisibility(View.GONE);
        } else if (mType == 3) {
            mLlMute.setVisibility(View.GONE);
            mBtnAddFriend.setVisibility(View.GONE);
            mBtnAgreeVerify.setVisibility(View.GONE);
            mBtnSendMsg.setVisibility(View.VISIBLE);
            mBtnDeleteFriend.setVisibility(View.VISIBLE);
            mBtnTempChat.setVisibility(View.GONE);

        } else if (mType == 4) {
            mBtnRemark.setVisibility(View.GONE);
            mLlMute.setVisibility(View.GONE);

            //聊天的人不是联系人并且不是自己有添加权限
            if (!ContactsDao.getInstance().checkIfExist(mUserId) && !(CurrUserData.getInstance().getUserID().equals(mUserId))) {
                mBtnAddFriend.setVisibility(View.VISIBLE);//添加好友
                mBtnDeleteFriend.setVisibility(View.GONE);
            } else {
                mBtnAddFriend.setVisibility(View.GONE);
                mBtnDeleteFriend.setVisibility(View.VISIBLE);//删除好友
            }

            mBtnAgreeVerify.setVisibility(View.GONE);
            mBtnSendMsg.setVisibility(View.GONE);
            mBtnTempChat.setVisibility(View.GONE);

        } else if (mType == 5) {
            mBtnRemark.setVisibility(View.GONE);

            //自己的好友情况
            if (ContactsDao.getInstance().checkIfExist(mUserId)) {
                mBtnAddFriend.setVisibility(View.GONE);
                mBtnAgreeVerify.setVisibility(View.GONE);

                mBtnSendMsg.setVisibility(View.VISIBLE);
                mBtnDeleteFriend.setVisibility(View.VISIBLE);
                mBtnTempChat.setVisibility(View.GONE);
            } else {
                //不是自己的好友，是否是自己
                if (!(CurrUserData.getInstance().getUserID().equals(mUserId))) {
                    mBtnAddFriend.setVisibility(View.VISIBLE);
                    mBtnAgreeVerify.setVisibility(View.GONE);
                    mBtnSendMsg.setVisibility(View.GONE);
                    mBtnDeleteFriend.setVisibility(View.GONE);
                    mBtnTempChat.setVisibility(View.VISIBLE);
                } else {
                    mBtnAddFriend.setVisibility(View.GONE);
                    mBtnAgreeVerify.setVisibility(View.GONE);
                    mBtnSendMsg.setVisibility(View.GONE);
                    mBtnDeleteFriend.setVisibility(View.GONE);
                    mBtnTempChat.setVisibility(View.GONE);
                }
            }

        }

        // 关注按钮是否显示
        final int roleIdParent = 4;
        // The concern button is hidden unless all of these hold: a code was passed, the viewer's
        // role is `roleIdParent`, the target is someone else and not in `MyChildDao`, and the
        // cached user (if any) is a student. With no cached user, the role test is skipped.
        if (mCode == null || CurrUserData.getInstance().getRoleId() != roleIdParent
                || mUserId.equals(CurrUserData.getInstance().getUserID())
                || (mUserVo != null && mUserVo.getRoleId() != CurrUserData.ROLE_STUDENT)
                || MyChildDao.getInstance().checkIfExist(mUserId)) {
            mBtnConcern.setVisibility(View.GONE);
        }
    }

    private void fillUserData() {
        // Also reached from `onEventMainThread`. It redraws from `mUserVo`, not from the event's
        // payload.
        if (mUserVo != null) {
            mViewContent.setVisibility(View.VISIBLE);

            ImageLoaderUtils.displayHead(this, mUserVo.getHeadUrl(), mIvHead, mUserVo.getRoleId());
            // The head is clickable only when there is a URL to preview, since `onClick` opens the
            // preview with that URL.
            if (!StringUtil.isEmpty(mUserVo.getHeadUrl())) {
                mIvHead.setOnClickListener(this);
            }

            mTvName.setText(mUserVo.getRealName());
            mTvAdditionInfo.setText(getString(R.string.addition_info, mUserVo.getLoginName(), mUserVo.getLevel(), mUserVo.getInteCount()));
            // 填充家长孩子信息
            if (mUserVo.getRoleId() == CurrUserData.ROLE_PARENT) {
                // The downcast relies on role-parent users being `ParentVo` instances. An empty
                // child list leaves the relation list as it was.
                final ParentVo parentVo = (ParentVo) mUserVo;
                if (!ListUtils.isEmpty(parentVo.getChildVoList())) {
                    mRelationList.clear();
                    mRelationList.addAll(parentVo.getChildVoList());
                    mRelationAdapter.notifyDataSetChanged();
                    mTvRelationHeader.setText(R.string.child_info);
                    mLvChild.setVisibility(View.VISIBLE);

                }
            } else if (mUserVo.getRoleId() == CurrUserData.ROLE_STUDENT) {
                StudentVo studentVo = (StudentVo) mUserVo;
                if (!ListUtils.isEmpty(studentVo.getParentVoList())) {
                    mRelationList.clear();
                    mRelationList.addAll(studentVo.getParentVoList());
                    mRelationAdapter.notifyDataSetChanged();
                    mTvRelationHeader.setText(R.string.parent_info);
                    mLvChild.setVisibility(View.VISIBLE);
                }
            }

            // A parent viewing another parent does not see the number. Otherwise the number is
            // shown and the row can be tapped to call; with no number, only the phone icon is
            // hidden.
            if ((CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) && mUserVo.getRoleId() == CurrUserData.ROLE_PARENT && !CurrUserData.getInstance().getUserID().equals(mUserVo.getId())) {
                mLLMobile.setVisibility(View.GONE);
            } else if (!StringUtil.isEmpty(mUserVo.getTel())) {
                mTvMobile.setText(mUserVo.getTel());
                mLLMobile.setOnClickListener(this);
            } else {
                mIvMobile.setVisibility(View.GONE);
            }

            // Students never show the mobile row, even if the branch above set a number. Class and
            // emergency contact are shown only for them.
            if (mUserVo.getRoleId() == CurrUserData.ROLE_STUDENT) {
                mLLMobile.setVisibility(View.GONE);
                mTvClass.setText(((StudentVo) mUserVo).getClassName());
                mTvEmergencyContact.setText(((StudentVo) mUserVo).getEmergencyTel());
            } else {
                mLLClass.setVisibility(View.GONE);
                mLLEmergencyContact.setVisibility(View.GONE);
            }

            // With an empty signature the view keeps its earlier text, so a redraw does not blank
            // it.
            if (!StringUtil.isEmpty(mUserVo.getSignature())) {
                mTvSignature.setText(mUserVo.getSignature());
            }

            checkMute();
            fillAlbum();
        }
    }

    private void checkMute() {
        // The mute row is hidden by default. It is shown only for a group screen where the
        // viewer's own member record has affiliation 1.
        int visibility = View.GONE;
        if (!StringUtil.isEmpty(mGroupId)) {

            // The query asks for just the viewer and the target, so at most those two records come
            // back.
            List<String> memberIds = new ArrayList<String>() {
                {
                    add(CurrUserData.getInstance().getUserID());
                    add(mUserId);
                }
            };
            //获取自己和待观察成员的权限
            List<GroupMemberInfo> memberList = GroupMemberDao.getInstance().getGroupMemberList(mGroupId, memberIds);
            for (GroupMemberInfo item : memberList) {
                if (item.getMemberId().equals(CurrUserData.getInstance().getUserID())) {
                    //有管理权限显示禁言选项
                    if (item.getAffiliation() == 1) {
                        visibility = View.VISIBLE;
                    }
                } else if (item.getMemberId().equals(mUserId)) {
                    // Reflects the target's current state: role 3 shows as checked. The click
                    // listener is attached only when the target's record was found.
                    mCbMute.setChecked(item.getRole() == 3);
                    mCbMute.setOnClickListener(this);
                }
            }
        }

        mLlMute.setVisibility(visibility);
    }

    private void fillAlbum() {
        // Albums are always hidden, whatever the album views contain.
        mLlAlbum.setVisibility(View.GONE);
    }

    private void loadServerData() {
        // Pipeline: fetch the user on IO, then fill in the related family list for parents and
        // students, then store the result. Only then does it hop to the main thread to announce
        // it.
        Subscription subscription = UserHelper.createGetUserObservable(mUserId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<UserVo, Observable<UserVo>>() {
                    @Override
                    public Observable<UserVo> call(final UserVo user) {
                        if (user.getRoleId() == CurrUserData.ROLE_PARENT) {
                            return UserHelper.createFillChildListObservable((ParentVo) user);
                        } else if (user.getRoleId() == CurrUserData.ROLE_STUDENT) {
                            return UserHelper.createFillParentListObservable((StudentVo) user);
                        } else {
                            // Users of other roles need no extra request, so the same user is
                            // emitted once and the stream completes.
                            return Observable.create(new Observable.OnSubscribe<UserVo>() {
                                @Override
                                public void call(Subscriber<? super UserVo> subscriber) {
                                    subscriber.onNext(user);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }
                })
                .map(new Func1<UserVo, Void>() {
                    @Override
                    public Void call(UserVo userVo) {
                        // Only the contact and conversation types write the user to the local
                        // database. This uses `mType` after any search-to-contact rewrite.
                        if (mType == TYPE_CONTACTS || mType == TYPE_CONVERSATION) {
                            UserDao.getInstance().addOrUpdateUser(userVo);
                        }
                        mUserVo = userVo;

                        // Emits a null `Void` only as a signal. The data itself travels through
                        // `mUserVo`.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure still ends the pull-down spinner and shows the message, but
                        // leaves the previously shown data in place.
                        L.e(TAG, "获取用户详细", e);

                        mPullToRefreshScrollView.onPullDownRefreshComplete();
                        T.show(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        ContactsEvent event = new ContactsEvent(ContactsEvent.Type.update);
                        event.setUserInfo(mUserVo);
                        // This screen receives its own event through `onEventMainThread`, which is
                        // what redraws the views with the fresh user. Other registered screens get
                        // the same update.
                        EventBus.getDefault().post(event);

                        mPullToRefreshScrollView.onPullDownRefreshComplete();
                    }
                });

        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // Opens a one-image preview starting at index 0. The listener exists only when the
                // head URL is non-empty.
                UIHelper.showImagePagerPreview(this, new String[]{mUserVo.getHeadUrl()}, 0, "1", 0);

                break;
            case R.id.btn_remark://修改备注
                startActivityForResult(new Intent(this, ChangeRemarkActivity.class)
                        .putExtra("userInfo", mUserVo), REQUEST_CODE_REMARK);
                break;
            case R.id.ll_mobile://打电话功能
                // Reads the number shown on screen, which `fillUserData` set from the user's tel.
                // An empty value does nothing.
                String number = mTvMobile.getText().toString();
                if (!StringUtil.isEmpty(number)) {
                    // `isGlobalPhoneNumber` checks only the number's format, so any non-matching
                    // text gets the invalid-number toast instead of a call.
                    if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
                        UIHelper.toCall(this, number);
                    } else {
                        T.show("该手机号为无效号码");
                    }
                }
                break;
            case R.id.cb_mute:
                // The checkbox has already toggled by the time the click arrives, so its checked
                // state is the requested mute state.
                setIfMuteGroupMember();
                break;
            case R.id.btn_add_friend://添加好友功能
                Intent intent = new Intent(this, VerifyActivity.class);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
                // Closes the detail screen once the verify screen is started. Temp chat below
                // leaves it open.
                finish();
                break;
            case R.id.btn_agree_verify://同意添加功能
                agreeVerify();
                break;
            case R.id.btn_send_msg://发消息功能
                UIHelper.showUserConversation(this, mUserVo, false);
                finish();
                break;
            case R.id.btn_delete_friend://删除好友功能 取消好友功能
                promptDelete();
                break;
            case R.id.btn_temp_chat://临时聊天功能
                UIHelper.showUserConversation(this, mUserVo, false);

                break;
            default:
        }
    }

    private void setIfMuteGroupMember() {
        // Captures the requested state so a failed call can restore the opposite value. Disabling
        // prevents a second request while one is pending.
        final boolean isChecked = mCbMute.isChecked();
        mCbMute.setEnabled(false);
        Subscription subscription = XMPPHelper.getGroupManager().muteMember(mGroupId, mUserId,
                isChecked, new XMPPHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String response) {
                        mCbMute.setEnabled(true);
                    }

                    @Override
                    public void onFail(YGException e) {
                        T.show(e.getMessage());

                        mCbMute.setEnabled(true);
                        mCbMute.setChecked(!isChecked);
                    }
                });
        addToSubscriptionList(subscription);
    }

    private void agreeVerify() {
        // Stays disabled on success because the screen finishes. On failure it is re-enabled so
        // the user can retry.
        mBtnAgreeVerify.setEnabled(false);

        NewFriend newFriend = new NewFriend();
        newFriend.setUserId(mUserId);
        Subscription subscription = XMPPHelper.getContactsManager().agreeVerify(newFriend, new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String response) {
                // `FLAG_ACTIVITY_CLEAR_TOP` returns to an existing contacts screen in the task,
                // closing activities stacked above it.
                startActivity(new Intent(getApplicationContext(), ContactsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }

            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());

                mBtnAgreeVerify.setEnabled(true);
            }
        });
        addToSubscriptionList(subscription);
    }

    private void promptDelete() {
        // Deletion runs only after the user confirms. Cancel does nothing.
        new SingleActionSheet(this)
                .setTitle("删除该联系人后，也同时删除与其相关的聊天记录")
                .setContent("确定")
                .setCancel("取消")
                .setActionSheetCancel(null)
                .setActionSheetSelected(new SingleActionSheet.ActionSheetSelected() {
                    @Override
                    public void onSelectedClick() {
                        deleteContacts();
                    }
                })
                .show();
    }

    private void deleteContacts() {
        mBtnDeleteFriend.setEnabled(false);

        Subscription subscription = XMPPHelper.getContactsManager().removeContacts(mUserId, new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String response) {
                T.show(R.string.delete_success);
                ContactsEvent event = new ContactsEvent(ContactsEvent.Type.delete);
                // The event carries a `UserVo` holding only the id, which is all a delete needs to
                // identify the user.
                event.setUserInfo(new UserVo(mUserId));
                EventBus.getDefault().post(event);

                setResult(RESULT_DELETE_USER);

                finish();
            }

            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());

                mBtnDeleteFriend.setEnabled(true);
            }
        });
        addToSubscriptionList(subscription);
    }

    //接收消息
    public void onEventMainThread(ContactsEvent event) {
        // Events for other users and non-update types are ignored. Matching on the id keeps
        // another screen's update from redrawing this one.
        if (event.getType() == ContactsEvent.Type.update && mUserId.equals(event.getUserInfo().getId())) {
            fillUserData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, matching the registration in `onCreate`.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
