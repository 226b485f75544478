package com.bratanor.xst.servicesImpl;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.bratanor.util.DateUtil;
import com.bratanor.util.EventTools;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.Utils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.DataCache;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.xst.model.ChatMessage;
import com.bratanor.xst.model.MessageInfo;
import com.ypy.eventbus.EventBus;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that handles incoming XMPP messages. It parses the JSON body, dispatches on msgType,
 * stores chats, posts EventBus events, and raises notifications, vibration and sound.
 */
public class XMPPMsgDeal {
    private static final String TAG = XMPPMsgDeal.class.getSimpleName();

    private static final String ACTIVITY_NAME_PARENTMEETING = "com.bratanor.xst.activity.parentmeeting.ParentMeetingActivity";
    // 当前会话的Id，未锁屏时收到该会话的消息不提示
    public static String conId = "";
    private static XMPPMsgDeal sXMPPMsgDeal = null;
    // 这里将震动和铃声放一起工作
    private Vibrator vibrator;
    private MediaPlayer mp;
    private Context mContext;
    // 获取系统铃声
    private AudioManager audioMgr;
    private long mLastSoundTime = 0;

    private XMPPMsgDeal(Context cnt) {
        this.mContext = cnt;
        audioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first Context passed is kept; later calls ignore their argument until recycle()
     * clears the instance.
     */
    public static XMPPMsgDeal getInstance(Context c) {
        if (null == sXMPPMsgDeal) {
            sXMPPMsgDeal = new XMPPMsgDeal(c);
        }
        return sXMPPMsgDeal;
    }

    public static void recycle() {
        sXMPPMsgDeal = null;
    }

    public void processMessage(Message msg) {

        String time = String.valueOf(System.currentTimeMillis());
        // Stored for every incoming stanza before any check, so empty or error messages also
        // refresh "outTime".
        DataCache.putCache(EduSunApp.getInstance(), "outTime", time);
        JSONObject json = null;
        // Starts at 0, which matches no case below, so an error-type message with a body is
        // dropped silently.
        Integer msgType = 0;
        String remark = null;
        String delayTime = null;
        try {
            String body = msg.getBody();
            if (null != body && !"".equals(body)) {
                Message.Type type = msg.getType();
                if (type != Message.Type.error) {
                    json = new JSONObject(msg.getBody());

                    // The XMPP delayed-delivery stamp, when present, becomes the notice time
                    // instead of the receive time.
                    DelayInformation extension = (DelayInformation) msg.getExtension("delay", "urn:xmpp:delay");
                    if (null != extension && null != extension.getStamp()) {
                        delayTime = DateUtil.format(extension.getStamp());
                    }

                    // A body without an integer msgType throws, and the message is logged and
                    // dropped.
                    msgType = json.getInt("msgType");
                    if (json.has("remark")) {
                        remark = json.getString("remark");
                    }
                }
            } else {
                return;
            }
        } catch (JSONException e) {
            L.e(TAG, "processMessage", e);
            return;
        }

        try {
            switch (msgType) {
                case 10000:
                    // 消息接收
                    Object revoke = msg.getExtension("x", "http://jabber.org/protocol/muc#revoke");
                    if (null == revoke) {
                        // 不是撤销
                        receiveChat(msg, json);
                    }
                    break;
                // generateNotice replaces the text for 60001 with a fixed string and turns isPush
                // off, so remark is not shown and nothing is stored.
                case 60001:
                    //通知点评消息
                    generateNotice(msgType, null, null, 0, remark, true, delayTime);
                    break;
                // Only raises the unread count and plays a sound; nothing is stored or shown in
                // the status bar.
                case 70001:
                    UnreadHelper.increaseUnread(msgType);
                    EventBus.getDefault().post(new UnreadEvent(msgType));
                    playSound(null, null);
                    break;
                case 80001:
                case 80002:
                case 80003:
                case 80004:
                    sendParentmeeting(msgType);
                    break;
            }
        } catch (JSONException e) {
            L.e(TAG, "processMessage", e);
        }


    }

    private void sendParentmeeting(int msgType) {
        UnreadHelper.increaseUnread(msgType);
        EventBus.getDefault().post(new UnreadEvent(msgType));
        EventTools.sendEventMessage(80005);
    }

    /**
     * A remark that is not JSON, or that lacks "title", shows nothing; errors are only logged.
     */
    private void pullToStatusBar(String remark, Integer msgType) {
        // 解析remark，找到标题content
        try {
            JSONObject json = new JSONObject(remark);
            if (json.has("title")) {
                showStatusBar(msgType, json.getString("title"));
            }
        } catch (Exception e) {
            L.e(TAG, "generateNotice", e);
        }
    }

    private void showStatusBar(int msgType, String content) {
        EduSunApp.getInstance().mNotifierMsgDeal.update(msgType,
                mContext.getResources().getString(R.string.app_name),
                content,
                null,
                null);
        playSound(null, null);
    }

    public void receiveChat(Message message, JSONObject bodyJson) throws JSONException {
        L.i(TAG, "receiveChat body=" + bodyJson.toString());

        // Drops messages whose resource part equals the current user, such as the room's copy of
        // this user's own group message. With no "/", lastIndexOf gives -1, so the whole from
        // address is compared.
        if (!CurrUserData.getInstance().getUserID().equals(message.getFrom().substring(message.getFrom().lastIndexOf("/") + 1))) {
            String userId = null;
            String groupId = null;
            MessageInfo messageInfo = new MessageInfo();
            int mediaType = bodyJson.getInt("mtype");
            String msgCnt = bodyJson.getString("Cnt");

            //判断是否为群聊
            if (message.getType() == Message.Type.groupchat) {
                userId = message.getFrom().substring(message.getFrom().lastIndexOf("/") + 1);
                groupId = message.getFrom().substring(0, message.getFrom().indexOf("@"));
                messageInfo.setUserId(userId);
                messageInfo.setGroupId(groupId);
            } else {
                //单聊
                userId = message.getFrom().substring(0, message.getFrom().indexOf("@"));
                messageInfo.setUserId(userId);
            }
            String msgTime;
            if (bodyJson.has("time")) {
                // The fraction of the seconds value is cut off first: "1500000000.123" becomes
                // "1500000000". A value without "." is used as is.
                msgTime = DateUtil.format("yyyy-MM-dd HH:mm:ss",
                        bodyJson.getString("time").substring(0, bodyJson.getString("time").indexOf(".") < 0 ? bodyJson.getString("time").length() : bodyJson.getString("time").indexOf(".")));
            } else {
                msgTime = DateUtil.getSystemDate("yyyy-MM-dd HH:mm:ss");
            }
            String uuid = UUID.randomUUID().toString();
            // The UUID with its four hyphens removed: 32 hex characters.
            String msgId = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18)
                    + uuid.substring(19, 23) + uuid.substring(24);
            messageInfo.setMsgId(msgId);
            messageInfo.setDirectiom(1);
            messageInfo.setTimeTag(msgTime);
            messageInfo.setContent(msgCnt);

            // Media types 4 and 6 are stored with sendSuccess 1, all others with 0.
            if (mediaType == 4 || mediaType == 6) {
                messageInfo.setSendSuccess(1);
            } else {
                messageInfo.setSendSuccess(0);
            }
            messageInfo.setMediaType(mediaType);
            messageInfo.setUnread(true);
            MessageDao.getInstance().addMessageInfo(messageInfo);

            generateNotice(10000, userId, groupId, mediaType, msgCnt, true, msgTime);

            ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.addMessageInfo);
            event.setMessageInfo(messageInfo);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * If isPush is set, the chat row is stored and posted first. A muted group then returns, so it
     * keeps its row but gets no notification, unread count or sound.
     */
    private void generateNotice(int msgType, String senderId, String gid, int mtype, String content, boolean isPush, String msgTime) {
        String title = mContext.getResources().getString(R.string.app_name);

        String msg = "";
        if (msgType == 10000) {
            // An unknown mtype leaves the notice text empty.
            switch (mtype) {
                case 0:
                    msg = content;
                    break;
                case 1:
                    msg = "[图片]";
                    break;
                case 2:
                    msg = "[语音]";
                    break;
                case 3:
                    msg = "[位置]";
                    break;
                case 4:
                    msg = "[文件]";
                    break;
                case 6:
                    msg = "[视频]";
                    break;
            }
        } else {
            switch (msgType) {
                case 60000:
                    msg = "您有新的" + mContext.getString(R.string.video_attendance) + "！";
                    break;
                case 60001:
                    msg = "您有新的" + mContext.getString(R.string.assess_class) + "任务！";
                    isPush = false;
                    break;
            }
        }
        if (isPush) {
            ChatMessage chatMessage = new ChatMessage();
            if (msgType == 10000) {
                chatMessage.setUserId(senderId);
                chatMessage.setMediaType(mtype);
                chatMessage.setTime(msgTime);
                //群聊id
                chatMessage.setGroupId(gid);
            } else {
                //通知id
                chatMessage.setNoticeId(msgType);
                //通知时间
                if (StringUtil.isEmpty(msgTime)) {
                    chatMessage.setTime(DateUtil.getSystemDate("yyyy-MM-dd HH:mm:ss"));
                } else {
                    chatMessage.setTime(msgTime);
                }
            }
            // 消息内容
            chatMessage.setContent(msg);
            ChatMessageDao.getInstance().addOrUpdateChatMessage(chatMessage);
            ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.addChatMessage);
            event.setChatMessage(chatMessage);
            //推送给刷新消息页面的方法
            EventBus.getDefault().post(event);
        }
        //判断接收到的消息是否是免打扰
        if (XMPPHelper.getGroupManager().getMuteGroupIdList().contains(gid)) {
            return;
        }

        // A system notification appears only for non-push notices or while the app is in the
        // background.
        if (!isPush || Utils.isApplicationBroughtToBackground(mContext)) {
            try {
                EduSunApp.getInstance().mNotifierMsgDeal.update(msgType,
                        title,
                        msg,
                        senderId,
                        gid);
            } catch (Exception e) {
                L.e(TAG, "generateNotice", e);
            }
        }
        if (msgType == 10000) {
            int type = 0;
            String id = null;
            // Unread counts are keyed as 10000 plus sender id for single chats and 10002 plus
            // group id for groups.
            if (StringUtil.isEmpty(gid)) {
                type = 10000;
                id = senderId;
            } else {
                type = 10002;
                id = gid;
            }
            UnreadHelper.increaseUnread(type, id);
            EventBus.getDefault().post(new UnreadEvent(type, id));
        } else {
            UnreadHelper.increaseUnread(msgType);
            EventBus.getDefault().post(new UnreadEvent(msgType));
        }
        playSound(senderId, gid);
    }

    private void playSound(String senderId, String gid) {
        // 控制铃声和震动，两次提示至少间隔1.5秒
        long now = System.currentTimeMillis();
        // The timestamp advances whenever this gate passes, even if nothing plays. So alerts at 0,
        // 1000 and 1600 ms fire at 0 and 1600 only.
        if (now - mLastSoundTime >= 1500) {
            mLastSoundTime = now;
            String vib = DataCache.getCache(mContext, "isVibration");
            String sound = DataCache.getCache(mContext, "isSound");
            // 获取KeyguardManager
            KeyguardManager mKeyguardManager = (KeyguardManager) EduSunApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
            // 判断是否锁屏
            boolean isScreenLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
            if (isScreenLocked) {
                // Any cached value other than "0", including a missing one, counts as enabled.
                if (!"0".equals(vib)) {
                    if (null == vibrator) {
                        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    vibrator.vibrate(300);
                }
                if (!"0".equals(sound)) {
                    // The previous player is released before a new one is created, so at most one
                    // is held.
                    if (mp != null) {
                        mp.release();
                    }
                    mp = null;
                    mp = MediaPlayer.create(mContext, R.raw.new_msg_paopao);
                    int volume = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
                    mp.setVolume(volume, volume);
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                }
            } else {
                // 只在一种情况下会忽略消息。
                if (!(conId.equals(senderId) || conId.equals(gid))) {
                    if (!"0".equals(vib)) {
                        if (null == vibrator) {
                            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                        }
                        vibrator.vibrate(300);
                    }
                    if (!"0".equals(sound)) {
                        if (mp != null) {
                            mp.release();
                        }
                        mp = null;
                        mp = MediaPlayer.create(mContext, R.raw.new_msg_paopao);
                        int volume = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
                        mp.setVolume(volume, volume);
                        if (!mp.isPlaying()) {
                            mp.start();
                        }
                    }
                }
            }
        }



    }
}
