/*
 * Builds form parameters for micro-lesson screens and sends each call through
 * BaseHttpHelper.reqSync, returning the raw response string. Every method follows the same steps:
 * fill a HashMap from the request object, and in some methods from the CurrUserData singleton;
 * pick an endpoint; call reqSync with 0 as the last argument; and catch any exception, so a failed
 * request returns null. The class has no fields, so calls share no state except that singleton.
 * Every paged method sends a fixed pageSize of "30".
 */
package com.bratanor.xst.helper.session;

import android.text.TextUtils;

import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.request.AskQuestionRequest;
import com.bratanor.xst.model.request.MicroLessonCollectRequest;
import com.bratanor.xst.model.request.MicroLessonDetailRequest;
import com.bratanor.xst.model.request.MicroLessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicroLessonIndexRequest;
import com.bratanor.xst.model.request.MicroLessonPayRequest;
import com.bratanor.xst.model.request.MicroLessonRankingListRequest;
import com.bratanor.xst.model.request.MicroLessonResponseRequest;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.MicroLessonShareDataRequest;
import com.bratanor.xst.model.request.MicroLessonUnPublishRequest;
import com.bratanor.xst.model.request.MicroLessonWatchAndPayRequest;
import com.bratanor.xst.model.request.MicroLessonWatchRequest;
import com.bratanor.xst.model.request.MicrolessonDetialRoomTaRequest;
import com.bratanor.xst.model.request.QuestionReplayRequest;
import com.bratanor.ygbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GetMicroLessonDataSession {

	//获取微课列表
	public String getMicroLessonData(MicroLessonIndexRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		// Concatenating with "" turns the page index into a string. The same idiom is used for
		// most values in this class.
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		// The point filter is sent only when it is non-empty. TextUtils.isEmpty also treats null
		// as empty.
		if (!TextUtils.isEmpty(request.getPoint())) {
			paramsmap.put("point", "" + request.getPoint());
		}
		// stuId is read from the current-user singleton, not from the request. It is left out when
		// no child id is set.
		if (!TextUtils.isEmpty(CurrUserData.getInstance().getCurrChildId())){
			paramsmap.put("stuId", CurrUserData.getInstance().getCurrChildId());
		}
		// Unlike gra below, sub is not checked for null, so getSub() must return non-null. The
		// value "-1," is kept out of the map, and any other value is sent as-is.
		if (!request.getSub().equals("-1,")) {
			paramsmap.put("sub", "" + request.getSub());
		}
		// The empty check runs first, so equals is never called on a null grade. gra is sent only
		// when it is non-empty and not "-1,".
		if (!TextUtils.isEmpty(request.getGra()) && !request.getGra().equals("-1,")) {
			paramsmap.put("gra", "" + request.getGra());
		}
		try {
			// Only reqSync sits inside the try. An exception thrown while building the map above
			// reaches the caller instead of producing null.
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_INDEX, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取更多筛选条件
	public String getSearchClassConditionResult() {
		String result = null;
		try {
			// Sends no parameters and calls the same endpoint as getRankingFilter below.
			result = BaseHttpHelper.reqSync(null, ImplCode.MICROLESSON_RANKING_FILTER, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取微课草稿箱和已发布列表
	public String getMicroLessonRoomList(MicroLessonRoomListRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		try {
			// Status 1 selects the draft list. Every other status, such as 0 or 2, selects the
			// published list.
			if (request.getStatus() == 1) {
				result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_GETDRAFTLIST, 0);
			} else {
				result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_GETPUBLISHLIST, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取微课详情
	public String getMicroLessonDetail(MicroLessonDetailRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", "" + request.getLessonId());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_DETAILS, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//微课详情-获取老师的直播间列表
	public String getMicrolessonRoomTA(MicrolessonDetialRoomTaRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		// The teacher id sent to the server is taken from the request's userId.
		paramsmap.put("teacherId", "" + request.getUserId());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_DETAILS_ROOM_TA, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取应答列表页数据
	public String getResponseData(MicroLessonResponseRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		paramsmap.put("status", "" + request.getStatus());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_GETRESPONSEDATA, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取应答答疑(获取问题列表)
	public String getDetailResponse(MicroLessonResponseRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		paramsmap.put("lessonId", "" + request.getLessonId());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_QUESTIONLIST, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	//获取排行筛选条件
	public String getRankingFilter() {
		String result = null;
		try {
			result = BaseHttpHelper.reqSync(null, ImplCode.MICROLESSON_RANKING_FILTER, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取微课表现查询结果
	public String getRankingList(MicroLessonRankingListRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		// The date, grade and subject values go in as-is. HashMap accepts nulls, so a null getter
		// result becomes a null map value rather than the text "null".
		paramsmap.put("startDt", request.getStartDt());
		paramsmap.put("endDt", request.getEndDt());
		paramsmap.put("sortType", String.valueOf(request.getSortType()));
		paramsmap.put("gradeId", request.getGradeId());
		paramsmap.put("subId", request.getSubId());
		try {
			// The admin role is read from the singleton at call time. Admins are sent to a
			// separate ranking endpoint with the same parameters.
			if (CurrUserData.getInstance().isAdmin()){
				result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_RANKINGLIST_BYADMIN, 0);
			}else {
				result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_RANKINGLIST, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//获取课堂评估
	public String getAssessRankingList(MicroLessonRankingListRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageIndex", "" + request.getPageIndex());
		paramsmap.put("pageSize", "30");
		paramsmap.put("startDt", request.getStartDt());
		paramsmap.put("endDt", request.getEndDt());
		paramsmap.put("sortType", String.valueOf(request.getSortType()));
		paramsmap.put("gradeId", request.getGradeId());
		paramsmap.put("subId", request.getSubId());
		try {
			// Sends the same parameters as getRankingList, but to a literal action string instead
			// of an ImplCode constant, and with no admin branch.
			result = BaseHttpHelper.reqSync(paramsmap, "assess!rankAssess.action", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	//应答答疑（回复问题）
	public String questionReplay(QuestionReplayRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("questionId", "" + request.getQuestionId());
		// Concatenating with "" sends a null reply text as the string "null" rather than as a null
		// value.
		paramsmap.put("replyContent", "" + request.getReplyContent());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_QUESTIONREPLAY, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//提问
	public String askQuestion(AskQuestionRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", "" + request.getLessonId());
		// As in questionReplay, a null description goes out as the text "null".
		paramsmap.put("description", "" + request.getDescription());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_ASKQUESTION, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//微课详情删除草稿或者删除已发布微课
	public String microLessonDelete(MicroLessonDynamicDelRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", request.getLessonId() + "");
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_DYNAMIC_DEL, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//上传观看时长
	public String uploadWatchTime(MicroLessonWatchRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", "" + request.getLessonId());
		// The watch time is formatted by StringUtils.stringForTime before sending, so the server
		// receives that formatted text rather than the raw value.
		paramsmap.put("watchTime", "" + StringUtils.stringForTime(request.getWatchTime()));
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_RECORDWATCHTIME, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//发送分享信息
	public String shareLesson(MicroLessonShareDataRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", "" + request.getLessonId());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_SHARE, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//获取我的空间信息
	public String getMySpaceByTeacher() {
		String result = null;
		try {
			result = BaseHttpHelper.reqSync(null, ImplCode.MYSPACEBYTEACHER, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//付费购买微课
	public String payLesson(MicroLessonPayRequest request){
		String result=null;
		Map<String,String> paramsmap=new HashMap<String,String>();
		// lessonId is put without the "" prefix, so a null id stays a null map value here.
		paramsmap.put("lessonId",request.getLessonId());
		try {
			result=BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_BUYMICROLESSON, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//收藏&取消收藏
	public String collectLesson(MicroLessonCollectRequest request){
		String result=null;
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("lessonId",request.getLessonId());
		// The request's isCollect value is inverted before sending: 0 sends "1", and any other
		// value, such as 1 or 2, sends "0".
		if (request.getIsCollect()==0){
			paramsmap.put("isCollect","1");
		}else{
			paramsmap.put("isCollect","0");
		}
		try {
			result=BaseHttpHelper.reqSync(paramsmap,ImplCode.MICROLESSON_COLLECTMICROLESSON,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	//获取收藏微课列表
	public String getCollectLessonList(MicroLessonWatchAndPayRequest request){
		String result=null;
		Map<String,String> paramsmap=new HashMap<String,String>();
		paramsmap.put("pageIndex",String.valueOf(request.getPageIndex()));
		paramsmap.put("pageSize","30");
		// accessUserId is added only when the request carries a non-empty user id; otherwise the
		// call goes out without it.
		if (!TextUtils.isEmpty(request.getUserId())){
			paramsmap.put("accessUserId", request.getUserId());
		}
		try {
			result=BaseHttpHelper.reqSync(paramsmap,ImplCode.MICROLESSON_GETMISCROCOLLECTLIST,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//撤回已发布微课
	public String unPublishMicroLesson(MicroLessonUnPublishRequest request) {
		String result = null;
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("lessonId", "" + request.getLessonId());
		try {
			result = BaseHttpHelper.reqSync(paramsmap, ImplCode.MICROLESSON_UNPUBLISH, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
