/*
 * Shows a group's members in a five-column grid, with a search field that filters through the
 * adapter, and lets permitted users open pickers to add or remove members. The member list inside
 * the passed GroupInfo and the muted id list are shared with the adapter. loadMemberData refills
 * both in place from two parallel requests and redraws only when both succeed. A reload follows
 * each OK result from a picker and each IM event notification about membership, owner, admins or
 * muting in this group. A GroupEvent reporting that this group was deleted or that the user was
 * kicked closes the screen. Both event receivers are registered at the end of initViews and
 * unregistered in onDestroy.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.comparator.GroupMemberComparator;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.chat.group.adapter.GroupMemberAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class GroupMemberActivity extends BaseActivity implements TextWatcher {

    /**
     * Request codes for the two pickers; either one returning RESULT_OK causes a reload.
     */
    private static final int REQ_ADD_MEMBER = 2;
    private static final int REQ_KICK_MEMBER = 3;
    private static final String EXTRA_GROUP_INFO = "name_key";
    /**
     * Extra key for the muted member ids that are handed to the adapter.
     */
    private static final String EXTRA_MUTED_ID_LIST = "name_key_2";
    /**
     * Both views are set by the generated injector, which is why they are package-private.
     */
    EditText mEtSearchBar;
    RecyclerView mRvMember;

    private GroupInfo mGroupInfo;
    private GroupMemberAdapter mAdapter;
    private GroupMemberComparator mMemberComparator = new GroupMemberComparator();
    /**
     * Same list as mGroupInfo's member list and the adapter's data; it is refilled in place and
     * never reassigned.
     */
    private List<GroupMemberInfo> mMemberList;
    private List<String> mMutedIdList;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made at the end of initViews.
        JMessageClient.unRegisterEventReceiver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes an ArrayList because Bundle.putStringArrayList requires one.
     */
    public static <T> void startAty(T context, GroupInfo groupInfo, ArrayList<String> mutedIdList, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_GROUP_INFO, groupInfo);
        bundle.putStringArrayList(EXTRA_MUTED_ID_LIST, mutedIdList);
        startAtyByCls(context, GroupMemberActivity.class, bundle, reqCode);
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.group_member));

        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP_INFO);
        // Missing group data leaves an empty state and skips both the content setup and the event
        // registrations.
        if (mGroupInfo == null) {
            showEmpty(getString(R.string.error_get_group_data));
            return;
        }
        mMutedIdList = getIntent().getStringArrayListExtra(EXTRA_MUTED_ID_LIST);
        mMemberList = mGroupInfo.getMemberList();

        initContent();

        // Registration happens only after the adapter exists, since both event handlers can reach
        // code that redraws through it.
        JMessageClient.registerEventReceiver(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 布局GridLayoutManager，每行5个，上下间隔7dp
     */
    private void initContent() {
        // Five columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
        mRvMember.setLayoutManager(gridLayoutManager);
        int dp12 = UIUtils.dp2px(12);
        final int dp7 = UIUtils.dp2px(7);
        mRvMember.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Each item gets a transparent 7dp offset above and below.
                decoration.bottom = decoration.top = dp7;
                decoration.decorationColor = Color.TRANSPARENT;
                return decoration;
            }
        });
        mAdapter = new GroupMemberAdapter(this, mMemberList, mMutedIdList, new GroupMemberAdapter.OperateCallback() {
            @Override
            public void onAdd() {
                // Invited friends come back through onActivityResult with REQ_ADD_MEMBER.
                SelFriendActivity.startAty(GroupMemberActivity.this, mGroupInfo, REQ_ADD_MEMBER);
            }

            @Override
            public void onDelete(String uid) {
                // The picker chooses whom to remove, and its result comes back with
                // REQ_KICK_MEMBER.
                SelGroupMemberActivity.startAty(GroupMemberActivity.this, "移除群成员", mGroupInfo,
                        2, REQ_KICK_MEMBER);
            }
        });
        // The permission flags are set before the adapter is attached, so the first layout already
        // reflects them.
        checkCanOperateMember();
        mRvMember.setAdapter(mAdapter);
        mEtSearchBar.setHint("搜索群成员");
        //搜索框内容改变，搜索过滤结果
        mEtSearchBar.addTextChangedListener(this);
    }

    /**
     * 载入群成员
     */
    private void loadMemberData() {
        // Refills the shared member list and sorts it; a null result fails, while an empty one
        // succeeds and leaves the list empty.
        Single<Void> memberSingle = Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(final SingleSubscriber<? super Void> subscriber) {
                GroupHelper.getGroupMemberList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessMain(List<GroupMemberInfo> list) {
                        if (list == null) {
                            subscriber.onError(null);
                            return;
                        }
                        mMemberList.clear();
                        if (!ListUtils.isEmpty(list)) {
                            mMemberList.addAll(list);
                            sortMember();
                        }
                        subscriber.onSuccess(null);
                    }

                    @Override
                    public void onFail(int resultCode, String json) {
                        subscriber.onError(null);
                    }
                });
            }
        });
        Single<Void> mutedSingle = Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(final SingleSubscriber<? super Void> subscriber) {
                GroupHelper.getMutedList(mGroupInfo.getId(), new BaseJiGuangHelper.DataCallback<List<String>>() {
                    @Override
                    public void onSuccessMain(List<String> list) {
                        // Refills the shared muted id list; an empty or missing result leaves it
                        // empty and still counts as success.
                        mMutedIdList.clear();
                        if (!ListUtils.isEmpty(list)) {
                            mMutedIdList.addAll(list);
                        }
                        subscriber.onSuccess(null);
                    }

                    @Override
                    public void onFail(int resultCode, String json) {
                        subscriber.onError(null);
                    }
                });
            }
        });


        //接口结果合并
        Single<Void> zipSingle = Single.zip(memberSingle, mutedSingle, new Func2<Void, Void, Void>() {
            @Override
            public Void call(Void aVoid, Void aVoid2) {
                return null;
            }
        });

        // Both requests start together. When both succeed, the content is shown, the permissions
        // are checked again and the grid is redrawn; any failure switches to the empty state with
        // an error message.
        addToSubscriptionList(zipSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        showContent();
                        checkCanOperateMember();
                        mAdapter.notifyDataListChanged();
                    }

                    @Override
                    public void onError(Throwable error) {
                        showEmpty(getString(R.string.error_get_group_member_data));
                    }
                }));
    }

    /**
     * Adding is allowed only in a normal room. Kicking also requires the current user's
     * affiliation to be something other than plain member.
     */
    private void checkCanOperateMember() {
        mAdapter.setCanAdd(mGroupInfo.getRoomType() == GroupInfo.TYPE_NORMAL);
        mAdapter.setCanKick(mGroupInfo.getRoomType() == GroupInfo.TYPE_NORMAL
                && mGroupInfo.getMe().getAffiliation() != GroupMemberInfo.AFFILIATION_MEMBER);
    }

    /**
     * Sorts in place with GroupMemberComparator; an empty list is left as it is.
     */
    private void sortMember() {
        if (ListUtils.isEmpty(mMemberList)) {
            return;
        }
        Collections.sort(mMemberList, mMemberComparator);
    }

    /**
     * Required by TextWatcher; filtering happens only in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field text and passes it to the adapter as the filter query; a cleared
        // field gives an empty string.
        String query = mEtSearchBar.getText().toString();
        mAdapter.notifyDataListChanged(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both successful picker results show a toast and reload the members and muted ids;
        // anything else goes to the base class.
        if (requestCode == REQ_ADD_MEMBER && resultCode == RESULT_OK) {
            showBarToast("加群邀请已发出", true);
            loadMemberData();
        } else if (requestCode == REQ_KICK_MEMBER && resultCode == RESULT_OK) {
            showBarToast("已将其移出群聊", true);
            loadMemberData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 群信息变化事件
     * 自己被踢或者群被解散，退出该页面
     */
    public void onEventMainThread(GroupEvent event) {
        // Events for other groups are ignored by comparing group ids.
        if (!mGroupInfo.getId().equals(event.getGroupInfo().getId())) {
            return;
        }
        // Only deletion of the group or the user being kicked closes the screen; other event types
        // do nothing.
        switch (event.getType()) {
            case delete:
            case beKicked:
                finish();
                break;
        }
    }

    /**
     * 收到极光IM消息事件
     */
    public void onEventMainThread(MessageEvent event) {
        L.i(TAG, "收到极光IM在线消息 code:" + event.getResponseCode() + " desc:" + event.getResponseDesc());
        // Only events with response code 0 are handled.
        if (event.getResponseCode() != 0) {
            return;
        }
        Message message = event.getMessage();
        if (message == null) {
            return;
        }
        //消息不属于当前群组，则忽略
        Object targetInfo = message.getTargetInfo();
        // Only messages whose target is the IM library's GroupInfo are considered; the class is
        // written out in full to tell it apart from the app's own GroupInfo model. Its numeric
        // group id is turned into a string to match the app's id, so group id 12345 matches only
        // "12345".
        if (targetInfo instanceof cn.jpush.im.android.api.model.GroupInfo) {
            String groupId = String.valueOf(((cn.jpush.im.android.api.model.GroupInfo) targetInfo).getGroupID());
            if (mGroupInfo == null || !groupId.equals(mGroupInfo.getId())) {
                return;
            }
        } else {
            return;
        }

        // The cast below relies on this check that the content type is an event notification.
        if (message.getContentType() == ContentType.eventNotification) {
            EventNotificationContent content = (EventNotificationContent) message.getContent();
            // Any of these membership, owner, admin or mute notifications triggers a full reload;
            // other notification types are ignored.
            switch (content.getEventNotificationType()) {
                case group_member_added:  //加人
                case group_member_removed:  //减人
                case group_member_exit:  //主动退群
                case group_owner_changed:  //转让群主
                case group_keeper_added:  //添加管理员
				case group_keeper_removed:  //移除管理员
                case group_member_keep_silence:   //禁言
				case group_member_keep_silence_cancel:  //取消禁言
                    loadMemberData();
                    break;
            }
        }
    }
}
