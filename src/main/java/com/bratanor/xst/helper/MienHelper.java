/*
 * Wraps the mien (activity) server endpoints. Most request methods fill a string parameter map,
 * pick a Gson TypeToken for a RespVo holding a list, and pass both to a BaseHttpHelper request
 * method, returning the Subscription so callers can cancel it. Plain DataCallbacks are wrapped in
 * ReqDataCallback, while status replies go through anonymous BaseReqCallbacks that map status 0 to
 * onSuccessMain and a failing status to a RET_OPERATE_FAIL CommonException. The CurrUserData
 * singleton supplies school id, real name and user id to many calls. checkStatus and delMien drive
 * a caller's CommonDialog and CompositeSubscription, and the remaining helpers choose a display
 * Activity and build and place a PopupWindow menu.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.utils.PanguManager;
import com.google.gson.reflect.TypeToken;
import com.bratanor.util.DateUtil;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.BaseLiveVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.ClassListRespVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.LatestMienRespVo;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.MienCommentVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.MienListRespVo;
import com.bratanor.xst.model.MyMienRespVo;
import com.bratanor.xst.model.OperateRespVo;
import com.bratanor.xst.model.PublishMienVo;
import com.bratanor.xst.model.ShareVo;
import com.bratanor.xst.model.ThirdDeviceVo;
import com.bratanor.xst.model.UserInfoVo;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.bratanor.xst.model.response.MienCategoryTagRespVo;
import com.bratanor.xst.model.response.MienCommentRespVo;
import com.bratanor.xst.model.response.MienLikerRespVo;
import com.bratanor.xst.model.response.MienUnreadRespVo;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.ui.dialog.CommonDialog;
import com.bratanor.xst.ui.mien.activity.CreateLiveActivity;
import com.bratanor.xst.ui.mien.activity.MienDisplayActivity;
import com.bratanor.xst.ui.mien.activity.MyPhoneLiveActivity;
import com.bratanor.xst.ui.mien.activity.OtherPhoneLiveActivity;
import com.bratanor.xst.ui.mien.activity.PicMienDisplayActivity;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MienHelper extends BaseHttpHelper {
    private static final String TAG = MienHelper.class.getSimpleName();

    /**
     * 300000 ms, that is five minutes.
     */
    public static final long MAX_SUSPEND_MS = 300000;

    /**
     * Shared by getCategoryTags and selWhichCategoryTag; with the Single request variants the
     * callback types take one MienCategoryTagRespVo rather than the list.
     */
    private static final TypeToken<RespVo<List<MienCategoryTagRespVo>>> TYPE_TOKEN_CATEGORY_TAG =
            new TypeToken<RespVo<List<MienCategoryTagRespVo>>>() {};
    /**
     * Fetches the category tags of school schId; the callback gets the whole
     * MienCategoryTagRespVo, whereas selWhichCategoryTag unwraps its tag list.
     */
    public static Subscription getCategoryTags(String schId, final DataCallback<MienCategoryTagRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("schId", schId);

        ReqDataCallback<MienCategoryTagRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!getCategoryTags", paras, null, TYPE_TOKEN_CATEGORY_TAG,
                reqCallback);
    }

    private static final TypeToken<RespVo<List<MienListRespVo>>> TYPE_TOKEN_LIST = new TypeToken<RespVo<List<MienListRespVo>>>() {};
    /**
     * Loads one page of 30 mien items. categoryTagId is sent only when positive and stuId only
     * when the current user isPar() and stuId is non-empty, so (0, "s1", 2) from a user who is not
     * isPar() sends just pageIndex=2 and pageSize=30.
     */
    public static Subscription getMienList(int categoryTagId, String stuId, int pageIndex, final DataCallback<MienListRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        if (categoryTagId > 0) {
            paras.put("categoryTagId", String.valueOf(categoryTagId));
        }
        if (CurrUserData.getInstance().isPar() && !StringUtil.isEmpty(stuId)) {
            paras.put("stuId", stuId);
        }
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<MienListRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!mySpaceV1_5_5", paras, null, TYPE_TOKEN_LIST, reqCallback);
    }

    /**
     * Also used by finishLive and the two homepage list calls; the latter use the non-Single
     * variant and so receive List<MienInfoVo>.
     */
    private static final TypeToken<RespVo<List<MienInfoVo>>> TYPE_TOKEN_MIEN_INFO = new TypeToken<RespVo<List<MienInfoVo>>>() {};
    public static Subscription getMienInfo(String activityId, final DataCallback<MienInfoVo> dataCallback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        // Rewrites the parsed MienInfoVo in place: a URL on the current file server that lacks
        // .mp4 gets it appended, e.g. <fileServer>/v/abc becomes <fileServer>/v/abc.mp4, while
        // null URLs and other hosts stay unchanged.
        ReqDataCallback<MienInfoVo> reqCallback = new ReqDataCallback<MienInfoVo>(dataCallback) {
            @Override
            public void onSuccessSub(MienInfoVo respVo) {
                if (respVo.getUrl() != null && respVo.getUrl().contains(CurrUserData.getInstance().getFileServerUrl())) {
                    if (!respVo.getUrl().endsWith(".mp4")) {
                        respVo.setUrl(respVo.getUrl() + ".mp4");
                    }
                }
            }
        };
        return getRespDataSingleWithRetry("activity!playVideo", paras, null, TYPE_TOKEN_MIEN_INFO, reqCallback);
    }

    /**
     * Fetches a mien's current state and either opens it or explains in dlg why it can't.
     * position, picIndex and iv are only forwarded to startDisplay, and ctx opens a screen only
     * when it is an Activity.
     */
    public static <T> void checkStatus(final String mienId, final int position, final int picIndex,
                                           final String serviceTime, final long msLocal, final ImageView iv,
                                           final CommonDialog dlg, final CompositeSubscription cs, final T ctx) {
        // The request starts before the wait dialog so the cancel listener below can unsubscribe
        // this exact Subscription.
        final Subscription subscription = getMienInfo(mienId, new DataCallback<MienInfoVo>() {
            @Override
            public void onSuccessMain(final MienInfoVo respVo) {
                // Checks run in order and the first match wins: a live for which
                // LiveHelper.checkCanEnter returns 0, judged from the start time, serviceTime and
                // msLocal, shows an alert saying it has not started yet and to come back later.
                if (respVo.getType() == MienInfoVo.TYPE_LIVE && LiveHelper.checkCanEnter(
                        respVo.getStartTime(), serviceTime, msLocal) == 0) {
                    dlg.setAlert("风采还未开始，请稍后再来").show();
                    return;
                }
                // Videos and replays with bacStatus 0 show an under-review alert, and with
                // bacStatus 2 a review-rejected alert; other bacStatus values fall through to the
                // status check.
                if ((respVo.getType() == MienInfoVo.TYPE_VIDEO || respVo.getType() == MienInfoVo.TYPE_REPLAY) && respVo.getBacStatus() == 0) {
                    dlg.setAlert("视频审核中").show();
                    return;
                }
                if ((respVo.getType() == MienInfoVo.TYPE_VIDEO || respVo.getType() == MienInfoVo.TYPE_REPLAY) && respVo.getBacStatus() == 2) {
                    dlg.setAlert("视频审核未通过").show();
                    return;
                }
                // Status 0 means the mien can be shown: the dialog closes and startDisplay picks
                // the screen; with a ctx that is not an Activity nothing further opens.
                if (respVo.getStatus() == 0) {
                    dlg.dismiss();
                    if (ctx instanceof Activity) {
                        startDisplay((Activity) ctx, respVo, position, picIndex, serviceTime, msLocal, iv);
                    }
                } else if (CurrUserData.getInstance().getUserID().equals(respVo.getPublisherId())) {
                    dlg.setConfirm(respVo.getMsg(), EduSunApp.getInstance().getString(R.string.cancel), null,
                            EduSunApp.getInstance().getString(R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MienHelper.delMien(respVo, dlg, cs);
                                }
                            }).show();
                } else {
                    dlg.setAlert(respVo.getMsg()).show();
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Request failures replace the wait state with the exception message.
                dlg.setFail(e.getMessage()).show();
            }
        });
        // Adding to cs ties the request to the owner's other subscriptions so it can be cancelled
        // with them.
        cs.add(subscription);
        // The wait state is shown after the request starts; if the user cancels it, the
        // subscription is dropped and the pending response is not handled.
        dlg.setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private static final TypeToken<RespVo<List<ClsCameraRespVo>>> TYPE_TOKEN_CLS_CAMERA =
            new TypeToken<RespVo<List<ClsCameraRespVo>>>() {};
    /**
     * Sends no parameters and hands the callback only mGradeList of the reply; errors pass through
     * unchanged.
     */
    public static Subscription getCameraClassList(final DataCallback<List<ClsCameraRespVo.GradeVo>> callback) {
        BaseReqCallback<ClsCameraRespVo> reqCallback = new BaseReqCallback<ClsCameraRespVo>() {
            @Override
            public void onSuccessMain(final ClsCameraRespVo respVo) {
                callback.onSuccessMain(respVo.mGradeList);
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingleWithRetry("activity!getClassCameraV154", null, null, TYPE_TOKEN_CLS_CAMERA, reqCallback);
    }

    private static final TypeToken<RespVo<List<ThirdDeviceVo>>> TYPE_TOKEN_THIRD_DEVICE = new TypeToken<RespVo<List<ThirdDeviceVo>>>() {};
    /**
     * Lists third-party devices of the current school. devType is sent only when positive, so 0
     * leaves the key out, and the non-Single variant delivers the whole List<ThirdDeviceVo>.
     */
    public static Subscription getThirdDevice(int devType, final DataCallback<List<ThirdDeviceVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("schId", CurrUserData.getInstance().getSchId());
        if (devType > 0) {
            paras.put("devType", String.valueOf(devType));
        }

        ReqDataCallback<List<ThirdDeviceVo>> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("thirdDevice!getThirdDev.action", paras, null, TYPE_TOKEN_THIRD_DEVICE, reqCallback);
    }

    private static final TypeToken<RespVo<List<Class1Vo>>> TYPE_TOKEN_CLS_1 = new TypeToken<RespVo<List<Class1Vo>>>() {};
    /**
     * Lists the classes a mien can be shared to; the upper-case SCHID key, as in wrapLiveParam, is
     * left out when the current user has no school id.
     */
    public static Subscription getShareClsList(final DataCallback<List<Class1Vo>> callback) {
        Map<String, String> paras = new HashMap<>();
        String schId = CurrUserData.getInstance().getSchId();
        if (!StringUtil.isEmpty(schId)) {
            paras.put("SCHID", schId);
        }

        ReqDataCallback<List<Class1Vo>> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("activity!getSelectableClazzs", paras, null, TYPE_TOKEN_CLS_1, reqCallback);
    }

    /**
     * Creates a live streamed from this phone: wrapLiveParam adds the common fields, then source
     * is SOURCE_PHONE, bacPhone is the MNLiveDataBean as JSON and url is that bean's own url, so
     * bacPhone must be non-null.
     */
    public static Subscription createPhoneLive(CreateMienLiveVo live, MNLiveDataBean bacPhone, final DataCallback<CreateLiveRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        wrapLiveParam(paras, live);
        paras.put("source", String.valueOf(MienInfoVo.SOURCE_PHONE));
        paras.put("bacPhone", JsonUtil.objectToString(bacPhone));
        paras.put("url", bacPhone.getUrl());

        ReqDataCallback<CreateLiveRespVo> reqCallback = new ReqDataCallback<>(callback);
        // All three create methods post to this endpoint with TYPE_TOKEN_CREATE_LIVE and differ
        // only in source and the device-specific keys.
        return getRespDataSingle("activity!createbroadcastV154", paras, null, TYPE_TOKEN_CREATE_LIVE, reqCallback);
    }

    /**
     * Creates a live fed by a class camera: live.getCameraCls() supplies liveClassId and its
     * mCameraList, from which getCameraIndex() picks the camera whose mRtmpUrl and mType are sent,
     * so that index has to be inside the list.
     */
    public static Subscription createCameraLive(CreateMienLiveVo live, final DataCallback<CreateLiveRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        wrapLiveParam(paras, live);
        paras.put("source", String.valueOf(MienInfoVo.SOURCE_CLS_CAMERA));
        paras.put("liveClassId", live.getCameraCls().mId);
        BaseLiveVo camera = live.getCameraCls().mCameraList.get(live.getCameraIndex());
        paras.put("url", camera.mRtmpUrl);
        paras.put("cameraType", String.valueOf(camera.mType));

        ReqDataCallback<CreateLiveRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("activity!createbroadcastV154", paras, null, TYPE_TOKEN_CREATE_LIVE, reqCallback);
    }

    /**
     * Creates a live fed by a third-party device, sending its url and its numeric id as
     * thirdDevId.
     */
    public static Subscription createThirdDeviceLive(CreateMienLiveVo live, final DataCallback<CreateLiveRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        wrapLiveParam(paras, live);
        paras.put("source", String.valueOf(MienInfoVo.SOURCE_THIRD_DEVICE));
        paras.put("url", live.getThirdDevice().mUrl);
        paras.put("thirdDevId", String.valueOf(live.getThirdDevice().mId));

        ReqDataCallback<CreateLiveRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("activity!createbroadcastV154", paras, null, TYPE_TOKEN_CREATE_LIVE, reqCallback);
    }

    /**
     * Fills the fields shared by the three create-live calls. The audience is the whole school
     * when live.mSchId is non-empty (whoViewType 0, whoViewIds is the school id), otherwise a
     * class list (whoViewType 1) with ids and names each joined by commas.
     */
    private static void wrapLiveParam(final Map<String, String> paras, final CreateMienLiveVo live) {
        paras.put("createByName", CurrUserData.getInstance().getRealName());
        paras.put("title", live.getTitle());
        paras.put("activityCoverUrl", live.mCoverUrl);
        paras.put("SCHID", CurrUserData.getInstance().getSchId());
        if (!StringUtil.isEmpty(live.mSchId)) {
            paras.put("whoViewType", "0");
            paras.put("whoViewIds", live.mSchId);
        } else {
            paras.put("whoViewType", "1");
            // Each entry is followed by a comma and the last comma is deleted afterwards, e.g.
            // classes 12 and 15 give whoViewIds "12,15"; this branch expects mClsList to hold at
            // least one class.
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            for (Class1Vo vo : live.mClsList) {
                idBuilder.append(vo.getId()).append(",");
                nameBuilder.append(vo.getClsName()).append(",");
            }
            paras.put("whoViewIds", idBuilder.deleteCharAt(idBuilder.length() - 1).toString());
            paras.put("whoViewNames", nameBuilder.deleteCharAt(nameBuilder.length() - 1).toString());
        }
        // Tags are optional: when ListUtils reports mTagList empty, categoryTagId is left out,
        // otherwise it carries the tag ids joined the same way.
        if (!ListUtils.isEmpty(live.mTagList)) {
            StringBuilder tagBuilder = new StringBuilder();
            for (MienCategoryTagVo vo : live.mTagList) {
                tagBuilder.append(vo.mId).append(",");
            }
            paras.put("categoryTagId", tagBuilder.deleteCharAt(tagBuilder.length() - 1).toString());
        }
        // Reservation times are sent only when both a date and a time slot are set; each is the
        // date's getTime() value, a space, then the slot's start or end time.
        if (live.mAppointmentDate != null && live.mAppointmentTime != null) {
            paras.put("reserveStartTime", live.mAppointmentDate.getTime() + " " + live.mAppointmentTime.mStartTime);
            paras.put("reserveEndTime", live.mAppointmentDate.getTime() + " " + live.mAppointmentTime.mEndTime);
        }
    }

    /**
     * Declared after the create methods that read it, which Java allows because those methods run
     * only after class initialisation has assigned it.
     */
    private static final TypeToken<RespVo<List<CreateLiveRespVo>>> TYPE_TOKEN_CREATE_LIVE =
            new TypeToken<RespVo<List<CreateLiveRespVo>>>() {};

    public static void toPhoneLive(final Activity activity, final CreateMienLiveVo live, final int requestCode) {
        MyPhoneLiveActivity.startForResult(activity, live, requestCode);
    }

    /**
     * Resumes a phone live only when PanguManager still reports an existing channel; otherwise it
     * passes T.show a message that the last live cannot be continued and must be created again,
     * and finishes the calling Activity.
     */
    public static void toExistPhoneLive(final Activity activity, final MienInfoVo mien, final int requestCode) {
        String ch = PanguManager.getInstance().getExistLiveChannel(activity);
        if (!TextUtils.isEmpty(ch)) {
            MyPhoneLiveActivity.startForResult(activity, ch, mien, requestCode);
        } else {
            com.bratanor.util.T.show("无法继续上次直播，需要重新创建～");
            activity.finish();
        }
    }

    /**
     * Ends a live and returns the updated MienInfoVo through the plain ReqDataCallback, so the
     * .mp4 rewrite from getMienInfo does not happen here.
     */
    public static Subscription finishLive(String activityId, final DataCallback<MienInfoVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        ReqDataCallback<MienInfoVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingle("activity!endLive", paras, null, TYPE_TOKEN_MIEN_INFO, reqCallback);
    }

    private static final TypeToken<RespVo<List<OperateRespVo>>> TYPE_TOKEN_OPERATE = new TypeToken<RespVo<List<OperateRespVo>>>() {};
    /**
     * Sends isSave as "1" or "0"; a reply with status 0 reports the success string, and any other
     * status becomes a RET_OPERATE_FAIL carrying the server message.
     */
    public static Subscription saveLive(String activityId, boolean isSave, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("isSave", isSave ? String.valueOf(1) : String.valueOf(0));

        BaseReqCallback<OperateRespVo> reqCallback = new BaseReqCallback<OperateRespVo>() {
            @Override
            public void onSuccessMain(final OperateRespVo respVo) {
                if (respVo.getStatus() == 0) {
                    callback.onSuccessMain("成功");
                } else {
                    callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, respVo.getMsg()));
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!savebroadcast", paras, null, TYPE_TOKEN_OPERATE, reqCallback);
    }

    /**
     * No type token and no callback are passed, so the reply goes nowhere and the caller holds
     * only the Subscription; type is sent as its decimal string.
     */
    public static Subscription phoneLiveEnableOrClose(String activityId, int type) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("type", String.valueOf(type));

        return getRespData("activity!bacLiveEnableOrClose", paras, null, null, null);
    }

    private static final TypeToken<RespVo<List<ClassListRespVo>>> TYPE_TOKEN_CLS_LIST =
            new TypeToken<RespVo<List<ClassListRespVo>>>() {};
    /**
     * Fetches the audience choices; stuId is sent only when non-null, so an empty string is still
     * sent, and the callback gets only getGradeList().
     */
    public static Subscription selWhoView(String stuId, final DataCallback<List<GradeVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        if (stuId != null) {
            paras.put("stuId", stuId);
        }

        BaseReqCallback<ClassListRespVo> reqCallback = new BaseReqCallback<ClassListRespVo>() {
            @Override
            public void onSuccessMain(final ClassListRespVo respVo) {
                callback.onSuccessMain(respVo.getGradeList());
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingleWithRetry("activity!selectWhoView", paras, null, TYPE_TOKEN_CLS_LIST, reqCallback);
    }

    /**
     * Same endpoint family and TypeToken as getCategoryTags, but hands the caller only
     * mCategoryTagList.
     */
    public static Subscription selWhichCategoryTag(String schId, final DataCallback<List<MienCategoryTagVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("schId", schId);

        BaseReqCallback<MienCategoryTagRespVo> reqCallback = new BaseReqCallback<MienCategoryTagRespVo>() {
            @Override
            public void onSuccessMain(final MienCategoryTagRespVo respVo) {
                callback.onSuccessMain(respVo.mCategoryTagList);
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingleWithRetry("activity!selectWhichCategoryTag", paras, null, TYPE_TOKEN_CATEGORY_TAG,
                reqCallback);
    }

    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP = new TypeToken<RespVo<List<BaseDataVo>>>() {};
    /**
     * Publishes a video mien as type 2 with the preview image, url, the duration formatted by
     * DateUtil.lengthTime and bacId, after wrapPublishParam adds author, text, audience and tags.
     */
    public static Subscription publishVideo(String content, String schId, List<Class1Vo> clsList,
                                            List<MienCategoryTagVo> tagList, PublishMienVo video, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        wrapPublishParam(paras, content, schId, clsList, tagList);
        paras.put("activityCoverUrl", video.mPreviewUrl);
        paras.put("url", video.mUrl);
        paras.put("howLong", DateUtil.lengthTime(video.mVideoDuration));
        paras.put("type", "2");
        paras.put("bacId", video.mBacId);

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                // Status 0 reports the success string and 1 a failure with the failure string; any
                // other status calls neither callback method.
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain("成功");
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "失败"));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!savevideoV154", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * Publishes a picture mien as type 4 to the same endpoint as publishVideo; urls are joined by
     * commas, e.g. a.jpg and b.jpg give "a.jpg,b.jpg", so picList has to hold at least one
     * picture.
     */
    public static Subscription publishPic(String content, String schId, List<Class1Vo> clsList,
                                          List<MienCategoryTagVo> tagList, List<PublishMienVo> picList, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        wrapPublishParam(paras, content, schId, clsList, tagList);
        StringBuilder urlBuilder = new StringBuilder();
        for (PublishMienVo vo : picList) {
            urlBuilder.append(vo.mUrl).append(",");
        }
        paras.put("url", urlBuilder.deleteCharAt(urlBuilder.length() - 1).toString());
        paras.put("type", "4");

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain("成功");
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "失败"));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!savevideoV154", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * Same audience and tag rules as wrapLiveParam, but the author key is createName, schId and
     * the lists come in as arguments, and no SCHID is added.
     */
    private static void wrapPublishParam(final Map<String, String> paras, String content, String schId,
                                         List<Class1Vo> clsList, List<MienCategoryTagVo> tagList) {
        paras.put("createName", CurrUserData.getInstance().getRealName());
        paras.put("content", content);
        if (!StringUtil.isEmpty(schId)) {
            paras.put("whoViewType", "0");
            paras.put("whoViewIds", schId);
        } else {
            paras.put("whoViewType", "1");
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            // With schId empty, clsList has to hold at least one class for the trailing comma to
            // be removed.
            for (Class1Vo vo : clsList) {
                idBuilder.append(vo.getId()).append(",");
                nameBuilder.append(vo.getClsName()).append(",");
            }
            paras.put("whoViewIds", idBuilder.deleteCharAt(idBuilder.length() - 1).toString());
            paras.put("whoViewNames", nameBuilder.deleteCharAt(nameBuilder.length() - 1).toString());
        }
        if (!ListUtils.isEmpty(tagList)) {
            StringBuilder tagBuilder = new StringBuilder();
            for (MienCategoryTagVo vo : tagList) {
                tagBuilder.append(vo.mId).append(",");
            }
            paras.put("categoryTagId", tagBuilder.deleteCharAt(tagBuilder.length() - 1).toString());
        }
    }

    private static final TypeToken<RespVo<List<UserInfoVo>>> TYPE_TOKEN_USER_INFO = new TypeToken<RespVo<List<UserInfoVo>>>() {};
    /**
     * Lists the users who collected the mien; the non-Single variant delivers the whole
     * List<UserInfoVo>.
     */
    public static Subscription getCollectorList(String activityId, final DataCallback<List<UserInfoVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        ReqDataCallback<List<UserInfoVo>> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("activity!getCollectByActivityId", paras, null, TYPE_TOKEN_USER_INFO, reqCallback);
    }

    private static final TypeToken<RespVo<List<MienCommentRespVo>>> TYPE_TOKEN_COMMENT =
            new TypeToken<RespVo<List<MienCommentRespVo>>>() {};
    /**
     * Pages comments 30 at a time; the callback gets one MienCommentRespVo per page.
     */
    public static Subscription getCommentList(String activityId, int pageIndex, final DataCallback<MienCommentRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<MienCommentRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!getCommentList", paras, null, TYPE_TOKEN_COMMENT,
                reqCallback);
    }

    /**
     * Posts a comment signed with the current user's real name; a null or empty commentId is sent
     * as an empty string, so the key is always present.
     */
    public static Subscription comment(String activityId, String content, String commentId, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("reviewer", CurrUserData.getInstance().getRealName());
        paras.put("content", content);
        paras.put("commentId", StringUtil.isEmpty(commentId) ? "" : commentId);

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                // Unlike the publish calls, success passes null as the result and failure carries
                // no message; other statuses call neither method.
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!comment", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * Deletes a comment by its id, so comment must be non-null.
     */
    public static Subscription deleteComment(MienCommentVo comment, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("id", comment.getId());

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!delComment", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    private static final TypeToken<RespVo<List<MienLikerRespVo>>> TYPE_TOKEN_MIEN_LIKER =
            new TypeToken<RespVo<List<MienLikerRespVo>>>() {};
    /**
     * Fetches who liked a mien as one MienLikerRespVo.
     */
    public static Subscription getLikerList(String activityId, final DataCallback<MienLikerRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        ReqDataCallback<MienLikerRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!getLikeList", paras, null, TYPE_TOKEN_MIEN_LIKER,
                reqCallback);
    }

    /**
     * Sets or clears the current user's like, with isLike sent as 1 or 0 together with the user's
     * real name.
     */
    public static Subscription like(String activityId, boolean isLike, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("isLike", String.valueOf(isLike ? 1 : 0));
        paras.put("userName", CurrUserData.getInstance().getRealName());

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!enjoy", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * Sets or clears the collection flag, sent as "1" or "0"; status handling matches like.
     */
    public static Subscription collect(String activityId, boolean isCollection, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);
        paras.put("isCollection", isCollection ? "1" : "0");

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!collect", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    private static final TypeToken<RespVo<List<ShareVo>>> TYPE_TOKEN_SHARE = new TypeToken<RespVo<List<ShareVo>>>() {};
    public static Subscription share(String activityId, final DataCallback<ShareVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        ReqDataCallback<ShareVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!activityShare", paras, null, TYPE_TOKEN_SHARE, reqCallback);
    }

    /**
     * Deletes a mien by id; status 0 passes null to onSuccessMain and status 1 fails with
     * RET_OPERATE_FAIL.
     */
    public static Subscription delMien(String activityId, final OperateCallback callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("activityId", activityId);

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!del", paras, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    /**
     * Deletes vo while dlg shows a wait state. On success it closes dlg and posts a delete
     * MienInfoEvent on the default EventBus so registered subscribers learn of it; on failure it
     * shows the delete-failed text with the exception type's code through err_code_is.
     */
    public static void delMien(final MienInfoVo vo, final CommonDialog dlg, final CompositeSubscription cs) {
        final Subscription subscription = delMien(vo.getId(), new OperateCallback() {
            @Override
            public void onSuccessMain(final String result) {
                dlg.dismiss();
                MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.delete, vo);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail(final CommonException e) {
                dlg.setFail(EduSunApp.getInstance().getString(R.string.err_code_is, "删除失败～",
                        e.getType().getCode())).show();
            }
        });
        // Registered in cs and cancellable from the wait dialog, in the same order as in
        // checkStatus.
        cs.add(subscription);
        dlg.setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                subscription.unsubscribe();
            }
        }).show();
    }

    private static final TypeToken<RespVo<List<MienUnreadRespVo>>> TYPE_TOKEN_UNREAD = new TypeToken<RespVo<List<MienUnreadRespVo>>>() {};
    /**
     * Pages all of the user's mien messages, 30 per page.
     */
    public static Subscription getMsgList(int pageIndex, final DataCallback<MienUnreadRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<MienUnreadRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!getAllMyNews", paras, null, TYPE_TOKEN_UNREAD, reqCallback);
    }

    /**
     * Same shape as getMsgList, against the unread-message endpoint.
     */
    public static Subscription getUnreadList(int pageIndex, final DataCallback<MienUnreadRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<MienUnreadRespVo> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataSingleWithRetry("activity!getUnreadMsg", paras, null, TYPE_TOKEN_UNREAD, reqCallback);
    }

    /**
     * Sends no parameters and passes no token or callback, so only the Subscription comes back.
     */
    public static Subscription markUnread() {
        return getRespData("activity!commentRead", null, null, null, null);
    }

    /**
     * Clears all messages; no parameters are sent and the result follows the usual status 0 and 1
     * handling.
     */
    public static Subscription clearMessage(final OperateCallback callback) {
        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(final BaseDataVo respVo) {
                switch (respVo.getStatus()) {
                    case 0:
                        callback.onSuccessMain(null);
                        break;
                    case 1:
                        callback.onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL));
                        break;
                }
            }

            @Override
            public void onFail(final CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("activity!emptyAllMyMsg", null, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    private static final TypeToken<RespVo<List<MyMienRespVo>>> TYPE_TOKEN_MY_MIEN = new TypeToken<RespVo<List<MyMienRespVo>>>() {};
    /**
     * Pages the current user's own publications. Each returned item is stamped with the current
     * user's id and real name as publisher, which makes the owner checks in startDisplay and
     * genMenuPopup treat them as the user's own.
     */
    public static Subscription getMyMienList(int pageIndex, final DataCallback<MyMienRespVo> callback) {
        Map<String, String> paras = new HashMap<>();
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<MyMienRespVo> reqCallback = new ReqDataCallback<MyMienRespVo>(callback) {
            @Override
            public void onSuccessSub(MyMienRespVo respVo) {
                if (!ListUtils.isEmpty(respVo.getList())) {
                    for (MienInfoVo vo : respVo.getList()) {
                        vo.setPublisherId(CurrUserData.getInstance().getUserID());
                        vo.setPublisherName(CurrUserData.getInstance().getRealName());
                    }
                }
            }
        };
        return getRespDataSingleWithRetry("activity!myPublishV14", paras, null, TYPE_TOKEN_MY_MIEN, reqCallback);
    }

    /**
     * Lists a user's mien, leaving createBy out when it is null or empty; TYPE_TOKEN_MIEN_INFO
     * with the non-Single variant gives the callback the list.
     */
    public static Subscription getUserInfoMienList(String createBy, int pageIndex, final DataCallback<List<MienInfoVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        if (!TextUtils.isEmpty(createBy)) {
            paras.put("createBy", String.valueOf(createBy));
        }
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<List<MienInfoVo>> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("homepage!getHomepageActivityList", paras, null, TYPE_TOKEN_MIEN_INFO, reqCallback);
    }

    /**
     * Lists the mien a user liked, leaving accessUserId out when it is null or empty.
     */
    public static Subscription getUserInfoLikeMienList(String accessUserId, int pageIndex, final DataCallback<List<MienInfoVo>> callback) {
        Map<String, String> paras = new HashMap<>();
        if (!TextUtils.isEmpty(accessUserId)) {
            paras.put("accessUserId", String.valueOf(accessUserId));
        }
        paras.put("pageIndex", String.valueOf(pageIndex));
        paras.put("pageSize", "30");

        ReqDataCallback<List<MienInfoVo>> reqCallback = new ReqDataCallback<>(callback);
        return getRespDataWithRetry("homepage!getEnjoyList", paras, null, TYPE_TOKEN_MIEN_INFO, reqCallback);
    }

    private static final TypeToken<RespVo<List<LatestMienRespVo>>> TYPE_TOKEN_LATEST_MIEN = new TypeToken<RespVo<List<LatestMienRespVo>>>() {};
    /**
     * Builds, without subscribing, an Observable for the latest mien; onErrorReturn turns any
     * error into a null item, so subscribers get null instead of onError and must check for it.
     */
    public static Observable<LatestMienRespVo> createLatestObservable() {
        return createReqDataSingleWithRetryObservable("activity!latestActivity", null, null,
                TYPE_TOKEN_LATEST_MIEN).onErrorReturn(new Func1<Throwable, LatestMienRespVo>() {
            @Override
            public LatestMienRespVo call(final Throwable throwable) {
                return null;
            }
        });
    }

    /**
     * Picks the screen in order: the current user's own live goes to CreateLiveActivity, another
     * user's phone live to OtherPhoneLiveActivity, a picture mien to PicMienDisplayActivity with
     * position and picIndex, and everything else, including lives from other sources, to
     * MienDisplayActivity with -1 as last argument.
     */
    public static void startDisplay(Activity ctx, MienInfoVo mienInfo, int position, int picIndex, String serviceTime, long msLocal, ImageView mIvOpenShow) {
        if (CurrUserData.getInstance().getUserID().equals(mienInfo.getPublisherId()) && mienInfo.getType() == MienInfoVo.TYPE_LIVE) {
            CreateLiveActivity.startAty(ctx, mienInfo, serviceTime, msLocal);
        } else if (mienInfo.getType() == MienInfoVo.TYPE_LIVE && mienInfo.getSource() == MienInfoVo.SOURCE_PHONE) {
            OtherPhoneLiveActivity.start(ctx, mienInfo);
        } else if (mienInfo.getType() == MienInfoVo.TYPE_PIC) {
            PicMienDisplayActivity.start(ctx, mienInfo, position, picIndex, mIvOpenShow);
        } else {
            MienDisplayActivity.startAty(ctx, mienInfo, serviceTime, msLocal, mIvOpenShow, -1);
        }
    }

    /**
     * Receives the mien chosen from the menu built by genMenuPopup.
     */
    public interface MenuCallback {
        void onCollect(MienInfoVo mien);

        void onShare(MienInfoVo mien);

        void onDelete(MienInfoVo mien);
    }

    /**
     * Holds the three menu items bound from the inflated menu layout, which must contain all three
     * ids.
     */
    static class MenuViewHolder {
        @InjectView(R.id.tv_collect)
        TextView mTvMenuCollect;
        @InjectView(R.id.tv_share)
        TextView mTvMenuShare;
        @InjectView(R.id.tv_delete)
        TextView mTvMenuDelete;

        MenuViewHolder(View v) {
            ButterKnife.inject(MenuViewHolder.this, v);
        }
    }

    /**
     * Builds a focusable popup menu for one mien from layoutId, whose tv_collect, tv_share and
     * tv_delete sit in one container. Collect is hidden for lives and otherwise labelled uncollect
     * or collect by isCollect(), share is hidden for pictures, and delete shows only for the
     * publisher or when isAdvisor() is true, never for lives. Callers show it with popup.
     */
    public static PopupWindow genMenuPopup(final MienInfoVo mienInfo, Activity ctx, int layoutId,
                                           final MenuCallback callback) {
        // The content root is passed as parent only so layout params resolve; attachToRoot is
        // false, so the view is not added to the Activity.
        View contentView = LayoutInflater.from(ctx).inflate(layoutId,
                (ViewGroup) ctx.findViewById(android.R.id.content), false);
        MenuViewHolder holder = new MenuViewHolder(contentView);

        if (mienInfo.getType() == MienInfoVo.TYPE_LIVE) {
            holder.mTvMenuCollect.setVisibility(View.GONE);
        } else {
            holder.mTvMenuCollect.setText(mienInfo.isCollect() ? "取消收藏" : "收藏");
            holder.mTvMenuCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCollect(mienInfo);
                }
            });
        }
        if (mienInfo.getType() == MienInfoVo.TYPE_PIC) {
            holder.mTvMenuShare.setVisibility(View.GONE);
        } else {
            holder.mTvMenuShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onShare(mienInfo);
                }
            });
        }
        if ((CurrUserData.getInstance().getUserID().equals(mienInfo.getPublisherId()) ||
                mienInfo.isAdvisor()) && mienInfo.getType() != MienInfoVo.TYPE_LIVE) {
            holder.mTvMenuDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDelete(mienInfo);
                }
            });
        } else {
            holder.mTvMenuDelete.setVisibility(View.GONE);
        }

        // Insert a divider between every two adjacent visible menu items
        ViewGroup rootView = (ViewGroup) holder.mTvMenuCollect.getParent();
        // getChildCount() is read again on each pass because inserting grows it, and ++i at the
        // insert steps past the new divider. With all three items visible: i=0 adds a divider at
        // 1, i becomes 2 and adds one at 3, then i=4 is the last child and the loop stops, giving
        // collect, divider, share, divider, delete; with collect gone, only share and delete get a
        // divider.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            // The last child has no right neighbour, so the loop stops before reading i + 1.
            if (i == rootView.getChildCount() - 1) {
                break;
            }
            if (rootView.getChildAt(i).getVisibility() != View.VISIBLE ||
                    rootView.getChildAt(i + 1).getVisibility() != View.VISIBLE) {
                continue;
            }
            View divider = new View(ctx);
            // Full width and 1 dp high, converted to pixels by UIUtils.dp2px.
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dp2px(1)));
            divider.setBackgroundResource(R.color.line_common_color);
            rootView.addView(divider, ++i);
        }

        // Passing true makes the window focusable, so it takes key events such as back while
        // shown.
        PopupWindow menuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuWindow.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss the window on older platform
        // releases.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        return menuWindow;
    }

    /**
     * Shows menuWindow under anchor, or above it when the space below is too small, switching the
     * content background to downDrawable or upDrawable only when that id is positive.
     */
    public static void popup(PopupWindow menuWindow, View anchor,
                             int downDrawable, int upDrawable) {
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchor.getHeight();
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // The content is measured unconstrained because the window has not been laid out yet,
        // which gives its natural height.
        menuWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int menuHeight = menuWindow.getContentView().getMeasuredHeight();

        // Show above the anchor when there isn't enough room below it
        boolean up = screenHeight - anchorLoc[1] - anchorHeight < menuHeight;
        if (!up && downDrawable > 0) {
            menuWindow.getContentView().setBackgroundResource(downDrawable);
        }
        if (up && upDrawable > 0) {
            menuWindow.getContentView().setBackgroundResource(upDrawable);
        }
        // showAsDropDown places the window at the anchor's bottom, so moving up takes anchor
        // height plus menu height. Example: a 1920 px screen with anchor top 1700 and height 100
        // leaves 120 px below; a 300 px menu goes up with yoff -400, putting its bottom on the
        // anchor's top.
        menuWindow.showAsDropDown(anchor, 0, up ? -anchorHeight - menuHeight : 0);
    }
}
