/*
 * Holds one process-wide SQLiteDatabase through a lazily created singleton. It counts open
 * transactions so close() can wait for them to finish before closing. Every change to the counter
 * or the singleton happens under the DbUtil.class monitor, the same lock that the static
 * synchronized getInstance() takes. Transaction calls find their target through current(), so a
 * reference kept from before close() still works. The class also stores chat backgrounds and
 * removes a group's data in one transaction using the DAO singletons.
 */
package com.bratanor.xst.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ChatMessageDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.MessageDao;
import com.bratanor.xst.dao.ModificationDao;

/**
 * 当前用户数据库(DbHelper 按用户ID建库)。切换用户前先 close()，下次 getInstance() 打开新用户的库。
 */
public class DbUtil {

    /**
     * Guarded by DbUtil.class. It is null after close() until the next getInstance() call.
     */
    private static DbUtil mInstance;

    /**
     * addBg and getBg use this field directly, while the transaction methods go through current().
     */
    public SQLiteDatabase db;

    /** 本实例上已开始、还没结束的事务数(在 DbUtil.class 上读写)，close() 等它归零 */
    private int mTransactions;

    private DbUtil() {
        // getWritableDatabase opens or creates the database while the instance is built.
        db = new DbHelper(EduSunApp.getInstance()).getWritableDatabase();
    }

    public static synchronized DbUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DbUtil();
        }
        return mInstance;
    }

    /**
     * 关闭当前用户的数据库，下次 getInstance() 重新打开(可能是另一个用户的库)。
     * 别的线程在本库上的事务还没结束时先等它结束：wait() 放开锁，那个线程的 getInstance() 仍拿到本实例
     */
    public void close() {
        synchronized (DbUtil.class) {
            // This is a loop rather than an if because notifyAll wakes every waiter, and each one
            // must check the count again.
            while (mTransactions > 0) {
                try {
                    DbUtil.class.wait();
                } catch (InterruptedException e) {
                    // On interrupt the flag is restored and the wait stops, so the database is
                    // closed even if transactions are still open.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            db.close();
            // The singleton is cleared only if it is still this instance, so closing an old
            // instance does not drop a newer one.
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    /**
     * 事务在当前实例上进行，本实例已被 close() 时用新打开的实例。事务没结束时 close() 等着、当前实例不变，
     * 所以一个事务的开始、成功、结束都落在同一个库上
     */
    private DbUtil current() {
        synchronized (DbUtil.class) {
            // Re-entering the lock is allowed here: getInstance also synchronizes on DbUtil.class,
            // which this thread already holds.
            return mInstance == this ? this : getInstance();
        }
    }

    public void beginTransaction() {
        DbUtil util;
        synchronized (DbUtil.class) {
            util = current();
            // The count goes up before the transaction starts, so a concurrent close() waits from
            // this point on.
            util.mTransactions++;
        }
        try {
            util.db.beginTransaction();
        } catch (RuntimeException e) {
            // If starting fails, the count is taken back so close() is not left waiting forever.
            util.transactionEnded();
            throw e;
        }
    }

    public void successTransaction() {
        // Marking success does not change the count; only begin and end do.
        current().db.setTransactionSuccessful();
    }

    public void endTransaction() {
        DbUtil util = current();
        try {
            util.db.endTransaction();
        } finally {
            // The finally block keeps begin and end counts balanced even when endTransaction
            // throws.
            util.transactionEnded();
        }
    }

    private void transactionEnded() {
        synchronized (DbUtil.class) {
            mTransactions--;
            // Wakes any close() call waiting for the count to reach zero.
            DbUtil.class.notifyAll();
        }
    }

    /**
     * 保存会话的聊天背景，cid 为 "0" 时是所有会话的默认背景
     */
    public void addBg(String cid, String bg) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("bg", bg);
        // On a constraint conflict the existing row is replaced instead of the insert failing.
        db.insertWithOnConflict(DbConstant.CHAT_BG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 会话的聊天背景，没有设置时返回空串(ChooseBgActivity 拿它直接比较)
     */
    public String getBg(String cid) {
        // Only the first matching row is read. The finally block closes the cursor even after the
        // early return.
        Cursor cursor = db.query(DbConstant.CHAT_BG, new String[]{"bg"}, "cid=?", new String[]{cid}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除本地的群：群资料、成员、聊天记录、互动列表里的条目、版本号，一起成功或一起回滚
     */
    public void removeGroupInfoAndMessage(String groupId) {
        // All five deletes run inside one transaction. If any of them throws, successTransaction
        // is skipped and the transaction ends without being marked successful.
        beginTransaction();
        try {
            GroupDao.getInstance().deleteGroupInfo(groupId);
            GroupMemberDao.getInstance().deleteGroupMember(groupId);
            MessageDao.getInstance().removeGroupMessageInfo(groupId);
            ChatMessageDao.getInstance().removeChatMessage(null, groupId, 0);
            ModificationDao.getInstance().deleteModification(groupId, 2);
            successTransaction();
        } finally {
            endTransaction();
        }
    }
}
