package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bratanor.util.L;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.NotificationDBVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：通知数据Dao实现类
 */
public class NotificationDao {
    private static final String TAG = NotificationDao.class.getSimpleName();
    private static NotificationDao mInstance;

    private NotificationDao() {
        //防止第三方实例化
    }

    public static NotificationDao getInstance() {
        //双重锁，延迟实例化
        if (mInstance == null) {
            synchronized (NotificationDao.class) {
                if (mInstance == null) {
                    mInstance = new NotificationDao();
                }
            }
        }
        return mInstance;
    }

	public synchronized List<NotificationDBVo> getAllNotification() {
		List<NotificationDBVo> list = null;
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, null, null, null, null, "id desc");
		while (cursor.moveToNext()) {
			NotificationDBVo vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));

			if (null == list) {
				list = new ArrayList<NotificationDBVo>();
			}
			list.add(vo);
		}
		cursor.close();
		return list;
	}

    /**
     * 根据ID获取数据
     */
	public synchronized NotificationDBVo getNotification(long id) {
		NotificationDBVo vo = null;
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, "id=?",
				new String[]{id + ""}, null, null, null);
		if (cursor.moveToNext()) {
			vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
		}
		cursor.close();
		return vo;
	}

	/**
	 * 添加数据
	 *
	 * @param vo
	 * @return 插入结果
	 */
	public synchronized long addData(NotificationDBVo vo) {
		SQLiteDatabase db = DbUtil.getInstance().db;
		ContentValues values = new ContentValues();
		values.put("id", vo.getId());
		values.put("userId", vo.getUserId());
		values.put("type", vo.getType());
		values.put("className", vo.getClassName());
		values.put("subjectName", vo.getSubjectName());
		values.put("isRead", vo.getIsRead());
		values.put("moduleId", vo.getModuleId());
		values.put("getMsgData", vo.getGetMsgData());
		values.put("title", vo.getTitle());
		values.put("pushTime", vo.getPushTime());
		values.put("teacherName", vo.getTeacherName());
		values.put("lessonAddress", vo.getLessonAddress());
		values.put("lessonAuthor", vo.getLessonAuthor());
		values.put("lessonLength", vo.getLessonLength());
		values.put("userName", vo.getUserName());
		values.put("lessonName", vo.getLessonName());
		values.put("lessonPrice", vo.getLessonPrice());
		values.put("lessonTime", vo.getLessonTime());
		values.put("learnBeanNum", vo.getLearnBeanNum());
		values.put("liveTitle", vo.getLiveTitle());
		values.put("liveTime", vo.getLiveTime());
		values.put("meetTime", vo.getMeetTime());
		values.put("systemContent", vo.getSystemContent());
		values.put("reason", vo.getReason());
		values.put("question", vo.getQuestion());
		values.put("pushContent", vo.getPushContent());
		values.put("answer", vo.getAnswer());
		values.put("contentUrl", vo.getContentUrl());
		values.put("contentId", vo.getContentId());
		values.put("contentType", vo.getContentType());
		values.put("activityName", vo.getActivityName());
		values.put("createTime", vo.getCreateTime());
		values.put("startTime", vo.getStartTime());
		values.put("content", vo.getContent());
		long result = 0;
		result = db.insert("data_notificationdao", null, values);
		L.d(TAG, "添加数据" + vo.toString() + "，结果=" + result);
		return result;
	}

	/**
	 * 批量添加数据
	 *
	 * @param datas
	 */
	public synchronized void addDatas(List<NotificationDBVo> datas) {
		SQLiteDatabase db = DbUtil.getInstance().db;
		long result = 0;
		for (NotificationDBVo vo : datas) {
			ContentValues values = new ContentValues();
			values.put("id", vo.getId());
			values.put("type", vo.getType());
			values.put("className", vo.getClassName());
			values.put("subjectName", vo.getSubjectName());
			values.put("userId", vo.getUserId());
			values.put("isRead", vo.getIsRead());
			values.put("moduleId", vo.getModuleId());
			values.put("getMsgData", vo.getGetMsgData());
			values.put("title", vo.getTitle());
			values.put("pushTime", vo.getPushTime());
			values.put("teacherName", vo.getTeacherName());
			values.put("lessonAddress", vo.getLessonAddress());
			values.put("lessonAuthor", vo.getLessonAuthor());
			values.put("lessonLength", vo.getLessonLength());
			values.put("userName", vo.getUserName());
			values.put("lessonName", vo.getLessonName());
			values.put("lessonPrice", vo.getLessonPrice());
			values.put("lessonTime", vo.getLessonTime());
			values.put("learnBeanNum", vo.getLearnBeanNum());
			values.put("liveTitle", vo.getLiveTitle());
			values.put("liveTime", vo.getLiveTime());
			values.put("meetTime", vo.getMeetTime());
			values.put("systemContent", vo.getSystemContent());
			values.put("reason", vo.getReason());
			values.put("question", vo.getQuestion());
			values.put("pushContent", vo.getPushContent());
			values.put("answer", vo.getAnswer());
			values.put("contentUrl", vo.getContentUrl());
			values.put("contentId", vo.getContentId());
			values.put("contentType", vo.getContentType());
			values.put("activityName", vo.getActivityName());
			values.put("createTime", vo.getCreateTime());
			values.put("startTime", vo.getStartTime());
			values.put("content", vo.getContent());
			result = db.insert("data_notificationdao", null, values);
			L.d(TAG, "添加数据" + vo.toString() + "，结果=" + result);
		}
	}

	/**
	 * 将对应moduleId的数据更新为已读状态
	 *
	 * @param datas
	 * @return 最后一次更新的结果，出错时为0
	 */
	public synchronized int updateSelectModuleReadStatus(List<NotificationDBVo> datas) {
		SQLiteDatabase db = DbUtil.getInstance().db;
		int result = 0;
		try {
			for (NotificationDBVo vo : datas) {
				ContentValues values = new ContentValues();
				values.put("id", vo.getId());
				values.put("type", vo.getType());
				values.put("className", vo.getClassName());
				values.put("subjectName", vo.getSubjectName());
				values.put("userId", vo.getUserId());
				values.put("title", vo.getTitle());
				values.put("pushTime", vo.getPushTime());
				values.put("teacherName", vo.getTeacherName());
				values.put("lessonAddress", vo.getLessonAddress());
				values.put("lessonAuthor", vo.getLessonAuthor());
				values.put("lessonLength", vo.getLessonLength());
				values.put("userName", vo.getUserName());
				values.put("lessonName", vo.getLessonName());
				values.put("lessonPrice", vo.getLessonPrice());
				values.put("lessonTime", vo.getLessonTime());
				values.put("learnBeanNum", vo.getLearnBeanNum());
				values.put("liveTitle", vo.getLiveTitle());
				values.put("liveTime", vo.getLiveTime());
				values.put("meetTime", vo.getMeetTime());
				values.put("systemContent", vo.getSystemContent());
				values.put("isRead", 1);  //修改状态为已读
				values.put("moduleId", vo.getModuleId());
				values.put("getMsgData", vo.getGetMsgData());
				values.put("reason", vo.getReason());
				values.put("question", vo.getQuestion());
				values.put("pushContent", vo.getPushContent());
				values.put("answer", vo.getAnswer());
				values.put("contentUrl", vo.getContentUrl());
				values.put("contentId", vo.getContentId());
				values.put("contentType", vo.getContentType());
				values.put("activityName", vo.getActivityName());
				values.put("createTime", vo.getCreateTime());
				values.put("startTime", vo.getStartTime());
				values.put("content", vo.getContent());
				result = db.update("data_notificationdao", values, "moduleId=?", new String[]{vo.getModuleId() + ""});
				L.d(TAG, "updateReadStatus[msg_id=" + vo.getModuleId() + "]的状态，结果=" + result);
			}
		} catch (Exception e) {
			L.e(TAG, " ", e);
			return 0;
		}
		return result;
	}
	
	
    /**
     * 删除某一行数据
     *
     * @param id
     */
    public synchronized void deleteDatatoID(String id) {
        SQLiteDatabase db = DbUtil.getInstance().db;
        int result = db.delete("data_notificationdao", "id=?", new String[]{id});
        L.d(TAG, "删除数据[id=" + id + "]，结果=" + result);
    }
 
    /**
     * 删除某一类数据
     *
     * @param type
     */
    public synchronized void deleteDatatoType(String type) {
        SQLiteDatabase db = DbUtil.getInstance().db;
        int result = db.delete("data_notificationdao", "type=?", new String[]{type});
        L.d(TAG, "删除数据[type=" + type + "]，结果=" + result);
    }
	
	/**
	 * 删除对应moduleId的数据
	 *
	 * @param moduleId
	 */
	public synchronized void deleteData(int moduleId) {
		SQLiteDatabase db = DbUtil.getInstance().db;
		int result = db.delete("data_notificationdao", "moduleId=?", new String[]{moduleId + ""});
		L.d(TAG, "删除数据[type=" + moduleId + "]，结果=" + result);
	}

    /**
     * 获取表中对应type类型的数据,总数
     *
     * @param type
     * @return
     */
    public synchronized int getSelectedTypeDataNum(String type) {
        SQLiteDatabase db = DbUtil.getInstance().db;
        Cursor cursor = db.query("data_notificationdao", null, "type=?", new String[]{type}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 获取表中对应type类型的未读总数
     *
     * @param types
     * @return
     */
    public synchronized int getSelectedTypeUnReadNum(String... types) {
        if (null == types || types.length == 0) return 0;
        int count = 0;
        SQLiteDatabase db = DbUtil.getInstance().db;
        for (String type : types) {
            Cursor cursor = db.query("data_notificationdao", null, "isRead=? and type=?", new String[]{"0", type}, null, null, null);
            count += cursor.getCount();
            cursor.close();
        }

        return count;
    }

	/**
	 * 获取表中对应moduleId类型的数据,未读总数
	 *
	 * @param moduleId
	 * @return
	 */
	public synchronized int getUnReadNum(int moduleId) {
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, "isRead=? and moduleId=?", new String[]{"0", moduleId + ""}, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 获取所有的未读消息
	 *
	 * @return
	 */
	public synchronized int getAllUnReadNum() {
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, "isRead=?", new String[]{"0"}, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

    /**
     * 获取表中对应type类型的最新未读数据
     *
     * @param type
     * @return
     */
    public synchronized NotificationDBVo getSelectedTypeUnReadData(String type) {
        NotificationDBVo vo = null;
        SQLiteDatabase db = DbUtil.getInstance().db;
        Cursor cursor = db.query("data_notificationdao", null, "isRead=? and type=?", new String[]{"0", type}, null, null, "pushTime desc");
        if (cursor.moveToFirst()) {
			vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			vo.setUnReadNum(cursor.getCount());
        }
        cursor.close();
        return vo;
    }
	/**
	 * 获取表中对应moduleId类型的最新未读数据
	 *
	 * @param moduleId
	 * @return
	 */
	public synchronized NotificationDBVo getUnReadData(String moduleId) {
		NotificationDBVo vo = null;
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, "isRead=? and moduleId=?", new String[]{"0", moduleId}, null, null, "pushTime desc");
		if (cursor.moveToFirst()) {
			vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			vo.setUnReadNum(cursor.getCount());
		}
		cursor.close();
		return vo;
	}
    /**
     * 获取表中对应moduleId类型的全部数据
     *
     * @return
     */
    public synchronized List<NotificationDBVo> getAllSelectModuleNotification(int moduleId) {
        List<NotificationDBVo> list = null;
        SQLiteDatabase db = DbUtil.getInstance().db;
        Cursor cursor = db.query("data_notificationdao", null, "moduleId=?", new String[]{moduleId + ""}, null, null, "pushTime desc");
        while (cursor.moveToNext()) {
			NotificationDBVo vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));

            if (null == list)
                list = new ArrayList<NotificationDBVo>();
            list.add(vo);
        }
        cursor.close();
        return list;
    }
	/**
	 * 获取表中对应moduleId类型的最新数据
	 *
	 * @param moduleId
	 * @return
	 */
	public synchronized NotificationDBVo getSelectModuleNotification(int moduleId) {
		NotificationDBVo vo = null;
		SQLiteDatabase db = DbUtil.getInstance().db;
		Cursor cursor = db.query("data_notificationdao", null, "moduleId=?", new String[]{moduleId + ""}, null, null, "getMsgData desc");
		if (cursor.moveToFirst()) {
			vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
			vo.setType(cursor.getString(cursor.getColumnIndex("type")));
			vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
			vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
			vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
			vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
			vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
			vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
			vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
			vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
			vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
			vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
			vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
			vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
			vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
			vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
			vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
			vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
			vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
			vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
			vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
			vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
			vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
			vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
			vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
			vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
			vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			vo.setUnReadNum(cursor.getCount());
		}
		cursor.close();
		return vo;
	}

    /**
     * 根据type查询对应的所有数据列表
     *
     * @return
     */
    public synchronized List<NotificationDBVo> getAllSelectTypeNotification(String type) {
        List<NotificationDBVo> list = null;
        if (!TextUtils.isEmpty(type)) {
            SQLiteDatabase db = DbUtil.getInstance().db;
            Cursor cursor = db.query("data_notificationdao", null, "type=?", new String[]{type}, null, null, "pushTime desc");
            while (cursor.moveToNext()) {
				NotificationDBVo vo = new NotificationDBVo(cursor.getString(cursor.getColumnIndex("id")));
				vo.setType(cursor.getString(cursor.getColumnIndex("type")));
				vo.setClassName(cursor.getString(cursor.getColumnIndex("className")));
				vo.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
				vo.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				vo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				vo.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
				vo.setTeacherName(cursor.getString(cursor.getColumnIndex("teacherName")));
				vo.setLessonAddress(cursor.getString(cursor.getColumnIndex("lessonAddress")));
				vo.setLessonAuthor(cursor.getString(cursor.getColumnIndex("lessonAuthor")));
				vo.setLessonLength(cursor.getString(cursor.getColumnIndex("lessonLength")));
				vo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
				vo.setLessonName(cursor.getString(cursor.getColumnIndex("lessonName")));
				vo.setLessonPrice(cursor.getString(cursor.getColumnIndex("lessonPrice")));
				vo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
				vo.setPushContent(cursor.getString(cursor.getColumnIndex("pushContent")));
				vo.setLessonTime(cursor.getString(cursor.getColumnIndex("lessonTime")));
				vo.setLearnBeanNum(cursor.getString(cursor.getColumnIndex("learnBeanNum")));
				vo.setLiveTitle(cursor.getString(cursor.getColumnIndex("liveTitle")));
				vo.setLiveTime(cursor.getString(cursor.getColumnIndex("liveTime")));
				vo.setReason(cursor.getString(cursor.getColumnIndex("reason")));
				vo.setMeetTime(cursor.getString(cursor.getColumnIndex("meetTime")));
				vo.setSystemContent(cursor.getString(cursor.getColumnIndex("systemContent")));
				vo.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
				vo.setModuleId(cursor.getInt(cursor.getColumnIndex("moduleId")));
				vo.setGetMsgData(cursor.getLong(cursor.getColumnIndex("getMsgData")));
				vo.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
				vo.setContentId(cursor.getString(cursor.getColumnIndex("contentId")));
				vo.setContentType(cursor.getInt(cursor.getColumnIndex("contentType")));
				vo.setContentUrl(cursor.getString(cursor.getColumnIndex("contentUrl")));
				vo.setActivityName(cursor.getString(cursor.getColumnIndex("activityName")));
				vo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
				vo.setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
				vo.setContent(cursor.getString(cursor.getColumnIndex("content")));

                if (null == list)
                    list = new ArrayList<NotificationDBVo>();
                list.add(vo);
            }
            cursor.close();
        }
        return list;
    }

}
