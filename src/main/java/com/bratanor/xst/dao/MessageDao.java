/*
 * Stores and reads chat messages in the sun_message SQLite table through the shared database
 * handle from DbUtil, reached through one lazily created MessageDao instance. One-to-one rows are
 * told apart from group rows by a NULL or empty group_id, and every user-scoped query, count and
 * delete repeats that test, while group-scoped ones filter on group_id alone. Reads go through
 * fillMessageInfo, which maps a cursor row to a MessageInfo. Lists are paged newest first, and
 * getPageCount gives the number of pages for the same filters. Batch insert and batch delete wrap
 * the single-item methods in a transaction.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    private static final String TAG = MessageDao.class.getSimpleName();
    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    private static MessageDao mInstance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private MessageDao() {}

    public static MessageDao getInstance() {
        if (mInstance == null) {
            synchronized (MessageDao.class) {
                if (mInstance == null) {
                    mInstance = new MessageDao();
                }
            }
        }
        return mInstance;
    }

    public void addMessageInfo(MessageInfo messageInfo) {
        if (messageInfo == null)
            return;
        // Any exception from building or inserting is logged and swallowed, so the caller gets no
        // signal; the row id from insert, which is -1 when SQLiteDatabase.insert fails, only
        // reaches the log.
        try {
            ContentValues newValues = new ContentValues();
            newValues.clear();
            newValues.put("msg_id", messageInfo.getMsgId());
            newValues.put("user_id", messageInfo.getUserId());
            newValues.put("group_id", messageInfo.getGroupId());
            newValues.put("direction", messageInfo.getDirectiom());
            newValues.put("timetag", messageInfo.getTimeTag());
            newValues.put("content", messageInfo.getContent());
            newValues.put("media_type", messageInfo.getMediaType());
            newValues.put("send_success", messageInfo.getSendSuccess());
            newValues.put("time_span", messageInfo.getTimeSpan());
            // Stored as a boolean, which fillMessageInfo reads back as true only when the column
            // holds 1.
            newValues.put("unread_flag", messageInfo.isUnread());
            long i = DbUtil.getInstance().db.insert("sun_message", null, newValues);
            L.d(TAG, "添加一条聊天消息[" + messageInfo.toString() + "]，结果=" + i);
        } catch (Exception e) {
            L.e(TAG, "聊天消息", e);
        }
    }

    public void addMessageInfo(List<MessageInfo> msgList) {
        if (msgList == null || msgList.size() < 1)
            return;
        // All inserts share one transaction. Because the single-item method catches its own
        // exceptions, a failing row is only logged and the remaining rows are still committed.
        DbUtil.getInstance().db.beginTransaction();
        try {
            for (int i = 0; i < msgList.size(); i++) {
                addMessageInfo(msgList.get(i));
            }
            DbUtil.getInstance().db.setTransactionSuccessful();
        } catch (Exception e) {
            L.e(TAG, " ", e);
        } finally {
            // In finally so the transaction is always closed; it commits only if
            // setTransactionSuccessful was reached.
            DbUtil.getInstance().db.endTransaction();
        }
    }

    /**
     * Looks up every column by name, so it works with SELECT * whatever the column order; the
     * cursor must already sit on a row. The unread flag is true only for the value 1, so any other
     * stored value reads as false.
     */
    private MessageInfo fillMessageInfo(Cursor cursor) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
        msgInfo.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
        msgInfo.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        msgInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
        msgInfo.setDirectiom(cursor.getInt(cursor.getColumnIndex("direction")));
        msgInfo.setMediaType(cursor.getInt(cursor.getColumnIndex("media_type")));
        msgInfo.setTimeSpan(cursor.getInt(cursor.getColumnIndex("time_span")));
        msgInfo.setTimeTag(cursor.getString(cursor.getColumnIndex("timetag")));
        msgInfo.setUnread(cursor.getInt(cursor.getColumnIndex("unread_flag")) == 1);
        msgInfo.setSendSuccess(cursor.getInt(cursor.getColumnIndex("send_success")));
        return msgInfo;
    }

    /**
     * Returns the newest one-to-one message with userId, or null when there is none. LENGTH of an
     * empty group_id is 0 and IFNULL turns the NULL length of a NULL group_id into 0, so both
     * count as no group. Ties on timetag go to the larger id.
     */
    public MessageInfo getMessageInfoByUserId(String userId) {
        Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT * FROM sun_message WHERE user_id=? AND IFNULL(LENGTH("
                + "group_id), 0)=0 ORDER BY timetag DESC,id DESC LIMIT 0,1",
                new String[] {
                    userId
                });
        MessageInfo messageInfo = null;
        if (cursor.moveToFirst()) {
            messageInfo = fillMessageInfo(cursor);
            messageInfo.setUserId(userId);
        }
        cursor.close();
        return messageInfo;
    }

    /**
     * Newest message of the group, or null when it has none; same ordering as the user variant,
     * with no test on user_id.
     */
    public MessageInfo getMessageInfoByGroupId(String groupId) {
        Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT * FROM sun_message WHERE group_id=? ORDER BY "
                + "timetag DESC,id DESC LIMIT 0,1", new String[] {
            groupId
        });
        MessageInfo messageInfo = null;
        if (cursor.moveToFirst()) {
            messageInfo = fillMessageInfo(cursor);
            messageInfo.setGroupId(groupId);
        }
        cursor.close();
        return messageInfo;
    }

    /**
     * Matches on msg_id, so every row carrying that id is updated. content is rewritten only when
     * the send state is 0; for any other state the stored content stays and only timetag and
     * send_success change.
     */
    public void updateMessageInfo(MessageInfo messageInfo, String timetag) {
        if (messageInfo == null)
            return;
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("timetag", timetag);
            newValues.put("send_success", messageInfo.getSendSuccess());
            if(messageInfo.getSendSuccess() == 0){
            	newValues.put("content", messageInfo.getContent());
            }
            int i = DbUtil.getInstance().db.update("sun_message", newValues, "msg_id=?", new String[] {
                messageInfo.getMsgId()
            });
            L.d(TAG, "更新聊天信息[msg_id=" + messageInfo.getMsgId() + "]的状态" + newValues.toString() + "，结果=" + i);
        } catch (Exception e) {
            L.e(TAG, " ", e);
        }
    }
    
    /**
     * Matches on the row id column rather than msg_id and resets send_success to 0 along with the
     * new content. The int is bound as its decimal text, e.g. 42 becomes "42".
     */
    public void updatePicPath(int messageId, String content){
    	ContentValues newValues = new ContentValues();
    	newValues.put("content", content);
    	newValues.put("send_success", 0);
    	try {
			DbUtil.getInstance().db.update("sun_message", newValues, "id=?", new String[] {messageId + ""});
		}catch (Exception e) {
			L.e(TAG, " ", e);
		}
    	
    }

    /**
     * Writes content and send_success by msg_id whatever the send state; unlike updateMessageInfo
     * it leaves timetag unchanged.
     */
    public void updateCnt(MessageInfo messageInfo) {
        if (messageInfo == null)
            return;
        ContentValues newValues = new ContentValues();
        newValues.put("content", messageInfo.getContent());
        newValues.put("send_success", messageInfo.getSendSuccess());
        try {
            int i = DbUtil.getInstance().db.update("sun_message", newValues, "msg_id=?", new String[] {
                messageInfo.getMsgId()
            });
            L.d(TAG, "更新聊天信息[msg_id=" + messageInfo.getMsgId() + "，content=" + messageInfo.getContent() + "]，结果=" + i);
        } catch (Exception e) {
            L.e(TAG, "更新聊天信息", e);
        }
    }

    /**
     * Same msg_id match, also writing time_span; the number of rows changed is not logged.
     */
    public void updateProg(MessageInfo messageInfo) {
        if (messageInfo == null)
            return;
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("time_span", messageInfo.getTimeSpan());
            newValues.put("send_success", messageInfo.getSendSuccess());
            newValues.put("content", messageInfo.getContent());
            DbUtil.getInstance().db.update("sun_message", newValues, "msg_id=?", new String[] {
                String.valueOf(messageInfo.getMsgId())
            });
        } catch (Exception e) {
            L.e(TAG, " ", e);
        }
    }
    /**
     * This overload keys on the row id column, not msg_id, and only changes timetag.
     */
    public void updateMessageInfo(String messageInfoId, String timetag) {
        ContentValues newValues = new ContentValues();
        newValues.put("timetag", timetag);
        try {
            DbUtil.getInstance().db.update("sun_message", newValues, "id=?", new String[] {
                messageInfoId
            });
        } catch (Exception e) {
            L.e(TAG, " ", e);
        }
    }

    /**
     * The match is on msg_id. There is no try/catch here, so a database exception reaches the
     * caller.
     */
    public void updateUnread(String messageInfoId, boolean isUnread) {
        ContentValues newValues = new ContentValues();
        newValues.put("unread_flag", isUnread);
        DbUtil.getInstance().db.update("sun_message", newValues, "msg_id=?", new String[] {
            messageInfoId
        });
    }

    /**
     * offset is a row offset, not a page number, and a negative value is clamped to 0. A non-empty
     * groupId selects group rows and ignores userId; otherwise only one-to-one rows of userId are
     * read. At most MESSAGE_QUERY_COUNT rows come back, newest timetag first, then larger id.
     */
    public List<MessageInfo> getMessageInfoList(String userId, String groupId, int offset) {
        List<MessageInfo> messageInfoses = new ArrayList<MessageInfo>();
        if (offset < 0) {
            offset = 0;
        }
        StringBuilder msgQueryString = new StringBuilder();
        String[] selectionArgs;
        msgQueryString.append("SELECT * FROM sun_message WHERE ");
        if (!StringUtil.isEmpty(groupId)) {
            msgQueryString.append("group_id=?");
            selectionArgs = new String[] {groupId};
        } else {
            msgQueryString.append("user_id=? AND IFNULL(LENGTH(group_id), 0)=0");
            // String.valueOf binds a null userId as the four-letter text null.
            selectionArgs = new String[] {String.valueOf(userId)};
        }
        // offset and the page size are ints, so appending them straight into the SQL gives plain
        // numbers, e.g. LIMIT 40,20.
        msgQueryString.append(" ORDER BY timetag DESC,id DESC LIMIT ").append(offset).append(",").append(
            ConstData.MESSAGE_QUERY_COUNT);
        Cursor cursor = DbUtil.getInstance().db.rawQuery(msgQueryString.toString(), selectionArgs);
        while (cursor.moveToNext()) {
            MessageInfo msgInfo = fillMessageInfo(cursor);
            messageInfoses.add(msgInfo);
        }
        cursor.close();
        return messageInfoses;
    }
    public List<MessageInfo> getGroupMessageInfoList(String toAccount,int page) {

        List<MessageInfo> messageInfoses = new ArrayList<MessageInfo>();
        // page counts from 1: with a page size of 20, page 3 gives offset 40, while page 0 gives
        // -20, which is clamped to 0 so the first page is returned.
        int offset = (page -1) * ConstData.MESSAGE_QUERY_COUNT;
        if (offset < 0) {
            offset = 0;
        }

        StringBuilder msgQueryString = new StringBuilder();

        msgQueryString.append("SELECT * FROM sun_message WHERE ");
            msgQueryString.append("group_id=? ");

        msgQueryString.append("ORDER BY timetag DESC,id DESC LIMIT ").append(offset).append(",").append(
            ConstData.MESSAGE_QUERY_COUNT);
        // toAccount is matched against group_id here.
        Cursor cursor = DbUtil.getInstance().db.rawQuery(msgQueryString.toString(), new String[] {String.valueOf(toAccount)});
        while (cursor.moveToNext()) {
            MessageInfo msgInfo = fillMessageInfo(cursor);
            messageInfoses.add(msgInfo);
        }
        cursor.close();
        return messageInfoses;
    
    }
    /**
     * Same paging as the group variant, but for one-to-one rows whose user_id equals toAccount.
     */
    public List<MessageInfo> getUserMessageInfoList(String toAccount,int page) {
        List<MessageInfo> messageInfoses = new ArrayList<MessageInfo>();

        int offset = (page-1) * ConstData.MESSAGE_QUERY_COUNT;
        if (offset < 0) {
            offset = 0;
        }

        StringBuilder msgQueryString = new StringBuilder();

        msgQueryString.append("SELECT * FROM sun_message WHERE ");
            msgQueryString.append("user_id=? AND IFNULL(LENGTH(group_id), 0)=0 ");
        

        msgQueryString.append("ORDER BY timetag DESC,id DESC LIMIT ").append(offset).append(",").append(
            ConstData.MESSAGE_QUERY_COUNT);
        Cursor cursor = DbUtil.getInstance().db.rawQuery(msgQueryString.toString(), new String[] {String.valueOf(toAccount)});
        while (cursor.moveToNext()) {
            MessageInfo msgInfo = fillMessageInfo(cursor);
            messageInfoses.add(msgInfo);
        }
        cursor.close();
        return messageInfoses;
    }
    
    /**
     * Keyword search among text rows (media_type 0) of one one-to-one chat. Results are ordered by
     * id alone, not by timetag, and each returned item gets userId from the argument.
     */
    public List<MessageInfo> getUserMessageInfoList(String userId, int page,String keyWords){
        List<MessageInfo> messageInfoses = new ArrayList<MessageInfo>();
        int offset = (page-1) * ConstData.MESSAGE_QUERY_COUNT;
        if (offset < 0) {
            offset = 0;
        }
        
        StringBuilder msgQueryString = new StringBuilder();

        String where = "user_id=? and IFNULL(LENGTH(group_id), 0)=0  AND media_type=0 AND content LIKE ?";
        // keyWords is wrapped in % for a substring match; a % or _ inside keyWords also acts as a
        // LIKE wildcard, and a null keyWords becomes the text null in the pattern.
        String[] values = new String[]{userId, "%"+keyWords+"%"};

         msgQueryString.append(" AND ").append("media_type").append("=0 AND ");
         msgQueryString.append("content").append("").append(" LIKE '%").append(keyWords).append("%' ");
        
         msgQueryString.append("ORDER BY ").append("timetag").append(" DESC,").append("id").append(" DESC").append(" LIMIT ").append(offset).append(",").append(ConstData.MESSAGE_QUERY_COUNT);

         // The limit string uses SQLite's "offset,count" form, so page 2 with 20 per page sends
         // "20,20".
         Cursor cursor = DbUtil.getInstance().db.query("sun_message", null, where, values, null, null, "id DESC", offset + "," + ConstData.MESSAGE_QUERY_COUNT);

         while (cursor.moveToNext()) {
              MessageInfo msgInfo =fillMessageInfo(cursor);
              msgInfo.setUserId(userId);
              messageInfoses.add(msgInfo);
         }
         cursor.close();
         return messageInfoses;
    }
    
    /**
     * Keyword search among text rows of one group, ordered by timetag only with no id tiebreak;
     * unlike the user variant it keeps each row's stored user_id.
     */
    public List<MessageInfo> getGroupMessageInfoList(String toAccount,int page,String keyWords){
        List<MessageInfo> messageInfoses= new ArrayList<MessageInfo>();
        L.i(TAG, "keyword::"+keyWords);
        int offset = (page-1) * ConstData.MESSAGE_QUERY_COUNT;
        if (offset < 0) {
            offset = 0;
        }
        
        StringBuilder msgQueryString = new StringBuilder();
        String where = "group_id=? and media_type=0 AND content LIKE ?";
        // The order of values matches the placeholders: the group id first, then the LIKE pattern.
        String[] values = new String[]{toAccount, "%"+keyWords+"%"};

         msgQueryString.append("AND media_type=0 AND ");
         msgQueryString.append("content").append("").append( " LIKE '%"+keyWords+"%' ");
         msgQueryString.append("ORDER BY ").append("timetag").append(" DESC").append(" LIMIT ").append(offset).append(",").append(ConstData.MESSAGE_QUERY_COUNT);
        
         Cursor cursor = DbUtil.getInstance().db.query("sun_message", null, where, values, null, null, "timetag DESC", offset + "," + ConstData.MESSAGE_QUERY_COUNT);

       while (cursor.moveToNext()) {
            MessageInfo msgInfo = fillMessageInfo(cursor);
           messageInfoses.add(msgInfo);
       }
       cursor.close();
        return messageInfoses;
   }
    /**
     * A null where clause removes every row in the table, for all users and groups.
     */
    public void deleteAllMessages(){
        DbUtil.getInstance().db.delete("sun_message", null, null);
    }

    /**
     * Number of pages, rounded up: 45 rows with a page size of 20 give 2 full pages plus 1. Zero
     * rows give 0, and so does any exception. The user branch counts only the one-to-one rows with
     * userId.
     */
    public int getPageCount(String userId, String groupId) {
        int count = 0;
        String[] selectionArgs = null;
        String selection = null;
        if (!StringUtil.isEmpty(groupId)) {
            selection = "group_id=?";
            selectionArgs = new String[] {
                groupId
            };
        } else {
            selectionArgs = new String[] {
                userId
            };
            selection = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
        }
        Cursor cursor = null;
        try {
            // SELECT 1 fetches no column data; only the row count from getCount is used.
            String sql = "SELECT 1 FROM sun_message WHERE " + selection;
            cursor = DbUtil.getInstance().db.rawQuery(sql, selectionArgs);
            count = cursor.getCount() / ConstData.MESSAGE_QUERY_COUNT;
            count = (cursor.getCount() % ConstData.MESSAGE_QUERY_COUNT) == 0 ? count : count + 1;
            cursor.close();
        } catch (Exception e) {
            L.e(TAG, " ", e);
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        return count;
    }
    /**
     * Page count for the keyword searches, counting only text rows whose content contains
     * keywords; the rounding and error handling match the overload above.
     */
    public int getPageCount(String userId, String groupId,String keywords) {
        int count = 0;
        String[] selectionArgs = null;
        String selection = null;
        if (!StringUtil.isEmpty(groupId)) {
            selection = "group_id=?";
            // The id comes before the pattern because selection is placed before keywordClause in
            // the SQL.
            selectionArgs = new String[] {
                groupId, "%" + keywords + "%"
            };
        } else {
            selectionArgs = new String[] {
                userId, "%" + keywords + "%"
            };
            selection = "user_id=? AND IFNULL(LENGTH(group_id), 0)=0";
        }
        String keywordClause=" AND media_type=0 AND content LIKE ? ";
        Cursor cursor = null;
        try {
            String sql = "SELECT 1 FROM sun_message WHERE " + selection+keywordClause;
            cursor = DbUtil.getInstance().db.rawQuery(sql, selectionArgs);
            count = cursor.getCount() / ConstData.MESSAGE_QUERY_COUNT;
            count = ((cursor.getCount() % ConstData.MESSAGE_QUERY_COUNT) == 0 ? count : (count + 1));
            cursor.close();
        } catch (Exception e) {
            L.e(TAG, " ", e);
            if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
        return count;
    }

    /**
     * Removes only one-to-one rows of userId; group messages with that user_id stay.
     */
    public void removeUserMessageInfo(String userId) {
        int i = DbUtil.getInstance().db.delete("sun_message", "user_id=? and IFNULL(LENGTH(group_id), 0)=0 ",
                new String[] {
                    userId
                });
        L.d(TAG, "删除用户[id=" + userId + "]聊天记录，结果=" + i);
    }

    /**
     * Removes all rows of the group whatever their user_id.
     */
    public void removeGroupMessageInfo(String groupId) {
        int i = DbUtil.getInstance().db.delete("sun_message", "group_id=?", new String[] {
            groupId
        });
        L.d(TAG, "删除群组[id=" + groupId + "]聊天记录，结果=" + i);
    }

    /**
     * Matches user_id, group_id, direction and timetag, so every row sharing all four values is
     * removed. A null or empty group_id matches a row whose group_id is NULL or empty.
     */
    public void removeMessageInfo(MessageInfo msgInfo) {
        // Every value is bound as text, so a null userId or timetag is matched as the text null.
        DbUtil.getInstance().db.delete("sun_message", "user_id=? and IFNULL(group_id, '')=? and "
            + "direction=? and timetag=?", new String[] {
            String.valueOf(msgInfo.getUserId()), msgInfo.getGroupId() == null ? "" : msgInfo.getGroupId(), String.valueOf(msgInfo.getDirectiom()), String.valueOf(msgInfo.getTimeTag())
        });
    }

    /**
     * SQLite column names ignore case, so msg_Id names the same column as msg_id; every row with
     * that id is removed.
     */
    public void removeMessageInfo(String id) {
        int i = DbUtil.getInstance().db.delete("sun_message", "msg_Id=?", new String[] {
            id
        });
        L.d(TAG, "删除聊天记录[msg_Id=" + id + "]，结果=" + i);
    }

    public void removeMessageInfo(List<MessageInfo> list) {
        if (list == null || list.size() < 1)
            return;
        // This batch goes through DbUtil's own transaction methods rather than calling db
        // directly. An exception from any delete leaves the loop before successTransaction is
        // reached, and endTransaction still runs in finally.
        DbUtil.getInstance().beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                removeMessageInfo(list.get(i));
            }
            DbUtil.getInstance().successTransaction();
        } catch (Exception e) {
            L.e(TAG, " ", e);
        } finally {
            DbUtil.getInstance().endTransaction();
        }
    }

}
