package com.bratanor.xst.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.xst.db.DbConstant;
import com.bratanor.xst.db.DbUtil;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

/**
 * 各模块的未读数，存在当前用户数据库的 unread 表(type 为模块号，如 10001 新朋友、60000 视频考勤、90000 通知)。
 * 聊天的未读数由即时通讯的会话给出。
 */
public class UnreadHelper {

    public static int getUnreadNum(int type) {
        Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT SUM(num) FROM " + DbConstant.TABLE_UNREAD + " WHERE type=?",
                new String[]{String.valueOf(type)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 几个模块的未读数之和
     */
    public static int getSelectedUnreadNum(int[] types) {
        int count = 0;
        for (int type : types) {
            count += getUnreadNum(type);
        }
        return count;
    }

    /**
     * 把模块的未读数设为 num
     */
    public static void updateUnread(int type, int num) {
        DbUtil.getInstance().beginTransaction();
        try {
            deleteUnread(type);
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("num", num);
            DbUtil.getInstance().db.insert(DbConstant.TABLE_UNREAD, null, values);
            DbUtil.getInstance().successTransaction();
        } finally {
            DbUtil.getInstance().endTransaction();
        }
    }

    public static void increaseUnread(int type) {
        updateUnread(type, getUnreadNum(type) + 1);
    }

    public static void deleteUnread(int type) {
        DbUtil.getInstance().db.delete(DbConstant.TABLE_UNREAD, "type=?", new String[]{String.valueOf(type)});
    }

    /**
     * 所有聊天会话的未读消息数之和
     */
    public static int getChatUnread() {
        List<Conversation> conversations = JMessageClient.getConversationList();
        int count = 0;
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                count += conversation.getUnReadMsgCnt();
            }
        }
        return count;
    }
}
