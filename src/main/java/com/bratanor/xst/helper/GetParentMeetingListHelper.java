/*
 * Wraps each parent-meeting server action in a static method that packs its arguments into a
 * string map and calls the inherited getDataListFirst with an action name, the response class and
 * the caller's callback, returning the Subscription. Every value is turned into a string by
 * concatenating it with "", so ints become decimal text and a null object becomes the text "null".
 * Reads such as meeting lists, sign-in lists and questions take a pageIndex for paging. Writes
 * such as create, edit, delete, sign-in, end, reply, ask and hide all answer with
 * CreateParentMeetingRespVo. createParentMeeting is the only method here that calls another one,
 * handing off to upParentsMeet when the meeting already has an id.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.CreateParentMeetingVo;
import com.bratanor.xst.model.ParentMeetingListVo;
import com.bratanor.xst.model.ParentMeetingOptionalClazzsVo;
import com.bratanor.xst.model.ParentMeetingResponseVo;
import com.bratanor.xst.model.ParentMeetingVideoVo;
import com.bratanor.xst.model.ParentsSignInVo;
import com.bratanor.xst.model.ReplyParentMeetingVo;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class GetParentMeetingListHelper extends BaseHttpHelper {
    /**
     * 判断当前用户是否是该班级的导师
     */
    public static Subscription checkIsClazzDirector(final DataCallback<CheckDirectorVo> dataCallback) {
        // The director check needs no arguments, so null is passed instead of a map.
        final Map<String, String> param = null;

        return getDataListFirst(param, "parentsMeet!getUserIsClazzDirector", CheckDirectorVo.class, dataCallback);
    }

    /**
     * 查询所有家长会
     */
    public static Subscription qryAllParentsMeet(int pageIndex, final DataCallback<ParentMeetingListVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // pageIndex is sent as decimal text, e.g. 2 becomes "2". No range check is done here.
        param.put("pageIndex", "" + pageIndex);

        return getDataListFirst(param, "parentsMeet!qryAllParentsMeet", ParentMeetingListVo.class, dataCallback);
    }

    /**
     * 查询我发布的家长会
     */
    public static Subscription qryMyPublishParentsMeet(int pageIndex, final DataCallback<ParentMeetingListVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pageIndex", "" + pageIndex);

        return getDataListFirst(param, "parentsMeet!qryMyPublishParentsMeet", ParentMeetingListVo.class, dataCallback);
    }

    /**
     * 获取直播地址或回播地址
     */
    public static Subscription getParentsmeetLiveorPlayback(int id, final DataCallback<ParentMeetingVideoVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // The meeting id is sent under the key pmId, the same key every other meeting call in this
        // class uses.
        param.put("pmId", "" + id);

        return getDataListFirst(param, "parentsMeet!parentsMeetLiveOrPalyBack", ParentMeetingVideoVo.class, dataCallback);
    }

    /**
     * 获取所有家长签到列表
     */
    public static Subscription getParentsmeetsignList(int id, int pageIndex, final DataCallback<ParentsSignInVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // The sign-in list is paged per meeting, so both pmId and pageIndex are required.
        param.put("pmId", "" + id);
        param.put("pageIndex", "" + pageIndex);

        return getDataListFirst(param, "parentsMeet!getParentList", ParentsSignInVo.class, dataCallback);
    }

    /**
     * 查询家长会的问题与回答
     */
    public static Subscription getAnswerList(int pageIndex, int pmId, boolean isClazzDirector, final DataCallback<ParentMeetingResponseVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pageIndex", "" + pageIndex);
        param.put("pmId", "" + pmId);

        // The boolean is encoded as "1" or "0", e.g. true sends isClazzDirector=1.
        if (isClazzDirector) {
            param.put("isClazzDirector", "1");
        } else {
            param.put("isClazzDirector", "0");
        }
        return getDataListFirst(param, "parentsMeet!qryQuestionAndAnswer", ParentMeetingResponseVo.class, dataCallback);
    }

    /**
     * 查询可选班级
     */
    public static Subscription getOptionalClazzs(final DataCallback<ParentMeetingOptionalClazzsVo> dataCallback) {
        // This sends an empty map rather than null, unlike checkIsClazzDirector, although no keys
        // are added.
        final Map<String, String> param = new HashMap<>();

        return getDataListFirst(param, "parentsMeet!getOptionalClazzs", ParentMeetingOptionalClazzsVo.class, dataCallback);
    }

    /**
     * 创建家长会，已有pmId时改为编辑
     */
    public static Subscription createParentMeeting(CreateParentMeetingVo data, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        Subscription subscription = null;
        // A pmId of -1 marks a new meeting. Any other value, e.g. 12, goes to upParentsMeet, which
        // sends pmId=12 to updParentsMeet.
        if (data.getPmId() != -1) {
            subscription = upParentsMeet(data, dataCallback);
        } else {
            // A new meeting sends only the class and time fields, leaving pmId out, and uses the
            // createParentMeet action.
            final Map<String, String> param = new HashMap<>();

            param.put("clazzId", "" + data.getClazzId());
            param.put("clazzName", "" + data.getClazzName());
            // The start and end times are sent in whatever form their getters give when
            // concatenated with "". No date formatting happens here.
            param.put("startTime", "" + data.getStartTime());
            param.put("endTime", "" + data.getEndTime());

            subscription = getDataListFirst(param, "parentsMeet!createParentMeet", CreateParentMeetingRespVo.class, dataCallback);
        }
        // Both branches assign subscription, so the null it starts with is replaced before it is
        // returned.
        return subscription;
    }

    /**
     * 删除家长会
     */
    public static Subscription delParentMeeting(int type, int pmId, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pmId", "" + pmId);
        // type is forwarded unchecked alongside pmId.
        param.put("type", "" + type);

        return getDataListFirst(param, "parentsMeet!delParentsMeet", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 家长签到
     */
    public static Subscription parentSignIn(int pmId, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pmId", "" + pmId);

        return getDataListFirst(param, "parentsMeet!parentSignIn", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 结束家长会
     */
    public static Subscription endParentsMeet(int pmId, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pmId", "" + pmId);

        return getDataListFirst(param, "parentsMeet!endParentsMeet", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 回复问题
     */
    public static Subscription parentsMeetReply(ReplyParentMeetingVo data, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // A reply carries pmId, questionId, replyName and content, whereas askQuestions sends only
        // pmId and content.
        param.put("pmId", "" + data.getPmId());
        param.put("questionId", "" + data.getQuestionId());
        param.put("replyName", "" + data.getReplyName());
        param.put("content", "" + data.getContent());

        return getDataListFirst(param, "parentsMeet!reply", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 发送问题
     */
    public static Subscription askQuestions(ReplyParentMeetingVo data, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        param.put("pmId", "" + data.getPmId());
        param.put("content", "" + data.getContent());

        return getDataListFirst(param, "parentsMeet!askQuestions", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 编辑家长会
     */
    public static Subscription upParentsMeet(CreateParentMeetingVo data, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // These are the same fields as a create, plus pmId to identify the meeting being changed.
        param.put("pmId", "" + data.getPmId());
        param.put("clazzId", "" + data.getClazzId());
        param.put("clazzName", "" + data.getClazzName());
        param.put("startTime", "" + data.getStartTime());
        param.put("endTime", "" + data.getEndTime());

        return getDataListFirst(param, "parentsMeet!updParentsMeet", CreateParentMeetingRespVo.class, dataCallback);
    }

    /**
     * 隐藏问题
     */

    public static Subscription hideQuestion(int questionId, final DataCallback<CreateParentMeetingRespVo> dataCallback) {
        final Map<String, String> param = new HashMap<>();

        // Hiding targets one question by questionId alone, and no pmId is sent.
        param.put("questionId", "" + questionId);

        return getDataListFirst(param, "parentsMeet!hideQuestion", CreateParentMeetingRespVo.class, dataCallback);
    }
}
