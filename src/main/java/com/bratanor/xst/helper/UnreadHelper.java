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

    /**
     * 某个会话的未读数+1：type 为 10000(单聊，id 为对方id)或 10002(群，id 为群id)
     */
    public static void increaseUnread(int type, String id) {
        int num = 0;
        Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT SUM(num) FROM " + DbConstant.TABLE_UNREAD + " WHERE type=? AND id=?",
                new String[]{String.valueOf(type), id});
        try {
            if (cursor.moveToFirst()) {
                num = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        DbUtil.getInstance().beginTransaction();
        try {
            DbUtil.getInstance().db.delete(DbConstant.TABLE_UNREAD, "type=? AND id=?", new String[]{String.valueOf(type), id});
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("id", id);
            values.put("num", num + 1);
            DbUtil.getInstance().db.insert(DbConstant.TABLE_UNREAD, null, values);
            DbUtil.getInstance().successTransaction();
        } finally {
            DbUtil.getInstance().endTransaction();
        }
    }

    /**
     * 删掉该类型中 id 不在 ids 里的未读(如已不在的群)
     */
    public static void deleteUnreadExcept(int type, String[] ids) {
        StringBuilder where = new StringBuilder("type=?");
        String[] args = new String[ids.length + 1];
        args[0] = String.valueOf(type);
        if (ids.length > 0) {
            where.append(" AND IFNULL(id, '') NOT IN (");
            for (int i = 0; i < ids.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i + 1] = ids[i];
            }
            where.append(")");
        }
        DbUtil.getInstance().db.delete(DbConstant.TABLE_UNREAD, where.toString(), args);
    }
}
