/*
 * Applies chat message events to the conversation list and its adapter on this handler's thread.
 * Senders set a what code and put a Bundle on the Message holding either a single ChatInfo or a
 * list of them. handleMessage routes each code to an adapter update, a refresh stop, a scroll or a
 * subscription clear. Send results are matched to adapter rows by msgId: an unknown message is
 * added through updateNewDate, while a known one only triggers a redraw.
 */
package com.bratanor.xst.servicesImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;

import java.io.File;
import java.util.ArrayList;

public class ChatMsgHandler extends Handler {
    private static final String TAG = ChatMsgHandler.class.getSimpleName();
    /**
     * Bundle keys that senders must use so handleMessage can read the payload back.
     */
    public static final String BUNDLE_CHAT_INFO_LIST = "ChatInfoList";
    public static final String EXTRA_CHAT_INFO = "eci";
    public static final String EXTRA_MSG_HEADER = "retMsh";

    /**
     * Message what codes handled by the switch in handleMessage; any other code falls to default
     * and does nothing.
     */
    public static final int WHAT_SEND_MSG_SUCCESS = 2;
    public static final int WHAT_SEND_MSG_FAILURE = 3;
    public static final int WHAT_LOAD_LOCAL_MSG = 5;
    //activity exit
    public static final int WHAT_ACTIVITY_EXIT = 7;

    public static final int WHAT_UPLOAD_PROCESS = 8;

    public static final int WHAT_REFRESH_ADAPTER = 9;

    /**
     * Bundle key for the list row to scroll to after a load; when it is absent, handleMessage
     * reads -1 and skips the scroll.
     */
    public static final String BUNDLE_CHAT_POSITION = "bcp";

    //本类上下文
    private Context mContext;
    private XChatListView mChatListView;
    private ChatMsgAdapter mChatMsgAdapter;
    private ChatMsgService mChatMsgService;

    private File file = null;

    public ChatMsgHandler(Context context, ChatMsgService chatMsgService, XChatListView chatListView,
                          ChatMsgAdapter chatMsgAdapter) {
        mContext = context;
        mChatListView = chatListView;
        mChatMsgAdapter = chatMsgAdapter;
        mChatMsgService = chatMsgService;
    }

    @Override
    public void handleMessage(final Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case WHAT_SEND_MSG_SUCCESS:
                ChatInfo sentChatInfo = data.getParcelable(EXTRA_CHAT_INFO);
                handleSuccessResult(sentChatInfo);
                break;
            case WHAT_SEND_MSG_FAILURE:
                ChatInfo failedChatInfo = data.getParcelable(EXTRA_CHAT_INFO);
                handleFailureResult(failedChatInfo);
                break;
            // The payload is a page of locally stored messages; the list may be null, which the
            // log and ListUtils.isEmpty both tolerate.
            case WHAT_LOAD_LOCAL_MSG:
                ArrayList<ChatInfo> chatInfos = data.getParcelableArrayList(BUNDLE_CHAT_INFO_LIST);
                L.d(TAG, "ListView count:" + mChatListView.getCount() + "，Adapter count:"
                        + mChatMsgAdapter.getCount() + "，Handler接收的list size=" + (chatInfos == null ? 0 : chatInfos.size
                        ()));
                // Adapter emptiness chooses the mode: with 0 rows the list is the first load and
                // replaces the data, otherwise it is an older page added through
                // updatePreviewPage.
                boolean isEmpty = mChatMsgAdapter.getCount() == 0;
                if (!isEmpty) {
                    try {
                        // Only on a page load does this block the handler thread for 500 ms before
                        // ending the pull-to-refresh state.
                        SystemClock.sleep(500);
                    } catch (Exception e) {

                    }
                    mChatListView.stopRefresh(null);
                }
                if (!ListUtils.isEmpty(chatInfos)) {
                    if (isEmpty) {//首次加载
                        mChatMsgAdapter.updateAdapter(chatInfos);
                    } else {//滚动加载
                        mChatMsgAdapter.updatePreviewPage(chatInfos);
                    }
                }
                final int position = data.getInt(BUNDLE_CHAT_POSITION, -1);//滚动滚动条
                if (position >= 0) {
                    // Posting defers setSelection until the list view has handled the adapter
                    // change above, so the row index refers to the new data.
                    mChatListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mChatListView.setSelection(position);
                        }
                    });
                }
                break;
            case WHAT_ACTIVITY_EXIT:
                mChatMsgService.clearCompositeSubscription();
                break;
            case WHAT_REFRESH_ADAPTER:
                mChatMsgAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Linear scan for the row whose msgId equals the result's; on a match the item is already in
     * the list, so redrawing it shows the new state.
     */
    private void handleSuccessResult(ChatInfo chatInfo) {
        int position = -1;
        for (int i = 0; i < mChatMsgAdapter.getCount(); i++) {
            if (mChatMsgAdapter.getItem(i).getMsgId().equals(chatInfo.getMsgId())) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            mChatMsgAdapter.updateNewDate(chatInfo);
        } else {
            mChatMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same lookup and update as a success result, then scrolls to the row that the adapter's
     * getSelection reports for this msgId.
     */
    public void handleFailureResult(ChatInfo chatInfo) {
        int position = -1;
        for (int i = 0; i < mChatMsgAdapter.getCount(); i++) {
            if (mChatMsgAdapter.getItem(i).getMsgId().equals(chatInfo.getMsgId())) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            mChatMsgAdapter.updateNewDate(chatInfo);
        } else {
            mChatMsgAdapter.notifyDataSetChanged();
        }

        mChatListView.setSelection(mChatMsgAdapter
                .getSelection(chatInfo.getMsgId()));
    }

    /**
     * Returns -1 for an empty id, a missing or empty adapter, no match, or any exception thrown
     * while scanning. The match uses ==, so it succeeds only when both ids are the same String
     * instance.
     */
    private int getRealPosition(String msgId) {
        if (StringUtil.isEmpty(msgId)
                || mChatMsgAdapter == null
                || mChatMsgAdapter.getCount() == 0) {
            return -1;
        }
        try {
            for (int i = 0; i < mChatMsgAdapter.getCount(); i++) {
                if (msgId == mChatMsgAdapter.getItem(i).getMsgId()) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

}
