/*
 * Static request builders for the parent-meeting screens. Each method turns its arguments into a
 * String-to-String parameter map and wraps the caller's DataCallback in a ReqDataCallback. It then
 * hands an action name, the map and a Gson TypeToken to BaseHttpHelper.getRespDataSingle and
 * returns the rx Subscription, which the caller can use to unsubscribe. The class holds no state
 * besides its constant type tokens, so the calls need no particular order. List calls are paged
 * with a fixed size of 30, and the create, update, delete, sign-in, end, reply, question and hide
 * calls all parse their response with one shared token.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.model.CheckDirectorVo;
import com.bratanor.xst.model.CreateParentMeetingRespVo;
import com.bratanor.xst.model.CreateParentMeetingVo;
import com.bratanor.xst.model.ParentMeetingListVo;
import com.bratanor.xst.model.ParentMeetingOptionalClazzsVo;
import com.bratanor.xst.model.ParentMeetingResponseVo;
import com.bratanor.xst.model.ParentMeetingVideoVo;
import com.bratanor.xst.model.ParentsSignInVo;
import com.bratanor.xst.model.ReplyParentMeetingVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 家长会接口
 * */
public class ParentMeetingHelper extends BaseHttpHelper {
    
    /**
     * Gson needs an anonymous TypeToken subclass to keep the full generic type RespVo<List<T>> at
     * runtime. Each token is built once and reused, and each call pairs it with a DataCallback of
     * the same element type T.
     */
    private static final TypeToken<RespVo<List<CheckDirectorVo>>> TYPE_TOKEN_CHECK_ADVISER = new TypeToken<RespVo<List<CheckDirectorVo>>>() {};
    private static final TypeToken<RespVo<List<ParentMeetingListVo>>> TYPE_TOKEN_LIST = new TypeToken<RespVo<List<ParentMeetingListVo>>>() {};
    private static final TypeToken<RespVo<List<ParentMeetingVideoVo>>> TYPE_TOKEN_VIDEO = new TypeToken<RespVo<List<ParentMeetingVideoVo>>>() {};
    private static final TypeToken<RespVo<List<ParentsSignInVo>>> TYPE_TOKEN_SIGN_IN = new TypeToken<RespVo<List<ParentsSignInVo>>>() {};
    private static final TypeToken<RespVo<List<ParentMeetingResponseVo>>> TYPE_TOKEN_RESP = new TypeToken<RespVo<List<ParentMeetingResponseVo>>>() {};
    private static final TypeToken<RespVo<List<ParentMeetingOptionalClazzsVo>>> TYPE_TOKEN_OPTIONAL_CLS = new TypeToken<RespVo<List<ParentMeetingOptionalClazzsVo>>>() {};
    private static final TypeToken<RespVo<List<CreateParentMeetingRespVo>>> TYPE_TOKEN_CREATE = new TypeToken<RespVo<List<CreateParentMeetingRespVo>>>() {};
    
    /**
    * <p>Title: checkIsAdviser</p>  
    * <p>Description:判断用户是否是班主任  </p>  
    * @param dataCallback
    * @return
    */
    public static Subscription checkIsAdviser(DataCallback<CheckDirectorVo> dataCallback)
    {
        
        // Both the parameter map and the third argument are null, so the request carries only the
        // action name. The wrapper passes results on to the caller's callback.
        ReqDataCallback<CheckDirectorVo> reqDataCallback = new ReqDataCallback<CheckDirectorVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!getUserIsClazzDirector", null,null ,TYPE_TOKEN_CHECK_ADVISER, reqDataCallback); 
    }
    
    /**
     * 分页获取家长会列表
     */
    public static Subscription qryAllParentsMeet(int pageIndex, DataCallback<ParentMeetingListVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Numbers become text by concatenation with an empty string, e.g. pageIndex 2 is sent as
        // "2". The page size is fixed at 30 rows, so a caller loads more by passing the next
        // pageIndex.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "30");
        ReqDataCallback<ParentMeetingListVo> reqDataCallback = new ReqDataCallback<ParentMeetingListVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!qryAllParentsMeet", params, null, TYPE_TOKEN_LIST, reqDataCallback); 
    }
    
    /**
     * 分页查看我发布的家长会通知
     */
    public static Subscription qryMyPublishParentsMeet(int pageIndex, DataCallback<ParentMeetingListVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Same paging parameters and response token as qryAllParentsMeet; only the action name
        // differs.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "30");
        ReqDataCallback<ParentMeetingListVo> reqDataCallback = new ReqDataCallback<ParentMeetingListVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!qryMyPublishParentsMeet", params, null, TYPE_TOKEN_LIST, reqDataCallback); 
    }
    
    
    /**
     * 查看直播或回放
     * @param pmId
     * @param dataCallback
     * @return
     */
    public static Subscription getParentsmeetLiveorPlayback(int pmId, DataCallback<ParentMeetingVideoVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Only the meeting id is sent; the response is parsed as a list of ParentMeetingVideoVo
        // whichever of the two cases applies.
        params.put("pmId", pmId + "");
        ReqDataCallback<ParentMeetingVideoVo> reqDataCallback = new ReqDataCallback<ParentMeetingVideoVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!parentsMeetLiveOrPalyBack", params, null,
                TYPE_TOKEN_VIDEO, reqDataCallback); 
    }
    
    /**
     * 查看签到列表
     * @param pmId
     * @param pageIndex
     * @param dataCallback
     * @return
     */
    public static Subscription getParentsmeetsignList(int pmId, int pageIndex, DataCallback<ParentsSignInVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Paging here is scoped to one meeting: pmId selects the meeting, and pageIndex with the
        // fixed size 30 selects the slice of its list.
        params.put("pmId", pmId + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "30");
        ReqDataCallback<ParentsSignInVo> reqDataCallback = new ReqDataCallback<ParentsSignInVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!getParentList", params, null, TYPE_TOKEN_SIGN_IN, reqDataCallback); 
    }
    
    /**
     * 查看问答列表
     * @param pageIndex
     * @param dataCallback
     * @return
     */
    public static Subscription getAnswerList(int pageIndex, int pmId, boolean currentIsAdviser, DataCallback<ParentMeetingResponseVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "30");
        params.put("pmId", pmId + "");
        // The boolean is sent as the text "1" when true and "0" when false, because every
        // parameter in the map is a String.
        if (currentIsAdviser)
        {
            params.put("isClazzDirector", "1");
        }
        else
        {
            params.put("isClazzDirector", "0");
        }
        ReqDataCallback<ParentMeetingResponseVo> reqDataCallback = new ReqDataCallback<ParentMeetingResponseVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!qryQuestionAndAnswer", params, null, TYPE_TOKEN_RESP, reqDataCallback); 
    }
    
    /**
     * 创建家长会前的获取可选班级
     * @param dataCallback
     * @return
     */
    public static Subscription getOptionalClazzs(DataCallback<ParentMeetingOptionalClazzsVo> dataCallback)
    {
        
        // Like checkIsAdviser, this sends no parameters. It is meant to be called before
        // createParentMeeting so the user can pick a class.
        ReqDataCallback<ParentMeetingOptionalClazzsVo> reqDataCallback = new ReqDataCallback<ParentMeetingOptionalClazzsVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!getOptionalClazzs", null,null , TYPE_TOKEN_OPTIONAL_CLS, reqDataCallback); 
    }
    
    /**
    * <p>Description:创建家长会，pmId不为-1时改为修改家长会  </p>  
    * @param clmVo
    * @param dataCallback
    * @return
    */
    public static Subscription createParentMeeting(CreateParentMeetingVo clmVo, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        // Any id other than -1 turns this call into an edit. The call is delegated to
        // upParentsMeet, which sends the same fields plus pmId, so pmId 12 goes to updParentsMeet
        // while -1 goes to createParentMeet below.
        if (clmVo.getPmId() != -1)
        {
            return upParentsMeet(clmVo, dataCallback);
        }
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", clmVo.getClazzId() + "");
        // If getClazzName returns null, concatenation sends the literal text "null" instead of
        // leaving the key out.
        params.put("clazzName", clmVo.getClazzName() + "");
        params.put("startTime", clmVo.getStartTime() + "");
        params.put("endTime", clmVo.getEndTime() + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!createParentMeet", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
    * <p>Description:删除家长会  </p>  
    * @param type
    * @param pmId
    * @param dataCallback
    * @return
    */
    public static Subscription delParentMeeting(int type, int pmId, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Both the meeting id and the caller-chosen type are sent as text. The result is parsed
        // with the shared write-response token.
        params.put("pmId", pmId + "");
        params.put("type", type + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!delParentsMeet", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
     * 签到请求
     * @param pmId
     * @param dataCallback
     * @return
     */
    public static Subscription parentSignIn(int pmId, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Only the meeting id is sent; the user who signs in is not among the parameters.
        params.put("pmId", pmId + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!parentSignIn", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
     * 结束家长会
     * @param pmId
     * @param dataCallback
     * @return
     */
    public static Subscription endParentsMeet(int pmId, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        Map<String, String> params = new HashMap<>();
        // Same single-parameter shape and shared response token as parentSignIn.
        params.put("pmId", pmId + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!endParentsMeet", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
     * 回复家长或班主任
     * @param replyParentMeetingVo
     * @param dataCallback
     * @return
     */
    public static Subscription parentsMeetReply(ReplyParentMeetingVo replyParentMeetingVo, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // All four fields of the ReplyParentMeetingVo are sent here. askQuestions reuses the same
        // value object but sends only pmId and content.
        params.put("pmId", replyParentMeetingVo.getPmId() + "");
        params.put("questionId", replyParentMeetingVo.getQuestionId() + "");
        params.put("replyName", replyParentMeetingVo.getReplyName() + "");
        params.put("content", replyParentMeetingVo.getContent() + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!reply", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    
    /**
     * 家长提问
     * @param replyParentMeetingVo
     * @param dataCallback
     * @return
     */
    public static Subscription askQuestions(ReplyParentMeetingVo replyParentMeetingVo, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // questionId and replyName are left out for a new question, even if they are set on the
        // value object.
        params.put("pmId", replyParentMeetingVo.getPmId() + "");
        params.put("content", replyParentMeetingVo.getContent() + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!askQuestions", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
    * <p>Description:修改家长会通知  </p>  
    * @return
    */
    public static Subscription upParentsMeet(CreateParentMeetingVo upPmVo, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        
        Map<String, String> params = new HashMap<>();
        // Unlike the create branch of createParentMeeting, this includes pmId so the existing
        // meeting is identified. It can be called directly or reached through createParentMeeting.
        params.put("pmId", upPmVo.getPmId() + "");
        params.put("clazzId", upPmVo.getClazzId() + "");
        params.put("clazzName", upPmVo.getClazzName() + "");
        params.put("startTime", upPmVo.getStartTime() + "");
        params.put("endTime", upPmVo.getEndTime() + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!updParentsMeet", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
    /**
     * 隐藏问答
     * @param questionId
     * @param dataCallback
     * @return
     */
    public static Subscription hideQuestion(int questionId, DataCallback<CreateParentMeetingRespVo> dataCallback)
    {
        Map<String, String> params = new HashMap<>();
        // The question is identified by questionId alone; no meeting id is sent.
        params.put("questionId", questionId + "");
        ReqDataCallback<CreateParentMeetingRespVo> reqDataCallback = new ReqDataCallback<CreateParentMeetingRespVo>(dataCallback);
        return BaseHttpHelper.getRespDataSingle("parentsMeet!hideQuestion", params, null, TYPE_TOKEN_CREATE, reqDataCallback); 
    }
    
}
