/*
 * Static chat helpers built on the JMessage IM client and local DAOs. Incoming messages, whether
 * live or offline, pass through handleEvent to saveChatRemind and saveChatFile. These store
 * @-mention, strong-reminder and file-message records keyed by group or sender. checkAtMe,
 * checkStrongRemind and getFileChatMsg read those records back; getFileChatMsg resolves each
 * stored message id through its conversation. Other methods keep sticky-on-top times, open
 * MainActivity on a notification tap, start video playback and add mention or clickable spans to
 * text.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.FileUtils;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatFileDao;
import com.bratanor.xst.dao.ChatRemindDao;
import com.bratanor.xst.dao.ChatStickyOnTopDao;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.ui.common.activity.MNPlayerActivity;
import com.bratanor.xst.ui.common.activity.TextureViewPlayerActivity;
import com.bratanor.xst.ui.main.activity.MainActivity;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ChatHelper extends BaseJiGuangHelper {
    private static final String TAG = ChatHelper.class.getSimpleName();


    /**
     * Record types passed to ChatRemindDao to keep mention records apart from strong-reminder
     * records.
     */
    public static final int TYPE_AT_ME = 1;//这个是@我的消息的type
    public static final int TYPE_AT_ALL = 2;//所有成员的
    public static final int TYPE_STRONG_REMIND = 3;

    private static final Pattern AT_PATTERN = Pattern.compile("@(\\S+?)\\s");
    /**
     * 用于匹配电话号码，7个数字以上
     */
    private static final Pattern NUM_PATTERN = Pattern.compile("(\\d{7,})");
    /**
     * 用于判断url
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[a-zA-Z0-9]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[a-zA-Z0-9]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[a-zA-Z0-9]{2,}|www\\.[a-zA-Z0-9]+\\.[a-zA-Z0-9]{2,})");

    public static ChatInfo checkAtMe(String gid) {
        return ChatRemindDao.getInstance().getMsgId(TYPE_AT_ME, gid);
    }

    public static void removeAtMe(String gid) {
        ChatRemindDao.getInstance().del(TYPE_AT_ME, gid);
    }

    public static ChatInfo checkStrongRemind(String gid) {
        return ChatRemindDao.getInstance().getMsgId(TYPE_STRONG_REMIND, gid);
    }

    public static boolean isStrongReminder(String gid, String sid) {
        return ChatRemindDao.getInstance().isStrongReminder(gid, sid);
    }

    /**
     * Adds a TYPE_STRONG_REMIND row with a null message id and time 0. saveChatRemind checks this
     * mark through isStrongReminder for each later group text from that sender that is not an
     * @-mention of the user.
     */
    public static void addStrongReminder(String gid, String sid) {
        ChatRemindDao.getInstance().add(TYPE_STRONG_REMIND, gid, sid, null, 0);
    }

    public static void removeStrongRemind(String gid) {
        ChatRemindDao.getInstance().del(TYPE_STRONG_REMIND, gid);
    }

    public static void removeStrongReminder(String gid, String sid) {
        ChatRemindDao.getInstance().delStrongReminder(gid, sid);
    }

    public static long getChatStickyOnTop(String sid, String gid) {
        return ChatStickyOnTopDao.getInstance().getTime(sid, gid);
    }

    public static void addChatStickyOnTop(String sid, String gid) {
        ChatStickyOnTopDao.getInstance().add(sid, gid);
    }

    public static void removeChatStickyOnTop(String sid, String gid) {
        ChatStickyOnTopDao.getInstance().del(sid, gid);
    }


    /**
     * A mention becomes an AtDrawable image sized to the field's text only when its name equals a
     * member's display name; the span includes the trailing whitespace. The first matching member
     * ends the inner loop, and unmatched names stay plain text. A null cs leaves the field
     * untouched.
     */
    public static void parseAtMember(EditText textView, CharSequence cs, List<GroupMemberInfo> groupMemberInfoList) {
        if (cs == null) {
            return;
        }
        SpannableString spannableString = SpannableString.valueOf(cs);
        Matcher m = AT_PATTERN.matcher(spannableString);
        while (m.find()) {
            String at = m.group(0);
            String s = m.group(1);
            int start = m.start();
            int end = m.end();
            for (GroupMemberInfo groupMemberInfo : groupMemberInfoList) {
                if (groupMemberInfo.getMemberDisplayName().equals(s)) {
                    spannableString.setSpan(new AtSpan(new AtDrawable(at, textView.getTextSize())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Returns null, not an empty list, when the DAO gives null and also when no row survives. Rows
     * keep the DAO's order. A row is dropped when its conversation or message is gone or the
     * message is not a file, and skipped when it has neither sid nor gid.
     */
    public static List<ChatInfo> getFileChatMsg(int mediaType) {
        List<ChatInfo> chatInfoList = null;
        List<ChatInfo> list = ChatFileDao.getInstance().getList(mediaType);
        if (list == null) {
            return null;
        }
        for (ChatInfo chatFileInfo : list) {
            if (!StringUtil.isEmpty(chatFileInfo.getSid())) {
                // A non-empty sid marks a single chat: saveChatFile stores the sender id there and
                // leaves gid null.
                Conversation conversation = JMessageClient.getSingleConversation(ImHelper.toImUsername(chatFileInfo.getSid()));
                if (conversation == null) {
                    continue;
                }
                // The stored id is the decimal string written by saveChatFile; a non-numeric value
                // throws NumberFormatException out of this method.
                Message message = conversation.getMessage(Long.parseLong(chatFileInfo.getMsgId()));
                if (message == null) {
                    continue;
                }
                ChatInfo chatInfo = new ChatInfo(message);
                if (chatInfo.getMediaType() != ChatInfo.MEDIA_FILE) {
                    continue;
                }
                if (chatInfoList == null) {
                    chatInfoList = new ArrayList<>();
                }
                chatInfoList.add(chatInfo);
            } else if (!StringUtil.isEmpty(chatFileInfo.getGid())) {
                Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(chatFileInfo.getGid()));
                if (conversation == null) {
                    continue;
                }
                Message message = conversation.getMessage(Long.parseLong(chatFileInfo.getMsgId()));
                if (message == null) {
                    continue;
                }
                ChatInfo chatInfo = new ChatInfo(message);
                if (chatInfo.getMediaType() != ChatInfo.MEDIA_FILE) {
                    continue;
                }
                if (chatInfoList == null) {
                    chatInfoList = new ArrayList<>();
                }
                chatInfoList.add(chatInfo);
            }
        }
        return chatInfoList;
    }


    public static void handleEvent(MessageEvent event) {
        final Message msg = event.getMessage();
        saveChatRemind(msg);
        saveChatFile(msg);
    }

    public static void handleEvent(OfflineMessageEvent event) {
        List<Message> messageList = event.getOfflineMessageList();
        for (Message message : messageList) {
            saveChatRemind(message);
            saveChatFile(message);
        }
        // Posted only after the whole batch is stored, so listeners find every offline record in
        // place.
        ChatMessageEvent chatMessageEvent = new ChatMessageEvent(ChatMessageEvent.Type.offlineMessageDone);
        EventBus.getDefault().post(chatMessageEvent);
    }

    /**
     * Only group text messages are considered. An @-mention of the user takes precedence and is
     * stored as TYPE_AT_ME even if the sender is marked, so one message never yields both record
     * types.
     */
    private static void saveChatRemind(final Message msg) {
        if (msg.getContentType() == ContentType.text) {
            if (msg.getTargetInfo() instanceof GroupInfo) {
                String sid = ImHelper.toUserId(msg.getFromUser().getUserName());
                String gid = String.valueOf(((GroupInfo) msg.getTargetInfo()).getGroupID());
                if (msg.isAtMe()) {
                    ChatRemindDao.getInstance().add(TYPE_AT_ME, gid, sid, String.valueOf(msg.getServerMessageId()), msg.getCreateTime());
                } else if (ChatRemindDao.getInstance().isStrongReminder(gid, sid)) {
                    ChatRemindDao.getInstance().add(TYPE_STRONG_REMIND, gid, sid, String.valueOf(msg.getServerMessageId()), msg.getCreateTime());
                }
            }
        }
    }

    /**
     * A text message counts as a file message when its "data" string extra holds JSON whose mtype
     * equals ChatInfo.MEDIA_FILE. No extras, a missing key, malformed JSON or a missing mtype all
     * reach the catch, where they are logged and the message is skipped.
     */
    private static void saveChatFile(final Message msg) {
        if (msg.getContentType() == ContentType.text) {
            TextContent textContent = (TextContent) msg.getContent();
            Map<String, String> map = textContent.getStringExtras();
            try {
                String data = map.get("data");
                JSONObject jsonObject = new JSONObject(data);
                int mtype = jsonObject.getInt("mtype");
                if (ChatInfo.MEDIA_FILE != mtype) {
                    return;
                }
            } catch (Exception e) {
                L.e(TAG, "saveChatFile()", e);
                return;
            }
            // Single chats are stored under the sender id with gid null, and groups under the
            // group id with sid null; getFileChatMsg tests for this split.
            if (msg.getTargetType() == ConversationType.single) {
                String sid = ImHelper.toUserId(msg.getFromUser().getUserName());
                ChatFileDao.getInstance().add(sid, null, String.valueOf(msg.getServerMessageId()), msg.getCreateTime());
            } else if (msg.getTargetType() == ConversationType.group) {
                String gid = String.valueOf(((GroupInfo) msg.getTargetInfo()).getGroupID());
                ChatFileDao.getInstance().add(null, gid, String.valueOf(msg.getServerMessageId()), msg.getCreateTime());
            }
        }
    }

    /**
     * MainActivity is started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     * A sid is passed under name_key_2 and otherwise a gid under name_key_3; a message with
     * neither starts nothing.
     */
    public static void handleEvent(NotificationClickEvent event) {
        final Message msg = event.getMessage();
        ChatInfo chatInfo = new ChatInfo(msg);
        if (!StringUtil.isEmpty(chatInfo.getSid())) {
            EduSunApp.getInstance().startActivity(new Intent(EduSunApp.getInstance(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("name_key_2", chatInfo.getSid()));
        } else if (!StringUtil.isEmpty(chatInfo.getGid())) {
            EduSunApp.getInstance().startActivity(new Intent(EduSunApp.getInstance(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("name_key_3", chatInfo.getGid()));
        }
    }

    public static void playVideo(Context context, ChatInfo chatInfo) {
        FileInfo fileInfo = chatInfo.getFInfo();
        if (fileInfo == null) {
            return;
        }
        if (!StringUtil.isEmpty((fileInfo.getPath())) && FileUtils.checkFilePathExists(fileInfo.getPath())) {
            TextureViewPlayerActivity.startAty(context, fileInfo.getPath(), true, -1);
        } else {
            String previewUrl = null;
            if (!StringUtil.isEmpty(chatInfo.getFInfo().getPreviewPath()) && new File(chatInfo.getFInfo().getPreviewPath()).exists()) {
                previewUrl = "file://" + chatInfo.getFInfo().getPreviewPath();
            } else if (!StringUtil.isEmpty(chatInfo.getFInfo().getPreviewUrl())) {
                previewUrl = chatInfo.getFInfo().getPreviewUrl();
            }
            MNPlayerActivity.startAty(context, fileInfo.getUrl(), previewUrl, true, -1);
        }
    }


    /**
     * 解析文本使其中部分项可点击
     */
    public static CharSequence parseText(Activity activity, CharSequence cs) {
        // Digit runs are marked first, then URLs.
        if (cs == null) {
            return null;
        }
        SpannableString spannableString = SpannableString.valueOf(cs);

        //数字
        Matcher m = NUM_PATTERN.matcher(spannableString);
        while (m.find()) {
            String s = m.group(0);
            int start = m.start();
            int end = m.end();
            ChatClickableSpan chatClickableSpan = new ChatClickableSpan(activity, s);
            spannableString.setSpan(chatClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //网址
        m = URL_PATTERN.matcher(spannableString);
        while (m.find()) {
            String s = m.group(0);
            int start = m.start();
            int end = m.end();
            ChatURLSpan chatURLSpan = new ChatURLSpan(activity, s.startsWith("https://") || s.startsWith("http://") ? s : "http://" + s);
            spannableString.setSpan(chatURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
}
