package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.InfoCenterVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the "info_center" table, shared as one lazily created instance.
 */
public class InfoCenterDao {
    private static final String TAG = InfoCenterDao.class.getSimpleName();
    private static InfoCenterDao mInstance;

    private InfoCenterDao() {}

    public static InfoCenterDao getInstance() {
        if (mInstance == null) {
            synchronized (InfoCenterDao.class) {
                if (mInstance == null) {
                    mInstance = new InfoCenterDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * True when at least one row has vo's id. The cursor is always closed before returning.
     */
    private boolean checkIfExist(InfoCenterVo vo) {
        String[] selectArgs = {String.valueOf(vo.getId())};
        Cursor cursor = DbUtil.getInstance().db.query("info_center", new String[]{"id"}, "id=?", selectArgs, null, null, null);
        boolean isExist = false;
        while (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    private InfoCenterVo fillVo(Cursor cursor) {
        InfoCenterVo vo = new InfoCenterVo();
        vo.setId(cursor.getInt(cursor.getColumnIndex("id")));
        vo.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
        vo.setTime(cursor.getString(cursor.getColumnIndex("time")));
        // Any positive stored value reads as unread. add and update only ever write 1 or 0.
        vo.setUnread(cursor.getInt(cursor.getColumnIndex("unread")) > 0);
        return vo;
    }

    /**
     * All rows, ordered by the stored time column, largest first. An empty table gives an empty
     * list, never null.
     */
    public List<InfoCenterVo> getDataList() {
        List<InfoCenterVo> list = new ArrayList<InfoCenterVo>();
        Cursor cursor = DbUtil.getInstance().db.rawQuery("SELECT * FROM info_center ORDER BY time DESC", null);
        while (cursor.moveToNext()) {
            list.add(fillVo(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * vo's id alone decides between updating an existing row and inserting a new one.
     */
    public void addOrUpdate(final InfoCenterVo vo) {
        if (checkIfExist(vo)) {
            update(vo);
        } else {
            add(vo);
        }
    }

    /**
     * vo's id is not written, so the inserted row's id is not taken from vo. The result of insert
     * is only logged.
     */
    private void add(final InfoCenterVo vo) {
        ContentValues newValues = new ContentValues();
        newValues.put("msg_type", vo.getMsgType());
        newValues.put("title", vo.getTitle());
        newValues.put("content", vo.getContent());
        newValues.put("time", vo.getTime());
        newValues.put("unread", vo.isUnread() ? 1 : 0);
        long i = DbUtil.getInstance().db.insert("info_center", null, newValues);
        L.d(TAG, "添加[" + vo.toString() + "]，结果=" + i);
    }

    /**
     * Matched on id. msg_type is left as stored and only title, content, time and unread change. A
     * missing row updates nothing and logs a result of 0.
     */
    public void update(final InfoCenterVo vo) {
        String[] where = {String.valueOf(vo.getId())};
        ContentValues updateValues = new ContentValues();
        updateValues.put("title", vo.getTitle());
        updateValues.put("content", vo.getContent());
        updateValues.put("time", vo.getTime());
        updateValues.put("unread", vo.isUnread() ? 1 : 0);
        int i = DbUtil.getInstance().db.update("info_center", updateValues, "id=?", where);
        L.d(TAG, "更新[" + vo.toString() + "]，结果=" + i);
    }

    public void delete(final InfoCenterVo vo) {
        String where = "id=?";
        String[] whereValue = {String.valueOf(vo.getId())};
        int i = DbUtil.getInstance().db.delete("info_center", where, whereValue);
        // Builds a readable form of the condition for the log only. With id 7, "id=?" becomes
        // "id=7".
        for (String s : whereValue) {
            where = where.replaceFirst("\\?", s);
        }
        where = where.replaceAll(" AND ", "，");
        L.d(TAG, "删除[" + where + "]，结果=" + i);
    }

    /**
     * Removes every row in the table.
     */
    public void deleteAll() {
        int i = DbUtil.getInstance().db.delete("info_center", null, null);
        L.d(TAG, "删除全部，结果=" + i);
    }

    /**
     * Only msg_type filters the rows. A msgType of 0 or less counts every row in the table.
     */
    public int getUnreadNum(int msgType) {
        String where = null;
        String[] selectArgs = null;
        if (msgType > 0) {
            where = "msg_type=?";
            selectArgs = new String[] {String.valueOf(msgType)};
        }
        Cursor cursor = DbUtil.getInstance().db.query("info_center", new String[]{"id"}, where, selectArgs, null, null, null);
        int num = 0;
        while (cursor.moveToNext()) {
            num++;
        }
        cursor.close();
        return num;
    }

}
