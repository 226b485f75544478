/*
 * Receives broadcasts and, for the "file.download.prg" action, applies download progress to the
 * matching chat row in the adapter; it only logs any other action. The row is found by its msgId,
 * then updated in place before the adapter is told to redraw. Failures during the update are
 * logged and shown as a toast.
 */
package com.bratanor.xst.servicesImpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.XChatListView;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.MSGHeader;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatMsgAdapter;

import java.util.List;

public class ChatMsgReceiver extends BroadcastReceiver {

    private static final String TAG = ChatMsgReceiver.class.getSimpleName();

    private XChatListView mChatListView;
    private ChatMsgAdapter mChatMsgAdapter;
    private ChatMsgService mChatMsgService;
    private List<ChatInfo> mChatInfoList;

    private Context mContext;
    private ChatMsgHandler mHandler;
    private MSGHeader retMsh = new MSGHeader();

    private ChatInfo mChatInfo;

    public ChatMsgReceiver(Context context, XChatListView chatListView,
                           List<ChatInfo> list, ChatMsgAdapter chatMsgAdapter,
                           ChatInfo chatInfo, ChatMsgHandler handler) {

        mContext = context;
        mChatListView = chatListView;
        mChatInfoList = list;
        mChatMsgAdapter = chatMsgAdapter;
        mChatInfo = chatInfo;
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        L.i(TAG, "action=" + intent.getAction());
        // Intent extras used: "msgId" picks the row, "length" holds progress and "path" holds the
        // downloaded file location.
        if (intent.getAction().equals("file.download.prg")) {
            try {
                String msgId = intent.getStringExtra("msgId");
                int pos = getPositionByMsgId(msgId);
                // A message that is not in the adapter, or an empty msgId, ends handling with no
                // change.
                if (pos < 0) {
                    return;
                }
                // A missing "length" extra defaults to 0; the value is narrowed to int for
                // setFilePrg.
                long lengthLong = intent.getLongExtra("length", 0);
                int jindu = (int) lengthLong;
                // A value of 100 or more counts as finished: the file path is stored on the row's
                // FileInfo and the send status is set to 0.
                if (lengthLong >= 100) {
                    FileInfo fileInfo = mChatMsgAdapter.getItem(pos).getFInfo();
                    fileInfo.setPath(intent.getStringExtra("path"));
                    mChatMsgAdapter.getItem(pos).setFInfo(fileInfo);
                    mChatMsgAdapter.getItem(pos).setSendStatus(0);
                }
                mChatMsgAdapter.getItem(pos).setFilePrg(jindu);
                mChatMsgAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                L.e(TAG, " ", e);
                T.show("下载失败");
            }
        } else {
            L.i(TAG, "action1:" + intent.getAction());
        }

    }

    //获取消息在集合中的位置
    private int getPositionByMsgId(String msgId) {
        // The loop has no break, so with duplicate msgIds the last matching row wins. It returns
        // -1 for an empty id, an empty adapter or an exception while scanning.
        int pos = -1;
        int size = mChatMsgAdapter.getCount();
        if (StringUtil.isEmpty(msgId) || mChatMsgAdapter.getCount() <= 0) {
            return -1;
        }

        try {
            for (int j = 0; j < size; j++) {
                if (mChatMsgAdapter.getItem(j).getMsgId().equals(msgId)) {
                    pos = j;
                }
            }
        } catch (Exception e) {
            L.e(TAG, " ", e);
            return -1;
        }
        return pos;
    }


}
