package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import com.bratanor.util.MsgDate;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.helper.ImHelper;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 聊天界面的一条消息。
 * 即时通讯消息都是文本消息：普通文字没有附加数据；其它种类在文本消息的 "data" 附加字段中放一段 JSON：
 * mtype(消息种类，见 mediaType)、content、url、len(语音秒数)、name、size、type(文件扩展名)、preview(视频封面)。
 * mediaType：0 文字，1 图片，2 语音，3 位置，4 文件，6 视频，7 群通知。
 * sendType：0 自己发出，1 收到。sendStatus：自己发出的 0 完成，1 发送中，2 失败；
 * 收到的(文件、视频的下载状态) 0 已下载，1 未下载过(界面去找本地副本)，2 下载中，3 暂停。
 * 文件的 FileInfo：type 是 MIME 类型(由扩展名得来)，path 是下载保存的位置 ConstData.CACHE_FILE_PATH + 文件名。
 */
public class ChatInfo implements Parcelable {

    public static final String EXTRA_DATA = "data";

    public static final int MEDIA_TEXT = 0;
    public static final int MEDIA_PICTURE = 1;
    public static final int MEDIA_VOICE = 2;
    public static final int MEDIA_LOCATION = 3;
    public static final int MEDIA_FILE = 4;
    public static final int MEDIA_VIDEO = 6;
    public static final int MEDIA_NOTICE = 7;

    public static final int SEND_TYPE_SENT = 0;
    public static final int SEND_TYPE_RECEIVED = 1;

    public static final int SEND_STATUS_DONE = 0;
    public static final int SEND_STATUS_SENDING = 1;
    public static final int SEND_STATUS_FAIL = 2;
    public static final int SEND_STATUS_NOT_DOWNLOADED = 1;

    private String msgId;
    private int mediaType;
    private int sendType;
    private int sendStatus;
    private String userId;
    private String userName;
    private String head;
    private int roleId;
    private String sid;
    private String gid;
    private String groupName;
    private String gidsStr;
    private String ridsStr;
    private String content;
    private String noticeCnt;
    private String pictureUrl;
    private String picturePath;
    private String voiceUrl;
    private String voicePath;
    private int voiceLen;
    private int filePrg;
    private boolean unread;
    private Date date;
    private FileInfo fInfo;
    private MsgDate msgDate;
    /** 即时通讯的原消息，不写入 Parcel */
    private transient Message message;

    public ChatInfo() {
    }

    public ChatInfo(Message message) {
        this.message = message;
        setMessage(message);
        setDate(new Date(message.getCreateTime()));

        UserInfo from = message.getFromUser();
        userId = ImHelper.toUserId(from.getUserName());
        userName = from.getNickname();
        head = from.getExtra(ImHelper.HEAD_URL);
        boolean mine = userId.equals(CurrUserData.getInstance().getUserID());
        sendType = mine ? SEND_TYPE_SENT : SEND_TYPE_RECEIVED;
        if (!mine) {
            sendStatus = SEND_STATUS_NOT_DOWNLOADED;
        } else if (message.getStatus() == MessageStatus.send_going) {
            sendStatus = SEND_STATUS_SENDING;
        } else if (message.getStatus() == MessageStatus.send_fail) {
            sendStatus = SEND_STATUS_FAIL;
        } else {
            sendStatus = SEND_STATUS_DONE;
        }

        if (message.getTargetType() == ConversationType.group) {
            GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
            gid = String.valueOf(groupInfo.getGroupID());
            groupName = groupInfo.getGroupName();
        } else if (mine) {
            sid = ImHelper.toUserId(((UserInfo) message.getTargetInfo()).getUserName());
        } else {
            sid = userId;
        }

        if (message.getContentType() == ContentType.eventNotification) {
            mediaType = MEDIA_NOTICE;
            noticeCnt = noticeText((EventNotificationContent) message.getContent());
        } else if (message.getContentType() == ContentType.text) {
            TextContent textContent = (TextContent) message.getContent();
            Map<String, String> extras = textContent.getStringExtras();
            String data = extras == null ? null : extras.get(EXTRA_DATA);
            if (data == null) {
                mediaType = MEDIA_TEXT;
                content = textContent.getText();
            } else {
                fillData(data, textContent.getText());
            }
        }
    }

    /**
     * 解析 "data" 附加字段；不是 JSON 时当作文字。没有 content 时用消息的文字（如"[文件]"）
     */
    private void fillData(String data, String text) {
        try {
            JSONObject json = new JSONObject(data);
            mediaType = json.optInt("mtype", MEDIA_TEXT);
            content = json.optString("content", text);
            String url = json.optString("url", null);
            switch (mediaType) {
                case MEDIA_PICTURE:
                    pictureUrl = url;
                    fInfo = new FileInfo();
                    fInfo.setUrl(url);
                    break;
                case MEDIA_VOICE:
                    voiceUrl = url;
                    voiceLen = json.optInt("len");
                    break;
                case MEDIA_FILE:
                case MEDIA_VIDEO:
                    fInfo = new FileInfo();
                    fInfo.setUrl(url);
                    fInfo.setName(json.optString("name", null));
                    fInfo.setSize(json.optLong("size"));
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(json.optString("type").toLowerCase(Locale.ROOT));
                    fInfo.setType(mime == null ? "*/*" : mime);
                    fInfo.setIcon(FileUtil.getChatFileDrawable(EduSunApp.getInstance(), fInfo.getName(), fInfo.getType()));
                    if (mediaType == MEDIA_FILE && fInfo.getName() != null) {
                        fInfo.setPath(ConstData.CACHE_FILE_PATH + new File(fInfo.getName()).getName());
                    }
                    fInfo.setLen(json.optInt("len"));
                    fInfo.setPreviewUrl(json.optString("preview", null));
                    break;
            }
        } catch (Exception e) {
            mediaType = MEDIA_TEXT;
            content = data;
        }
    }

    /**
     * 群通知的文字，如 "张三、李四加入了群聊"
     */
    private static String noticeText(EventNotificationContent content) {
        List<String> names = content.getUserDisplayNames();
        String who = names == null ? "" : android.text.TextUtils.join("、", names);
        switch (content.getEventNotificationType()) {
            case group_member_added:
                return who + "加入了群聊";
            case group_member_removed:
                return who + "被移出了群聊";
            case group_member_exit:
                return who + "退出了群聊";
            case group_dissolved:
                return "群已解散";
            case group_info_updated:
                return "群资料已修改";
            case group_owner_changed:
                return who + "成为了群主";
            case group_keeper_added:
                return who + "成为了管理员";
            case group_keeper_removed:
                return who + "不再是管理员";
            case group_member_keep_silence:
                return who + "被禁言";
            case group_member_keep_silence_cancel:
                return who + "被解除禁言";
            default:
                return "群通知";
        }
    }

    /**
     * 用 MessageInfo(本地保存的消息)构建
     */
    public ChatInfo(MessageInfo info) {
        msgId = info.getMsgId();
        userId = info.getUserId();
        gid = info.getGroupId();
        content = info.getContent();
        mediaType = info.getMediaType();
        unread = info.isUnread();
        sendStatus = info.getSendSuccess();
    }

    public Message getMessage() {
        return message;
    }

    /**
     * 关联即时通讯消息；还没有消息ID时取消息的服务器ID，没发出的取本地ID
     */
    private void setMessage(Message message) {
        this.message = message;
        if (msgId == null) {
            msgId = message.getServerMessageId() != null ? String.valueOf(message.getServerMessageId()) : String.valueOf(message.getId());
        }
    }

    public Date getDate() {
        return date;
    }

    /**
     * 同时更新 MsgDate
     */
    public void setDate(Date date) {
        this.date = date;
        if (date != null) {
            msgDate = new MsgDate();
            msgDate.setMsgDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
        }
    }

    public MsgDate getMsgDate() {
        return msgDate;
    }

    public FileInfo getFInfo() {
        return fInfo;
    }

    public void setFInfo(FileInfo fInfo) {
        this.fInfo = fInfo;
    }

    /**
     * 与 getUserName 相同：发送者的名字
     */
    public String getUsername() {
        return userName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGidsStr() {
        return gidsStr;
    }

    public void setGidsStr(String gidsStr) {
        this.gidsStr = gidsStr;
    }

    public String getRidsStr() {
        return ridsStr;
    }

    public void setRidsStr(String ridsStr) {
        this.ridsStr = ridsStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeCnt() {
        return noticeCnt;
    }

    public void setNoticeCnt(String noticeCnt) {
        this.noticeCnt = noticeCnt;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(int voiceLen) {
        this.voiceLen = voiceLen;
    }

    public int getFilePrg() {
        return filePrg;
    }

    public void setFilePrg(int filePrg) {
        this.filePrg = filePrg;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    protected ChatInfo(Parcel in) {
        this.msgId = in.readString();
        this.mediaType = in.readInt();
        this.sendType = in.readInt();
        this.sendStatus = in.readInt();
        this.userId = in.readString();
        this.userName = in.readString();
        this.head = in.readString();
        this.roleId = in.readInt();
        this.sid = in.readString();
        this.gid = in.readString();
        this.groupName = in.readString();
        this.gidsStr = in.readString();
        this.ridsStr = in.readString();
        this.content = in.readString();
        this.noticeCnt = in.readString();
        this.pictureUrl = in.readString();
        this.picturePath = in.readString();
        this.voiceUrl = in.readString();
        this.voicePath = in.readString();
        this.voiceLen = in.readInt();
        this.filePrg = in.readInt();
        this.unread = in.readByte() != 0;
        long time = in.readLong();
        setDate(time < 0 ? null : new Date(time));
        this.fInfo = in.readParcelable(FileInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeInt(mediaType);
        dest.writeInt(sendType);
        dest.writeInt(sendStatus);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(head);
        dest.writeInt(roleId);
        dest.writeString(sid);
        dest.writeString(gid);
        dest.writeString(groupName);
        dest.writeString(gidsStr);
        dest.writeString(ridsStr);
        dest.writeString(content);
        dest.writeString(noticeCnt);
        dest.writeString(pictureUrl);
        dest.writeString(picturePath);
        dest.writeString(voiceUrl);
        dest.writeString(voicePath);
        dest.writeInt(voiceLen);
        dest.writeInt(filePrg);
        dest.writeByte(unread ? (byte) 1 : (byte) 0);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeParcelable(fInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatInfo> CREATOR = new Creator<ChatInfo>() {
        @Override
        public ChatInfo createFromParcel(Parcel source) {
            return new ChatInfo(source);
        }

        @Override
        public ChatInfo[] newArray(int size) {
            return new ChatInfo[size];
        }
    };
}
