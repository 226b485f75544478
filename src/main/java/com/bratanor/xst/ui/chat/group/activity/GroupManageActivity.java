/*
 * Lets a user manage a group's administrators by showing the admin list, opening a member picker
 * to add admins and removing an admin on request. The group arrives as a serializable extra. Its
 * admin list is the one list shared by the adapter and by every later change, so each update edits
 * that list in place and then calls notifyDataListChanged. Before a parent-role admin is removed,
 * the member list and the muted ids are fetched in parallel to decide whether the group is in mute
 * mode, and that member is muted after removal when it is. After the picker returns OK, the admin
 * list is fetched again and the matching members are marked as admins.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.GroupMemberComparator;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.chat.group.adapter.GroupManageAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 群聊管理
 */
public class GroupManageActivity extends BaseActivity {
    /**
     * Request code for the add-admin picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQ_ADD_ADMIN = 1;
    private static final String EXTRA_GROUP_INFO = "name_key";
    /**
     * Set by the generated view injector, which is why it is not private; it is null until
     * injection runs.
     */
    RecyclerView mRvMember;

    /**
     * Group being managed, read from the intent in initViews; its admin and member lists are
     * changed directly by this activity.
     */
    private GroupInfo mGroupInfo;
    private GroupMemberComparator mMemberComparator = new GroupMemberComparator();
    private GroupManageAdapter mAdapter;
    /**
     * Same list object as mGroupInfo's admin list and the adapter's data, so it must be changed in
     * place and never reassigned.
     */
    private List<GroupMemberInfo> mAdminList;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_manage;
    }

    /**
     * Puts the group into a bundle under EXTRA_GROUP_INFO and starts this activity with reqCode
     * through startAtyByCls on the given caller.
     */
    public static <T> void startAty(T context, GroupInfo groupInfo, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_GROUP_INFO, groupInfo);
        startAtyByCls(context, GroupManageActivity.class, bundle, reqCode);
    }

    @Override
    protected void initViews() {
        //titlebar
        mToolbar.setTitle(getString(R.string.group_manage));

        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        // Without group data the screen shows an empty state, and the list and adapter are never
        // set up.
        if (mGroupInfo == null) {
            showEmpty(getString(R.string.error_get_group_data));
            return;
        }
        // Guarantees a non-null admin list, so the adapter and the add and remove code can share
        // and change one list.
        if (mGroupInfo.getAdminList() == null) {
            mGroupInfo.setAdminList(new ArrayList<GroupMemberInfo>());
        }
        mAdminList = mGroupInfo.getAdminList();

        // A single vertical column of admins.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRvMember.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupManageAdapter(this, mAdminList, new GroupManageAdapter.Callback() {
            @Override
            public void onAdd() {
                // The picker's outcome comes back through onActivityResult with REQ_ADD_ADMIN.
                SelGroupMemberActivity.startAty(GroupManageActivity.this, getString(R.string.add_group_admin),
                        mGroupInfo, 3, REQ_ADD_ADMIN);
            }

            @Override
            public void onRemove(final GroupMemberInfo member) {
                // Each success or failure callback on either path dismisses the wait dialog opened
                // here.
                getCommonDialog().setWait(null).show();
                // A parent member goes through checkNeedMute, which may also mute them
                // after removal; any other role is removed directly.
                if (member.getRoleId() != CurrUserData.ROLE_PARENT) {
                    removeGroupAdmin(member);
                } else {
                    checkNeedMute(member);
                }
            }
        });
        mRvMember.setAdapter(mAdapter);
    }

    /**
     * Removes one admin on the server with no mute handling; on success it demotes the member
     * locally in both lists and redraws.
     */
    private void removeGroupAdmin(final GroupMemberInfo member) {
        List<String> ids = Collections.singletonList(member.getMemberId());
        GroupHelper.removeGroupAdmin(mGroupInfo.getId(), ids,
                new BaseJiGuangHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain() {
                        getCommonDialog().dismiss();
                        // Drops the member from the shared admin list, so the adapter no longer
                        // shows it after notifyDataListChanged.
                        mAdminList.remove(member);
                        member.setAffiliation(GroupMemberInfo.AFFILIATION_MEMBER);
                        // The member list may hold a different object for the same person, so
                        // entries are matched by memberId and only the first match changes. For
                        // example, removing id m1 sets the first member-list entry whose id is m1
                        // to AFFILIATION_MEMBER.
                        for (GroupMemberInfo groupMember : mGroupInfo.getMemberList()) {
                            if (member.getMemberId().equals(groupMember.getMemberId())) {
                                groupMember.setAffiliation(GroupMemberInfo.AFFILIATION_MEMBER);
                                break;
                            }
                        }
                        mAdapter.notifyDataListChanged();
                    }

                    @Override
                    public void onFail(int resultCode, String json) {
                        getCommonDialog().dismiss();
                        // Shows the failure text with the server result code filled into
                        // err_code_is.
                        showBarToast(getString(R.string.err_code_is, "操作失败", resultCode), false);
                    }
                });
    }

    /**
     * 判断是否是禁言模式，如果是，则在移除管理员后将其禁言
     *
     * @param member 要移除的管理员
     */
    private void checkNeedMute(final GroupMemberInfo member) {
        //同时异步请求两个接口，判断是否是禁言模式
        Single<Void> memberListSingle = Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(final SingleSubscriber<? super Void> subscriber) {
                // Fetches the members again and replaces the contents of mGroupInfo's member list,
                // which isMuteMode reads later. A result that ListUtils.isEmpty rejects is
                // reported as an error, so the zip fails.
                GroupHelper.getGroupMemberList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessMain(List<GroupMemberInfo> list) {
                        // The list is cleared before the check, so an empty result leaves the
                        // group's member list empty.
                        mGroupInfo.getMemberList().clear();
                        if (!ListUtils.isEmpty(list)) {
                            mGroupInfo.getMemberList().addAll(list);
                            subscriber.onSuccess(null);
                        } else {
                            subscriber.onError(null);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String json) {
                        // Wraps the server JSON in a CommonException; the final onError only shows
                        // a generic toast.
                        subscriber.onError(new CommonException(CommonException.Type.RET_OTHER, json));
                    }
                });
            }
        });
        Single<List<String>> mutedSingle = Single.create(new Single.OnSubscribe<List<String>>() {
            @Override
            public void call(final SingleSubscriber<? super List<String>> subscriber) {
                // Fetches the ids of muted members, which become the second input of the zip
                // unchanged.
                GroupHelper.getMutedList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<String>>() {
                    @Override
                    public void onSuccessMain(List<String> list) {
                        subscriber.onSuccess(list);
                    }

                    @Override
                    public void onFail(int resultCode, String json) {
                        subscriber.onError(null);
                    }
                });
            }
        });

        // zip emits once both sources succeed. The first error from either one goes straight to
        // onError, so no removal is sent.
        Single<Boolean> single = Single.zip(memberListSingle, mutedSingle, new Func2<Void, List<String>, Boolean>() {
            @Override
            public Boolean call(Void aVoid, List<String> list) {
                // Decides mute mode from the refreshed group info and the muted id list.
                return GroupHelper.isMuteMode(mGroupInfo, list);
            }
        });

        // The sources are subscribed on an io thread and the result is delivered on the main
        // thread; the subscription is handed to addToSubscriptionList.
        addToSubscriptionList(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(final Boolean isMuteMode) {
                        //移除管理员；如果是禁言模式，移除后再将其禁言
                        List<String> ids = Collections.singletonList(member.getMemberId());
                        // Removal is sent only after both lookups succeed; the local demotion that
                        // follows repeats the steps in removeGroupAdmin.
                        GroupHelper.removeGroupAdmin(mGroupInfo.getId(), ids,
                                new BaseJiGuangHelper.OperateCallback() {
                                    @Override
                                    public void onSuccessMain() {
                                        getCommonDialog().dismiss();
                                        mAdminList.remove(member);
                                        member.setAffiliation(GroupMemberInfo.AFFILIATION_MEMBER);
                                        for (GroupMemberInfo groupMember : mGroupInfo.getMemberList()) {
                                            if (member.getMemberId().equals(groupMember.getMemberId())) {
                                                groupMember.setAffiliation(GroupMemberInfo.AFFILIATION_MEMBER);
                                                break;
                                            }
                                        }
                                        mAdapter.notifyDataListChanged();

                                        // The mute request starts after the wait dialog is gone
                                        // and the list is redrawn. Only its failure is reported,
                                        // with a toast asking the user to turn mute mode on again.
                                        if (isMuteMode) {
                                            GroupHelper.setMemberMute(mGroupInfo.getId(),
                                                    Collections.singletonList(member.getMemberId()), true,
                                                    new BaseJiGuangHelper.OperateCallback() {
                                                        @Override
                                                        public void onFail(int resultCode, String json) {
                                                            showBarToast("无法禁言" + member.getMemberDisplayName()
                                                                    + "，请重新开启禁言模式", false);
                                                        }
                                                    });
                                        }
                                    }

                                    @Override
                                    public void onFail(int resultCode, String json) {
                                        getCommonDialog().dismiss();
                                        showBarToast(getString(R.string.err_code_is, "操作失败", resultCode), false);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure in either lookup ends here with a plain failure toast, and the
                        // admin stays in place.
                        getCommonDialog().dismiss();
                        showBarToast("操作失败", false);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are passed to the base class.
        if (requestCode == REQ_ADD_ADMIN && resultCode == RESULT_OK) {
            GroupHelper.getGroupAdminList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<GroupMemberInfo>>() {
                @Override
                public void onSuccessMain(List<GroupMemberInfo> groupMemberInfos) {
                    // Replaces the contents rather than the list object, so the adapter's
                    // reference stays valid.
                    mAdminList.clear();
                    mAdminList.addAll(groupMemberInfos);

                    // Marks each returned admin as ADMIN in the member list by memberId, first
                    // match only. With admins [a, b] and members [a, c, b], a and b are marked and
                    // c is left unchanged.
                    for (GroupMemberInfo admin : mAdminList) {
                        for (GroupMemberInfo member : mGroupInfo.getMemberList()) {
                            if (admin.getMemberId().equals(member.getMemberId())) {
                                member.setAffiliation(GroupMemberInfo.AFFILIATION_ADMIN);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataListChanged();
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
