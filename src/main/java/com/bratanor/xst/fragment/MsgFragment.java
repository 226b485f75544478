package com.bratanor.xst.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.ContactsActivity;
import com.bratanor.xst.adapter.MsgAdapter;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.GroupEvent;
import com.bratanor.xst.eventbus.ServerStatusEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.service.XMPPService;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment of IM
 */
public class MsgFragment extends YGFrameBaseFragment
        implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener
        , View.OnClickListener {

    @InjectView(R.id.btn_back)
    ImageButton mIbBack;
    @InjectView(R.id.syncPb)
    ProgressBar mPbSync;
    @InjectView(R.id.tv_contacts)
    TextView mTvContacts;
    @InjectView(R.id.emptyView)
    TextView mEmptyView;
    @InjectView(R.id.interactionListView)
    ListView mListView;
    @InjectView(R.id.contactsUnread)
    TextView mContactsUnread;


    private MsgAdapter mListAdapter;
    private List<ChatMessage> mChatMessageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just its view. Handlers therefore rely
        // on initViews having already created mListAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkContactsUnread();
        // The adapter must already exist, which initListView guarantees when it runs before the
        // first resume.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_msg;
    }


    /**
     * 初始化组件
     */
    @Override
    public void initViews() {
        showContent();
        initActionBar();
        initListView();
        fillData();
        // If not authenticated, the error screen stays up. Tapping it retries through onClick's
        // tvError case.
        if (!XMPPHelper.isAuthenticated()) {
            showError("聊天功能异常 点击重试");
            setErrorOnClickListener(this);
        }
    }

    /*
    通讯录未读提示
     */
    private void checkContactsUnread() {
        mContactsUnread.setVisibility(View.GONE);
        // Contacts unread count uses key 10001; UnreadEvent type 10001 calls this method again.
        int unreadNum = UnreadHelper.getUnreadNum(10001);
        if (unreadNum > 0) {
            mContactsUnread.setVisibility(View.VISIBLE);
        }
    }

    private void initActionBar() {
        mIbBack.setOnClickListener(this);
        mTvContacts.setOnClickListener(this);
    }

    private void initListView() {
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setEmptyView(mEmptyView);
        mChatMessageList = new ArrayList<>();
        mListAdapter = new MsgAdapter(mChatMessageList, getActivity());
        mListView.setAdapter(mListAdapter);
    }

    private void fillData() {
        mChatMessageList.clear();
        mChatMessageList.addAll(ChatMessageDao.getInstance().getLastChatMessages());
        if (ListUtils.isEmpty(mChatMessageList)) {
            mListAdapter.removeAll();
            // Null marks an empty conversation list. refreshList skips it, and addChatMessage
            // rebuilds both the list and the adapter.
            mChatMessageList = null;
            cleanRedDot();
        } else {
            mListAdapter.addAllData(mChatMessageList);
        }
    }

    private void cleanRedDot() {
        // Counters 10002 and 10000 are zeroed only when no rows remain. The UnreadEvent is posted
        // in every case so listeners refresh.
        if (mListAdapter != null && mListAdapter.getCount() == 0) {
            UnreadHelper.updateUnread(10002, 0);
            UnreadHelper.updateUnread(10000, 0);
        }
        EventBus.getDefault().post(new UnreadEvent(10000));
    }

    private void refreshList(String userId, String groupId) {
        if (mChatMessageList != null) {
            // Removes at most one row, and breaking right after the removal avoids walking shifted
            // indexes.
            for (int i = 0; i < mChatMessageList.size(); i++) {
                ChatMessage chatMessage = mChatMessageList.get(i);
                // A group match wins. A user match counts only for rows without a group id, so
                // deleting a contact leaves that user's group chats.
                if (!StringUtil.isEmpty(groupId) && groupId.equals(chatMessage.getGroupId())) {
                    ChatMessageDao.getInstance().removeChatMessage(chatMessage);
                    UnreadHelper.deleteUnread(10002, groupId);
                    mListAdapter.remove(i);
                    cleanRedDot();
                    break;
                } else if (!StringUtil.isEmpty(userId) && userId.equals(chatMessage.getUserId()) && StringUtil.isEmpty(chatMessage.getGroupId())) {
                    ChatMessageDao.getInstance().removeChatMessage(chatMessage);
                    UnreadHelper.deleteUnread(10000, userId);
                    mListAdapter.remove(i);
                    cleanRedDot();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.tv_contacts: //通讯录
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                startActivity(intent);
                break;
            // Clears the retry listener first to block repeated taps, then restarts XMPPService.
            // The outcome arrives as a ServerStatusEvent.
            case R.id.tvError: //点击重试
                setErrorOnClickListener(null);
                getActivity().startService(XMPPService.getIntent());
                showProgress();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMessage chatMessage = mListAdapter.getItem(position);

        //系统通知
        if (chatMessage.getNoticeId() != 0) {
            return;
        }
        if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
            UIHelper.showGroupConversation(getActivity(), GroupDao.getInstance().getGroupInfoById(chatMessage.getGroupId()));
        } else if (!StringUtil.isEmpty(chatMessage.getUserId())) {
            UIHelper.showUserConversation(getActivity(), UserDao.getInstance().getUser(chatMessage.getUserId()));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is captured now and used only when the user confirms, so it must still index
        // the same row at that time.
        getYGDialog().setConfirm("删除后,将无法恢复此消息?", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        }).show();
        return true;
    }

    private void remove(int position) {
        // The message is fetched before the adapter row is removed, because the unread cleanup
        // below still needs it.
        ChatMessage chatMessage = mListAdapter.getItem(position);
        ChatMessageDao.getInstance().removeChatMessage(chatMessage);
        mListAdapter.remove(position);
        // Unread cleanup depends on the row kind: notice id first, then group id (key 10002), then
        // user id (key 10000).
        if (chatMessage.getNoticeId() != 0) {
            //系统通知
            UnreadHelper.deleteUnread(chatMessage.getNoticeId());
        } else if (!StringUtil.isEmpty(chatMessage.getGroupId())) {
            //群聊
            UnreadHelper.deleteUnread(10002, chatMessage.getGroupId());
        } else if (!StringUtil.isEmpty(chatMessage.getUserId())) {
            //一对一
            UnreadHelper.deleteUnread(10000, chatMessage.getUserId());
        }
        EventBus.getDefault().post(new UnreadEvent(10000));
    }

    public void onEventMainThread(ServerStatusEvent event) {
        String msg = null;
        switch (event.getType()) {
            // syncSuccess leaves msg null, so no error screen is shown.
            case syncSuccess:
                showContent();
                break;
            case authFail:
                // authFail puts the auth-failure error code into the message.
                msg = getString(R.string.err_code_is, "聊天功能异常", YGException.Type.OF_AUTH_FAIL.getCode()) + " 点击重试";
                break;
            case connectClose:
                msg = "聊天功能异常(err:connectClose) 点击重试";
                break;
        }
        if (msg != null) {
            showError(msg);
            setErrorOnClickListener(this);
        }
    }

    public void onEventMainThread(GroupEvent event) {
        switch (event.getType()) {
            case rename:
                fillData();
                break;
            case delete:
            case outdated:
            case beKicked:
                // Passes a null user id, so only the row for this group id can match.
                refreshList(null, event.getGroupInfo().getId());
                break;
        }
    }

    public void onEventMainThread(UnreadEvent event) {
        if (event.getType() == 10001) {
            checkContactsUnread();
        } else if (event.getType() == 10000 || event.getType() == 10002) {
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ChatMessageEvent event) {
        switch (event.getType()) {
            case delete:
                if (!StringUtil.isEmpty(event.getGroupId())) {
                    refreshList(null, event.getGroupId());
                } else if (!StringUtil.isEmpty(event.getUserId())) {
                    refreshList(event.getUserId(), null);
                }
                break;
            case addChatMessage:
                ChatMessage chatMessage = event.getChatMessage();
                // The list may have been nulled by fillData or deleteInteraction, so a fresh list
                // and adapter are bound before adding.
                if (ListUtils.isEmpty(mChatMessageList)) {
                    mChatMessageList = new ArrayList<>();
                    mChatMessageList.add(chatMessage);
                    mListAdapter = new MsgAdapter(mChatMessageList, getActivity());
                    mListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mListAdapter.addNewData(chatMessage);
                }
                break;
            case deleteInteraction:
                // Nulling the list makes the next addChatMessage rebuild the adapter.
                mListAdapter.removeAll();
                mChatMessageList = null;
                break;
        }
    }

    public void onEventMainThread(ContactsEvent event) {
        switch (event.getType()) {
            case delete:
                refreshList(event.getUserInfo().getId(), null);
                break;
        }
    }


}
