/*
 * Lets the user pick friends, either to start a new chat or to add them to the group passed in the
 * intent. initData seeds mCbMap with the group's current members marked 2, and the adapter reports
 * taps through onUserSelect, which marks new picks 1 and updates the done button. loadData fetches
 * the friends, sorts them and buckets them by the first character of their pinyin name into
 * mUserMap, then expands every section and feeds the section keys to the side bar. The done button
 * gathers users marked 1. With no group it opens a one-to-one chat for a single pick or creates a
 * group for several; with a group it adds the picks as members. Typing in the search box refilters
 * the adapter and rebuilds the side bar.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.sidebar.SideBar;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.UserComparator;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.chat.group.adapter.SelFriendAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelFriendActivity extends BaseActivity implements SelFriendAdapter.Callback, TextWatcher, View.OnClickListener {

    /**
     * Extra key shared by startAty, which writes the GroupInfo, and initData, which reads it back;
     * a null GroupInfo means a new chat rather than an invite.
     */
    private static final String EXTRA_GROUP_INFO = "name_key";

    // bound by SelFriendActivity$$ViewInjector
    EditText mEtSearchBar;

    ExpandableListView mListView;

    TextView mTvCatalog;

    SideBar mSideBar;

    private Map<String, List<UserVo>> mUserMap;

    private UserComparator mUserComparator;

    private SelFriendAdapter mAdapter;

    private GroupInfo mGroupInfo;

    // member id -> 1 when newly selected, 2 when already in the group
    private Map<String, Integer> mCbMap;

    /**
     * Launches this screen for a result under reqCode; inviteUser answers with RESULT_OK after the
     * members are added.
     */
    public static <T> void startAty(T cxt, GroupInfo groupInfo, int reqCode) {
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_GROUP_INFO, groupInfo);
        BaseActivity.startAtyByCls(cxt, SelFriendActivity.class, b, reqCode);
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_sel_friend;
    }

    /**
     * initData must run before initContent, because the adapter is built there from mUserMap and
     * mCbMap.
     */
    @Override
    protected void initViews() {
        initData();
        initActionBar();
        initContent();
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        showLoading();
        ContactsHelper.getFiendList(new BaseJiGuangHelper.DataCallback<List<UserVo>>() {
            @Override
            public void onSuccessMain(List<UserVo> data) {
                if (ListUtils.isEmpty(data)) {
                    showEmpty("暂无好友");
                } else {
                    // Sorting first matters because mUserMap is a LinkedHashMap: sections appear
                    // in the order their first user arrives, and users inside a section keep the
                    // sorted order. For example, sorted pinyin names "an", "ben", "bo" give the
                    // sections "a" -> [an] and "b" -> [ben, bo].
                    Collections.sort(data, mUserComparator);
                    for (int i = 0; i < data.size(); i++) {
                        // The section key is the first character exactly as stored, with no case
                        // change.
                        char c = data.get(i).getNamePy().charAt(0);
                        List<UserVo> users = mUserMap.get(String.valueOf(c));
                        if (users == null) {
                            users = new ArrayList<>();
                            mUserMap.put(String.valueOf(c), users);
                        }
                        users.add(data.get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    // Every section is expanded here because group clicks are consumed below, so
                    // the user cannot expand a section by tapping it.
                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                        mListView.expandGroup(i);
                    }
                    mSideBar.setVisibility(View.VISIBLE);
                    // Side-bar letters follow the key order of mUserMap, which is the sorted
                    // section order.
                    mSideBar.setData(mUserMap.keySet().toArray(new String[0]));
                    mSideBar.requestLayout();
                    showContent();
                }

            }

            @Override
            public void onFail(int code, String errMsg) {
                // Passes this activity as the click listener, so the retry button of the error
                // view reaches onClick, which calls loadData again.
                showError(new CommonException(CommonException.Type.RET_NO_DATA, errMsg), SelFriendActivity.this);
            }
        });
    }

    private void initData() {
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        mUserMap = new LinkedHashMap<>();
        mCbMap = new HashMap<>();
        mUserComparator = new UserComparator();
        if (mGroupInfo != null) {
            // Existing members are marked 2. That keeps them out of the count in checkSubmit and
            // out of the list built by the done button, and addUser never overwrites them.
            for (GroupMemberInfo gmi : mGroupInfo.getMemberList()) {
                mCbMap.put(gmi.getMemberId(), 2);
            }
        }
    }

    private void initContent() {
        mEtSearchBar.addTextChangedListener(this);

        UIHelper.makeListViewPure(mListView);

        mListView.setDividerHeight(0);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Highlights the side-bar letter of the section that owns the top visible row.
                if (visibleItemCount > 0) {//有可见项
                    setSideBarSelected(firstVisibleItem);
                }
            }
        });
        // The adapter receives both maps, so initData must already have created them.
        mAdapter = new SelFriendAdapter(this.getApplicationContext(), mListView, mUserMap, mCbMap);
        mAdapter.setCallback(this);

        mListView.setAdapter(mAdapter);

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click, so sections stay expanded as fixed headers.
                return true;
            }
        });

        // Hidden until data arrives. INVISIBLE, unlike GONE, keeps its layout space.
        mSideBar.setVisibility(View.INVISIBLE);
        mSideBar.setTextView(mTvCatalog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no section starts with that letter, so the list stays where
                // it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    private void setSideBarSelected(int firstVisibleItem) {
        // Turns the flat row position into a packed position and takes its group index. The
        // highlight is right only while the side-bar letters follow the adapter's group order.
        int sectionIndex = ExpandableListView.getPackedPositionGroup(mListView.getExpandableListPosition(firstVisibleItem));
        mSideBar.setChoose(sectionIndex);
    }

    private void initActionBar() {
        mToolbar.setTitle("选择好友");
        mToolbar.setRightBtn(-1, getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each id marked 1, every section is scanned. The break only leaves the
                // current section's list, and the scan goes on through the other sections.
                List<UserVo> userSelectedList = new ArrayList<>();
                for (String id : mCbMap.keySet()) {
                    if (mCbMap.get(id) == 1) {
                        for (String k : mUserMap.keySet()) {
                            for (UserVo u : mUserMap.get(k)) {
                                if (id.equals(u.getId())) {
                                    userSelectedList.add(u);
                                    break;
                                }
                            }
                        }
                    }
                }
                // One pick with no group opens a direct chat; several picks create a group; with a
                // group, the picks are invited.
                if (mGroupInfo == null && userSelectedList.size() == 1) {//单聊 创建单聊
                    ChatActivity.startAty(SelFriendActivity.this, userSelectedList.get(0), true, -1);
                    finish();
                } else if (mGroupInfo == null) {//创建群聊
                    createGroup(userSelectedList);
                } else {//邀请用户
                    inviteUser(userSelectedList);
                }
            }
        });
        // Stays disabled until checkSubmit counts at least one new pick.
        mToolbar.getRightBtn().setEnabled(false);
    }

    private void createGroup(final List<UserVo> userSelectedList) {
        showWait();
        // The name is the current user's real name followed by each pick's, all joined by "、".
        // With 20 characters or fewer, only the trailing separator is dropped: "A、B、" becomes
        // "A、B". With more, the first 19 characters are kept and "…" is appended, making exactly
        // 20.
        StringBuilder groupName = new StringBuilder(CurrUserData.getInstance().getRealName()).append("、");
        for (UserVo u : userSelectedList) {
            groupName.append(u.getRealName()).append("、");
        }
        if (groupName.length() > 20) {
            groupName.delete(19, groupName.length()).append("…");
        } else {
            groupName.deleteCharAt(groupName.length() - 1);
        }
        GroupHelper.createGroup(groupName.toString(), null, new BaseJiGuangHelper.DataCallback<GroupInfo>() {
            @Override
            public void onSuccessMain(final GroupInfo data) {
                // The chain runs in three steps: create the group, add the picks, then fetch the
                // full GroupInfo to open the chat. A failure at any step shows the error code and
                // calls hideWait so the user can try again.
                GroupHelper.addMember(data.getId(), userSelectedList, new BaseJiGuangHelper.OperateCallback() {

                    @Override
                    public void onSuccessMain() {
                        GroupHelper.getGroupInfo(data.getId(), new BaseJiGuangHelper.DataCallback<GroupInfo>() {
                            @Override
                            public void onSuccessMain(GroupInfo groupInfo) {
                                ChatActivity.startAty(SelFriendActivity.this, groupInfo, -1);
                                finish();
                            }

                            @Override
                            public void onFail(int code, String errMsg) {
                                showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                                hideWait();
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                        hideWait();
                    }
                });
            }

            @Override
            public void onFail(int code, String errMsg) {
                showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                hideWait();
            }
        });
    }

    /**
     * Disabling done while a request runs stops a second submission; hideWait turns it back on
     * after a failure.
     */
    private void showWait() {
        mToolbar.getRightBtn().setEnabled(false);
        showLoading();
    }

    private void hideWait() {
        mToolbar.getRightBtn().setEnabled(true);
        showContent();
    }

    private void inviteUser(final List<UserVo> userSelectedList) {
        showWait();
        GroupHelper.addMember(mGroupInfo.getId(), userSelectedList, new BaseJiGuangHelper.OperateCallback() {

            @Override
            public void onSuccessMain() {
                // Lets the caller that supplied reqCode know that members were added.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String errMsg) {
                showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                hideWait();
            }
        });
    }

    @Override
    public void onUserSelect(int pos, int groupPosition, UserVo u, boolean isSelected) {
        if (isSelected) {
            addUser(u);
        } else {
            removeUser(u);
        }
        checkSubmit();
    }

    private void addUser(UserVo u) {
        // Only absent ids are added, so a member already marked 2 is never turned into a new pick.
        if (!mCbMap.containsKey(u.getId())) {
            mCbMap.put(u.getId(), 1);
        }
    }

    private void removeUser(UserVo u) {
        // Removes the id outright instead of resetting its value.
        mCbMap.remove(u.getId());
    }

    /**
     * Counts only the entries marked 1. No picks disables done; one pick shows the plain confirm
     * text; three picks show confirm_with_num with 3.
     */
    private void checkSubmit() {
        int count = 0;
        Iterator<String> it = mCbMap.keySet().iterator();
        while (it.hasNext()) {
            if (mCbMap.get(it.next()) == 1) {
                count++;
            }
        }
        mToolbar.getRightBtn().setEnabled(count > 0);
        mToolbar.getRightBtn().setText(count > 1 ? getString(R.string.confirm_with_num, count) : getString(R.string.confirm));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String filterString = mEtSearchBar.getText().toString();
        // The adapter filters on the full current text and rebuilds its groups. The sections are
        // then expanded again, and the side bar takes its letters from the filtered group list or
        // hides when nothing matches.
        mAdapter.notifyDataSetChanged(filterString);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        if (mAdapter.getGroupCount() > 0) {
            mSideBar.setVisibility(View.VISIBLE);
            mSideBar.setData(mAdapter.getListViewGroupList().toArray(new String[0]));
            mSideBar.requestLayout();
        } else {
            mSideBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry button of the progress view starts a reload.
        if (v == mRootView.mProgressView.mBtnRetry) {
            loadData();
        }
    }
}
