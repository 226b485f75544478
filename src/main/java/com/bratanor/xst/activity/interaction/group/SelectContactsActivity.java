/*
 * Lets the user pick people, either to create a new chat group or to invite them into an existing
 * group passed in the intent. The pickable users come from two sources, shown as sections of an
 * expandable list: members of each stored group whose room type is 1 (minus the current user), and
 * the friend list sorted by pinyin. Selection state lives in mCkbMap, which the adapter shares.
 * Value 2 marks members the passed group already has, and value 1 marks a newly picked user, who
 * also gets an avatar in a horizontal strip at the bottom. The done button shows once at least one
 * value-1 user exists, and it runs the XMPP create or invite on an io thread.
 */
package com.bratanor.xst.activity.interaction.group;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.XMPPUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelectContactsAdapter;
import com.bratanor.xst.comparator.PinyinComparator;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.muc.MultiUserChat;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectContactsActivity extends YGFrameBaseActivity implements View.OnClickListener, SelectContactsAdapter.Callback {

    private static final String TAG = SelectContactsActivity.class.getSimpleName();
    /**
     * 外部传入：群信息
     */
    public static final String EXTRA_GROUP_INFO = "group";

    /**
     * 外部传入：群名称
     */
    public static final String  EXTRA_GROUP_NAME = "groupName";

    /**
     * Null means create mode and non-null means invite mode; the done button branches on this.
     */
    private GroupInfo mGroupInfo;
    private CheckBox mSelectAllCheckBox;
    private HorizontalScrollView mScrollView;
    private LinearLayout mLayout;
    /**
     * Keyed by user id, so a user listed in several sections has a single entry here.
     */
    private Map<String, UserVo> mUserMap;
    /**
     * Parallel to mAdapterChildList: the name at index i titles the id list at index i, so both
     * are always appended together.
     */
    private List<String> mAdapterGroupList;
    private List<List<String>> mAdapterChildList;
    /**
     * 选择人员
     */
    private Map<String, Integer> mCkbMap;
    /**
     * Maps a user id to its avatar in the bottom strip, so removeUser can find and detach the
     * right view.
     */
    private Map<String, View> mViewMap;
    private SelectContactsAdapter mAdapter;
    private ExpandableListView mListView;
    private TextView mEmptyView;

    private PinyinComparator mPinyinComparator;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_select_contacts;
    }

    @Override
    protected void initViews() {
        // initData must run first because initContent hands these same collection instances to the
        // adapter, which then sees later changes after notifyDataSetChanged.
        initData();
        initActionBar();
        initContent();
    }

    private void initData() {
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        mUserMap = new HashMap<>();
        mAdapterGroupList = new ArrayList<>();
        mAdapterChildList = new ArrayList<>();
        mCkbMap = new HashMap<>();
        mPinyinComparator = new PinyinComparator();

        List<GroupInfo> groupList = GroupDao.getInstance().getGroupList();
        if (!ListUtils.isEmpty(groupList)) {
            for (GroupInfo group : groupList) {
                if (group.getRoomType() == 1) {
                    // Only room type 1 groups become sections; their member ids are resolved to
                    // users one by one.
                    List<String> groupMemberIdList = GroupMemberDao.getInstance().getGroupMemberIdList(group.getId());
                    if (!ListUtils.isEmpty(groupMemberIdList)) {
                        List<String> userIdList = new ArrayList<>();
                        for (String item : groupMemberIdList) {
                            UserVo user = UserDao.getInstance().getUser(item);
                            // Skips ids with no stored user and the current user, who cannot pick
                            // themself.
                            if (user == null || user.getId().equals(CurrUserData.getInstance().getUserID())) {
                                continue;
                            }

                            userIdList.add(user.getId());
                            mUserMap.put(user.getId(), user);
                        }
                        // A group left empty by the filtering adds no section, which keeps the
                        // name and id lists aligned.
                        if (!ListUtils.isEmpty(userIdList)) {
                            mAdapterChildList.add(userIdList);
                            mAdapterGroupList.add(group.getName());
                        }
                    }
                }
            }
        }

        // The friends section, titled "好友", is always appended after every group section.
        List<UserVo> contactsList = ContactsDao.getInstance().getAllContacts();
        if (!ListUtils.isEmpty(contactsList)) {
            Collections.sort(contactsList, mPinyinComparator);
            List<String> userIdList = new ArrayList<>();
            for (UserVo user : contactsList) {
                mUserMap.put(user.getId(), user);
                userIdList.add(user.getId());
            }
            mAdapterChildList.add(userIdList);
            mAdapterGroupList.add("好友");
        }

        if (mGroupInfo != null) {
            // In invite mode, existing members get value 2, so they are never counted, sent as
            // invites or cleared by deselect-all.
            List<String> idList = GroupMemberDao.getInstance().getGroupMemberIdList(mGroupInfo.getId());
            for (String item : idList) {
                mCkbMap.put(item, 2);
            }
        }
    }

    private void initContent() {
        mListView = (ExpandableListView) findViewById(R.id.contactsListView);
        initHeader();
        mEmptyView = (TextView) findViewById(R.id.emptyView);
        mListView.setEmptyView(mEmptyView);
        mAdapter = new SelectContactsAdapter(this, mUserMap, mAdapterGroupList, mAdapterChildList, mCkbMap);
        mAdapter.setCallback(this);
        mListView.setAdapter(mAdapter);
        initBottomBar();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.select_contacts));
        // The same button creates a group or invites, depending on whether a group was passed in.
        getToolBar().setRightBtn(-1, getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mGroupInfo == null) {
                    createGroup();
                } else {
                    inviteUser();
                }
            }
        });
        // Hidden at start; checkSubmit shows it once something is picked.
        getToolBar().getRightBtn().setVisibility(View.GONE);
    }

    private void initBottomBar() {
        mScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        mLayout = (LinearLayout) findViewById(R.id.linearLayout);
        mViewMap = new HashMap<>();
    }

    private void initHeader() {
        // "全选"
        View header = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.group_select_contacts_activity_header, mListView, false);
        RelativeLayout selectAllRelativeLayout = (RelativeLayout) header.findViewById(R.id.selectAllRelativeLayout);
        selectAllRelativeLayout.setOnClickListener(this);
        mSelectAllCheckBox = (CheckBox) header.findViewById(R.id.selectAllCheckBox);
        // Added in initContent before setAdapter, so the select-all row is the list's first item.
        mListView.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectAllRelativeLayout:
                // performClick toggles the box first, so isChecked below already holds the new
                // state.
                mSelectAllCheckBox.performClick();

                if (mSelectAllCheckBox.isChecked()) {
                    // addUser skips ids already in mCkbMap, so a user listed in two sections gets
                    // one avatar, and an existing member keeps value 2.
                    for (List<String> item : mAdapterChildList) {
                        for (String userId : item) {
                            addUser(mUserMap.get(userId));
                        }
                    }
                } else {
                    // Removing through the iterator allows entries to be dropped while the map is
                    // being walked; removeUser then finds the key already gone and only detaches
                    // the avatar.
                    Iterator<String> iterator = mCkbMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String userId = iterator.next();
                        if (mCkbMap.get(userId) != 2) {// 不是群原有成员
                            iterator.remove();
                            removeUser(mUserMap.get(userId));
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
                checkSubmit();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("Java8ReplaceLambda")
    private void createGroup() {
        showWait();
        final String groupName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        final List<String> userIdList = new ArrayList<>();
        // Only value-1 ids are invited; existing members (value 2) are left out.
        for (String userId : mCkbMap.keySet()) {
            if (mCkbMap.get(userId) == 1) {
                userIdList.add(userId);
            }
        }

        Subscription subscription = Single.create(new Single.OnSubscribe<GroupInfo>() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void call(SingleSubscriber<? super GroupInfo> singleSubscriber) {
                // Stays null unless the create and join calls both return non-null; a caught
                // exception also leaves it null, and null is still delivered as success so the
                // main thread can report it.
                GroupInfo groupInfo = null;
                try {
                    GroupInfo tmpGroupInfo = XMPPHelper.getGroupManager().createGroup(groupName);
                    if (tmpGroupInfo != null) {
                        MultiUserChat muc = XMPPHelper.getGroupManager().joinGroup(tmpGroupInfo.getId());
                        if (muc != null) {
                            for (String userId : userIdList) {
                                // Invites go out to each user id after XMPPUtil.addDomain is
                                // applied to it.
                                muc.invite(XMPPUtil.addDomain(userId), null);
                            }
                            groupInfo = tmpGroupInfo;
                        }
                    }
                } catch (YGException | SmackException.NotConnectedException e) {
                    L.e(TAG, "创建群失败", e);
                }
                singleSubscriber.onSuccess(groupInfo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<GroupInfo>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onSuccess(GroupInfo groupInfo) {
                        if (groupInfo != null) {
                            // Hands the new group back to the caller through the activity result.
                            setResult(RESULT_OK, new Intent().putExtra(EXTRA_GROUP_INFO, groupInfo));
                            finish();
                        } else {
                            // The button is re-enabled so the user can retry.
                            T.show(R.string.bad_net);
                            hideWait();
                        }
                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addToSubscriptionList(subscription);
    }

    private void showWait() {
        // Disabling the button blocks a second submit while a request runs; the empty view is
        // reused to show the wait text.
        getToolBar().getRightBtn().setEnabled(false);
        mEmptyView.setText(R.string.please_wait);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideWait() {
        getToolBar().getRightBtn().setEnabled(true);
        mEmptyView.setVisibility(View.GONE);
    }

    @SuppressWarnings("Java8ReplaceLambda")
    private void inviteUser() {
        showWait();
        final List<String> userIdList = new ArrayList<>();
        for (String userId : mCkbMap.keySet()) {
            if (mCkbMap.get(userId) == 1) {
                userIdList.add(userId);
            }
        }

        Subscription subscription = Single.create(new Single.OnSubscribe<Boolean>() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                // Becomes true only when the group's MultiUserChat is found and every invite is
                // sent without NotConnectedException.
                Boolean result = false;
                try {
                    // mGroupInfo is non-null here, since the done button only calls inviteUser in
                    // that case.
                    MultiUserChat muc = XMPPHelper.getGroupManager().getGroupMUC(mGroupInfo.getId());
                    if (muc != null) {
                        for (String userId : userIdList) {
                            muc.invite(XMPPUtil.addDomain(userId), null);
                        }
                        result = true;
                    }
                } catch (SmackException.NotConnectedException e) {
                    L.e(TAG, "创建群失败", e);
                }
                singleSubscriber.onSuccess(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            T.show(R.string.sended);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            T.show(R.string.bad_net);
                            hideWait();
                        }
                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onUserSelect(int groupPosition, int childPosition, final UserVo userInfo, boolean isSelected) {
        if (isSelected) {
            addUser(userInfo);
        } else {
            removeUser(userInfo);
        }
        checkAllSelect();
        checkSubmit();
    }

    private void addUser(final UserVo user) {
        // Keeps one avatar per user, and leaves a value-2 entry unchanged.
        if (mCkbMap.containsKey(user.getId())) {
            return;
        }

        ImageView view = new ImageView(this);
        // Each avatar is 28dp square with 5dp margins on its left and right.
        int val = DensityUtil.dp2px(this, 28);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(val, val);
        val = DensityUtil.dp2px(this, 5);
        params.setMargins(val, 0, val, 0);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = user.getHeadUrl();
        ImageLoaderUtils.displayHead(this, url, view, user.getRoleId());
        // Tapping an avatar deselects that user, just like unticking the row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                removeUser(user);
                checkAllSelect();
                checkSubmit();
            }
        });
        mLayout.addView(view);
        mViewMap.put(user.getId(), view);
        scrollToEnd();
        // The value-1 mark is stored after the view so the adapter refresh that follows shows the
        // row ticked.
        mCkbMap.put(user.getId(), 1);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 延时滚动到尾部
     */
    private void scrollToEnd() {
        // Posted so the scroll runs after layout has measured the newly added avatar; read now,
        // the width would not yet include it.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(mLayout.getMeasuredWidth(), 0);
            }
        });
    }

    private void removeUser(UserVo user) {
        // Removes whatever value the id holds, so callers decide which users may be dropped.
        mCkbMap.remove(user.getId());
        mAdapter.notifyDataSetChanged();
        mLayout.removeView(mViewMap.get(user.getId()));
        mViewMap.remove(user.getId());
    }

    private void checkAllSelect() {
        // Checked when every listed user is selected; value-2 members outside the list are ignored.
        mSelectAllCheckBox.setChecked(mCkbMap.keySet().containsAll(mUserMap.keySet()));
    }

    /**
     * Counts value-1 entries only; for example, three existing members plus two new picks give 2,
     * shown in the button text through doneWithNum.
     */
    private void checkSubmit() {
        int selectedNum = 0;
        for (String userId : mCkbMap.keySet()) {
            if (mCkbMap.get(userId) == 1) {
                selectedNum++;
            }
        }
        // With zero new picks the button is hidden, so an empty create or invite cannot be
        // submitted.
        if (selectedNum > 0) {
            getToolBar().getRightBtn().setText(getString(R.string.doneWithNum, selectedNum));
            getToolBar().getRightBtn().setVisibility(View.VISIBLE);
        } else {
            getToolBar().getRightBtn().setVisibility(View.GONE);
        }
    }

}
