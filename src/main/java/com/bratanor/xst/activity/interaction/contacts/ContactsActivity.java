/*
 * Shows the user's groups and contacts in one expandable list and works in one of two modes chosen
 * by the EXTRA_TYPE intent extra. In the normal screen, tapping an entry opens a conversation, and
 * the header and toolbar lead to search, new-friend requests, creating a group and adding a
 * friend. In forward mode (TYPE_FORWARD), tapping an entry opens a ForwardDialog for the message
 * passed in the "efci" extra, and on confirm the chosen target is returned to the caller. Lists
 * are read from the local DAOs at start and sorted with PinyinComparator. A pull-down refresh runs
 * an Rx chain that syncs contacts, groups and group members from XMPPHelper into the DAOs, fetches
 * user details for every id it collected, then reloads the lists on the main thread. EventBus
 * handlers, registered in onCreate and unregistered in onDestroy, refresh contacts, groups or the
 * new-friend badge when other screens post changes.
 */
package com.bratanor.xst.activity.interaction.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshExpandableListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.addfriend.AddFriendActivity;
import com.bratanor.xst.activity.interaction.addfriend.NewFriendActivity;
import com.bratanor.xst.activity.interaction.group.CreateGroupNameActivity;
import com.bratanor.xst.adapter.ContactsAdapter;
import com.bratanor.xst.comparator.PinyinComparator;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.ModificationDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.ForwardDialog;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.UserHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 联系人
 */
public class ContactsActivity extends YGFrameBaseActivity implements View.OnClickListener {

    /**
     * Only this value of EXTRA_TYPE selects forward mode. The add menu is built only when the type
     * is exactly 0, so any other value gets neither the menu nor forwarding.
     */
    public static final int TYPE_FORWARD = 1;
    public static final String EXTRA_TYPE = "flag";

    private int type;//类型标志:0.(默认)联系人界面;1.转发界面

    private PullToRefreshExpandableListView mRefreshView;
    private ExpandableListView mListView;
    private ContactsAdapter mAdapter;

    private RelativeLayout mSearchBar;

    /**
     * Created only in the type 0 branch of initActionBar; it stays null otherwise, which
     * dispatchTouchEvent checks for.
     */
    private PopupWindow mPopupWindow;

    /**
     * These list objects are handed to the adapter. loadServerData refills them in place with
     * clear/addAll, while the event handlers replace them and pass the new list to the adapter.
     */
    private List<UserVo> mUserVoList;
    private List<GroupInfo> mGroupList;

    private PinyinComparator mPinyinComparator;

    private TextView mNewFriendUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration enables the onEventMainThread handlers below; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initViews() {
        // Must run before initContent, because the action bar and header read type and the list
        // setup reads mUserVoList and mGroupList.
        initData();

        initContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The search bar is hidden when tapped before SearchActivity starts, so it is shown again
        // whenever the normal screen returns to the front.
        if (type != TYPE_FORWARD) {
            mSearchBar.setVisibility(View.VISIBLE);
        }
        // Re-reads the new-friend count on every resume, so the badge reflects changes made while
        // another screen was on top.
        checkUnread();
    }

    private void initData() {
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mUserVoList = ContactsDao.getInstance().getAllContacts();
        mGroupList = GroupDao.getInstance().getGroupList();
    }

    private void initContent() {
        initActionBar();
        initListView();
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.contacts));
        if (type == 0) {
            getToolBar().setRightBtn(R.drawable.actionbar_add_n, this);

            // Inflated with the action bar as parent only for layout parameters (attach is false);
            // the view lives inside the popup.
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_contacts, (RelativeLayout) findViewById(R.id.actionbar), false);
            RelativeLayout createGroupLayout = (RelativeLayout) root.findViewById(R.id.createGroupLayout);
            createGroupLayout.setOnClickListener(this);
            RelativeLayout addFriendLayout = (RelativeLayout) root.findViewById(R.id.addFriendLayout);
            addFriendLayout.setOnClickListener(this);

            // The popup is not focusable, so taps outside it reach the activity, where
            // dispatchTouchEvent dismisses it.
            mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            // Users whose role is ROLE_PARENT do not get the create-group entry.
            if (CurrUserData.getInstance().getRoleId() == CurrUserData.ROLE_PARENT) {
                createGroupLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initListView() {
        mRefreshView = (PullToRefreshExpandableListView) findViewById(R.id.refreshView);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ExpandableListView> refreshView) {
                // Only pull-down is handled; pull-up does nothing.
                loadServerData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ExpandableListView> refreshView) {
            }
        });

        mListView = mRefreshView.getRefreshableView();
        UIHelper.makeListViewPure(mListView);
        mListView.setDividerHeight(0);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);

        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        initTopBar();

        mPinyinComparator = new PinyinComparator();  //根据拼音来排列ListView里面的数据类

        if (!ListUtils.isEmpty(mUserVoList)) {
            Collections.sort(mUserVoList, mPinyinComparator);  //根据a-z进行排序源数据
        }
        mAdapter = new ContactsAdapter(this, mGroupList, mUserVoList);
        mAdapter.setCallback(new ContactsAdapter.Callback() {
            @Override
            public void onGroupSelect(int groupPosition, int childPosition, GroupInfo info) {
                if (type == TYPE_FORWARD) {
                    forward(info, null);
                } else {
                    UIHelper.showGroupConversation(ContactsActivity.this, info);
                }
            }

            @Override
            public void onUserSelect(int groupPosition, int childPosition, UserVo info) {
                if (type == TYPE_FORWARD) {
                    forward(null, info);
                } else {
                    UIHelper.showUserConversation(ContactsActivity.this, info);
                }

            }
        });
        mListView.setAdapter(mAdapter);

        // Expands every group the adapter reports, so all sections start open.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }

    }

    /**
     * 转发
     */
    private void forward(final GroupInfo group, final UserVo info) {
        // Exactly one target must be given; if both are null or both are set, the method returns
        // without showing anything.
        if (group == null && info == null || group != null && info != null) {
            return;
        }
        final ForwardDialog confirmDialog = new ForwardDialog(this);
        String username = "";
        boolean canForward = true;
        if (group != null) {
            username = group.getName();
        } else if (info != null) {
            username = info.getRealName();
        }
        confirmDialog.setTitle(username);

        // The caller supplies the message to forward under the "efci" key.
        ChatInfo chatInfo = getIntent().getParcelableExtra("efci");
        //消息类型：0：文本；1：图片；4：文件
        int type = chatInfo.getMediaType();
        // Text shows its content. A picture needs a non-empty URL. Types 4 and 6 need a non-empty
        // path that exists on disk. Any other media type is allowed with only the title set. For
        // example, a picture with an empty URL sets canForward to false, shows the failure toast,
        // and no dialog appears.
        if (type == 0) {
            confirmDialog.setContent(chatInfo.getContent());
        } else if (type == 1) {
            if (!StringUtil.isEmpty(chatInfo.getPictureUrl())) {
                confirmDialog.setForwardType(1);
                confirmDialog.setConfirm_path(chatInfo.getPictureUrl());
            } else {
                canForward = false;
            }
        } else if (type == 4) {
            if (!StringUtil.isEmpty(chatInfo.getFInfo().getPath()) && FileUtils.checkFilePathExists(chatInfo.getFInfo().getPath())) {
                confirmDialog.setContent(FileUtils.getFileName(chatInfo.getFInfo().getPath()));
            } else {
                canForward = false;
            }
        } else if (type == 6) {
            if (!StringUtil.isEmpty(chatInfo.getFInfo().getPath()) && FileUtils.checkFilePathExists(chatInfo.getFInfo().getPath())) {
                confirmDialog.setForwardType(6);
                confirmDialog.setConfirm_path(chatInfo.getFInfo().getPath());
            } else {
                canForward = false;
            }
        }
        if (!canForward) {
            T.show("转发失败");
        } else {
            confirmDialog.setConfirm_cancel(getString(R.string.cancel));
            confirmDialog.setConfirm_ok(getString(R.string.confirm));
            confirmDialog.setCancelables(true);

            confirmDialog.setCancelListener(null);
            confirmDialog.setOkListener(new ForwardDialog.ConfirmOkListener() {

                @Override
                public void onConfirmOkClick() {
                    Intent data = new Intent();
                    // The target is stored under "group" or "info", and the original extras,
                    // including the message, are copied back so the caller receives both the
                    // target and the message.
                    if (group != null) {
                        data.putExtra("group", group);
                    } else if (info != null) {
                        data.putExtra("info", info);
                    }
                    data.putExtras(getIntent().getExtras());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
            confirmDialog.show();
        }
    }

    private void initTopBar() {
        // Inflated against mListView only for layout parameters, then added as the list's header
        // view.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_contacts, mListView, false);
        mSearchBar = (RelativeLayout) root.findViewById(R.id.searchBar);
        mSearchBar.setOnClickListener(this);
        View newFriendLayout = root.findViewById(R.id.newFriendLayout);
        newFriendLayout.setOnClickListener(this);
        mNewFriendUnread = (TextView) root.findViewById(R.id.newFriendUnread);
        // In forward mode the search and new-friend entries are hidden; onResume does not show the
        // search bar again in this mode.
        if (type == TYPE_FORWARD) {
            mSearchBar.setVisibility(View.GONE);
            newFriendLayout.setVisibility(View.GONE);
        }
        mListView.addHeaderView(root);
    }

    private void checkUnread() {
        // Hidden first, so a count of 0 leaves no stale number visible.
        mNewFriendUnread.setVisibility(View.GONE);
        // The same key 10001 is the one the UnreadEvent handler filters on.
        int count = UnreadHelper.getUnreadNum(10001);
        if (count > 0) {
            mNewFriendUnread.setText(String.valueOf(count));
            mNewFriendUnread.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载服务器数据
     */
    private void loadServerData() {
        // zip waits for one item from each branch; each branch subscribes on the io scheduler, so
        // they can run at the same time. An error in either branch ends the whole chain in
        // onError.
        Subscription subscription = Observable
                .zip(
                        //1.获取好友列表
                        Observable.create(new Observable.OnSubscribe<List<UserVo>>() {
                            @Override
                            public void call(Subscriber<? super List<UserVo>> subscriber) {
                                L.i(TAG, "1.获取好友列表 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                                try {
                                    // Called with 0L as its argument; the full result is emitted
                                    // downstream even for entries the loop below does not store.
                                    List<UserVo> result = XMPPHelper.getContactsManager().getContactsList(0L);
                                    // The local contacts table is emptied first. Only entries
                                    // whose subscription value is 4 are written back, together
                                    // with a modification record of kind 1. Values 1, 2 and 5 also
                                    // drop that record, and all other values are ignored.
                                    ContactsDao.getInstance().deleteAll();
                                    for (UserVo info : result) {
                                        switch (info.getSubscription()) {
                                            case 1:
                                            case 2:
                                            case 5:
                                                ContactsDao.getInstance().deleteContacts(info.getId());
                                                ModificationDao.getInstance().deleteModification(info.getId(), 1);
                                                break;
                                            case 4:
                                                ContactsDao.getInstance().addOrUpdateContacts(info);
                                                ModificationDao.getInstance().addOrUpdateModification(info.getId(), 1, info.getModification());
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                } catch (YGException e) {
                                    subscriber.onError(e);
                                }

                            }
                        })
                                .subscribeOn(Schedulers.io())
                        ,
                        //2.获取群组，3.获取群成员
                        Observable.create(new Observable.OnSubscribe<List<GroupInfo>>() {
                            @Override
                            public void call(Subscriber<? super List<GroupInfo>> subscriber) {
                                L.i(TAG, "2.获取群组 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                                try {
                                    List<GroupInfo> groupResult = XMPPHelper.getGroupManager().getAllGroup();
                                    // Upserting and then deleting every group not in the result
                                    // leaves the local group table matching the server list.
                                    GroupDao.getInstance().addOrUpdateGroupInfo(groupResult);
                                    GroupDao.getInstance().deleteGroupExcept(groupResult);
                                    subscriber.onNext(groupResult);
                                    subscriber.onCompleted();
                                } catch (YGException e) {
                                    subscriber.onError(e);
                                }
                            }
                        })
                                .flatMap(new Func1<List<GroupInfo>, Observable<List<GroupMemberInfo>>>() {
                                    @Override
                                    public Observable<List<GroupMemberInfo>> call(final List<GroupInfo> groupInfoList) {
                                        return Observable.create(new Observable.OnSubscribe<List<GroupMemberInfo>>() {
                                            @Override
                                            public void call(Subscriber<? super List<GroupMemberInfo>> subscriber) {
                                                L.i(TAG, "3.获取群成员 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                                                try {
                                                    List<GroupMemberInfo> allMemberList = new ArrayList<>();
                                                    for (GroupInfo groupInfo : groupInfoList) {
                                                        List<GroupMemberInfo> memberList = XMPPHelper.getGroupManager().getGroupMemberList(groupInfo.getId());
                                                        allMemberList.addAll(memberList);
                                                        GroupMemberDao.getInstance().addOrUpdateGroupMember(memberList);
                                                        GroupMemberDao.getInstance().deleteGroupMemberExcept(groupInfo.getId(), memberList);
                                                        ModificationDao.getInstance().addOrUpdateModification(groupInfo.getId(), 2, groupInfo.getModification());
                                                    }
                                                    subscriber.onNext(allMemberList);
                                                    subscriber.onCompleted();
                                                } catch (YGException e) {
                                                    subscriber.onError(e);
                                                }
                                            }
                                        });
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                        ,
                        new Func2<List<UserVo>, List<GroupMemberInfo>, Set<String>>() {
                            @Override
                            public Set<String> call(List<UserVo> userVos, List<GroupMemberInfo> groupMemberInfos) {
                                L.i(TAG, "4.集中用户ID 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());
                                Set<String> idSet = new HashSet<>();

                                if (!ListUtils.isEmpty(userVos)) {
                                    for (UserVo userVo : userVos) {
                                        idSet.add(userVo.getId());
                                    }
                                }

                                if (!ListUtils.isEmpty(groupMemberInfos)) {
                                    for (GroupMemberInfo groupMemberInfo : groupMemberInfos) {
                                        idSet.add(groupMemberInfo.getMemberId());
                                    }
                                }
                                return idSet;
                            }
                        }
                )
                .flatMap(new Func1<Set<String>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Set<String> idSet) {
                        // With no ids, a single null is still emitted so that onNext runs, reloads
                        // the lists and stops the refresh indicator.
                        if (idSet.size() == 0) {
                            return Observable.create(new Observable.OnSubscribe<Void>() {
                                @Override
                                public void call(Subscriber<? super Void> subscriber) {
                                    //没有需要获取的用户，直接发出一个空结果
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            });
                        }

                        // Fetches the user records for the collected ids and stores them in
                        // UserDao; mapping to null makes the downstream item only a completion
                        // signal.
                        return UserHelper.createGetUserObservable(new ArrayList<>(idSet))
                                .map(new Func1<List<UserVo>, Void>() {
                                    @Override
                                    public Void call(List<UserVo> userVos) {
                                        UserDao.getInstance().addOrUpdateUserList(userVos);
                                        return null;
                                    }
                                })
                                ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "得到数据onError 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName(), e);
                        // The refresh indicator is stopped in both onError and onNext, because
                        // onCompleted does nothing.
                        mRefreshView.onPullDownRefreshComplete();
                        // A YGException's own message is shown; any other failure shows the
                        // generic bad-network string.
                        if (e instanceof YGException) {
                            T.show(e.getMessage());
                        } else {
                            T.show(R.string.bad_net);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        L.i(TAG, "得到数据onSuccess 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());

                        // Refilled in place rather than reassigned, because the adapter holds
                        // these same list objects and notifyDataSetChanged only redraws them.
                        mUserVoList.clear();
                        mUserVoList.addAll(ContactsDao.getInstance().getAllContacts());
                        if (!ListUtils.isEmpty(mUserVoList)) {
                            Collections.sort(mUserVoList, mPinyinComparator);// 根据a-z进行排序源数据
                        }
                        mGroupList.clear();
                        mGroupList.addAll(GroupDao.getInstance().getGroupList());
                        mAdapter.notifyDataSetChanged();
                        mRefreshView.onPullDownRefreshComplete();
                    }
                });

        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBar:
                // Hidden while the search screen is open; onResume shows it again.
                mSearchBar.setVisibility(View.GONE);
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.newFriendLayout:
                Intent messageIntent = new Intent(this, NewFriendActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.tvToolBarRight:
                // The drop-down is anchored to the toolbar's right button and shifted 5dp to the
                // left.
                mPopupWindow.showAsDropDown(getToolBar().getRightBtn(), -DensityUtil.dp2px(this, 5), 0);
                break;
            case R.id.createGroupLayout:
                mPopupWindow.dismiss();
                Intent intent = new Intent(this, CreateGroupNameActivity.class);
                startActivity(intent);
                break;
            case R.id.addFriendLayout:
                mPopupWindow.dismiss();
                Intent addfriendIntent = new Intent(this, AddFriendActivity.class);
                startActivity(addfriendIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the popup is open, any touch only dismisses it and is consumed, so it does not
        // reach the list or buttons underneath.
        if (null == mPopupWindow || !mPopupWindow.isShowing()) {
            return super.dispatchTouchEvent(event);
        } else {
            mPopupWindow.dismiss();   //其他地方点击的时候
            return true;
        }

    }

    public void onEventMainThread(ContactsEvent event) {
        // Reassigns the field to a fresh list and passes it to the adapter, so later in-place
        // refills in loadServerData act on this new list.
        mUserVoList = ContactsDao.getInstance().getAllContacts();
        if (!ListUtils.isEmpty(mUserVoList)) {
            Collections.sort(mUserVoList, mPinyinComparator);// 根据a-z进行排序源数据
        }
        mAdapter.updateListView(mUserVoList);
    }

    public void onEventMainThread(UnreadEvent event) {
        // Only unread events for key 10001 affect the new-friend badge.
        if (event.getType() == 10001) {
            checkUnread();
        }

    }

    public void onEventMainThread(GroupEvent event) {
        // These four group changes reload the group list from the DAO; any other event type is
        // ignored.
        switch (event.getType()) {
            case add:
            case rename:
            case delete:
            case beKicked:
                mGroupList = GroupDao.getInstance().getGroupList();
                mAdapter.updateGroupListView(mGroupList);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no EventBus handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
