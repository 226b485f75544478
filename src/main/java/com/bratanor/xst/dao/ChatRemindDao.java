/*
 * Stores chat reminders in chat_remind. Rows with a positive time are pending reminders of a
 * numbered type within a group; they are read oldest first and removed by type or by group. Rows
 * with time 0 mark a strong reminder for one user in a group, and isStrongReminder looks them up
 * with type 3. add writes either kind, depending on the type and time passed.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.ChatInfo;

public class ChatRemindDao {

    private final static String TAG = ChatRemindDao.class.getSimpleName();

    private static ChatRemindDao mInstance;

    private ChatRemindDao () {
    }

    public static ChatRemindDao getInstance () {
        if ( mInstance == null )
        {
            synchronized ( ChatRemindDao.class )
            {
                if ( mInstance == null )
                {
                    mInstance = new ChatRemindDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * 取提醒消息体
     *
     * @param type    类型
     * @param groupId 群组ID
     */
    public ChatInfo getMsgId ( int type, String groupId ) {
        String[] selectionArgs = {String.valueOf( type ), groupId};
        // Ascending time with limit 1 returns the earliest pending reminder of this type in the
        // group, or null if there is none. The time>0 condition excludes strong-reminder rows.
        Cursor cursor = DbUtil.getInstance().db.query( "chat_remind", null, "type=? AND group_id=? AND time>0", selectionArgs, null, null, "time", "1" );
        ChatInfo chatInfo = null;
        if ( cursor.moveToNext() )
        {
            chatInfo = new ChatInfo();
            chatInfo.setMsgId( cursor.getString( cursor.getColumnIndex( "msg_id" ) ) );
            chatInfo.setUserId( cursor.getString( cursor.getColumnIndex( "user_id" ) ) );
            chatInfo.setGid( cursor.getString( cursor.getColumnIndex( "group_id" ) ) );
        }
        cursor.close();
        return chatInfo;
    }

    /**
     * True when a type-3 row with time 0 exists for this group and user; limit 1 stops at the
     * first match.
     */
    public boolean isStrongReminder ( String groupId, String userId ) {
        String[] selectionArgs = {String.valueOf( 3 ), groupId, userId};
        Cursor cursor = DbUtil.getInstance().db.query( "chat_remind", new String[]{"group_id"}, "type=? AND group_id=? AND user_id=? AND time=0", selectionArgs, null, null, null, "1" );
        boolean isStrongReminder = cursor.moveToNext();
        cursor.close();
        return isStrongReminder;
    }

    /**
     * 添加提醒消息记录
     *
     * @param type    类型
     * @param groupId 群组ID
     * @param userId  用户ID
     * @param msgId   消息ID
     * @param time    时间
     */
    public void add ( int type, String groupId, String userId, String msgId, long time ) {
        ContentValues values = new ContentValues();
        values.put( "type", type );
        values.put( "group_id", groupId );
        values.put( "user_id", userId );
        values.put( "msg_id", msgId );
        values.put( "time", time );
        long result = DbUtil.getInstance().db.insert( "chat_remind", null, values );
        L.d( TAG, "添加提醒[msgId=" + msgId + "]，结果=" + result );
    }

    /**
     * 删除提醒
     *
     * @param type    类型
     * @param groupId 群组ID
     */
    public void del ( int type, String groupId ) {
        String[] whereArgs = {String.valueOf( type ), groupId};
        // time>0 keeps strong-reminder rows when pending reminders are cleared.
        int result = DbUtil.getInstance().db.delete( "chat_remind", "type=? AND group_id=? AND time>0", whereArgs );
        L.d( TAG, "删除提醒，结果=" + result );
    }

    /**
     * 删除提醒
     *
     * @param groupId 群组ID
     */
    public void del ( String groupId ) {
        String[] whereArgs = {groupId};
        // Clears pending reminders of every type in the group while still sparing time-0 rows.
        int result = DbUtil.getInstance().db.delete( "chat_remind", "group_id=? AND time>0", whereArgs );
        L.d( TAG, "删除提醒，结果=" + result );
    }

    /**
     * 删除强提醒
     *
     * @param groupId 群组ID
     * @param userId  用户ID
     */
    public void delStrongReminder ( String groupId, String userId ) {
        String[] whereArgs = {groupId, userId};
        // Matches on time 0 only, not on type, so every time-0 row for this group and user is
        // removed.
        int result = DbUtil.getInstance().db.delete( "chat_remind", "group_id=? AND user_id=? AND time=0", whereArgs );
        L.d( TAG, "删除强提醒人，结果=" + result );
    }
}
