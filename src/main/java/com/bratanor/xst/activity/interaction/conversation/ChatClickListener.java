/*
 * Handles taps and long presses on one chat message bubble at a given adapter position. Item taps
 * resend failed messages, open the sender's detail page, preview pictures, play voice, and open,
 * download, play, pause or resume files and videos. A long press builds a popup menu whose entries
 * use this same listener, so the second half of onClick dispatches the chosen action: revoke,
 * copy, forward, favourite, pin or delete. The message is re-read from the adapter into mChatInfo
 * at the start of each click, so later steps and nested callbacks act on that shared field.
 * Deleting refreshes the conversation summary through EventBus events.
 */
package com.bratanor.xst.activity.interaction.conversation;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.util.VoiceProcess;
import com.bratanor.widget.XChatListView;
import com.bratanor.widget.dialog.SingleActionSheet;
import com.bratanor.widget.dialog.SingleActionSheet.ActionSheetSelected;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.contacts.DetailActivity;
import com.bratanor.xst.adapter.ChatMsgAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileLoad;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.BaseHttpHelper.OperateCallback;
import com.bratanor.xst.helper.MyCollectionHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.MessageInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.servicesImpl.ChatMsgHandler;
import com.bratanor.xst.servicesImpl.ChatMsgService;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息点击及长点击处理类
 */

public class ChatClickListener implements OnClickListener,
        OnLongClickListener, ActionSheetSelected {
    /**
     * Tag used when logging resend failures in onSelectedClick.
     */
    private static final String TAG = ChatClickListener.class.getSimpleName();
    /**
     * Title and button text staged for the resend action sheet before it is shown; they are
     * overwritten on each failed-media tap.
     */
    private String title = null;
    private String content = null;
    private Context mContext;
    private ChatMsgAdapter mChatMsgAdapter;
    private VoiceProcess mVoiceProcess;
    /**
     * Voice-bubble state (animated icon, unread badge, audio file path) is set only by the two
     * voice constructors and is used only when the voice layout is tapped.
     */
    private ImageView voiceImage;
    private ImageView unreadImage;
    private String voicePath = null;
    private ChatMsgService mChatMsgService;
    /**
     * Message currently acted on, reloaded from the adapter on each click; anonymous dialog
     * callbacks read this field when they fire, not a copy taken at show time.
     */
    private ChatInfo mChatInfo;
    /**
     * Popup created by the last long press; any later click dismisses it at the end of onClick.
     */
    private PopupWindow popupWindow;
    private ChatMsgHandler mChatMsgHandler;
    private XChatListView mChatListView;
    /**
     * Adapter index of the bubble; when it is negative the message is never looked up, so
     * mChatInfo stays null and clicks return early.
     */
    private int position;

    /**
     * Builds a listener for voice bubbles that keeps the player, the icon to animate and the audio
     * path, but no message service or handler.
     */
    public ChatClickListener(Context context, ChatMsgAdapter chatMsgAdapter,
                             VoiceProcess voicePro, ImageView img, String voicePath, int position) {
        mContext = context;
        mChatMsgAdapter = chatMsgAdapter;
        mVoiceProcess = voicePro;
        this.voiceImage = img;
        this.voicePath = voicePath;
        this.position = position;
    }

    /**
     * Builds a listener for resend and menu actions; mChatListView is still unset at this point,
     * so the handler is created with a null list view.
     */
    public ChatClickListener(Context context, ChatMsgService chatMsgService,
                             ChatMsgAdapter chatMsgAdapter, int position) {
        mContext = context;
        mChatMsgService = chatMsgService;
        mChatMsgAdapter = chatMsgAdapter;
        mChatMsgHandler = new ChatMsgHandler(context, mChatListView, mChatMsgAdapter);
        this.position = position;
    }

    /**
     * Same as the previous constructor, except the list view is assigned before the handler is
     * created, so the handler receives it.
     */
    public ChatClickListener(Context context, ChatMsgService chatMsgService,
                             ChatMsgAdapter chatMsgAdapter, XChatListView chatListView, int position) {
        mContext = context;
        mChatMsgService = chatMsgService;
        mChatMsgAdapter = chatMsgAdapter;
        mChatListView = chatListView;
        mChatMsgHandler = new ChatMsgHandler(context, mChatListView, mChatMsgAdapter);
        this.position = position;
    }

    /**
     * Voice constructor that also takes the unread badge; only when it is present does tapping the
     * bubble mark the message as read.
     */
    public ChatClickListener(Context context, ChatMsgAdapter chatMsgAdapter,
                             VoiceProcess voicePro, ImageView img, ImageView imgUnread, String voicePath, int position) {
        this(context, chatMsgAdapter, voicePro, img, voicePath, position);
        unreadImage = imgUnread;
    }

    @Override
    public void onClick(View v) {
        // Covers all item-tap branches; exceptions here are printed and execution continues to the
        // menu switch below, while the early returns inside leave onClick without dismissing the
        // popup.
        try {
            // Refreshes the message from the adapter so a recycled view acts on the item now at
            // this position.
            if (position > -1) {
                mChatInfo = mChatMsgAdapter.getItem(position);
            }
            if (mChatInfo == null) {
                return;
            }
            // 点击重新发送
            if (mChatInfo.getSendType() == ChatInfo.SEND_TYPE_SENT && v.getId() == R.id.chat_item_iv_fail) {
                // Media messages (picture, voice, file, video) confirm through a SingleActionSheet
                // whose selection calls onSelectedClick and resends the file; other types use the
                // confirm dialog below.
                if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE) {
                    title = "图片发送失败，恢复发送该图片?";
                    content = "恢复发送";
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VOICE) {
                    title = "语音发送失败，重新发送该条语音?";
                    content = "重新发送";
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_FILE) {
                    title = "文件发送失败，恢复发送该文件?";
                    content = "恢复发送";
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VIDEO) {
                    title = "视频发送失败，恢复发送该视频?";
                    content = "恢复发送";
                } else {
                    // Text and location resend through reSendTextMsg, with the boolean set to true
                    // only for location; any other media type confirmed here resends nothing but
                    // still refreshes the list.
                    new YGDialog(mContext).setConfirm("消息发送失败，重新发送该条消息?", "取消", null, "确定", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (mChatInfo.getMediaType()) {
                                case ChatInfo.MEDIA_TEXT:
                                    mChatMsgService.reSendTextMsg(mChatInfo, false, mChatMsgHandler);
                                    break;
                                case ChatInfo.MEDIA_LOCATION:
                                    mChatMsgService.reSendTextMsg(mChatInfo, true, mChatMsgHandler);
                                    break;
                                default:
                                    break;
                            }
                            mChatMsgAdapter.notifyDataSetChanged();
                        }
                    }).show();
                    return;
                }
                new SingleActionSheet(mContext).setTitle(title).setContent(content).setCancel("取消")
                        .setActionSheetCancel(null).setActionSheetSelected(this).show();
            }

            // 点击头像
            if (v.getId() == R.id.chat_item_iv_head && mChatInfo.getSendType() == ChatInfo.SEND_TYPE_RECEIVED) {
                Intent intent = new Intent(mContext, DetailActivity.class);
                if (StringUtil.isEmpty(mChatInfo.getGidsStr())) {
                    intent.putExtra("type", DetailActivity.TYPE_CONVERSATION);
                } else {
                    intent.putExtra("type", DetailActivity.TYPE_CONVERSATION_GROUP);
                    intent.putExtra("groupId", mChatInfo.getGidsStr());
                }
                intent.putExtra("userId", mChatInfo.getUserId());
                mContext.startActivity(intent);
            }
            // 查看大图
            if (v.getId() == R.id.chat_item_iv_pic) {
                // Collects every picture message in the adapter, preferring the remote URL over
                // the local path, and records where the tapped one falls in that list. For items
                // [text, pic, text, pic, pic] with position 3, the list gets three entries and
                // picIndex becomes 1.
                List<String> urlList = new ArrayList<>();
                int picIndex = 0;
                for (int i = 0, count = mChatMsgAdapter.getCount(); i < count; i++) {
                    ChatInfo ci = mChatMsgAdapter.getItem(i);
                    if (ci != null && ci.getMediaType() == ChatInfo.MEDIA_PICTURE) {
                        if (!StringUtil.isEmpty(ci.getPictureUrl())) {
                            urlList.add(ci.getPictureUrl());
                        } else {
                            urlList.add(ci.getPicturePath());
                        }
                        // Set right after the add, so size minus one is the index of the tapped
                        // picture within urlList.
                        if (i == position) {
                            picIndex = urlList.size() - 1;
                        }
                    }
                }
                UIHelper.showImagePagerPreview(mContext, urlList.toArray(new String[0]), picIndex, "1", position);
            }
            // 查看地理位置
            if (v.getId() == R.id.chat_item_layout_loc_content) {
                // Passes the message content to the map screen with mode 2, so the content must
                // hold what showMap expects for a location.
                UIHelper.showMap(mContext, 2, mChatInfo.getContent());
            }
            // 播放录音
            if (v.getId() == R.id.chat_item_layout_voice_content) {
                // Marking read happens before playback: it updates the model, hides the badge and
                // persists the flag through MessageDao by message id.
                if (unreadImage != null) {
                    // 设置语音为已读状态
                    mChatInfo.setUnread(false);
                    unreadImage.setVisibility(View.GONE);
                    MessageDao.getInstance().updateUnread(mChatInfo.getMsgId(), false);
                }
                mVoiceProcess.playRecordVoice(voicePath, voiceImage, mChatInfo.getSendType(), mChatInfo.getMsgId());
            }
            // 文件
            if (v.getId() == R.id.chat_item_layout_file_content) {
                final FileInfo fileInfo = mChatInfo.getFInfo();
                if (fileInfo == null) {
                    return;
                }
                try {
                    // A local copy that still exists on disk is opened directly; otherwise the
                    // file is downloaded from its URL if one is known, and a toast is shown when
                    // neither is available.
                    if (!StringUtil.isEmpty(fileInfo.getPath()) && FileUtils.checkFilePathExists(fileInfo.getPath())) {
                        IntentBuilder.viewFile(mContext, fileInfo.getPath(), this.position);
                    } else {
                        if (!StringUtil.isEmpty(fileInfo.getUrl())) {
                            // mContext is cast to Activity here, so this listener must be built
                            // with an Activity context for file downloads.
                            FileLoad.downloadFile((Activity) mContext, fileInfo.getUrl(), fileInfo.getName(), fileInfo.getSize(), mChatInfo.getMsgId());
                            // Status 2 is written both in memory and in the database when a
                            // download starts or restarts, and 3 when it is paused, so the adapter
                            // can redraw the progress state.
                            mChatInfo.setSendStatus(2);
                            mChatMsgService.updateDbPrg(mChatInfo.getMsgId(), 2);
                            mChatMsgAdapter.notifyDataSetChanged();
                        } else {
                            T.show("文件已丢失!");
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // 点击播放视频
            if (v.getId() == R.id.chat_item_iv_video_icon) {
                FileInfo fileInfo = mChatInfo.getFInfo();
                if (fileInfo == null) {
                    return;
                }
                // A video that exists locally plays in PlayVideoActivity with flag 2. Otherwise it
                // streams from the file URL in PlayMNVideoActivity.
                if (!StringUtil.isEmpty(fileInfo.getPath()) && FileUtils.checkFilePathExists(fileInfo.getPath())) {
                    Intent data = new Intent(mContext, PlayVideoActivity.class);
                    data.putExtra("videoPath", fileInfo.getPath());
                    data.putExtra("flag", 2);
                    if (!StringUtil.isEmpty(mChatInfo.getPicturePath()) && new File(mChatInfo.getPicturePath()).exists()) {
                        data.putExtra("epu", "file://" + mChatInfo.getPicturePath());
                    } else if (!StringUtil.isEmpty(mChatInfo.getPictureUrl())) {
                        data.putExtra("epu", mChatInfo.getPictureUrl());
                    }
                    mContext.startActivity(data);
                } else {
                    // Same preview choice as above, but the value may stay null when no thumbnail
                    // is known.
                    String previewUrl = null;
                    if (!StringUtil.isEmpty(mChatInfo.getPicturePath()) && new File(mChatInfo.getPicturePath()).exists()) {
                        previewUrl = "file://" + mChatInfo.getPicturePath();
                    } else if (!StringUtil.isEmpty(mChatInfo.getPictureUrl())) {
                        previewUrl = mChatInfo.getPictureUrl();
                    }
                    PlayMNVideoActivity.start((Activity) mContext, fileInfo.getUrl(), previewUrl);
                }
            }

            // 暂停下载视频
            if (v.getId() == R.id.chat_item_iv_video_stop) {
                FileInfo fileInfo = mChatInfo.getFInfo();
                if (fileInfo == null) {
                    return;
                }
                try {
                    // Sent and received videos pause the same way: stop the download for the file
                    // URL, then store status 3 in memory and in the database.
                    switch (mChatInfo.getSendType()) {
                        case ChatInfo.SEND_TYPE_SENT:
                            FileLoad.pauseDownload(fileInfo.getUrl());
                            mChatInfo.setSendStatus(3);
                            mChatMsgService.updateDbPrg(mChatInfo.getMsgId(), 3);
                            mChatMsgAdapter.notifyDataSetChanged();
                            break;
                        case ChatInfo.SEND_TYPE_RECEIVED:
                            FileLoad.pauseDownload(fileInfo.getUrl());
                            mChatInfo.setSendStatus(3);
                            mChatMsgService.updateDbPrg(mChatInfo.getMsgId(), 3);
                            mChatMsgAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // 开始下载
            if (v.getId() == R.id.chat_item_iv_video_continue) {
                FileInfo fileInfo = mChatInfo.getFInfo();
                if (fileInfo == null) {
                    return;
                }
                try {
                    // Resuming mirrors pausing for both send types, restarting the download and
                    // storing status 2.
                    switch (mChatInfo.getSendType()) {
                        case ChatInfo.SEND_TYPE_SENT:
                            FileLoad.restartDownload(fileInfo.getUrl());
                            mChatInfo.setSendStatus(2);
                            mChatMsgService.updateDbPrg(mChatInfo.getMsgId(), 2);
                            mChatMsgAdapter.notifyDataSetChanged();
                            break;
                        case ChatInfo.SEND_TYPE_RECEIVED:
                            FileLoad.restartDownload(fileInfo.getUrl());
                            mChatInfo.setSendStatus(2);
                            mChatMsgService.updateDbPrg(mChatInfo.getMsgId(), 2);
                            mChatMsgAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // long按Popupwindow点击事件
        switch (v.getId()) {
            case R.id.chatContentStickyTop:
                // Pins the message content to the conversation's group, passing the group's id and
                // class id as looked up from the message's group id.
                GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(mChatInfo.getGidsStr());

                mChatMsgService.setTopMessage(groupInfo.getId(), groupInfo.getClassId(), mChatInfo.getContent());
                break;
            case R.id.chatContentRevoke:
                mChatMsgService.revokeMessage(mChatInfo, mChatMsgHandler);
                break;
            case R.id.chatContentCopy:
                // Only text messages are copied; for other types the menu simply closes.
                if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mChatInfo.getContent());
                }
                break;
            case R.id.chatContentForward:
                UIHelper.showForwardMsg(mContext, mChatInfo);
                break;
            case R.id.chatContentFavorite:
                // The favourite entry is saved under the message sender's name and avatar. Text is
                // saved with type "0" and the picture URL with type "1"; nothing happens if the
                // sender isn't in UserDao.
                UserVo user = UserDao.getInstance().getUser(mChatInfo.getUserId());
                if (user != null) {
                    if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT) {
                        favorite(user, mChatInfo.getContent(), "0");
                    } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE) {
                        favorite(user, mChatInfo.getPictureUrl(), "1");
                    }
                }
                break;
            case R.id.chatContentDelete:
                // Each supported media type asks for confirmation, and only the title differs for
                // files and videos. Confirming removes the item at position and then refreshes the
                // conversation summary; media types not listed here show no sheet.
                if (mChatInfo.getMediaType() == ChatInfo.MEDIA_TEXT) {
                    new SingleActionSheet(mContext).setTitle("删除此消息后，将无法恢复！").setContent("删除").setCancel("取消").setActionSheetCancel(null).setActionSheetSelected(new ActionSheetSelected() {

                        @Override
                        public void onSelectedClick() {
                            mChatMsgAdapter.removeMsg(position);
                            updateChatMessageList(mChatInfo);
                        }
                    }).show();
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_PICTURE) {
                    new SingleActionSheet(mContext).setTitle("删除此消息后，将无法恢复！").setContent("删除").setCancel("取消").setActionSheetCancel(null).setActionSheetSelected(new ActionSheetSelected() {

                        @Override
                        public void onSelectedClick() {
                            mChatMsgAdapter.removeMsg(position);
                            updateChatMessageList(mChatInfo);
                        }
                    }).show();
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VOICE || mChatInfo.getMediaType() == ChatInfo.MEDIA_LOCATION) {
                    new SingleActionSheet(mContext).setTitle("删除此消息后，将无法恢复！").setContent("删除").setCancel("取消").setActionSheetCancel(null).setActionSheetSelected(new ActionSheetSelected() {

                        @Override
                        public void onSelectedClick() {
                            mChatMsgAdapter.removeMsg(position);
                            updateChatMessageList(mChatInfo);
                        }
                    }).show();
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_FILE) {
                    new SingleActionSheet(mContext).setTitle("删除此文件后，将无法恢复！").setContent("删除").setCancel("取消").setActionSheetCancel(null).setActionSheetSelected(new ActionSheetSelected() {

                        @Override
                        public void onSelectedClick() {
                            mChatMsgAdapter.removeMsg(position);
                            updateChatMessageList(mChatInfo);
                        }
                    }).show();
                } else if (mChatInfo.getMediaType() == ChatInfo.MEDIA_VIDEO) {
                    new SingleActionSheet(mContext).setTitle("删除此视频后，将无法恢复！").setContent("删除").setCancel("取消").setActionSheetCancel(null).setActionSheetSelected(new ActionSheetSelected() {

                        @Override
                        public void onSelectedClick() {
                            mChatMsgAdapter.removeMsg(position);
                            updateChatMessageList(mChatInfo);
                        }
                    }).show();
                }
                break;
            default:
                break;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSelectedClick() {
        try {
            mChatMsgService.reSendFileMsg(mChatInfo, mChatMsgHandler);
            mChatMsgAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            L.e(TAG, " ", e);
            T.show("发送中出现错误!");
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Reloads the message so the menu reflects the item currently at this position.
        if (position > -1)
            mChatInfo = mChatMsgAdapter.getItem(position);
        if (mChatInfo == null)
            return true;
        String[] items = null;
        // Both flags stay false unless the message carries a group id whose group is found;
        // isOwner means the current user owns the group and isSelf means the current user sent the
        // message. Either one adds the revoke entry.
        boolean isOwner = false;
        boolean isSelf = false;
        if (mChatInfo.getGidsStr() != null) {
            GroupInfo groupInfo = GroupDao.getInstance().getGroupInfoById(mChatInfo.getGidsStr());
            if (groupInfo != null) {
                if (!StringUtil.isEmpty(groupInfo.getClassId())) {
                }
                if (CurrUserData.getInstance().getUserID().equals(groupInfo.getOwnerId())) {
                    isOwner = true;
                }
                if (CurrUserData.getInstance().getUserID().equals(mChatInfo.getUserId())) {
                    isSelf = true;
                }
            }
        }
        // The menu entries depend on the pressed view: text bubbles offer copy, pictures drop
        // copy, and location, voice, file and video offer only delete, plus revoke when allowed.
        switch (v.getId()) {
            case R.id.chat_item_tv_content:
                if (isOwner || isSelf) {
                    items = new String[]{"撤销", "复制", "转发", "收藏", "删除"};
                } else {
                    items = new String[]{"复制", "转发", "收藏", "删除"};
                }
                break;
            case R.id.chat_item_iv_pic:
                if (isOwner || isSelf) {
                    items = new String[]{"撤销", "转发", "收藏", "删除"};
                } else {
                    items = new String[]{"转发", "收藏", "删除"};
                }
                break;
            case R.id.chat_item_layout_loc_content:
            case R.id.chat_item_layout_voice_content:
            case R.id.chat_item_layout_file_content:
            case R.id.chat_item_layout_video_content:
                if (isOwner || isSelf) {
                    items = new String[]{"撤销", "删除"};
                } else {
                    items = new String[]{"删除"};
                }
                break;
        }
        LinearLayout chatContentMenu = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.chat_popupwindow, null);
        String item;
        for (int j = 0, le1 = items.length; j < le1; j++) {
            item = items[j];
            TextView menu = (TextView) LayoutInflater.from(mContext).inflate(R.layout.chat_popupwindow_item, null);
            // Each label is mapped to the view id that onClick's menu switch dispatches on, so a
            // new entry needs both a label here and a matching case there.
            if ("撤销".equals(item)) {
                menu.setId(R.id.chatContentRevoke);
            } else if ("置顶".equals(item)) {
                menu.setId(R.id.chatContentStickyTop);
            } else if ("复制".equals(item)) {
                menu.setId(R.id.chatContentCopy);
            } else if ("转发".equals(item)) {
                menu.setId(R.id.chatContentForward);
            } else if ("收藏".equals(item)) {
                menu.setId(R.id.chatContentFavorite);
            } else if ("删除".equals(item)) {
                menu.setId(R.id.chatContentDelete);
            }
            menu.setText(item);
            // Menu items reuse this listener, so a tap runs onClick with the same position and
            // message, then dismisses this popup.
            menu.setOnClickListener(this);
            chatContentMenu.addView(menu);
        }
        // The popup is created as focusable and then set to non-focusable; outside touches dismiss
        // it.
        popupWindow = new PopupWindow(chatContentMenu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 各种属性设置
        popupWindow.setFocusable(false);
        // 点击PopupWindow边缘也可以关闭PopupWindow
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside-touch dismissal to take effect on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xy[] = new int[2];
        v.getLocationOnScreen(xy);
        // Places the popup at the view's screen x and 45 dp above its top. If the view's top is at
        // y=600 and 45 dp converts to 90 px, the popup appears at y=510.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xy[0], xy[1] - DensityUtil.dp2px(mContext, 45));
        return true;
    }

    /**
     * Refreshes the conversation list entry after a message is removed, keyed by the receiver id
     * for one-to-one chats and by the group id otherwise. If the DAO no longer returns message
     * info for that conversation, a delete event is posted. If it does, the stored chat summary is
     * updated and reposted with the new content and media type.
     */
    private void updateChatMessageList(ChatInfo chatInfo) {
        ChatMessage chatMessage;
        ChatMessageEvent chatMessageEvent;
        if (StringUtil.isEmpty(chatInfo.getGidsStr())) {
            MessageInfo messageInfo = MessageDao.getInstance().getMessageInfoByUserId(chatInfo.getRidsStr());
            if (null == messageInfo) {
                chatMessageEvent = new ChatMessageEvent(ChatMessageEvent.Type.delete);
                chatMessageEvent.setUserId(chatInfo.getRidsStr());
                EventBus.getDefault().post(chatMessageEvent);
            } else {
                chatMessage = ChatMessageDao.getInstance().getChatMessage(chatInfo.getRidsStr(), null);
                // When no stored summary exists for the conversation, no event is posted.
                if (null != chatMessage) {
                    ChatMessageDao.getInstance().updateChatMessage(messageInfo);
                    chatMessage.setContent(messageInfo.getContent());
                    chatMessage.setMediaType(messageInfo.getMediaType());
                    chatMessageEvent = new ChatMessageEvent(ChatMessageEvent.Type.addChatMessage);
                    chatMessageEvent.setChatMessage(chatMessage);
                    EventBus.getDefault().post(chatMessageEvent);
                }
            }
        } else {
            MessageInfo messageInfo = MessageDao.getInstance().getMessageInfoByGroupId(chatInfo.getGidsStr());
            if (null == messageInfo) {
                chatMessageEvent = new ChatMessageEvent(ChatMessageEvent.Type.delete);
                chatMessageEvent.setGroupId(chatInfo.getGidsStr());
                EventBus.getDefault().post(chatMessageEvent);
            } else {
                chatMessage = ChatMessageDao.getInstance().getChatMessage(null, chatInfo.getGidsStr());
                if (null != chatMessage) {
                    ChatMessageDao.getInstance().updateChatMessage(messageInfo);
                    // Group summaries also take the sender id from the message info, because the
                    // preview shows who wrote it.
                    chatMessage.setUserId(messageInfo.getUserId());
                    chatMessage.setContent(messageInfo.getContent());
                    chatMessage.setMediaType(messageInfo.getMediaType());
                    chatMessageEvent = new ChatMessageEvent(ChatMessageEvent.Type.addChatMessage);
                    chatMessageEvent.setChatMessage(chatMessage);
                    EventBus.getDefault().post(chatMessageEvent);
                }
            }
        }
    }

    /**
     * Sends a favourite with the fixed category "3", the sender's real name and avatar, the
     * content and the given type. Success shows the server's message, and failure shows the
     * formatted error code.
     */
    private void favorite(UserVo user, String content, String type) {
        MyCollectionHelper.favorite("3", user.getRealName(),
                user.getHeadUrl(), content, type, null, new OperateCallback() {
                    @Override
                    public void onSuccessMain(String msg) {
                        T.show(msg);
                    }

                    @Override
                    public void onFail(YGException e) {
                        T.show(EduSunApp.getInstance().getString(R.string.err_code_is, "收藏失败", e.getType().getCode()));
                    }
                });
    }
}
