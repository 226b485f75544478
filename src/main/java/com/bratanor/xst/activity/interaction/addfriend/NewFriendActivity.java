/*
 * Lists pending friend requests, pending group requests and agreed entries loaded from
 * NewFriendDao, and lets the user accept one entry or clear them all. fillData(false) reloads the
 * list from the DAO. fillData(true) removes agreed entries, empties the list and rejects every
 * pending request over XMPP. A pending row is deleted only when its rejection succeeds, and the
 * list is reloaded when one fails. Accepting calls agreeVerify for entries without a group id and
 * sendOwnerReply for the rest; if that fails, restoreStatus puts the matching row back to its
 * pending status. The activity stays on the EventBus from onCreate to onDestroy, so an UnreadEvent
 * of type 10001 triggers a reload, and onPause clears that same unread type.
 */
package com.bratanor.xst.activity.interaction.addfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.NewFriendAdapter;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 新的朋友
 */
public class NewFriendActivity extends YGFrameBaseActivity implements NewFriendAdapter.OnAgreeListener {
    private static final String TAG = NewFriendActivity.class.getSimpleName();
    private NewFriendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. While registered, onEventMainThread receives
        // UnreadEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Runs on every pause, before super, so the 10001 unread record is cleared whenever the
        // user leaves this screen.
        UnreadHelper.deleteUnread(10001);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_newfriend;
    }

    @Override
    protected void initViews() {
        initActionBar();
        initContent();
        // Must come after initContent, because fillData uses mAdapter, which initContent creates.
        fillData(false);
    }

    private void initActionBar() {
        getToolBar().setTitle(getString(R.string.new_friend));

        // The clear-all button routes to fillData(true).
        getToolBar().setRightBtn(-1, getString(R.string.clear_all), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillData(true);
            }
        });
    }

    private void initContent() {
        ListView listView = (ListView) findViewById(R.id.newFriendListView);
        // Starts empty. fillData(false) replaces the whole list through setList.
        List<NewFriend> userInfoList = new ArrayList<>();
        mAdapter = new NewFriendAdapter(this, userInfoList);
        mAdapter.addOnAgreeListener(this);
        listView.setAdapter(mAdapter);

        View emptyView = findViewById(R.id.emptyView);

        // The ListView shows emptyView by itself whenever the adapter has no rows, for example
        // right after clear all.
        listView.setEmptyView(emptyView);
    }

    private void fillData(boolean isClear) {
        if (isClear) {
            // The template carries only the STAT_AGREED status, so pending rows are not touched
            // here. Those are deleted one by one in reject(), and only after the server accepts
            // each rejection.
            NewFriend newFriend = new NewFriend();
            newFriend.setStatus(NewFriend.STAT_AGREED);
            NewFriendDao.getInstance().deleteNewFriend(newFriend);
            // The visible list is emptied at once, before any rejection finishes. A failed
            // rejection later calls fillData(false), which brings back the rows still in the
            // database.
            mAdapter.getList().clear();
            reject(); // 拒绝所有新的朋友
        } else {
            // One template per status, so a single query returns pending friend requests, pending
            // group requests and agreed entries together. The row order is whatever
            // getNewFriendList returns.
            NewFriend[] param = new NewFriend[3];
            param[0] = new NewFriend();
            param[0].setStatus(NewFriend.STAT_FOR_AGREE);
            param[1] = new NewFriend();
            param[1].setStatus(NewFriend.STAT_FOR_GROUP_AGREE);
            param[2] = new NewFriend();
            param[2].setStatus(NewFriend.STAT_AGREED);
            List<NewFriend> list = NewFriendDao.getInstance().getNewFriendList(param);
            mAdapter.setList(list);
        }
        // Runs for both branches, so the view refreshes after a clear as well as after a reload.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 同意接受
     *
     * @param newFriend
     */
    @Override
    public void onAgree(final NewFriend newFriend) {
        // An empty group id marks a plain friend request. Anything else is a group request,
        // answered through sendOwnerReply with true.
        if (StringUtil.isEmpty(newFriend.getGroupId())) {
            Subscription subscription = XMPPHelper.getContactsManager().agreeVerify(newFriend, new XMPPHelper.OperateCallback() {
                @Override
                public void onFail(YGException e) {
                    T.show(e.getMessage());
                    restoreStatus(newFriend);
                }
            });
            addToSubscriptionList(subscription);
        } else {
            Subscription subscription = XMPPHelper.getGroupManager().sendOwnerReply(newFriend, true, new XMPPHelper.OperateCallback() {
                @Override
                public void onFail(YGException e) {
                    T.show(e.getMessage());
                    restoreStatus(newFriend);
                }
            });
            addToSubscriptionList(subscription);
        }
    }

    /**
     * 还原操作成功前的状态
     *
     * @param newFriend
     */
    private void restoreStatus(NewFriend newFriend) {
        // Stops at the first match, and changes nothing if no row matches. Without a group id, the
        // first row with the same user id and no group id is reset. With a group id, group id
        // and the student list serialized to XML must also match, so rows for one user in
        // different groups are kept apart.
        List<NewFriend> list = mAdapter.getList();
        // Example: with rows (user A, no group) and (user A, group G), a failed reply for A in G
        // skips the first row because its group id differs, then resets the second row to
        // STAT_FOR_GROUP_AGREE.
        for (int i = 0; i < list.size(); i++) {
            NewFriend tmp = list.get(i);
            if (newFriend.getUserId().equals(tmp.getUserId())) {
                if (StringUtil.isEmpty(newFriend.getGroupId())) {
                    if (!StringUtil.isEmpty(tmp.getGroupId())) {
                        continue;
                    }
                    tmp.setStatus(NewFriend.STAT_FOR_AGREE);
                    list.set(i, tmp);
                    mAdapter.notifyDataSetChanged();
                    return;
                } else if (newFriend.getGroupId().equals(tmp.getGroupId())
                        && newFriend.genStudentListToXml(newFriend.getStudentList())
                        .equals(newFriend.genStudentListToXml(tmp.getStudentList()))) {
                    tmp.setStatus(NewFriend.STAT_FOR_GROUP_AGREE);
                    list.set(i, tmp);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 拒绝所有新的朋友
     */
    private void reject() {
        // One template is reused: it is queried with STAT_FOR_AGREE, then switched to
        // STAT_FOR_GROUP_AGREE for the second query. Both lists are fetched before any request is
        // sent.
        NewFriend newFriend = new NewFriend();
        newFriend.setStatus(NewFriend.STAT_FOR_AGREE);
        List<NewFriend> friendRequestList = NewFriendDao.getInstance().getNewFriendList(newFriend);
        newFriend.setStatus(NewFriend.STAT_FOR_GROUP_AGREE);
        List<NewFriend> groupRequestList = NewFriendDao.getInstance().getNewFriendList(newFriend);
        if (!ListUtils.isEmpty(friendRequestList)) {
            // One XMPP request per pending friend request. Each row is deleted only in its own
            // success callback.
            for (final NewFriend item : friendRequestList) {
                Subscription subscription = XMPPHelper.getContactsManager().rejectVerify(item, new XMPPHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String message) {
                        NewFriendDao.getInstance().deleteNewFriend(item);
                    }

                    @Override
                    public void onFail(YGException e) {
                        T.show(e.getMessage());
                        // Reloading from the DAO brings back every row not yet deleted, including
                        // the one that just failed.
                        fillData(false);
                    }
                });
                addToSubscriptionList(subscription);
            }
        }
        if (!ListUtils.isEmpty(groupRequestList)) {
            for (final NewFriend item : groupRequestList) {
                // Group requests are rejected with sendOwnerReply and false, the same call onAgree
                // makes with true.
                Subscription subscription = XMPPHelper.getGroupManager().sendOwnerReply(item, false, new XMPPHelper.OperateCallback() {
                    @Override
                    public void onSuccessMain(String message) {
                        NewFriendDao.getInstance().deleteNewFriend(item);
                    }

                    @Override
                    public void onFail(YGException e) {
                        T.show(e.getMessage());
                        fillData(false);
                    }
                });
                addToSubscriptionList(subscription);
            }
        }
    }

    public void onEventMainThread(UnreadEvent event) {
        // Only type 10001 triggers a reload; other event types are ignored.
        if (event.getType() == 10001) {
            fillData(false);
        }
    }
}
