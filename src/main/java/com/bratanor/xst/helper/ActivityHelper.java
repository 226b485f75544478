/*
 * Client-side helper for class activities such as videos, pictures and live broadcasts. Each
 * static request method packs its arguments into a string map, names a server action such as
 * "activity!comment", and hands both to the inherited request helpers, which return a Subscription
 * and report to a callback. Many methods wrap the caller's callback in an inner DataCallback that
 * unwraps a nested list or turns a status code into success or a CommonException. Visibility and
 * tag choices are flattened into comma-joined strings. The remaining methods open the detail
 * screen for an activity, and build and place its collect/share/delete popup menu.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.utils.Pangu;
import com.seldenex.pangu.utils.Start;
import com.bratanor.util.DateUtil;
import com.bratanor.util.DensityUtil;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.activity.ActivityDisplayActivity;
import com.bratanor.xst.activity.activity.CreateLiveActivity;
import com.bratanor.xst.activity.activity.MyPhoneLiveActivity;
import com.bratanor.xst.activity.activity.OtherPhoneLiveActivity;
import com.bratanor.xst.activity.activity.PicActivityDisplayActivity;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.fragment.PrePhoneLiveActivityFragment;
import com.bratanor.xst.model.ActivityCategoryTagVo;
import com.bratanor.xst.model.ActivityCommentRespVo;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.xst.model.ActivityLikerRespVo;
import com.bratanor.xst.model.ActivityUnreadRespVo;
import com.bratanor.xst.model.BaseRespVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.ClassListRespVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateLiveVo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.LatestActivityRespVo;
import com.bratanor.xst.model.LiveDeviceOtherVo;
import com.bratanor.xst.model.MyActivityRespVo;
import com.bratanor.xst.model.MySpaceRespVo;
import com.bratanor.xst.model.OperateRespVo;
import com.bratanor.xst.model.PublishActivityVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.model.response.ActivityCategoryTagRespVo;
import com.bratanor.xst.model.response.ClsCameraRespVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * The class keeps no per-call state: the user's real name, school id and user id are read from
 * CurrUserData on each call. Reads go through the ...WithRetry helpers, while calls that create,
 * change or delete server data use getDataListFirst without retry.
 */
public class ActivityHelper extends BaseHttpHelper {
    /**
     * 5 * 60 * 1000 = 300,000 ms, that is five minutes.
     */
    public static final long MAX_SUSPEND_MS = 5 * 60 * 1000;
    private static final String TAG = ActivityHelper.class.getSimpleName();

    //获取所有分类标签
    public static Subscription getCategoryTags(String schId, final DataCallback<ActivityCategoryTagRespVo> callback) {
        // The tag response object reaches the caller unchanged; selWhichCategoryTag uses another
        // action and unwraps the tag list instead.
        Map<String, String> param = new HashMap<>();
        param.put("schId", schId);
        return getDataListFirstWithRetry(param, "activity!getCategoryTags", ActivityCategoryTagRespVo.class, callback);
    }

    public static Subscription getMySpace(int categoryTagId, String stuId, int pageIndex, final DataCallback<MySpaceRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        // Non-positive tag ids and an empty stuId are left out of the map, so only pageIndex is
        // always sent; for example (0, null, 2) sends just pageIndex=2.
        if (categoryTagId > 0) {
            param.put("categoryTagId", String.valueOf(categoryTagId));
        }
        if (!StringUtil.isEmpty(stuId)) {
            param.put("stuId", stuId);
        }
        param.put("pageIndex", String.valueOf(pageIndex));
        return getDataListFirstWithRetry(param, "activity!mySpaceV154", MySpaceRespVo.class, callback);
    }

    public static Subscription getActivityInfo(String activityId, final DataCallback<ActivityInfoVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        // The wrapper does the URL fix-up in onSuccessSub, which is not forwarded; only
        // onSuccessMain and onFail reach the caller's callback.
        DataCallback<ActivityInfoVo> _callback = new DataCallback<ActivityInfoVo>() {
            @Override
            public void onSuccessSub(ActivityInfoVo infoVo) {
                // Appends ".mp4" only to a non-null URL that contains the current file server URL
                // and lacks the suffix; a file-server URL ending in "/v/abc" reaches the caller
                // ending in "/v/abc.mp4", while other URLs pass through as they are.
                if (infoVo.getUrl() != null //空原样返回
                        && infoVo.getUrl().contains(CurrUserData.getInstance().getFileServerUrl())
                        && !infoVo.getUrl().endsWith(".mp4")) {//不以.mp4结尾，直接拼上
                    infoVo.setUrl(infoVo.getUrl() + ".mp4");
                }
            }

            @Override
            public void onSuccessMain(ActivityInfoVo infoVo) {
                callback.onSuccessMain(infoVo);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirstWithRetry(param, "activity!playVideo", ActivityInfoVo.class, _callback);
    }

    //获取班级列表，包含摄像头
    public static Subscription getCameraClassList(final DataListCallback<ClsCameraRespVo.GradeVo> callback) {
        // Sends no parameters and hands the caller only the grade list inside the response, or
        // null when the response is null; the list itself may still be null.
        DataCallback<ClsCameraRespVo> _callback = new DataCallback<ClsCameraRespVo>() {
            @Override
            public void onSuccessMain(ClsCameraRespVo vo) {
                if (vo != null) {
                    callback.onSuccessMain(vo.mGradeList);
                } else {
                    callback.onSuccessMain(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirstWithRetry(null, "activity!getClassCameraV154", ClsCameraRespVo.class, _callback);
    }

    /**
     * Makes no server call: an empty list is passed through getDummyDataList to the callback.
     */
    public static Subscription getOtherDevice(DataListCallback<LiveDeviceOtherVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("SCHID", CurrUserData.getInstance().getSchId());

        List<LiveDeviceOtherVo> list = new ArrayList<>();

        return getDummyDataList(list, callback);
    }

    public static Subscription getShareClassList(final DataListCallback<Class1Vo> callback) {
        Map<String, String> param = new HashMap<>();
        String schId = CurrUserData.getInstance().getSchId();
        // The school id is added under "SCHID" only when it is non-empty.
        if (!StringUtil.isEmpty(schId)) {
            param.put("SCHID", schId);
        }
        return getDataListWithRetry(param, "activity!getSelectableClazzs", Class1Vo.class, callback);
    }

    /**
     * Builds a class-camera broadcast: author name and school id come from CurrUserData, and the
     * stream URL and camera type come from the camera chosen in the selected class.
     */
    public static Subscription createCameraLive(CreateLiveVo live, DataCallback<CreateLiveRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("source", String.valueOf(ActivityInfoVo.SOURCE_CLS_CAMERA));//1-手机直播，2-摄像头直播
        param.put("liveClassId", live.getCameraCls().mId);
        param.put("createByName", CurrUserData.getInstance().getRealName());
        param.put("title", live.getTitle());
        param.put("activityCoverUrl", live.mCoverUrl);
        param.put("SCHID", CurrUserData.getInstance().getSchId());
        // The camera is picked by getCameraIndex() within the selected class's mCameraList; an
        // index outside that list makes get throw IndexOutOfBoundsException.
        ClsCameraRespVo.CameraVo cameraVo = live.getCameraCls().mCameraList.get(live.getCameraIndex());//当前班级对应选择的摄像头
        param.put("url", cameraVo.mRtmpUrl);//摄像头地址
        param.put("cameraType", String.valueOf(cameraVo.mCameraType));
        // A non-empty mSchId takes priority over the class list: whoViewType 0 sends that id as
        // whoViewIds with no names; otherwise whoViewType 1 sends the selected classes.
        if (!StringUtil.isEmpty(live.mSchId)) {  //选择可见教师
            param.put("whoViewType", String.valueOf(0));
            param.put("whoViewIds", live.mSchId);
        } else {  //选择班级
            param.put("whoViewType", String.valueOf(1));
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            //id和name要一致
            for (Class1Vo cls : live.mClsList) {
                // Ids and names are appended in the same loop so position n in both strings refers
                // to the same class; classes (12, "A") and (15, "B") build "12,15," and "A,B,".
                ids.append(cls.getId()).append(",");
                names.append(cls.getClsName()).append(",");
            }
            //去掉最后一个逗号
            param.put("whoViewIds", ids.deleteCharAt(ids.length() - 1).toString());
            // Dropping the last character removes the trailing comma, giving "12,15" and "A,B";
            // with an empty mClsList the builders are empty and deleteCharAt(-1) throws
            // StringIndexOutOfBoundsException, so class mode needs at least one class.
            param.put("whoViewNames", names.deleteCharAt(names.length() - 1).toString());
        }
        // Tags are optional: categoryTagId is sent only for a non-empty list, which also keeps
        // deleteCharAt away from an empty builder.
        if (!ListUtils.isEmpty(live.mTagList)) {
            StringBuilder ids = new StringBuilder();
            for (ActivityCategoryTagVo tag : live.mTagList) {
                ids.append(tag.mId).append(",");
            }
            param.put("categoryTagId", ids.deleteCharAt(ids.length() - 1).toString());
        }
        return getDataListFirst(param, "activity!createbroadcastV154", CreateLiveRespVo.class, callback);
    }

    /**
     * Uses the same visibility and tag encoding as createCameraLive, but the source is
     * SOURCE_PHONE, and the stream URL comes from the phone-live data bean, which is also sent
     * whole as JSON under "bacPhone".
     */
    public static Subscription createPhoneLive(CreateLiveVo live, MNLiveDataBean dataBean, DataCallback<CreateLiveRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("source", String.valueOf(ActivityInfoVo.SOURCE_PHONE));
        param.put("createByName", CurrUserData.getInstance().getRealName());
        param.put("title", live.getTitle());
        param.put("activityCoverUrl", live.mCoverUrl);
        param.put("bacPhone", JsonUtil.objectToString(dataBean));
        param.put("SCHID", CurrUserData.getInstance().getSchId());
        param.put("url", dataBean.getUrl());
        if (!StringUtil.isEmpty(live.mSchId)) {  //选择可见教师
            param.put("whoViewType", String.valueOf(0));
            param.put("whoViewIds", live.mSchId);
        } else {  //选择班级
            param.put("whoViewType", String.valueOf(1));
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            //id和name要一致
            for (Class1Vo cls : live.mClsList) {
                ids.append(cls.getId()).append(",");
                names.append(cls.getClsName()).append(",");
            }
            //去掉最后一个逗号
            param.put("whoViewIds", ids.deleteCharAt(ids.length() - 1).toString());
            // As in createCameraLive, class mode needs a non-empty mClsList for the comma trimming
            // to work.
            param.put("whoViewNames", names.deleteCharAt(names.length() - 1).toString());
        }
        if (!ListUtils.isEmpty(live.mTagList)) {
            StringBuilder ids = new StringBuilder();
            for (ActivityCategoryTagVo tag : live.mTagList) {
                ids.append(tag.mId).append(",");
            }
            param.put("categoryTagId", ids.deleteCharAt(ids.length() - 1).toString());
        }
        return getDataListFirst(param, "activity!createbroadcastV154", CreateLiveRespVo.class, callback);
    }

    /**
     * Opens the phone-live screen for a new broadcast; the Bundle carries fixed login fields, the
     * current user id as third_key, the live title, a description of the form "from <app name>
     * Android" and is_record set to true.
     */
    public static void toPhoneLive(Activity activity, CreateLiveVo live, int reqCode) {
        Bundle arg = new Bundle();
        arg.putString("username", "live-account@school.example");
        arg.putString("password", "PASSWORD_PLACEHOLDER");
        arg.putString("third_key", CurrUserData.getInstance().getUserID());
        arg.putString("create_live_name", live.getTitle());
        arg.putString("create_live_desc", "from " + EduSunApp.getInstance().getString(R.string.app_name) + " Android");
        arg.putBoolean("is_record", true);

        // The fragment is handed to MyPhoneLiveActivity through a static setter before
        // Start.start, so it is already set when the activity is launched; it is passed as both
        // the first and the second argument.
        PrePhoneLiveActivityFragment liveFragment = PrePhoneLiveActivityFragment.newInstance(live);
        MyPhoneLiveActivity.setListenerAndFragment(liveFragment, liveFragment, true);
        Start.start(activity, MyPhoneLiveActivity.class, arg, reqCode);
    }

    /**
     * Resumes an earlier phone broadcast only when Pangu still reports a live channel, and this
     * path passes no Bundle. Otherwise it shows a toast saying the last live cannot be continued
     * and must be created again, and finishes the calling activity.
     */
    public static void toExistPhoneLive(Activity activity, ActivityInfoVo activityInfo, int reqCode) {
        if (Pangu.isExistLiveChannel()) {
            PrePhoneLiveActivityFragment liveFragment = PrePhoneLiveActivityFragment.newInstance(activityInfo);
            MyPhoneLiveActivity.setListenerAndFragment(liveFragment, liveFragment, true);
            Start.start(activity, MyPhoneLiveActivity.class, reqCode);
        } else {
            T.show("无法继续上次直播，需要重新创建～");
            activity.finish();
        }
    }

    /**
     * Ends the live given by activityId; the returned ActivityInfoVo goes to the callback
     * unchanged.
     */
    public static Subscription finishLive(String activityId, final DataCallback<ActivityInfoVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        return getDataListFirst(param, "activity!endLive", ActivityInfoVo.class, callback);
    }

    //直播-移动端保存直播
    public static Subscription saveLive(String activityId, boolean isSave, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        param.put("isSave", isSave ? "1" : "0");//1:是，0：否
        DataCallback<OperateRespVo> _callback = new DataCallback<OperateRespVo>() {
            @Override
            public void onSuccessMain(OperateRespVo operate) {
                // Status 0 reports "成功" (success) to the caller, while 1 and every other value
                // become a RET_OPERATE_FAIL exception carrying the server's message.
                switch (operate.getStatus()) {
                    case 0://成功
                        callback.onSuccessMain("成功");
                        break;
                    case 1://失败
                    default:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, operate.getMsg()));
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!savebroadcast", OperateRespVo.class, _callback);
    }

    /**
     * Takes no caller callback: the anonymous DataCallback overrides nothing, so callers get only
     * the Subscription back.
     */
    public static Subscription phoneLiveEnableOrClose(String activityId, int type) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        param.put("type", String.valueOf(type));
        DataCallback<OperateRespVo> _callback = new DataCallback<OperateRespVo>() {
        };
        return getDataListFirst(param, "activity!bacLiveEnableOrClose", OperateRespVo.class, _callback);
    }

    //可见范围
    public static Subscription selWhoView(String stuId, final DataListCallback<GradeVo> callback) {
        // Only a null stuId is left out; an empty string is still sent, unlike getMySpace, which
        // also drops empty ids.
        Map<String, String> param = new HashMap<>();
        if (stuId != null) {
            param.put("stuId", stuId);
        }
        DataCallback<ClassListRespVo> _callback = new DataCallback<ClassListRespVo>() {
            @Override
            public void onSuccessMain(ClassListRespVo vo) {
                // Passes the grade list, or null when the response or its list is missing, so
                // callers must handle a null list.
                if (vo != null && vo.getGradeList() != null) {
                    callback.onSuccessMain(vo.getGradeList());
                } else {
                    callback.onSuccessMain(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirstWithRetry(param, "activity!selectWhoView", ClassListRespVo.class, _callback);
    }

    //选择分类标签
    public static Subscription selWhichCategoryTag(String schId, final DataListCallback<ActivityCategoryTagVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("schId", schId);//学校id
        // Unwraps mCategoryTagList the same way selWhoView unwraps grades, giving null when the
        // response or the list is missing.
        DataCallback<ActivityCategoryTagRespVo> _callback = new DataCallback<ActivityCategoryTagRespVo>() {
            @Override
            public void onSuccessMain(ActivityCategoryTagRespVo vo) {
                if (vo != null && vo.mCategoryTagList != null) {
                    callback.onSuccessMain(vo.mCategoryTagList);
                } else {
                    callback.onSuccessMain(null);
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirstWithRetry(param, "activity!selectWhichCategoryTag", ActivityCategoryTagRespVo.class, _callback);
    }

    /**
     * Publishes an uploaded video as type 2: cover, URL, bac id and the duration formatted by
     * DateUtil.lengthTime come from publishInfo. Visibility and tags use the same comma encoding
     * as the live creation methods, so class mode needs a non-empty classList.
     */
    public static Subscription publishVideo(String content, String schId, List<Class1Vo> classList, List<ActivityCategoryTagVo> tagList, PublishActivityVo publishInfo, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("createName", CurrUserData.getInstance().getRealName());
        param.put("content", content);
        param.put("activityCoverUrl", publishInfo.mPreviewUrl);
        param.put("url", publishInfo.mUrl);
        param.put("howLong", DateUtil.lengthTime(publishInfo.mVideoDuration));
        if (!StringUtil.isEmpty(schId)) {  //选择可见教师
            param.put("whoViewType", String.valueOf(0));
            param.put("whoViewIds", schId);
        } else {  //选择班级
            param.put("whoViewType", String.valueOf(1));
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            //id和name要一致
            for (Class1Vo cls : classList) {
                ids.append(cls.getId()).append(",");
                names.append(cls.getClsName()).append(",");
            }
            //去掉最后一个逗号
            param.put("whoViewIds", ids.deleteCharAt(ids.length() - 1).toString());
            param.put("whoViewNames", names.deleteCharAt(names.length() - 1).toString());
        }
        if (!ListUtils.isEmpty(tagList)) {
            StringBuilder ids = new StringBuilder();
            for (ActivityCategoryTagVo tag : tagList) {
                ids.append(tag.mId).append(",");
            }
            param.put("categoryTagId", ids.deleteCharAt(ids.length() - 1).toString());
        }

        param.put("type", "2");//2-视频，1-直播，4-图片
        param.put("bacId", publishInfo.mBacId);
        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                // Status 0 reports "成功" to the caller, and status 1 becomes a RET_OPERATE_FAIL
                // exception with the fixed message "失败" (failed) rather than a server message.
                switch (baseRespVo.getStatus()) {
                    case 0://成功
                        callback.onSuccessMain("成功");
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "失败"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!savevideoV154", BaseRespVo.class, _callback);
    }

    /**
     * Publishes pictures as type 4 through the same action as publishVideo, but sends no cover,
     * duration or bac id; every item's URL is joined into one "url" value, so three images give
     * "u1,u2,u3".
     */
    public static Subscription publishPic(String content, String schId, List<Class1Vo> classList, List<ActivityCategoryTagVo> tagList, List<PublishActivityVo> publishInfoList, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("createName", CurrUserData.getInstance().getRealName());
        param.put("content", content);
        StringBuilder paths = new StringBuilder();
        for (PublishActivityVo publishInfo : publishInfoList) {
            paths.append(publishInfo.mUrl).append(",");
        }
        // publishInfoList must be non-empty, or deleteCharAt(-1) throws on the empty builder.
        param.put("url", paths.deleteCharAt(paths.length() - 1).toString());
        if (!StringUtil.isEmpty(schId)) {  //选择可见教师
            param.put("whoViewType", String.valueOf(0));
            param.put("whoViewIds", schId);
        } else {  //选择班级
            param.put("whoViewType", String.valueOf(1));
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            //id和name要一致
            for (Class1Vo cls : classList) {
                ids.append(cls.getId()).append(",");
                names.append(cls.getClsName()).append(",");
            }
            //去掉最后一个逗号
            param.put("whoViewIds", ids.deleteCharAt(ids.length() - 1).toString());
            param.put("whoViewNames", names.deleteCharAt(names.length() - 1).toString());
        }

        if (!ListUtils.isEmpty(tagList)) {
            StringBuilder ids = new StringBuilder();
            for (ActivityCategoryTagVo tag : tagList) {
                ids.append(tag.mId).append(",");
            }
            param.put("categoryTagId", ids.deleteCharAt(ids.length() - 1).toString());
        }
        param.put("type", "4");//2-视频，1-直播，4-图片
        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0://成功
                        callback.onSuccessMain("成功");
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "失败"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!savevideoV154", BaseRespVo.class, _callback);
    }

    //分享班级列表，与可见范围不是同一个接口
    public static Subscription getSharedClassList(String activityId, DataListCallback<Class1Vo> callback) {
        // Reads the classes one activity is shared with, keyed by activityId, from another action
        // than the school-wide list of getShareClassList.
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        return getDataListWithRetry(param, "activity!getShareClazz", Class1Vo.class, callback);
    }

    /**
     * Fetches one page of comments; pageIndex is sent as given, with no range check here.
     */
    public static Subscription getCommentList(String activityInfoId, int pageIndex, DataCallback<ActivityCommentRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityInfoId);
        param.put("pageIndex", String.valueOf(pageIndex));

        return getDataListFirstWithRetry(param, "activity!getCommentList", ActivityCommentRespVo.class, callback);
    }

    //发表评论
    public static Subscription comment(String activityInfoId, String content, @Nullable String commentId, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityInfoId);
        param.put("reviewer", CurrUserData.getInstance().getRealName());
        param.put("content", content);
        // A null or empty commentId is sent as an empty string, so the key is always present.
        param.put("commentId", StringUtil.isEmpty(commentId) ? "" : commentId);

        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                // Status 0 reports success with a null value and 1 becomes a RET_OPERATE_FAIL
                // exception without a message; deleteComment, like, collect, delActivity and
                // clearMessage use the same mapping.
                switch (baseRespVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!comment", BaseRespVo.class, _callback);
    }


    /**
     * Deletes by the comment's own id, not by the activity id.
     */
    public static Subscription deleteComment(ActivityCommentRespVo.CommentVo vo, OperateCallback operateCallback) {
        Map<String, String> param = new HashMap<>();
        param.put("id", vo.getId());

        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0:
                        operateCallback.onSuccessMain(null);
                        break;
                    case 1:
                        operateCallback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                operateCallback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!delComment", BaseRespVo.class, _callback);
    }

    public static Subscription getLikerList(String activityId, DataCallback<ActivityLikerRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        return getDataListFirstWithRetry(param, "activity!getLikeList", ActivityLikerRespVo.class, callback);
    }

    public static Subscription like(String activityInfoId, boolean isLike, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityInfoId);
        // isLike is sent as "1" or "0", together with the current user's real name as userName.
        param.put("isLike", String.valueOf(isLike ? 1 : 0));
        param.put("userName", CurrUserData.getInstance().getRealName());

        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!enjoy", BaseRespVo.class, _callback);
    }

    //收藏
    public static Subscription collect(String activityId, boolean isCollect, final OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        // isCollection is "1" to collect and "0" to remove; genMenuPopup labels the menu item from
        // isCollect() to match.
        param.put("isCollection", isCollect ? "1" : "0");

        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!collect", BaseRespVo.class, _callback);
    }

    /**
     * Fetches share data for an activity through the retrying helper; the ShareVo reaches the
     * callback unchanged.
     */
    public static Subscription share(String activityId, DataCallback<ShareVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);
        return getDataListFirstWithRetry(param, "activity!activityShare", ShareVo.class, callback);
    }

    public static Subscription delActivity(String activityId, OperateCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("activityId", activityId);


        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(param, "activity!del", BaseRespVo.class, _callback);
    }

    public static Subscription getMsgList(int pageIndex, DataCallback<ActivityUnreadRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(pageIndex));
        return getDataListFirstWithRetry(param, "activity!getAllMyNews", ActivityUnreadRespVo.class, callback);
    }

    /**
     * Takes the same paged request and response type as getMsgList; only the server action
     * differs.
     */
    public static Subscription getUnreadList(int pageIndex, DataCallback<ActivityUnreadRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(pageIndex));
        return getDataListFirstWithRetry(param, "activity!getUnreadMsg", ActivityUnreadRespVo.class, callback);
    }

    /**
     * Sends the mark-read action with no parameters and a plain DataCallback, so no result reaches
     * any caller.
     */
    public static Subscription markUnread() {
        DataCallback<BaseRespVo> _callback = new DataCallback<>();
        return getDataListFirst(null, "activity!commentRead", BaseRespVo.class, _callback);
    }

    /**
     * Clears all of the user's messages with no parameters, mapping the status as in comment.
     */
    public static Subscription clearMessage(OperateCallback callback) {
        DataCallback<BaseRespVo> _callback = new DataCallback<BaseRespVo>() {
            @Override
            public void onSuccessMain(BaseRespVo baseRespVo) {
                switch (baseRespVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getDataListFirst(null, "activity!emptyAllMyMsg", BaseRespVo.class, _callback);
    }

    /**
     * Pages through the activities the current user has published.
     */
    public static Subscription getMyActivityList(int pageIndex, DataCallback<MyActivityRespVo> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", String.valueOf(pageIndex));
        return getDataListFirstWithRetry(param, "activity!myPublishV14", MyActivityRespVo.class, callback);
    }

    /**
     * Picks the detail screen by checking in order: own live, another user's phone live, picture
     * activity, then everything else. The own-live check must stay first, since a phone live
     * published by the current user would otherwise match the second branch and open
     * OtherPhoneLiveActivity.
     */
    public static void startDetail(Activity activity, ActivityInfoVo data, int position, int picIndex, ImageView ivAnim) {
        if (CurrUserData.getInstance().getUserID().equals(data.getPublisherId())//自己发的
                && data.getType() == ActivityInfoVo.TYPE_LIVE) {//直播

            CreateLiveActivity.start(activity, data);
        } else if (data.getType() == ActivityInfoVo.TYPE_LIVE//直播
                && data.getSource() == ActivityInfoVo.SOURCE_PHONE) {//手机直播
            OtherPhoneLiveActivity.start(activity, data);
        } else if (data.getType() == ActivityInfoVo.TYPE_PIC) {//图片列表页面
            PicActivityDisplayActivity.start(activity, data, position, picIndex, ivAnim);
        } else {
            // Reached for non-live, non-picture types and for other users' lives whose source is
            // not SOURCE_PHONE.
            ActivityDisplayActivity.start(activity, data, ivAnim);
        }
    }

    /**
     * Builds three latestActivity requests numbered 0 to 2 and passes them to createObservable;
     * each list it emits is turned into a single value, the first element or null when the list is
     * null or empty.
     */
    public static Observable<LatestActivityRespVo> createLatestObservable() {
        LatestActivityRequestConfig config0 = new LatestActivityRequestConfig(0);
        LatestActivityRequestConfig config1 = new LatestActivityRequestConfig(1);
        LatestActivityRequestConfig config2 = new LatestActivityRequestConfig(2);
        return createObservable(config0, config1, config2).flatMap(new Func1<List<LatestActivityRespVo>, Observable<LatestActivityRespVo>>() {
            @Override
            public Observable<LatestActivityRespVo> call(List<LatestActivityRespVo> list) {
                return Observable.create(new Observable.OnSubscribe<LatestActivityRespVo>() {
                    @Override
                    public void call(Subscriber<? super LatestActivityRespVo> subscriber) {
                        // Emits exactly one value and then completes, so subscribers must accept a
                        // null item; a failed request also arrives here as null, because the
                        // config's doAction returns null on any exception.
                        subscriber.onNext(ListUtils.isEmpty(list) ? null : list.get(0));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    public static PopupWindow genMenuPopup(final ActivityInfoVo activityInfo, final Activity activity, @LayoutRes int layoutId, final MenuCallback callback) {
        // Inflating against the content view with attachToRoot false lets the root's layout params
        // apply without adding the view to the activity.
        View popupView = LayoutInflater.from(activity).inflate(layoutId, (ViewGroup) activity.findViewById(android.R.id.content), false);
        MenuViewHolder vh = new MenuViewHolder(popupView);

        // Live activities hide Collect; others show "取消收藏" (uncollect) or "收藏" (collect) depending
        // on isCollect().
        if (activityInfo.getType() == ActivityInfoVo.TYPE_LIVE) {
            vh.mTvMenuCollect.setVisibility(View.GONE);
        } else {
            vh.mTvMenuCollect.setText(activityInfo.isCollect() ? "取消收藏" : "收藏");
            vh.mTvMenuCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCollect(activityInfo);
                }
            });
        }
        // Picture activities hide Share.
        if (activityInfo.getType() == ActivityInfoVo.TYPE_PIC) {
            vh.mTvMenuShare.setVisibility(View.GONE);
        } else {
            vh.mTvMenuShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onShare(activityInfo);
                }
            });
        }
        // Delete is offered only to the publisher or when isAdvisor() is true, and never for a
        // live.
        if ((CurrUserData.getInstance().getUserID().equals(activityInfo.getPublisherId())
                || activityInfo.isAdvisor()) && activityInfo.getType() != ActivityInfoVo.TYPE_LIVE) {
            vh.mTvMenuDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDelete(activityInfo);
                }
            });
        } else {
            vh.mTvMenuDelete.setVisibility(View.GONE);
        }
        // Inserts a 1dp divider between each pair of adjacent visible children of the menu's
        // container; getChildCount() is read again on each pass, and i++ after an insert steps
        // over the new line. With Collect gone and Share and Delete visible, [C, S, D] becomes [C,
        // S, line, D].
        ViewGroup parent = (ViewGroup) vh.mTvMenuCollect.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (i != parent.getChildCount() - 1
                    && parent.getChildAt(i).getVisibility() == View.VISIBLE
                    && parent.getChildAt(i + 1).getVisibility() == View.VISIBLE) {
                View line = new View(activity);
                line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 1)));
                line.setBackgroundResource(R.color.line_common_color);
                parent.addView(line, i + 1);
                i++;
            }
        }

        // Being focusable lets the window take key events so the back key dismisses it; the empty
        // BitmapDrawable background lets outside touches dismiss it on platform versions that need
        // a background for that.
        PopupWindow pwMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//响应返回键
        pwMenu.setOutsideTouchable(true);
        pwMenu.setBackgroundDrawable(new BitmapDrawable());
        return pwMenu;
    }

    /**
     * Shows the menu below the anchor when the space under it fits the measured menu height,
     * otherwise above it; a positive background resource is applied for the chosen side, and 0
     * keeps the current background.
     */
    public static void popup(PopupWindow pw, View anchor, int downBackground, int upBackground) {
        boolean isNeedShowUp = true;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorLoc = anchor.getHeight();
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;//屏幕高
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height
        // before the window is shown.
        pw.getContentView().measure(0, 0);
        int menuHeight = pw.getContentView().getMeasuredHeight();
        // Example: screen height 1920, anchor top 1500, anchorLoc 100, menu 400 gives 1920 - 1500
        // - 100 = 320, which is below 400, so the menu opens upward.
        if (screenHeight - location[1] - anchorLoc >= menuHeight) {//下方的空间足够，显示在下方
            isNeedShowUp = false;
        }
        if (!isNeedShowUp
                && downBackground > 0) {
            pw.getContentView().setBackgroundResource(downBackground);
        }
        if (isNeedShowUp
                && upBackground > 0) {
            pw.getContentView().setBackgroundResource(upBackground);
        }
        // showAsDropDown places the window under the anchor's bottom edge; the offset -anchorLoc -
        // menuHeight, -500 in the example above, lifts it so its bottom meets the anchor's top.
        pw.showAsDropDown(anchor, 0, isNeedShowUp ? -anchorLoc - menuHeight : 0);
    }

    /**
     * Request config for activity!latestActivity with no parameters; reqNo is the only thing that
     * differs between the three instances built in createLatestObservable.
     */
    private static class LatestActivityRequestConfig extends HttpDataListRetryRequestConfig<LatestActivityRespVo> {

        protected LatestActivityRequestConfig(int reqNo) {
            super(null, "activity!latestActivity", LatestActivityRespVo.class, reqNo);
        }

        @Override
        public List<LatestActivityRespVo> doAction() {
            // Any exception from the retrying request is swallowed and becomes a null list, which
            // createLatestObservable emits as a null item instead of an error.
            try {
                return super.doAction();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Receives the popup's menu actions; each method gets the ActivityInfoVo passed to
     * genMenuPopup, and only for items whose listener was set.
     */
    public interface MenuCallback {
        void onCollect(ActivityInfoVo activityInfo);

        void onShare(ActivityInfoVo activityInfo);

        void onDelete(ActivityInfoVo activityInfo);
    }

    /**
     * Holds the three menu TextViews; ButterKnife fills them from the layout in the constructor
     * through the generated injector, so the layout must contain all three ids.
     */
    static class MenuViewHolder {
        @InjectView(R.id.tv_collect)
        TextView mTvMenuCollect;
        @InjectView(R.id.tv_share)
        TextView mTvMenuShare;
        @InjectView(R.id.tv_delete)
        TextView mTvMenuDelete;

        MenuViewHolder(View layout) {
            ButterKnife.inject(this, layout);
        }
    }
}
