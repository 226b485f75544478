/*
 * Wraps the teacher peer-assessment endpoints. Query methods put ids into a string map and pass it
 * with an action name and a response class to BaseHttpHelper. Operation methods wrap the caller's
 * OperateCallback in a DataCallback that reads the response status and reports either a fixed
 * success message or a CommonException of type RET_OPERATE_FAIL. The submit method instead sends
 * an Object map through pushJsonData, because its values include lists. Several methods take
 * teacherId, userID or schId from CurrUserData rather than from their parameters.
 */
package com.bratanor.xst.helper;

import android.support.annotation.NonNull;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.AssessDetialCommentedVo;
import com.bratanor.xst.model.AssessDetailNoCommentVo;
import com.bratanor.xst.model.AssessDetialWaitVo;
import com.bratanor.xst.model.AssessRespVo;
import com.bratanor.xst.model.CommentedDetailVo;
import com.bratanor.xst.model.MycreateAssessDetialLiveVo;
import com.bratanor.xst.model.NodeAssessVo;
import com.bratanor.xst.model.ShareBean;
import com.bratanor.xst.model.SynthesiscommentListBeanVo;
import com.bratanor.xst.model.request.ObjectiveAspectsRequestVo;
import com.bratanor.xst.model.request.SubjectiveAspectsRequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 老师互评
 */
public class GetAssessDetialHelper extends BaseHttpHelper {


	public static Subscription getToAssessDetialLive(int lessonId, boolean isChange,
	                                                 DataListCallback<AssessDetailNoCommentVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("lessonId", "" + lessonId);
		// isChange picks the action that edits an existing assessment; otherwise the first-time
		// assessment action is used, and both get the same lessonId.
		return isChange ? getDataList(param, "assess!updateMyAssess.action",
				AssessDetailNoCommentVo.class, dataCallback) : getDataList(param, "assess!toAssess.action",
				AssessDetailNoCommentVo.class, dataCallback);
	}

	//录播
	public static Subscription getToAssessDetialWait(int lessonId, DataCallback<AssessDetialWaitVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		// The lessonId parameter is sent under the assessId key.
		param.put("assessId", "" + lessonId);
		return getDataListFirst(param, "assess!nonDetail.action",
				AssessDetialWaitVo.class, dataCallback);
	}

	//已评价
	public static Subscription getToAssessDetialCommented(int teacherId, int lessonId, DataCallback<AssessDetialCommentedVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + lessonId);
		// A teacherId of 0 means the current user: 0 sends the logged-in user's ID, while 42 sends
		// "42".
		if (teacherId == 0) {
			param.put("teacherId", CurrUserData.getInstance().getUserID());
		} else {
			param.put("teacherId", "" + teacherId);
		}
		return getDataListFirst(param, "assess!teacherassessDetail.action",
				AssessDetialCommentedVo.class, dataCallback);
	}

	/**
	 * 进行中：班级互评 进行中 确认提交
	 */
	public static Subscription setToAssessDetialOverallSubmit(boolean isChange, int lessonId,
	                                                          ArrayList<ObjectiveAspectsRequestVo> objectiveAspects,
	                                                          ArrayList<SubjectiveAspectsRequestVo> subjectiveAspects,
	                                                          final OperateCallback operateCallback) {
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				// Both "success" and "0" count as success here; any other status is reported as
				// RET_OPERATE_FAIL.
				switch (baseRespVo.getStatus()) {
					case "success":
					case "0":
						operateCallback.onSuccessMain("提交成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		// The map holds Objects so that lessonId stays a number and both aspect lists are sent as
		// JSON arrays rather than strings.
		Map<String, Object> param = new HashMap<>();
		param.put("lessonId", lessonId);
		param.put("objectiveAspects", objectiveAspects);
		param.put("subjectiveAspects", subjectiveAspects);
		// isChange picks the update action for an assessment already submitted, and the initial
		// submit action otherwise.
		return isChange ? pushJsonData(param, "assess!updateSubmitAssess.action", AssessRespVo.class, dataCallback)
				: pushJsonData(param, "assess!submitAssess.action", AssessRespVo.class, dataCallback);
	}

	/**
	 * 进行中:我的课堂创建详情
	 *
	 * @param lessonId 课id
	 */
	public static Subscription getMycreateAssessDetialLive(int lessonId, DataCallback<MycreateAssessDetialLiveVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + lessonId);
		// The teacher is always the logged-in user here; no teacherId parameter exists.
		param.put("teacherId", CurrUserData.getInstance().getUserID());
		return getDataListFirst(param, "assess!livebroadcast.action",
				MycreateAssessDetialLiveVo.class, dataCallback);
	}

	/**
	 * 进行中:我的课堂创建取消
	 *
	 * @param lessonId 班级id
	 */
	public static Subscription cannelClassCommentTask(int lessonId, @NonNull final OperateCallback operateCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + lessonId);
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				// Only "success" is accepted here; a "0" status, which other operations treat as
				// success, is reported as a failure.
				switch (baseRespVo.getStatus()) {
					case "success":
						operateCallback.onSuccessMain("取消成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		return getDataListFirst(param, "assess!cancelAssess.action",
				AssessRespVo.class, dataCallback);
	}

	/**
	 * 他评取消 点评任务
	 */
	public static Subscription delClassCommentTask(int taskId, @NonNull final OperateCallback operateCallback) {
		Map<String, String> param = new HashMap<>();
		// The task id is sent under the teacherAssessId key.
		param.put("teacherAssessId", "" + taskId);
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				switch (baseRespVo.getStatus()) {
					case "success":
					case "0":
						operateCallback.onSuccessMain("删除成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		return getDataListFirst(param, "assess!delAssessTeacher.action",
				AssessRespVo.class, dataCallback);
	}

	/**
	 * 已评价：班级互评详情
	 */
	public static Subscription getAssessDetialCommented(int lessonId, DataCallback<CommentedDetailVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + lessonId);
		return getDataListFirst(param, "assess!assessdDetail.action",
				CommentedDetailVo.class, dataCallback);
	}

	/**
	 * 综合评语
	 *
	 * @param assessId 课id
	 */

	public static Subscription getSynthesiscommentList(int assessId, DataCallback<SynthesiscommentListBeanVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + assessId);
		return getDataListFirst(param, "assess!quesAssessd.action",
				SynthesiscommentListBeanVo.class, dataCallback);
	}

	/**
	 * 互动过程(评价列表)
	 *
	 * @param pageIndex 页码
	 */
	public static Subscription getNodecommentList(int assessId, int pageIndex, DataCallback<NodeAssessVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + assessId);
		param.put("pageIndex", "" + pageIndex);
		// Page size is fixed at 10, so pageIndex 2 asks for items 11 to 20.
		param.put("pageSize", "10");
		return getDataListFirst(param, "assess!nodeassessd.action",
				NodeAssessVo.class, dataCallback);
	}

	/**
	 * 获取分享内容
	 */
	public static Subscription getShareData(int assessId, int personNum,
	                                        DataCallback<ShareBean> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + assessId);
		// The school id comes from the logged-in user, not from the caller.
		param.put("schId", CurrUserData.getInstance().getSchId());
		param.put("personNum", "" + personNum);
		return getDataListFirst(param, "assess!share.action",
				ShareBean.class, dataCallback);
	}

	/**
	 * 分享反馈
	 */
	public static Subscription shareBack(int shareId, @NonNull final OperateCallback operateCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("shareId", "" + shareId);
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				// As with cancelling, only "success" counts; every other status becomes
				// RET_OPERATE_FAIL.
				switch (baseRespVo.getStatus()) {
					case "success":
						operateCallback.onSuccessMain("分享成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		return getDataListFirst(param, "assess!shareBack.action",
				AssessRespVo.class, dataCallback);
	}

	/**
	 * 提交过程评价
	 *
	 * @param assessId   评价课的id
	 * @param content    过程评语
	 * @param assessTime 时间节点
	 */
	public static Subscription commintNodeData(int assessId, String content, String isLive, String assessTime,
	                                           DataCallback<AssessRespVo> dataCallback) {
		Map<String, String> param = new HashMap<>();
		param.put("assessId", "" + assessId);
		// The author is always the logged-in user.
		param.put("userID", CurrUserData.getInstance().getUserID());
		param.put("content", content);
		// isLive is a String, so a null value is sent as the text "null".
		param.put("isLive", "" + isLive);
		// assessTime is sent only when isLive is exactly "false".
		if ("false".equals(isLive)) {
			param.put("assessTime", assessTime);
		}
		return getDataListFirst(param, "assess!nodeassess.action",
				AssessRespVo.class, dataCallback);
	}

	/**
	 * 删除过程评价
	 *
	 * @param assessId  id
	 * @param contentId 评价id
	 */
	public static Subscription deleteProcessData(int assessId, int contentId, @NonNull final OperateCallback operateCallback) {
		Map<String, String> param = new HashMap<>();
		// The assessId argument is sent under the lessonId key, matching the key that
		// updateNodeassess uses.
		param.put("lessonId", "" + assessId);
		param.put("id", "" + contentId);
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				switch (baseRespVo.getStatus()) {
					case "success":
					case "0":
						operateCallback.onSuccessMain("删除成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		return getDataListFirst(param, "assess!deleteProcessAssess.action",
				AssessRespVo.class, dataCallback);
	}

	/**
	 * 修改过程评价
	 *
	 * @param lessonId id
	 * @param id       评价id
	 * @param comment  修改内容
	 */
	public static Subscription updateNodeassess(int lessonId, int id, String comment, final OperateCallback operateCallback) {

		Map<String, String> param = new HashMap<>();
		param.put("lessonId", "" + lessonId);
		param.put("id", "" + id);
		// The new comment text is sent unchanged under the comment key.
		param.put("comment", comment);
		DataCallback<AssessRespVo> dataCallback = new DataCallback<AssessRespVo>() {

			@Override
			public void onSuccessMain(AssessRespVo baseRespVo) {
				// "success" and "0" both count as success, the same rule used by submit, delete
				// and deleteProcessData.
				switch (baseRespVo.getStatus()) {
					case "success":
					case "0":
						operateCallback.onSuccessMain("修改成功");
						break;
					default:
						operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
						break;
				}
			}

			@Override
			public void onFail(CommonException e) {
				operateCallback.onFail(e);
			}
		};
		return getDataListFirst(param, "assess!updateProcessAssess.action",
				AssessRespVo.class, dataCallback);
	}
}
