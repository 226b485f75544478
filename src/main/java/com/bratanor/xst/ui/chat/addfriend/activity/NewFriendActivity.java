/*
 * Lists stored friend and group-join requests with statuses 2, 4 and 3 and lets the user accept
 * them. fillData reads these records from NewFriendDao, then fetches the group list. It drops
 * group requests whose group can't be found or where the user's affiliation is member, and gives
 * the rest their group name. If the group list is empty or can't be fetched, every group request
 * is dropped. An unread event of type 10001 reloads the list, and pausing the screen clears that
 * unread type. onAgree sends each accepted request to the contact or group helper, depending on
 * whether it has a group id.
 */
package com.bratanor.xst.ui.chat.addfriend.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.ContactsHelper;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.ui.chat.addfriend.adapter.NewFriendAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseActivity implements NewFriendAdapter.OnAgreeListener {
    @InjectView(R.id.lv_new_friend)
    ListView mLvNewFriend;

    private NewFriendAdapter mAdapter;
    private List<NewFriend> mNewFriendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what delivers UnreadEvents to onEventMainThread; the matching
        // unregister in onDestroy stops the bus from holding this activity after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Uses the same type 10001 that onEventMainThread reloads on, so the count is cleared each
        // time the user leaves this screen.
        UnreadHelper.deleteUnread(10001);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static <T> void startAty(T obj, int requestCode) {
        startAtyByCls(obj, NewFriendActivity.class, null, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.new_friend));
        mAdapter = new NewFriendAdapter(this, mNewFriendList, this);
        mLvNewFriend.setAdapter(mAdapter);
        // Kept hidden until fillData has loaded entries; it stays hidden if the filtered list is
        // empty.
        mLvNewFriend.setVisibility(View.GONE);

        fillData(false);
    }

    /**
     * 填充数据
     *
     * @param refresh 为 true 时删除这些状态的记录并清空列表
     */
    private void fillData(boolean refresh) {
        // These objects carry only a status and act as a filter for the DAO, selecting records
        // with status 2, 4 or 3.
        NewFriend[] statuses = new NewFriend[]{
                new NewFriend(),
                new NewFriend(),
                new NewFriend()};
        statuses[0].setStatus(2);
        statuses[1].setStatus(4);
        statuses[2].setStatus(3);
        if (refresh) {
            // This branch deletes the matching records instead of loading them, then empties and
            // hides the list.
            NewFriendDao.getInstance().deleteNewFriend(statuses);
            mNewFriendList.clear();
            mAdapter.notifyDataListChanged();
            mLvNewFriend.setVisibility(View.GONE);
        } else {
            // Final so that both callbacks can filter this same list in place.
            final List<NewFriend> list = NewFriendDao.getInstance().getNewFriendList(statuses);
            GroupHelper.getGroupList(new BaseJiGuangHelper.DataCallback<List<GroupInfo>>() {
                @Override
                public void onSuccessMain(List<GroupInfo> data) {
                    // An empty group list is handled the same way as a failed fetch.
                    if (ListUtils.isEmpty(data)) {
                        // 没有群聊列表，屏蔽群组消息
                        onFail(0, null);
                        return;
                    }
                    // After a removal, i-- keeps the index on the entry that slid into place. For
                    // example, in a list of 3, removing index 1 sets i to 0, and i++ then visits
                    // the entry that was at index 2.
                    for (int i = 0; i < list.size(); i++) {
                        GroupInfo group = null;
                        String groupId = list.get(i).getGroupId();
                        if (!StringUtil.isEmpty(groupId)) {
                            for (GroupInfo info : data) {
                                if (groupId.equals(info.getId())) {
                                    group = info;
                                    break;
                                }
                            }
                            // A request is kept only if its group exists and the user's
                            // affiliation there is not member; entries without a group id are
                            // never touched.
                            if (group == null || group.getMe().getAffiliation() == GroupMemberInfo.AFFILIATION_MEMBER) {
                                // 找不到该群或身份为 3，移除该消息
                                list.remove(i--);
                            } else {
                                // 设置群名称
                                list.get(i).setGroupName(group.getName());
                            }
                        }
                    }
                    // The same list object handed to the adapter in initViews is cleared and
                    // refilled rather than reassigned.
                    mNewFriendList.clear();
                    mNewFriendList.addAll(list);
                    mAdapter.notifyDataListChanged();
                    mLvNewFriend.setVisibility(mNewFriendList.size() == 0 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFail(int code, String msg) {
                    // 获取群聊列表失败，屏蔽群组消息
                    for (int i = 0; i < list.size(); i++) {
                        // Only group requests are dropped; plain friend requests still show.
                        if (!StringUtil.isEmpty(list.get(i).getGroupId())) {
                            list.remove(i--);
                        }
                    }
                    mNewFriendList.clear();
                    mNewFriendList.addAll(list);
                    mAdapter.notifyDataListChanged();
                    mLvNewFriend.setVisibility(mNewFriendList.size() == 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onAgree(NewFriend newFriend) {
        // No group id means a contact request; otherwise it is a group-join request.
        if (StringUtil.isEmpty(newFriend.getGroupId())) {
            // 普通联系人
            ContactsHelper.agreeBeFriend(newFriend, new BaseJiGuangHelper.OperateCallback() {
                @Override
                public void onSuccessMain() {
                    // This only redraws the rows; the list is not read again from the DAO here.
                    mAdapter.notifyDataListChanged();
                    getCommonDialog().setAlert("你们已是好友").show();
                }

                @Override
                public void onFail(int code, String msg) {
                    showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                }
            });
        } else {
            // 群聊
            GroupHelper.agreeJoinGroup(newFriend, new BaseJiGuangHelper.OperateCallback() {
                @Override
                public void onSuccessMain() {
                    mAdapter.notifyDataListChanged();
                }

                @Override
                public void onFail(int code, String msg) {
                    showBarToast(getString(R.string.err_code_is, "操作失败", code), false);
                }
            });
        }
    }

    /**
     * EventBus delivers this on the main thread; only type 10001 triggers a reload.
     */
    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 10001) {
            fillData(false);
        }
    }
}
