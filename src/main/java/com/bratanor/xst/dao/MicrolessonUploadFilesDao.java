/*
 * Stores microlesson upload records in the SQLite table microlesson_upload_files through the
 * shared database handle from DbUtil, mapping eleven columns, id included, to and from
 * MicrolessonUploadFileBean. Reads fill a bean from each row, looking up every column by name.
 * Writes put the same eleven columns into ContentValues. Deleting a record first reads its
 * locationPath and removes that file on disk, then removes the row, so the path lookup has to
 * happen while the row still exists. Callers reach the DAO through a lazily created shared
 * instance.
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.model.MicrolessonUploadFileBean;

import java.util.ArrayList;
import java.util.List;

public class MicrolessonUploadFilesDao {
	private final static String TAG = MicrolessonUploadFilesDao.class.getSimpleName();
	private static MicrolessonUploadFilesDao mInstance;

	private MicrolessonUploadFilesDao() {
	}

	/**
	 * Creates the instance on first use. The second null check inside the lock stops two threads
	 * that both saw null from each building an instance.
	 */
	public static MicrolessonUploadFilesDao getInstance() {
		if (mInstance == null) {
			synchronized (MicrolessonUploadFilesDao.class) {
				if (mInstance == null) {
					mInstance = new MicrolessonUploadFilesDao();
				}
			}
		}
		return mInstance;
	}

    /**
     * Rows come back with the highest id first. The list is only created when the first row is
     * read, so an empty table yields null, not an empty list, and callers must check for null.
     */
    public List<MicrolessonUploadFileBean> getAllFiles() {
    	MicrolessonUploadFileBean file = null;
        List<MicrolessonUploadFileBean> files = null;
        String orderBy = "id desc";
        Cursor cursor = DbUtil.getInstance().db.query("microlesson_upload_files", null, null, null, null, null,orderBy);
        while (cursor.moveToNext()) {
        	// Each column is found by name through getColumnIndex, so the column order in the
        	// table does not matter. The id goes to the constructor rather than to a setter.
        	file = new MicrolessonUploadFileBean(cursor.getInt(cursor.getColumnIndex("id")));
        	file.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
        	file.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
        	file.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        	file.setLocationPath(cursor.getString(cursor.getColumnIndex("locationPath")));
        	file.setLength(cursor.getString(cursor.getColumnIndex("length")));
        	file.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	file.setRecordStatus(cursor.getInt(cursor.getColumnIndex("recordStatus")));
        	file.setRecordType(cursor.getInt(cursor.getColumnIndex("recordType")));
        	file.setDevCutTimeStr(cursor.getString(cursor.getColumnIndex("devCutTimeStr")));
        	file.setLessionId(cursor.getInt(cursor.getColumnIndex("lessionId")));

        	if (files == null) {
        		files = new ArrayList<MicrolessonUploadFileBean>();
        	}
        	files.add(file);
        }
        cursor.close();

        return files;
    }
    
    /**
     * Only the first row matching the id is read. The result is null when no row has that id.
     */
    public MicrolessonUploadFileBean getFile(int id) {
    	MicrolessonUploadFileBean file = null;
        String[] selectionArgs = { id + "" };
        Cursor cursor = DbUtil.getInstance().db.query("microlesson_upload_files", null, "id=?", selectionArgs, null, null, null);
        if (cursor.moveToNext()) {
        	file = new MicrolessonUploadFileBean(id);
        	file.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
        	file.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
        	file.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        	file.setLocationPath(cursor.getString(cursor.getColumnIndex("locationPath")));
        	file.setLength(cursor.getString(cursor.getColumnIndex("length")));
        	file.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        	file.setRecordStatus(cursor.getInt(cursor.getColumnIndex("recordStatus")));
        	file.setRecordType(cursor.getInt(cursor.getColumnIndex("recordType")));
        	file.setDevCutTimeStr(cursor.getString(cursor.getColumnIndex("devCutTimeStr")));
        	file.setLessionId(cursor.getInt(cursor.getColumnIndex("lessionId")));
        }
        cursor.close();

        return file;
    }
    
    /**
     * Reads only the stored path for the id, or null when there is no such row. deleteFiles relies
     * on this to find the file on disk before it drops the row.
     */
    public String getFileLocationPath(int id) {
    	String locationPath = null;
        String[] selectionArgs = { id + "" };
        Cursor cursor = DbUtil.getInstance().db.query("microlesson_upload_files", null, "id=?", selectionArgs, null, null, null);
        if (cursor.moveToNext()) {
        	locationPath = cursor.getString(cursor.getColumnIndex("locationPath"));
        }
        cursor.close();

        return locationPath;
    }

    /**
     * The caller's id is written explicitly rather than generated. insert returns the new row id,
     * or -1 if the insert fails, and that result is only logged, never returned.
     */
    public void addFile(MicrolessonUploadFileBean file) {
        ContentValues values = new ContentValues();
        values.put("id", file.getId());
        values.put("startTime", file.getStartTime());
        values.put("endTime", file.getEndTime());
        values.put("fileName", file.getFileName());
        values.put("length", file.getLength());
        values.put("status", file.getStatus());
        values.put("locationPath", file.getLocationPath());
        values.put("recordStatus", file.getRecordStatus());
        values.put("recordType", file.getRecordType());
        values.put("devCutTimeStr", file.getDevCutTimeStr());
        values.put("lessionId", file.getLessionId());

        long result = DbUtil.getInstance().db.insert("microlesson_upload_files", null, values);
        L.d(TAG, "添加未上传文件"+file.toString()+"，结果="+result);
    }
    
    /**
     * Each bean is inserted on its own with no enclosing transaction, so one failed row neither
     * stops nor undoes the others. Each result is only logged.
     */
    public void addFiles(List<MicrolessonUploadFileBean> files) {
    	long result = 0 ;
    	ContentValues values = null;
    	for (MicrolessonUploadFileBean file : files) {
    		values = new ContentValues();
    		values.put("id", file.getId());
    		values.put("startTime", file.getStartTime());
    		values.put("endTime", file.getEndTime());
    		values.put("fileName", file.getFileName());
    		values.put("length", file.getLength());
    		values.put("status", file.getStatus());
    		values.put("locationPath", file.getLocationPath());
    		values.put("recordStatus", file.getRecordStatus());
    		values.put("recordType", file.getRecordType());
    		values.put("devCutTimeStr", file.getDevCutTimeStr());
    		values.put("lessionId", file.getLessionId());
    		
    		result = DbUtil.getInstance().db.insert("microlesson_upload_files", null, values);
    		L.d(TAG, "添加未上传文件"+file.toString()+"，结果="+result);
    	}
    }
    
    /**
     * Overwrites every column of the row whose id equals the bean's id. If no row matches, update
     * changes 0 rows and nothing is inserted. Any exception is caught and logged, so the caller
     * gets no sign of failure.
     */
    public void updateFiles(MicrolessonUploadFileBean file) {
    	try {
    		ContentValues values = new ContentValues();
    		values.put("id", file.getId());
    		values.put("startTime", file.getStartTime());
    		values.put("endTime", file.getEndTime());
    		values.put("fileName", file.getFileName());
    		values.put("length", file.getLength());
    		values.put("status", file.getStatus());
    		values.put("locationPath", file.getLocationPath());
    		values.put("recordStatus", file.getRecordStatus());
    		values.put("recordType", file.getRecordType());
    		values.put("devCutTimeStr", file.getDevCutTimeStr());
    		values.put("lessionId", file.getLessionId());
    		
    		StringBuilder sb = new StringBuilder();
    		sb.append("id");
    		sb.append("=?");
    		String whereClause = sb.toString();
    		
    		String[] whereArgs = { file.getId() + "" };
    		
    		int result = DbUtil.getInstance().db.update("microlesson_upload_files", values, whereClause, whereArgs);
    		L.d(TAG, "updateFiles[msg_id=" + file.getId() + "]的状态，结果=" + result);
    	} catch (Exception e) {
    		L.e(TAG, " ", e);
    	}
    }
    
    /**
     * The file path is read before the row is deleted. Reversing the two steps would make
     * getFileLocationPath return null and leave the file on disk. When the id has no row, the path
     * handed to FileUtil.deleteFile is null.
     */
    public void deleteFiles(int id) {
    	//删除文件
    	FileUtil.deleteFile(getFileLocationPath(id));
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append("id");
    	sb.append("=?");
    	String whereClause = sb.toString();
    	
    	String[] whereArgs = { id + "" };

    	// delete returns the number of rows removed, which is 0 for an unknown id.
    	int result = DbUtil.getInstance().db.delete("microlesson_upload_files", whereClause, whereArgs);
    	L.d(TAG, "删除未上传文件[id="+id+"]，结果="+result);
    }

    /**
     * Uses the same newest-first order as getAllFiles, but returns an empty list rather than null
     * when the table has no rows.
     */
    public List<Integer> getAllFilesId() {
    	List<Integer> ids = new ArrayList<Integer>();
        Cursor cursor = DbUtil.getInstance().db.query("microlesson_upload_files", null, null, null, null, null, "id desc");
        while (cursor.moveToNext()) {
        	ids.add(cursor.getInt(cursor.getColumnIndex("id")));
        }

        cursor.close();
        
    	return ids;
    }
    
}
