/*
 * Shows the user's microlesson drafts in a paged pull-to-refresh list and lets each draft be
 * uploaded, deleted or opened for editing. List pages and deletions go through loaders keyed by id
 * (3 for a page, 23 and 13 for the two delete requests), and each result comes back to
 * onLoadFinished, which destroys the loader and branches on its id. An upload starts a background
 * service, marks the row, and hands the draft's tId to the service over EventBus. Progress and
 * list-reload events come back the same way into onEventMainThread. The service's static
 * isUploading flag blocks a second upload or any delete while it is set.
 */
package com.bratanor.xst.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.NetStatusUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.Utils;
import com.bratanor.widget.tkrefreshlayout.PullToRefreshBase;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.microlesson.MicroLessonCuttingActivity;
import com.bratanor.xst.activity.microlesson.MicroLessonPublishActivity;
import com.bratanor.xst.adapter.MicrolessonDraftboxListAdapter;
import com.bratanor.xst.dao.MicrolessonUploadFilesDao;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.HybridRoomlistVo;
import com.bratanor.xst.model.MicroLessonRoomListVo;
import com.bratanor.xst.model.MicrolessonCuttingVo;
import com.bratanor.xst.model.MicrolessonUploadFileBean;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.MicrolessonDynamicDelRequest;
import com.bratanor.xst.service.MicrolessonUploadFilesService;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱列表
 */
public class MicrolessonDraftboxListFragment extends YGFrameBaseFragment implements MicrolessonDraftboxListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Wait in milliseconds between marking a row as uploading and posting its upload event to the
     * service.
     */
    private static final long SEND_MSG_DELAY = 2000;

    @InjectView(R.id.refresh_lv)
    PullToRefreshListView pullToRefreshNotice;
    /**
     * Rows shown by the adapter: cleared and refilled on refresh, appended on load-more, and read
     * by position in the click, upload and delete handlers.
     */
    List<HybridRoomlistVo> toplineBeans;
    /**
     * True from a pull-down or reload until its page arrives; onLoadFinished and setDraftboxData
     * use it to choose between replacing the list and appending to it.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    /**
     * 1-based number of the last requested page, reset to 1 on every refresh.
     */
    private int PAGENO = 1;
    private ListView listView;
    private MicrolessonDraftboxListAdapter mClassCommentListAdapter;
    /**
     * tIds of local files the upload DAO still holds, reloaded by getSaveData.
     */
    private List<Integer> allFileId;

    /**
     * The arguments bundle stays empty because the fragment reads no arguments.
     */
    public static MicrolessonDraftboxListFragment newInstance() {
        MicrolessonDraftboxListFragment fragment = new MicrolessonDraftboxListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so upload progress and reload events
        // reach onEventMainThread for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_microlesson_published_draftbox_list;
    }

    /**
     * The progress view is shown first and pending uploads are checked before the list and adapter
     * are set up; no page is requested here, since initViews does that afterwards through
     * initData.
     */
    private void initUI() {
        getToolBar().setTitle("草稿箱");
        showProgress();
        getSaveData();
        initListView();
        initEvent();
    }

    private void initEvent() {
        // Tapping the error view, shown for an empty or rejected list, reloads from page 1.
        setErrorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadData();
            }
        });
    }

    /**
     * An empty result leaves the service alone.
     */
    private void getSaveData() {
        allFileId = MicrolessonUploadFilesDao.getInstance().getAllFilesId();
        //有待上传文件且上传服务未运行时启动服务
        if (!ListUtils.isEmpty(allFileId) && !Utils.isServiceRunning(UIUtils.getContext(), MicrolessonUploadFilesService.packageName)) {
            MicrolessonUploadFilesService.startService(mContext);
        }
    }

    private void initListView() {
        pullToRefreshNotice.setScrollLoadEnabled(true);
        listView = pullToRefreshNotice.getRefreshableView();
        UIHelper.makeListViewPure(listView);
        // The adapter is given the toplineBeans list, which the fragment fills later, and this
        // fragment as its item listener, so the list must already exist (see initViews).
        mClassCommentListAdapter = new MicrolessonDraftboxListAdapter(mContext, toplineBeans, this, 0);
        listView.setAdapter(mClassCommentListAdapter);

        pullToRefreshNotice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts at page 1 and re-enables load-more, which
                // setDraftboxData may switch off again after a short page.
                isRefresh = true;
                pullToRefreshNotice.setHasMoreData(true);
                PAGENO = 1;
                getGoAssessListData(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page number goes up before the request. A rejected page is rolled back when its
                // response arrives.
                PAGENO++;
                getGoAssessListData(PAGENO);
            }

        });
    }

    /**
     * Full reload used by the error view and by a pushed draftbox-list event; it also re-checks
     * pending uploads, so a stopped service is started again when files remain.
     */
    private void initLoadData() {
        isRefresh = true;
        pullToRefreshNotice.setPullLoadEnabled(true);
        PAGENO = 1;
        getSaveData();
        getGoAssessListData(PAGENO);
    }

    /**
     * The local path comes from the DAO by the row's tId, and when no size can be worked out the
     * tap is ignored without a message. Only one upload runs at a time, guarded by the service's
     * isUploading flag. Off Wi-Fi the user is asked first, with the file size in the dialog; on
     * Wi-Fi the request goes straight to the service.
     */
    @Override
    public void onUpload(int position) {
        String path = MicrolessonUploadFilesDao.getInstance().getFileLocationPath(toplineBeans.get(position).gettId());
        String size = FileUtil.getSpecifiedFileOrFilesSize(path);
        if (TextUtils.isEmpty(size)){
            return;
        }
        if (MicrolessonUploadFilesService.isUploading) {
            T.show("已有微课正在上传,请稍等..");
            return;
        }
        //上传服务未运行时启动服务
        if (!Utils.isServiceRunning(UIUtils.getContext(), MicrolessonUploadFilesService.packageName)) {
            MicrolessonUploadFilesService.startService(mContext);
        }
        if (!NetStatusUtils.isWifi(mContext)) {
            showWifiDialog(position, size);
        } else {
            sendMsgToService(position);
        }
    }

    /**
     * isUploading is set before the delayed post, so taps during the 2 s gap are already refused
     * by onUpload and onItemDel. recordStatus 1 marks the row for the adapter, and notifyDataSet
     * redraws it.
     */
    private void sendMsgToService(final int position) {
        MicrolessonUploadFilesService.isUploading = true;
        toplineBeans.get(position).setRecordStatus(1);
        mClassCommentListAdapter.notifyDataSet();
        // The Handler uses the looper of the calling thread. When it fires, the row is read again
        // by position, and the event carries that row's tId together with the position.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MicrolessonUploadFileBean data = new MicrolessonUploadFileBean(toplineBeans.get(position).gettId(), position);
                EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_UPLOADVIDEOFILE, data));
            }
        }, SEND_MSG_DELAY);
    }

    /**
     * Only the confirm button sends the upload; the wait button is given no listener, so nothing
     * is sent from it.
     */
    private void showWifiDialog(final int position, String size) {
        //显示wifi弹框
        new YGDialog(mContext)
                .setConfirm("当前为非WIFI环境，上传将耗费" + size + "流量，是否使用流量上传微课？", "等待WIFI",
                        null, "继续上传", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendMsgToService(position);
                            }
                        })
                .show();
    }

    /**
     * Requests one page of 10 drafts through loader 3; the parameter shadows the PAGENO field of
     * the same name.
     */
    private void getGoAssessListData(int PAGENO) {
        //获取草稿箱列表
        MicroLessonRoomListRequest request = new MicroLessonRoomListRequest(PAGENO, 10, 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", request);
        // initLoader reuses a loader that already exists under the same id and ignores the new
        // bundle, which is why onLoadFinished destroys each loader once its result arrives.
        getLoaderManager().initLoader(3, bundle, this);
    }


    /**
     * Starts a pull-down refresh on the list view with a 100 ms delay; initViews calls this last,
     * after initListView has set the refresh listener.
     */
    private void initData() {
        //网络请求
        pullToRefreshNotice.doPullRefreshing(true, 100);
    }

    @Override
    public void initViews() {
        // Must be created before initUI, because initListView hands this list to the adapter.
        toplineBeans = new ArrayList<>();
        initUI();
        initData();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        return id == 3 ? new GetMicroLessonIndexLoader(mContext, id, args) :
                id == 13 ? new GetMicroLessonIndexLoader(mContext, id, args) :
                        id == 23 ? new GetMicroLessonIndexLoader(mContext, id, args) : null;
    }

    /**
     * Last parsed list page, read by setDraftboxData right after parsing.
     */
    MicroLessonRoomListVo microLessonRoomListVo;

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader first lets the same id start again with a new bundle for the next
        // page or delete.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 3:
                if (responseFilter(data)) {
                    // A rejected response shows the empty view only on a refresh, and ends it. A
                    // failed load-more steps the page number back, ends the footer and keeps the
                    // rows already shown.
                    if (isRefresh) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                        pullToRefreshNotice.onPullDownRefreshComplete();
                    } else {
                        PAGENO--;
                        pullToRefreshNotice.onPullUpRefreshComplete();
                    }
                } else {
                    // The anonymous subclass keeps MicroLessonRoomListVo as a generic type
                    // argument that can be read at runtime for parsing.
                    microLessonRoomListVo = new GsonUtil<MicroLessonRoomListVo>() {
                    }.deal(data);
                    setDraftboxData();
                }
                break;
            // New-style delete: when it is rejected, the same draft is retried with the old-style
            // delete on loader 13. When it is accepted, the local file record is dropped and the
            // row removed, and an emptied list shows the empty view.
            case 23:
                if (responseFilter(data)) {
                    requestOldDel(delPos);
                } else {
                    // delPos was set when the dialog was confirmed and is read again here when the
                    // response arrives.
                    MicrolessonUploadFilesDao.getInstance().deleteFiles(toplineBeans.get(delPos).gettId());
                    mClassCommentListAdapter.removeData(delPos);
                    if (ListUtils.isEmpty(mClassCommentListAdapter.getList())) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                    }
                }
                break;
            // Old-style delete: only an accepted response changes anything, and a rejected one
            // leaves the row in place without a message.
            case 13:
                if (!responseFilter(data)) {
                    MicrolessonUploadFilesDao.getInstance().deleteFiles(toplineBeans.get(delPos).gettId());
                    mClassCommentListAdapter.removeData(delPos);
                    if (ListUtils.isEmpty(mClassCommentListAdapter.getList())) {
                        showError(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                    }
                }
                break;
        }
    }

    /**
     * Handles one parsed page. A missing or empty list shows the empty view on a refresh, while on
     * a load-more it only closes the footer and leaves PAGENO advanced.
     */
    private void setDraftboxData() {
        if (microLessonRoomListVo == null || ListUtils.isEmpty(microLessonRoomListVo.getList())) {
            if (isRefresh) {
                showError(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                pullToRefreshNotice.onPullDownRefreshComplete();
            } else pullToRefreshNotice.onPullUpRefreshComplete();
        } else {
            // A refresh replaces all rows, then relocates the uploading row by tId before
            // redrawing, and clears isRefresh so later pages append.
            if (isRefresh) {
                toplineBeans.clear();
                toplineBeans.addAll(microLessonRoomListVo.getList());
                getUploadFilePos();
                mClassCommentListAdapter.notifyDataSet();
                pullToRefreshNotice.onPullDownRefreshComplete();
                isRefresh = false;
            } else {
                toplineBeans.addAll(microLessonRoomListVo.getList());
                mClassCommentListAdapter.notifyDataSet();
                pullToRefreshNotice.onPullUpRefreshComplete();
                isLoadMore = false;
            }

            //本页满一页时才可能有更多数据
            pullToRefreshNotice.setHasMoreData(!ListUtils.isEmpty(toplineBeans) && microLessonRoomListVo.getList().size() == 10);
            showContent();
        }
    }

    /**
     * UploadTtid holds the tId from the latest progress event and is -1 before any arrives;
     * UploadPos is that row's index as found by getUploadFilePos.
     */
    int UploadTtid = -1, UploadPos;

    /**
     * Linear scan for the row whose tId equals UploadTtid. With duplicates the last match wins,
     * and with no match UploadPos keeps its old value. The scan is skipped while UploadTtid is not
     * positive.
     */
    private void getUploadFilePos() {
        if (UploadTtid > 0) {
            for (int i = 0; i < toplineBeans.size(); i++) {
                if (toplineBeans.get(i).gettId() == UploadTtid) {
                    UploadPos = i;
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    /**
     * Deleting is refused during an upload, the same guard that onUpload uses.
     */
    @Override
    public void onItemDel(int position) {
        if (MicrolessonUploadFilesService.isUploading) {
            T.show("已有微课正在上传,请稍等..");
        } else {
            showDelDialog(position);
        }
    }

    /**
     * Position confirmed for deletion; the responses on loaders 23 and 13 read it to pick the row.
     */
    private int delPos;
    private void showDelDialog(final int selectPosition) {
        new YGDialog(mContext)
                .setConfirm("是否删除当前草稿?", "取消",
                        null, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delPos = selectPosition;
                                requestNewDel(selectPosition);
                            }
                        })
                .show();

    }

    /**
     * Sends the server id from getId, not the local tId, together with the row's current record
     * type and status.
     */
    private void requestNewDel(int selectPosition) {
        //请求数据
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(toplineBeans.get(selectPosition).getId());
        microlessonDynamicDelRequest.setRecordType(toplineBeans.get(selectPosition).getRecordType());
        microlessonDynamicDelRequest.setRecordStatus(toplineBeans.get(selectPosition).getRecordStatus());
        microlessonDynamicDelRequest.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getLoaderManager().initLoader(23, bundle, this);
    }
    /**
     * Fallback sent only when loader 23 rejects the delete: just the id with request type 0.
     */
    private void requestOldDel(int selectPosition) {
        //请求数据
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(toplineBeans.get(selectPosition).getId());
        microlessonDynamicDelRequest.setRequest_type(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getLoaderManager().initLoader(13, bundle, this);
    }

    @Override
    public void onItemMore(int position) {

    }

    /**
     * Opens the draft only when its video exists and has passed review; otherwise checkVideoStatus
     * shows the reason.
     */
    @Override
    public void onItemClick(int position, int recordType, int recordStatus, ImageView iv) {
        HybridRoomlistVo vo = toplineBeans.get(position);

        boolean isReviewed = checkVideoStatus(vo, recordStatus);

        if (isReviewed) {
            toMicroLessonPublish(vo, recordType);
        }
    }

    /**
     * Returns true only when sourceUrl is non-empty and bacStatus is 1. An empty sourceUrl is
     * checked first, so a draft with no video reports that even when bacStatus is 2. bacStatus 2
     * gets the rejected message, and any other value besides 1 gets the in-review message.
     */
    private boolean checkVideoStatus(HybridRoomlistVo vo, int recordStatus) {
        boolean isReviewed = false;
        if (TextUtils.isEmpty(vo.getSourceUrl())) {
            T.show("视频未生成，请稍后");
        } else if (vo.getBacStatus() != 1) {
            if (vo.getBacStatus() == 2) {
                T.show("视频审核未通过");
            } else {
                T.show("视频审核中");
            }
        } else {
            isReviewed = true;
        }
        return isReviewed;
    }

    /**
     * recordStatus 8 takes precedence over record type and goes straight to the publish screen in
     * edit mode, with the length. Otherwise the recordType argument picks the screen: 1 and 3 go
     * to the cutting screen with the class record, id and name, and any other type goes to publish
     * with the length but without edit mode. Every path passes the server id as a string plus the
     * local tId.
     */
    private void toMicroLessonPublish(HybridRoomlistVo vo, int recordType) {

        if (vo.getRecordStatus() == 8) {
            MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(1,vo.getRecordType(), vo.getRecordStatus(), vo.getId() + "");
            microlessonCuttingVo.settId(vo.gettId());
            microlessonCuttingVo.setSourceUrl(vo.getSourceUrl());
            microlessonCuttingVo.setCoverUrl(vo.getUrl());
            microlessonCuttingVo.setStartTime(vo.getStartTime());
            microlessonCuttingVo.setEndTime(vo.getEndTime());
            microlessonCuttingVo.setLength(vo.getLength());
            microlessonCuttingVo.setEditext(true);
            MicroLessonPublishActivity.start(getActivity(), microlessonCuttingVo);
        } else {
            switch (recordType) {
                case 1:
                case 3:
                    MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(1,vo.getRecordType(), vo.getRecordStatus(), vo.getId() + "");
                    microlessonCuttingVo.settId(vo.gettId());
                    microlessonCuttingVo.setSourceUrl(vo.getSourceUrl());
                    microlessonCuttingVo.setCoverUrl(vo.getUrl());
                    microlessonCuttingVo.setClsRecId(vo.getClsRecId());
                    microlessonCuttingVo.setClsId(vo.getClsId());
                    microlessonCuttingVo.setClsName(vo.getClassName());
                    microlessonCuttingVo.setStartTime(vo.getStartTime());
                    microlessonCuttingVo.setEndTime(vo.getEndTime());
                    MicroLessonCuttingActivity.start(getActivity(), microlessonCuttingVo);
                    break;
                default:
                    MicrolessonCuttingVo microlessonCuttingVo1 = new MicrolessonCuttingVo(1,vo.getRecordType(), vo.getRecordStatus(), vo.getId() + "");
                    microlessonCuttingVo1.settId(vo.gettId());
                    microlessonCuttingVo1.setSourceUrl(vo.getSourceUrl());
                    microlessonCuttingVo1.setCoverUrl(vo.getUrl());
                    microlessonCuttingVo1.setStartTime(vo.getStartTime());
                    microlessonCuttingVo1.setEndTime(vo.getEndTime());
                    microlessonCuttingVo1.setLength(vo.getLength());
                    MicroLessonPublishActivity.start(getActivity(), microlessonCuttingVo1);
                    break;
            }
        }
    }

    /**
     * EventBus calls this on the main thread. A progress event stores the uploading tId and hands
     * the event's Integer payload to the adapter as that id's progress; the cast requires the
     * payload to be an Integer. A pushed list event reloads from page 1.
     */
    public void onEventMainThread(UploadProgressEvent event) {
        switch (event.getType()) {
            case TYPE_MICROLESSON_ROOM_PROGRESS_TYPE_UPLOAD:
                UploadTtid = event.getUploadPosition();
                mClassCommentListAdapter.setProgress(UploadTtid, UploadTtid, (Integer) event.getData());
                break;
            case TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST:
                initLoadData();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
