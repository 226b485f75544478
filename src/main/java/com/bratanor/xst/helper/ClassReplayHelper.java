/*
 * Wraps the teacher class-replay endpoints. Each static method puts its arguments into a string
 * map and passes that map, an action name and a response class to a BaseHttpHelper call, then
 * returns the resulting Subscription so the caller can cancel it. The query methods use the
 * retrying variants, while send, cancel and changeHidden call getDataListFirst without retry. send
 * and cancel hit the same action and differ only in the isSend flag and the extra fields that send
 * adds.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.util.JsonUtil;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.xst.model.ClassReplayDetailVo;
import com.bratanor.xst.model.ClassReplayPermissionVo;
import com.bratanor.xst.model.ClassReplayTeachDateRespVo;
import com.bratanor.xst.model.ClsReplayAllDayRespVo;
import com.bratanor.xst.model.ClsReplayRespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 课堂回播管理（老师）
 */
public class ClassReplayHelper extends BaseHttpHelper {

	/**
	 * 查询所有录播日期
	 */
	public static Subscription getTeachDate(String month,DataCallback<ClassReplayTeachDateRespVo> call){
		Map<String,String> param = new HashMap<>();
		// The month string is passed through unchanged; its format is up to the caller.
		param.put("month", month);
		return getDataListFirstWithRetry(param,"classroomRecord!classroomRecordByMonth", ClassReplayTeachDateRespVo.class,
				call);
	}

	/**
	 * 查询单个日期的录播
	 */
	public static Subscription getReplayList(String day,DataCallback<ClsReplayRespVo> dataCallback) {
		Map<String,String> param = new HashMap<>();
		param.put("day", day);
		return getDataListFirstWithRetry(param,"classroomRecord!queryByDay", ClsReplayRespVo.class,dataCallback);
	}

	/**
	 * 管理员直播回看
	 */
	public static Subscription getReplayListAdmin(String clsId, int pageIndex,DataCallback<ClsReplayAllDayRespVo> dataCallback) {
		Map<String,String> param = new HashMap<>();
		param.put("classId", clsId);
		// The page number is sent as a decimal string, for example 2 becomes "2".
		param.put("pageIndex", String.valueOf(pageIndex));
		return getDataListFirstWithRetry(param,"school!getPlayBackAdmin.action", ClsReplayAllDayRespVo.class,dataCallback);
	}
	/**
	 * 查询未发布详情
	 */
	public static Subscription getReplayDetail(int id,DataCallback<ClassReplayDetailVo> dataCallback){
		Map<String,String> param = new HashMap<>();
		param.put("id",String.valueOf(id));
		return getDataListFirstWithRetry(param,"XST12006", ClassReplayDetailVo.class,dataCallback);
	}

	/**
	 * 查询班级列表
	 */
	public static Subscription getPermission(DataListCallback<ClassReplayPermissionVo> dataListCallback) {
		// Passes null instead of a map because this request has no arguments of its own.
		return getDataListWithRetry(null, "XST12007", ClassReplayPermissionVo.class, dataListCallback);
	}

	/**
	 * 班级发送⁨家长可见
	 */
	public static Subscription send(String id, String title, String desc, List<ClassReplayPermissionVo> mList, String timeList, DataCallback<BaseRespVo> dataCallback) {
		Map<String,String> param = new HashMap<>();
		// String.valueOf on a String keeps it as is, but a null id becomes the text "null".
		param.put("id",String.valueOf(id));
		// "1" shares the replay with parents; cancel sends "0" to the same action to undo it.
		param.put("isSend","1");
		param.put("title",title);
		param.put("description",desc);
		// The TypeToken keeps the generic element type, so the class list is turned into a JSON
		// string and sent as one parameter.
		param.put("cls", JsonUtil.listToString(mList, new TypeToken<List<ClassReplayPermissionVo>>() { }));
		// timeList is sent unchanged under the teaTime key.
		param.put("teaTime",timeList);
		return getDataListFirst(param, "XST12004", BaseRespVo.class, dataCallback);
	}

	/**
	 * 班级取消发送⁨家长可见
	 */
	public static Subscription cancel(String id, DataCallback<BaseRespVo> dataCallback){
		Map<String,String> param = new HashMap<>();
		param.put("id",String.valueOf(id));
		param.put("isSend","0");

		return getDataListFirst(param, "XST12004", BaseRespVo.class, dataCallback);
	}

	/**
	 * 老师隐藏录播
	 */
	public static Subscription changeHidden(String id, DataCallback<BaseRespVo> dataCallback){
		Map<String,String> param = new HashMap<>();
		param.put("id", String.valueOf(id));
		// Only the id is sent, with no flag, to the hide action.
		return getDataListFirst(param,"playBack!hidden", BaseRespVo.class,dataCallback);
	}

	/**
	 * 老师获取隐藏录播
	 */
	public static Subscription getMyClassReplay(int pageIndex, DataListCallback<ClassReplayDetailVo> dataListCallback){
		Map<String,String> param = new HashMap<>();
		param.put("pageIndex",String.valueOf(pageIndex));
		// Pages through the teacher's replays using the caller's page number.
		return getDataListWithRetry(param,"XST12005", ClassReplayDetailVo.class,dataListCallback);
	}
}
