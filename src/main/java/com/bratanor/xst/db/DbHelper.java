/*
 * Opens a per-user SQLite database and builds or migrates its tables from the CREATE statements in
 * DbConstant. On a first run, onCreate executes every statement in one transaction. On a version
 * bump, onUpgrade applies steps gated on the old version, then column checks that run on every
 * upgrade, then version-gated rebuilds. isColumnExist and addColumns back those column checks. The
 * create path sets the global old-user flag to false and the upgrade path sets it to true.
 */
package com.bratanor.xst.db;

import static com.bratanor.xst.db.DbConstant.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bratanor.util.IntegerTypeAdapter;
import com.bratanor.util.L;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.model.HomeWorkDetailList;

import java.lang.reflect.Type;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	private final String TAG = DbHelper.class.getSimpleName();

	/** 数据库版本号 */
	private final static int VERSION = 25;
    /**
     * Gson instance whose Integer values are read and written through IntegerTypeAdapter.
     */
    private Gson mGson = new GsonBuilder().registerTypeAdapter(
            Integer.class, new IntegerTypeAdapter()).create();

    /**
     * The anonymous TypeToken subclass keeps the generic List<HomeWorkDetailList> type at runtime,
     * which erasure would otherwise lose.
     */
    private Type mTypeDetail = new TypeToken<List<HomeWorkDetailList>>() {
    }.getType();
	
	public DbHelper(Context context) {
		// The file name is fixed from CurrUserData's user ID at construction, so each user gets a
		// separate file, and this helper stays bound to that user's file.
		super(context, "eduSun_" + CurrUserData.getInstance().getUserID(), null,
                VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		L.i(TAG, "创建数据库了");
		// onCreate runs only when no database file exists yet, so clearing the flag marks a
		// freshly created store.
		GlobalData.getInstance().setOldUsers(false);
		if (db != null) {
			// Every table is created in one transaction, and each statement uses IF NOT EXISTS.
			db.beginTransaction();
			//创建用个人信息表
			db.execSQL(CREATE_TABLE_USER.toString());
			//创建关系表
			db.execSQL(CREATE_TABLE_RELATION.toString());
			//创建消息中心表
			db.execSQL(CREATE_TABLE_INFO_CENTER.toString());
			//创建未读状态表
			db.execSQL(CREATE_TABLE_UNREAD.toString());

            // The group, member and message tables are marked deprecated in DbConstant but are
            // still created.
            db.execSQL(CREATE_TABLE_GROUP.toString());
            db.execSQL(CREATE_TABLE_GROUP_MEMBER.toString());
            db.execSQL(CREATE_TABLE_MESSAGE.toString());
			//创建用户最新消息表
            db.execSQL(CREATE_TABLE_CHAT_MESSAGE.toString());
			//创建聊天背景表
            db.execSQL(CREATE_TABLE_CHAT_BG.toString());
            //创建消息提醒表
            db.execSQL(CREATE_TABLE_CHAT_REMIND.toString());
            db.execSQL(CREATE_TABLE_CHAT_STICKY_ON_TOP.toString());
			//创建文件消息临时表
            db.execSQL(CREATE_TABLE_CHAT_FILE_MSG.toString());
            // 创建数据版本表
            db.execSQL(TABLE_DATA_VERSION.toString());
            db.execSQL(CREATE_TABLE_NEW_FRIEND.toString());
            db.execSQL(TABLE_CONTACTS.toString());
            db.execSQL(TABLE_SYSTEM_NOTICE.toString());
            db.execSQL(TABLE_MICROLESSON_UPLOAD_FILES.toString());
            db.execSQL(TABLE_DATA_NOTIFICATIONDAO.toString());

			// Marking success before endTransaction makes it commit; without this call the created
			// tables would be rolled back.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	/**
	 * 升级数据库
	 * @param db
	 * @param oldVersion 数据库当前版本号
	 * @param newVersion 最新的数据版本号
     */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		L.i(TAG, "数据库升级：oldVersion=" + oldVersion + "，newVersion=" + newVersion);
		try {
			// All upgrade steps share one transaction: if any statement throws, the catch logs it
			// and skips setTransactionSuccessful, so endTransaction in finally rolls every step
			// back.
			db.beginTransaction();
			// The blocks are cumulative and run in order. For example, oldVersion 3 skips the
			// first two blocks, runs the unread ALTER, then every block for versions below 5, 6,
			// 7, 19, 21, 22 and 23.
			if (oldVersion <= 1) {
				db.execSQL(DbConstant.CREATE_TABLE_INFO_CENTER.toString());
			}
			if (oldVersion <= 2) {
				db.execSQL(DbConstant.CREATE_TABLE_UNREAD.toString());
			}
			// A version 1 database has just received info_center from the current statement, which
			// already has unread. The ALTER is therefore limited to versions 2 and 3, where adding
			// an existing column would throw and roll back the upgrade.
			if (1 < oldVersion && oldVersion <= 3) {
				db.execSQL("ALTER TABLE " + DbConstant.TABLE_INFO_CENTER + " ADD COLUMN unread INTEGER");
			}
            if (oldVersion < 5) {
                db.execSQL(DbConstant.CREATE_TABLE_GROUP.toString());
                db.execSQL(DbConstant.CREATE_TABLE_GROUP_MEMBER.toString());
                db.execSQL(DbConstant.CREATE_TABLE_MESSAGE.toString());
                db.execSQL(DbConstant.CREATE_TABLE_CHAT_MESSAGE.toString());
                db.execSQL(DbConstant.CREATE_TABLE_CHAT_BG.toString());
                // 创建数据版本表
                db.execSQL(TABLE_DATA_VERSION.toString());

                db.execSQL(CREATE_TABLE_NEW_FRIEND.toString());
                db.execSQL(TABLE_CONTACTS.toString());
                db.execSQL(TABLE_SYSTEM_NOTICE.toString());
            }
            if (oldVersion < 6) {
                db.execSQL(TABLE_MICROLESSON_UPLOAD_FILES.toString());
            }
            if (oldVersion <= 7) {
                db.execSQL(TABLE_DATA_NOTIFICATIONDAO.toString());
            }

            // These checks ignore oldVersion and add only the columns the notification table
            // lacks. A table just created at 437 already has them all, so every check is skipped.
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "systemContent")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "systemContent", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "pushContent")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "pushContent", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "answer")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "answer", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "contentId")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "contentId", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "contentType")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "contentType", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "contentUrl")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "contentUrl", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "activityName")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "activityName", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "createTime")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "createTime", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "startTime")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "startTime", "text"));
            }
            if (!isColumnExist(db, DATA_NOTIFICATIONDAO, "content")) {
                db.execSQL(addColumns(DATA_NOTIFICATIONDAO, "content", "text"));
            }
			// The column name is spelled exactly as in the upload table's CREATE statement, so the
			// lookup matches.
			if (!isColumnExist(db, MICROLESSON_UPLOAD_FILES, "lessionId")) {
                db.execSQL(addColumns(MICROLESSON_UPLOAD_FILES, "lessionId", "text"));
            }
            // Any upgrade that reaches this line flags the user as old, the opposite of what
            // onCreate sets.
            GlobalData.getInstance().setOldUsers(true);
            if (oldVersion < 19) {

                // new_friend is dropped and rebuilt with the current columns, unread rows of type
                // 10001 are removed, and the group and member tables are emptied but kept.
                db.execSQL("drop table " + NEW_FRIEND);
                db.delete(TABLE_UNREAD, "type=?", new String[]{String.valueOf(10001)});
                // 重建新朋友表
                db.execSQL(CREATE_TABLE_NEW_FRIEND.toString());

                // 清空群组数据
                db.delete(GROUP, null, null);
                db.delete(GROUP_MEMBER, null, null);
            }

            // Only version 19 needs this: versions below it just rebuilt new_friend with
            // group_approval included, and later versions skip the step.
            if (19 == oldVersion) {
                db.execSQL(addColumns(NEW_FRIEND, "group_approval", "text"));
            }

            if (oldVersion < 21) {
                db.execSQL(CREATE_TABLE_CHAT_REMIND.toString());
            }

            if (oldVersion < 22) {
                db.execSQL(CREATE_TABLE_CHAT_STICKY_ON_TOP.toString());
            }

            if (oldVersion < 23) {
                db.execSQL(CREATE_TABLE_CHAT_FILE_MSG.toString());
            }

            // Versions 22 and 23 get the sticky-on-top table dropped and recreated in the current
            // layout, losing its rows. Older versions created it fresh at 495.
            if (22 <= oldVersion && oldVersion < 24) {
                db.execSQL("drop table " + CHAT_STICKY_ON_TOP);
                db.execSQL(CREATE_TABLE_CHAT_STICKY_ON_TOP.toString());
            }

            // Same pattern for the remind table: versions 21 to 24 drop and recreate it, while
            // older versions created it at 491.
            if (21 <= oldVersion && oldVersion < 25) {
                db.execSQL("drop table " + CHAT_REMIND);
                db.execSQL(CREATE_TABLE_CHAT_REMIND.toString());
            }

			db.setTransactionSuccessful();
		} catch (Exception e) {
            L.e(TAG, "升级数据库", e);
		} finally {
			db.endTransaction();
		}
	}

    /**
     * For example, addColumns(NEW_FRIEND, "group_approval", "text") yields "ALTER TABLE new_friend
     * ADD COLUMN group_approval text".
     */
    private String addColumns(String tableName, String columnName, String columnType) {
        return "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType;
    }

    private boolean isColumnExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean exist = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names for
            // getColumnIndex. A query error, such as a missing table, is logged and leaves the
            // result false.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                exist = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkColumnExists1..." + e.getMessage());
        } finally {
            // The cursor is closed in finally, so it is released whether the lookup succeeds or
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exist;
    }

}
