/*
 * Shows the members of one group in a pull-to-refresh list. initViews looks up the group from the
 * intent and first shows members stored locally; a pull-down fetches the list over XMPP, refreshes
 * stored users and group members, and replaces the list. Each load path builds display names,
 * sorts, and decides whether the current user may add or kick members; then, on the main thread,
 * it refills mMemberList, which the adapter shares, and shows or hides the add button and delete
 * callback. EventBus handlers close the screen when the group is deleted or the user is kicked,
 * and reload from local storage when members change.
 */
package com.bratanor.xst.activity.interaction.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.GroupMemberAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.comparator.GroupMemberComparator;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.GroupMemberEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupMemberActivity extends YGFrameBaseActivity {

    /**
     * Intent key for the group id string that initData uses to look up the group.
     */
    public static final String EXTRA_GROUP_ID = "egi";

    /**
     * Package-private so the generated view injector can assign it.
     */
    @InjectView(R.id.refresh_lv)
    PullToRefreshListView mPullToRefreshListView;
    private GroupMemberAdapter mAdapter;

    private GroupInfo mGroupInfo;
    /**
     * The same instance is handed to the adapter in initContent; loaders only clear and refill it,
     * never reassign it, so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<GroupMemberInfo> mMemberList;

    /**
     * Maps member id to user record. It is written from background threads by getMemberName and
     * loadXMPPData and read by the adapter and the delete dialog, hence the concurrent map.
     */
    private Map<String, UserVo> mUserVoMap;

    private GroupMemberComparator mGroupMemberComparator = new GroupMemberComparator();
    /**
     * Set by checkCanOperateMember for the last list it checked; controls the add button and
     * whether the adapter gets mOperateCallback.
     */
    private boolean mCanOperateMember;
    /**
     * Given to the adapter only while mCanOperateMember is true; onDelete asks for confirmation
     * before kicking.
     */
    private GroupMemberAdapter.OperateCallback mOperateCallback;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_list_view;
    }

    @Override
    protected void initViews() {
        // Order matters: initData creates the list and map that initContent passes to the adapter,
        // and sets mGroupInfo, which loadLocalData reads.
        initData();
        initActionBar();
        initContent();
        loadLocalData();
    }

    private void initData() {
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // A null result means no stored group for this id; the screen then shows a toast and
        // finishes.
        mGroupInfo = GroupDao.getInstance().getGroupInfoById(groupId);
        if (mGroupInfo == null) {
            T.show("无法获取群组消息");
            finish();
        } else {
            // Registration happens only once a group is found, since both event handlers
            // dereference mGroupInfo.
            EventBus.getDefault().register(this);
            mMemberList = new ArrayList<>();
            mUserVoMap = new ConcurrentHashMap<>();
            mCanOperateMember = false;
            mOperateCallback = new GroupMemberAdapter.OperateCallback() {
                @Override
                public void onDelete(final String uid) {
                    // Falls back to the raw uid in the prompt when no user record is cached.
                    UserVo user = mUserVoMap.get(uid);
                    getYGDialog().setConfirm("真的要踢出" + (user == null ? uid : user.getRealName()) + "吗？", getString(R.string.cancel), null,
                            getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The kick starts only on confirm; the cancel button has no
                                    // listener.
                                    kickMember(uid);
                                }
                            }).show();
                }
            };
        }
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.group_member));
        getToolBar().setRightBtn(-1, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMemberActivity.this, SelectContactsActivity.class)
                        .putExtra("group", mGroupInfo);
                startActivity(intent);
            }
        });
        // Hidden until a load finds that the current user may operate on members.
        getToolBar().getRightBtn().setVisibility(View.GONE);
    }

    private void initContent() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull-down reloads, and it goes to the server; pull-up does nothing.
                loadXMPPData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        ListView listView = mPullToRefreshListView.getRefreshableView();
        UIHelper.makeListViewPure(listView);
        // The adapter gets the activity's list and map by reference, so later refills of both show
        // up without a new adapter.
        mAdapter = new GroupMemberAdapter(this, mMemberList, mUserVoMap);
        listView.setAdapter(mAdapter);
    }

    private void loadLocalData() {
        // The DAO read, name building, sorting and permission check run on the IO thread on a
        // list of their own; the adapter's list and the views are touched only in the main-thread
        // callbacks.
        final List<GroupMemberInfo> memberList = new ArrayList<>();
        // The Single emits no value; success only signals that memberList is filled and prepared.
        Subscription subscription = Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                memberList.addAll(GroupMemberDao.getInstance().getGroupMemberList(mGroupInfo.getId()));
                if (ListUtils.isEmpty(memberList)) {
                    // An empty local table is reported as an error, so the shown list stays
                    // unchanged and a toast appears.
                    singleSubscriber.onError(new YGException(YGException.Type.OF_NO_DATA, "无群成员"));
                } else {
                    getMemberName(memberList);
                    sortMember(memberList);
                    // Sets mCanOperateMember on the IO thread; onSuccess reads it afterwards on
                    // the main thread.
                    checkCanOperateMember(memberList);
                    singleSubscriber.onSuccess(null);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        mMemberList.clear();
                        mMemberList.addAll(memberList);
                        getYGDialog().dismiss();
                        getToolBar().getRightBtn().setVisibility(mCanOperateMember ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged(mCanOperateMember ? mOperateCallback : null);
                        // Also ends a pull-down indicator, if one is running.
                        mPullToRefreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable error) {
                        getYGDialog().dismiss();
                        mPullToRefreshListView.onPullDownRefreshComplete();
                        T.show("读取本地群组成员失败");
                    }
                });
        // The subscription is added to the list that the wait dialog's cancel handler clears. The
        // dialog is shown after subscribing, but the callbacks are posted to the main thread, so
        // their dismiss runs after this show.
        addToSubscriptionList(subscription);
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSubscriptionList();
            }
        }).show();
    }

    private void checkCanOperateMember(List<GroupMemberInfo> memberList) {
        // Only roomType 0 groups allow member operations. The flag is cleared first and set to
        // true only when the current user is an owner.
        mCanOperateMember = false;
        // Example: in a group with roomType 1, even an owner gets false, so the add button stays
        // hidden.
        if (mGroupInfo.getRoomType() != 0 || ListUtils.isEmpty(memberList)) {
            return;
        }
        for (GroupMemberInfo member : memberList) {
            // Only an entry for the current user with affiliation 1 grants operations; the loop
            // stops at the first match.
            if (CurrUserData.getInstance().getUserID().equals(member.getMemberId()) && member.getAffiliation() == 1) {
                mCanOperateMember = true;
                break;
            }
        }
    }

    private void loadXMPPData() {
        // Filled and worked on off the main thread; it replaces the adapter's list on the main
        // thread.
        final List<GroupMemberInfo> newMemberList = new ArrayList<>();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<GroupMemberInfo>>() {
            @Override
            public void call(Subscriber<? super List<GroupMemberInfo>> subscriber) {
                try {
                    // A YGException from the server call goes to onError with its type code; an
                    // empty result is reported as no data.
                    List<GroupMemberInfo> memberList = XMPPHelper.getGroupManager().getGroupMemberList(mGroupInfo.getId());
                    if (ListUtils.isEmpty(memberList)) {
                        subscriber.onError(new YGException(YGException.Type.OF_NO_DATA, "无群成员"));
                    } else {
                        // Kept in newMemberList so the later steps and the main-thread swap all
                        // work on these same objects.
                        newMemberList.addAll(memberList);
                        subscriber.onNext(memberList);
                        subscriber.onCompleted();
                    }
                } catch (YGException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<List<GroupMemberInfo>, Observable<Void>>() {
            @Override
            public Observable<Void> call(List<GroupMemberInfo> memberList) {
                List<String> userIdList = new ArrayList<>();
                for (GroupMemberInfo member : memberList) {
                    userIdList.add(member.getMemberId());
                }

                // Fetches users for every member id, then caches and stores them, saves the
                // members, names, sorts and checks permissions before emitting.
                return UserHelper.createGetUserObservable(userIdList).map(new Func1<List<UserVo>, Void>() {
                    @Override
                    public Void call(List<UserVo> userList) {
                        for (UserVo item : userList) {
                            mUserVoMap.put(item.getId(), item);
                        }
                        UserDao.getInstance().addOrUpdateUserList(userList);
                        GroupMemberDao.getInstance().addOrUpdateGroupMember(newMemberList);
                        // Runs after the add or update, so the local members of this group end up
                        // matching the server list: stored members missing from newMemberList are
                        // deleted.
                        GroupMemberDao.getInstance().deleteGroupMemberExcept(mGroupInfo.getId(), newMemberList);
                        getMemberName(newMemberList);
                        sortMember(newMemberList);
                        checkCanOperateMember(newMemberList);
                        // The Void emission only signals that newMemberList is ready for the swap
                        // in onNext.
                        return null;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "更新群成员", e);
                mPullToRefreshListView.onPullDownRefreshComplete();
                if (e instanceof YGException) {
                    // A YGException puts its type code into the err_code_is message; any other
                    // error gets a plain failure toast.
                    T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "更新群成员失败",
                            ((YGException) e).getType().getCode()));
                } else {
                    T.show("更新群成员失败");
                }
            }

            @Override
            public void onNext(Void aVoid) {
                // Swapped on the main thread, so the adapter never sees a half-filled list.
                mMemberList.clear();
                mMemberList.addAll(newMemberList);
                getToolBar().getRightBtn().setVisibility(mCanOperateMember ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged(mCanOperateMember ? mOperateCallback : null);
                mPullToRefreshListView.onPullDownRefreshComplete();
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Writes a display name into each member's nickName and caches any user record it finds. Order
     * of choice: an existing nickname; the member id if there is no user; the real name plus a
     * grey role tag for admin, teacher or researcher (researchers are also tagged as teacher); for
     * a parent in a roomType 1 group, the names of their children in this group's class; otherwise
     * the plain real name. Since the result is stored back into nickName, a second call on the
     * same objects keeps the first name.
     */
    private void getMemberName(List<GroupMemberInfo> memberList) {
        for (GroupMemberInfo member : memberList) {
            UserVo user = UserDao.getInstance().getUser(member.getMemberId());
            if (user != null) {
                mUserVoMap.put(member.getMemberId(), user);
            }
            String name;
            if (!StringUtil.isEmpty(member.getNickName())) {
                name = member.getNickName();
            } else if (user == null) {
                name = member.getMemberId();
            } else if (user.getRoleId() == CurrUserData.ROLE_ADMIN) {
                name = user.getRealName() + "<font color='#999999'>(管理员)</font>";
            } else if (user.getRoleId() == CurrUserData.ROLE_TEACHER) {
                name = user.getRealName() + "<font color='#999999'>(老师)</font>";
            } else if (user.getRoleId() == CurrUserData.ROLE_RESEARCHER) {
                name = user.getRealName() + "<font color='#999999'>(老师)</font>";
            } else if (user.getRoleId() == CurrUserData.ROLE_PARENT && mGroupInfo.getRoomType() == 1) {
                StringBuilder sb = new StringBuilder();
                List<StudentVo> childList = ((ParentVo) user).getChildVoList();
                if (!ListUtils.isEmpty(childList)) {
                    for (int i = 0; i < childList.size(); i++) {
                        if (mGroupInfo.getClassId().equals(childList.get(i).getClassId())) {
                            sb.append(childList.get(i).getRealName()).append("、");
                        }
                    }
                }
                if (sb.length() > 0) {
                    // Example: children A and B in the class give "A、B、", and the last 、 becomes
                    // 的, giving "A、B的" and then "A、B的家长(P)" with the parent name in grey. With no
                    // child in the class, the name starts at 家长.
                    sb.replace(sb.length() - 1, sb.length(), "的");
                }
                sb.append("家长").append("<font color='#999999'>").append("(").append(user.getRealName()).append(")").append("</font>");
                name = sb.toString();
            } else {
                name = user.getRealName();
            }
            member.setNickName(name);
        }
    }

    private void sortMember(List<GroupMemberInfo> memberList) {
        if (!ListUtils.isEmpty(memberList)) {
            // Sorts in place with the shared comparator; an empty list is left as is.
            Collections.sort(memberList, mGroupMemberComparator);
        }
    }

    private void kickMember(String uid) {
        // On success only the wait dialog is dismissed; the shown list is not changed here.
        Subscription subscription = XMPPHelper.getGroupManager().kickMember(mGroupInfo.getId(), uid, "",
                new XMPPHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        getYGDialog().dismiss();
                    }

                    @Override
                    public void onFail(YGException e) {
                        getYGDialog().dismiss();
                        T.show(getString(R.string.err_code_is, "踢出成员失败", e.getType().getCode()));
                    }
                });
        addToSubscriptionList(subscription);
        // Cancelling the wait dialog clears the subscription list, which holds the kick request
        // just added.
        getYGDialog().setWait(null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSubscriptionList();
            }
        }).show();
    }

    // EventBus
    public void onEventMainThread(GroupEvent event) {
        // Events for other groups are ignored; for this group, only deletion or being kicked
        // closes the screen.
        if (mGroupInfo.getId().equals(event.getGroupInfo().getId())) {
            switch (event.getType()) {
                case beKicked:
                case delete:
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs on an EventBus background thread, so the DAO read and name building stay off the main
     * thread. Only the list swap and the view update are posted with runOnUiThread.
     */
    public void onEventBackgroundThread(GroupMemberEvent event) {
        if (mGroupInfo.getId().equals(event.getMemberInfo().getGroupId())) {
            L.v(TAG, "onEventBackground>>>>" + Thread.currentThread().getId() + "," + Thread.currentThread().getName());
            switch (event.getType()) {
                case add:
                case beKicked:
                case affiliationChange:
                    // Reloads the whole list from local storage instead of applying only the
                    // member in the event. checkCanOperateMember sets the flag on this background
                    // thread before the posted Runnable reads it.
                    final List<GroupMemberInfo> memberList = GroupMemberDao.getInstance().getGroupMemberList(mGroupInfo.getId());
                    getMemberName(memberList);
                    sortMember(memberList);
                    checkCanOperateMember(memberList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMemberList.clear();
                            mMemberList.addAll(memberList);
                            getToolBar().getRightBtn().setVisibility(mCanOperateMember ? View.VISIBLE : View.GONE);
                            mAdapter.notifyDataSetChanged(mCanOperateMember ? mOperateCallback : null);
                        }
                    });
                    break;
            }
        }
    }
}
