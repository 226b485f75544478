/*
 * Shows the current user's IM conversations in a ChatListAdapter list, with a search bar that
 * opens SearchActivity. fillData reads the conversations on an io thread, keeps single chats and
 * those groups that have members and a current-user entry, sorts them, and swaps them into the
 * adapter's list on the main thread. mSubscription makes sure only one load runs at a time. A
 * reload starts when the fragment becomes visible, after a conversation is deleted, and on some IM
 * and event-bus events while the fragment is visible. The receivers registered in initViews are
 * unregistered in onDestroyView.
 */
package com.bratanor.xst.ui.chat.other.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.bratanor.util.EventTools;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.ContactsEvent;
import com.bratanor.xst.eventbus.ImStatusEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.GroupHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.ConversationVo;
import com.bratanor.xst.ui.chat.contacts.activity.SearchActivity;
import com.bratanor.xst.ui.chat.conversation.activity.ChatActivity;
import com.bratanor.xst.ui.chat.other.adapter.ChatListAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key for the flag that initListView reads to turn on nested scrolling.
     */
    private static final String ARG_NESTED_SCROLLING_ENABLED = "name_key";

    /**
     * These fields are not private because the view injector in this package assigns them.
     */
    ViewGroup mRootSearchBar;
    EditText mEtSearchBar;

    ListView mListView;

    private ChatListAdapter mAdapter;
    private List<ConversationVo> mConversationList;

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void onDestroyView() {

        // Undoes both registrations made in initViews, so events stop reaching this fragment once
        // its views are destroyed.
        JMessageClient.unRegisterEventReceiver(this);
        EventTools.unregister(this);
        super.onDestroyView();
    }

    /**
     * Non-null while a load is running. fillData returns early until a result callback sets it
     * back to null.
     */
    private Subscription mSubscription;

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    public static ChatListFragment newInstance(boolean nestedScrollingEnabled) {
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NESTED_SCROLLING_ENABLED, nestedScrollingEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        mRootSearchBar.setOnClickListener(this);
        // Blocking descendant focus keeps the EditText from taking focus, so a tap reaches the
        // click listeners and opens search.
        mRootSearchBar.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mEtSearchBar.setOnClickListener(this);
        initListView();
        JMessageClient.registerEventReceiver(this);
        EventTools.register(this);
    }

    @Override
    protected void lazyLoad() {
        // This only shows the loading state. The rows arrive when onVisible calls fillData.
        showLoading();
    }

    @Override
    protected void onVisible() {
        fillData();
    }

    private void initListView() {
        mConversationList = new ArrayList<>();
        // A tap opens ChatActivity for the user or the group. A long press asks for confirmation
        // and then calls remove.
        mAdapter = new ChatListAdapter(getActivity(), mConversationList, new ChatListAdapter.Callback() {
            @Override
            public void onClick(ConversationVo conversationVo) {
                if (conversationVo.getUserVo() != null) {
                    ChatActivity.startAty(ChatListFragment.this, conversationVo.getUserVo(), true, -1);
                } else if (conversationVo.getGroupInfo() != null) {
                    ChatActivity.startAty(ChatListFragment.this, conversationVo.getGroupInfo(), -1);
                }
            }

            @Override
            public void onLongClick(final ConversationVo convVo) {
                getYGDialog()
                        .setConfirm("删除后,将无法恢复此消息?", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remove(convVo);
                            }
                        }).show();
            }
        });
        mListView.setAdapter(mAdapter);
        // newInstance() without arguments leaves nested scrolling at its default.
        if (getArguments() != null && getArguments().getBoolean(ARG_NESTED_SCROLLING_ENABLED)) {
            setNestedScrollingEnabled(true);
        }
    }

    private void fillData() {
        if (mSubscription != null) {
            return;
        }
        mSubscription = Single.create(new Single.OnSubscribe<List<ConversationVo>>() {
            @Override
            public void call(SingleSubscriber<? super List<ConversationVo>> singleSubscriber) {
                List<ConversationVo> list = new ArrayList<>();
                List<Conversation> conversations = JMessageClient.getConversationList();
                if (conversations != null) {
                    for (Conversation conv : conversations) {
                        ConversationVo tmpConv = new ConversationVo(conv);
                        // Single chats have no group info and are always kept. A group is kept
                        // only if its member list is non-empty and it has a current-user entry, so
                        // a group with an empty member list is dropped.
                        if (tmpConv.getGroupInfo() == null || (!ListUtils.isEmpty(tmpConv.getGroupInfo().getMemberList())
                                && tmpConv.getGroupInfo().getMe() != null)) {
                            list.add(tmpConv);
                        }
                    }
                }
                // The new list is sorted on the background thread, before it is delivered.
                mAdapter.sort(list);
                singleSubscriber.onSuccess(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<ConversationVo>>() {
                    @Override
                    public void onSuccess(List<ConversationVo> value) {
                        showContent();
                        // The list is refilled in place because the adapter was built on this same
                        // instance.
                        mConversationList.clear();
                        mConversationList.addAll(value);
                        mAdapter.notifyDataListChanged();
                        // Clearing the guard on both success and error lets the next fillData
                        // start a new load.
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof CommonException) {
                            showError((CommonException) error, null);
                        } else {
                            // Errors that are not CommonException are wrapped as RET_OTHER with
                            // their message.
                            showError(new CommonException(CommonException.Type.RET_OTHER, error.getMessage()), null);
                        }
                        mSubscription = null;
                    }
                });
        addToSubscriptionList(mSubscription);
    }

    /**
     * 清除红点
     */
    private void cleanRedDot() {
        // 会话为空时清除红点
        if (mAdapter != null && mAdapter.getCount() == 0) {
            UnreadHelper.updateUnread(10002, 0);
            UnreadHelper.updateUnread(10000, 0);
        }
        // 刷新UI
        EventBus.getDefault().post(new UnreadEvent(10000));
    }

    @Override
    public void onClick(View view) {
        // The container and the field open the same search screen.
        if (view == mRootSearchBar || view == mEtSearchBar) {
            SearchActivity.startAty(this, -1);
        }
    }

    /**
     * A single conversation is deleted by the user id mapped to an IM username, and a group
     * conversation through GroupHelper by the group id. The reload that follows is skipped if a
     * load is already running.
     */
    private void remove(ConversationVo convVo) {
        if (convVo.getUserVo() != null) {
            JMessageClient.deleteSingleConversation(ImHelper.toImUsername(convVo.getUserVo().getId()));
        } else if (convVo.getGroupInfo() != null) {
            GroupHelper.delChatConversation(convVo.getGroupInfo().getId());
        }
        fillData();
    }

    public void setNestedScrollingEnabled(boolean flag) {
        ViewCompat.setNestedScrollingEnabled(mListView, flag);
    }

    /**
     * Events that arrive while the fragment is hidden do not reload. onVisible reloads when it
     * shows again.
     */
    public void onEventMainThread(MessageEvent event) {
        if (isFragmentVisible()) {
            fillData();
        }
    }

    public void onEventMainThread(ImStatusEvent event) {
        switch (event.getType()) {
            case syncSuccess:
                if (isFragmentVisible()) {
                    fillData();
                }
                break;
        }
    }

    /**
     * Finishing offline messages and each of the three delete types all trigger a reload.
     */
    public void onEventMainThread(ChatMessageEvent event) {
        switch (event.getType()) {
            case offlineMessageDone:
            case deleteAll:
            case delete:
            case deleteSingle:
                if (isFragmentVisible()) {
                    fillData();
                }
                break;
        }
    }

    public void onEventMainThread(ContactsEvent event) {
        switch (event.getType()) {
            case delete:
                if (isFragmentVisible()) {
                    fillData();
                }
                break;
        }
    }

}
