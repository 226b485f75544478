/*
 * Builds the school TV requests: grade and subject lists, live channels, upcoming broadcasts,
 * featured-course replays and their attachments. Each request pairs an endpoint path with a Gson
 * TypeToken describing the RespVo shape the reply is parsed into. The methods returning Observable
 * leave composing to the caller. The methods returning Subscription wrap the caller's DataCallback
 * in ReqDataCallback and hand it to BaseHttpHelper, and the no-argument getLiving chains two
 * requests. getGdePopup builds the grade picker, a four-column grid whose selection is reported
 * through OnChgGdeListener.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.RecyclerViewGridItemDecoration;
import com.bratanor.widget.popupwindow.CommonPopupWindow;
import com.bratanor.xst.R;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.model.SchTvAttachmentVo;
import com.bratanor.xst.model.SchTvFutureVo;
import com.bratanor.xst.model.SchTvLiveVo;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.model.SubjectVo;
import com.bratanor.xst.model.response.RespVo;
import com.bratanor.xst.ui.schtv.adapter.SchTvGdeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SchTvHelper extends BaseHttpHelper {

    /**
     * Each anonymous TypeToken subclass keeps the full generic type, such as RespVo of a list of
     * GradeVo, so Gson can build the nested objects. The tokens are static and shared by every
     * call.
     */
    private static final TypeToken<RespVo<List<GradeVo>>> TYPE_TOKEN_GDE =
        new TypeToken<RespVo<List<GradeVo>>>() {};
    private static final TypeToken<RespVo<List<SubjectVo>>> TYPE_TOKEN_SUBJ =
        new TypeToken<RespVo<List<SubjectVo>>>() {};

    private static final TypeToken<RespVo<List<SchTvLiveVo>>> TYPE_TOKEN_LIVE_LIST =
        new TypeToken<RespVo<List<SchTvLiveVo>>>() {};
    private static final TypeToken<RespVo<SchTvLiveVo>> TYPE_TOKEN_LIVE =
        new TypeToken<RespVo<SchTvLiveVo>>() {};
    private static final TypeToken<RespVo<List<SchTvFutureVo>>> TYPE_TOKEN_FUTURE_LIVE =
        new TypeToken<RespVo<List<SchTvFutureVo>>>() {};

    private static final TypeToken<RespVo<List<SchTvReplayVo>>> TYPE_TOKEN_REPLAY_LIST =
        new TypeToken<RespVo<List<SchTvReplayVo>>>() {};
    private static final TypeToken<RespVo<SchTvReplayVo>> TYPE_TOKEN_REPLAY_DETAIL =
        new TypeToken<RespVo<SchTvReplayVo>>() {};
    private static final TypeToken<RespVo<List<SchTvAttachmentVo>>> TYPE_TOKEN_ATTACHMENT_LIST =
        new TypeToken<RespVo<List<SchTvAttachmentVo>>>() {};

    /**
     * 年级列表
     */
    public static rx.Observable<List<GradeVo>> createGdeListObservable() {
        // No request parameters are sent; the grade list is fetched as is.
        return createSchTvReqDataObservable("sysGradeTemplet/getSysGradeTempletList", null, null, TYPE_TOKEN_GDE);
    }

    /**
     * 科目列表
     */
    public static rx.Observable<List<SubjectVo>> createSubjListObservable() {
        return createSchTvReqDataObservable("sysSubject/getSysSubjectList", null, null, TYPE_TOKEN_SUBJ);
    }

    /**
     * 直播通道列表
     */
    public static Subscription getLiveList(DataCallback<List<SchTvLiveVo>> callback) {
        ReqDataCallback<List<SchTvLiveVo>> reqDataCallback = new ReqDataCallback<>(callback);
        return getSchTvRespData("live/getLiveList", null, null, TYPE_TOKEN_LIVE_LIST, reqDataCallback);
    }

    /**
     * 校级直播小组
     */
    public static Subscription getSchLiveGroup(int stationId, int type, DataCallback<SchTvLiveVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stationId", String.valueOf(stationId));
        params.put("type", String.valueOf(type));
        ReqDataCallback<SchTvLiveVo> reqDataCallback = new ReqDataCallback<>(callback);
        return getSchTvRespData("live/getSchLiveGroup", params, null, TYPE_TOKEN_LIVE, reqDataCallback);
    }

    /**
     * 通道直播
     */
    public static Subscription getLiving(DataCallback<SchTvLiveVo> callback) {
        // First loads the live channel list, then requests the live group for the first channel
        // only, using its station id and type. For example, if the first entry has station 3 and
        // type 1, it asks live/getSchLiveGroup with stationId=3 and type=1; later entries are
        // ignored.
        Observable<SchTvLiveVo> sp = createSchTvReqDataObservable("live/getLiveList", null, null,
            TYPE_TOKEN_LIVE_LIST).flatMap(new Func1<List<SchTvLiveVo>, Observable<SchTvLiveVo>>() {
            @Override
            public Observable<SchTvLiveVo> call(List<SchTvLiveVo> data) {
                if (!ListUtils.isEmpty(data)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("stationId", String.valueOf(data.get(0).mStationId));
                    params.put("type", String.valueOf(data.get(0).mType));
                    return createSchTvReqDataObservable("live/getSchLiveGroup", params, null, TYPE_TOKEN_LIVE);
                }
                // When ListUtils.isEmpty reports no channels, the chain emits one null value and
                // completes instead of failing. The callback's success path therefore receives
                // null.
                return Observable.create(new Observable.OnSubscribe<SchTvLiveVo>() {
                    @Override
                    public void call(Subscriber<? super SchTvLiveVo> subscriber) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
        ReqDataCallback<SchTvLiveVo> reqDataCallback = new ReqDataCallback<>(callback);
        // operate attaches the combined two-step observable to the wrapped callback, since
        // getSchTvRespData only covers single requests.
        return operate(reqDataCallback, sp);
    }

    /**
     * 通道直播
     */
    public static Subscription getLiving(int id, DataCallback<SchTvLiveVo> callback) {
        Map<String, String> params = new HashMap<>();
        // This overload asks a different endpoint, by timetable id, rather than picking the first
        // channel from the list.
        params.put("timeTableId", String.valueOf(id));
        ReqDataCallback<SchTvLiveVo> reqDataCallback = new ReqDataCallback<>(callback);
        return getSchTvRespData("nvrChannel/getLiveVideo", params, null, TYPE_TOKEN_LIVE, reqDataCallback);
    }

    /**
     * 获取未来直播列表
     */
    public static Subscription getFutureList(final DataCallback<List<SchTvFutureVo>> callback) {
        // Before the data reaches the caller, each item gets a display string of start and end
        // time, both formatted with DateUtil.SDF_5 and joined by " - ". A null list passes through
        // untouched.
        ReqDataCallback<List<SchTvFutureVo>> reqDataCallback = new ReqDataCallback<List<SchTvFutureVo>>(callback) {
            @Override
            public void onSuccessSub(List<SchTvFutureVo> data) {
                if (data != null) {
                    for (SchTvFutureVo item : data) {
                        item.mTime = DateUtil.format(item.mStartTime, DateUtil.SDF_5) + " - " + DateUtil.format(item.mEndTime, DateUtil.SDF_5);
                    }
                }
            }
        };
        return getSchTvRespData("live/getLiveAnnouncement", null, null, TYPE_TOKEN_FUTURE_LIVE, reqDataCallback);
    }


    /**
     * 精品课视频列表
     */
    public static Subscription getReplayList(int gde, int subj, String name, int pageIndex, DataCallback<List<SchTvReplayVo>>
            callback) {
        ReqDataCallback<List<SchTvReplayVo>> reqDataCallback = new ReqDataCallback<>(callback);
        // Filters go in the query string instead of the params map, and the page size is fixed at
        // 30. For example, pageIndex 1, gde 2, subj 0 and name "math" give
        // excellentClass/getList?pageIndex=1&pageSize=30&graTempIds=2&name=math.
        String url = "excellentClass/getList?pageIndex=" + pageIndex + "&pageSize=30";
        // A grade or subject of zero or below means no filter, so its key is left out.
        if (gde > 0) {
            url += ("&graTempIds=" + gde);
        }
        if (subj > 0) {
            url += ("&subTempIds=" + subj);
        }
        // Only null drops the name; an empty string still appends "&name=". Uri.encode
        // percent-escapes characters that would break the query.
        if (name != null) {
            url += ("&name=" + Uri.encode(name));
        }
        return getSchTvRespData(url, null, null, TYPE_TOKEN_REPLAY_LIST, reqDataCallback);
    }

    /**
     * 精品课视频详情
     */
    public static Subscription getReplayDetail(int id, DataCallback<SchTvReplayVo> callback) {
        // The id goes straight into the path's query, so no params map is built.
        String url = "excellentClass/getDetail?id=" + id;
        ReqDataCallback<SchTvReplayVo> reqDataCallback = new ReqDataCallback<>(callback);
        return getSchTvRespData(url, null, null, TYPE_TOKEN_REPLAY_DETAIL, reqDataCallback);
    }

    /**
     * 精品课视频的附件列表
     */
    public static Subscription getAttachmentList(int associateId, DataCallback<List<SchTvAttachmentVo>> callback) {
        // associateId links the files to their owner, here a featured-course video.
        String url = "file/getFileList?associateId=" + associateId;
        ReqDataCallback<List<SchTvAttachmentVo>> reqDataCallback = new ReqDataCallback<>(callback);
        return getSchTvRespData(url, null, null, TYPE_TOKEN_ATTACHMENT_LIST, reqDataCallback);
    }

    /**
     * 年级弹窗
     */
    public static PopupWindow getGdePopup(Activity act, List<GradeVo> data, OnChgGdeListener oCallback) {
        // The layout is inflated against the activity's content view so its layout params resolve,
        // but it is not attached there; CommonPopupWindow hosts it instead.
        ViewGroup parent = (ViewGroup) act.findViewById(android.R.id.content);
        View contentView = LayoutInflater.from(act).inflate(R.layout.popup_gde, parent, false);
        // 年级弹窗
        CommonPopupWindow popup = new CommonPopupWindow(contentView);
        // RecyclerView列表
        RecyclerView rvList = (RecyclerView) contentView.findViewById(R.id.rv_list);
        // 全部年级
        TextView tvAll = (TextView) contentView.findViewById(R.id.tv_all);
        // 年级适配器
        final SchTvGdeAdapter adapter = new SchTvGdeAdapter(data, tvAll, oCallback);
        // 网格型列表
        GridLayoutManager glm = new GridLayoutManager(act, 4);
        // The adapter decides each row's width out of the 4 columns, so some positions can span
        // several columns.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        rvList.setLayoutManager(glm);
        // 分割
        int space = UIUtils.dp2px(10.0F);
        rvList.addItemDecoration(new RecyclerViewGridItemDecoration(space, space));
        rvList.setAdapter(adapter);
        // "All grades" starts selected, so the popup opens with no grade filter.
        tvAll.setSelected(true);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "all" reselects this label, clears the adapter's selection and reports
                // a null grade.
                tvAll.setSelected(true);
                adapter.reset();
                oCallback.onChg(null);
            }
        });
        return popup;
    }

    /**
     * onChg receives the picked grade, or null when "all" is chosen, which callers must handle.
     */
    public interface OnChgGdeListener {
        void onChg(GradeVo grade);
    }
}
