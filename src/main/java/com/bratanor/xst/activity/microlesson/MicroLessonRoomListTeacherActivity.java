/*
 * Shows a teacher's micro-lesson space: a header with statistic cells and navigation tabs, above
 * one list that holds draft rows followed by published rows. Each resume restarts the upload
 * service if stored upload files remain, fetches the space data and the learn bean balance, and
 * rebuilds the statistics and the list. Draft uploads go to the upload service as EventBus events,
 * and progress comes back through onEventMainThread. The position field set by onItemMore is
 * shared by the more-menu, the unpublish and delete requests, and the loader callback that removes
 * the lesson and rebuilds the list.
 */
package com.bratanor.xst.activity.microlesson;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bamboy.bamboyblur.util.UtilBitmap;
import com.bamboy.bamboyblur.util.UtilBlurBitmap;
import com.bratanor.util.ListUtils;
import com.bratanor.util.NetStatusUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.util.Utils;
import com.bratanor.widget.LineGridView;
import com.bratanor.widget.MicroLessonRoomHeadView;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomSelectMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.main.ClsReplayActivity;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.bratanor.xst.adapter.MicroLessonListRoomMenuAdapter;
import com.bratanor.xst.adapter.MicroLessonRoomListTeacherAdapter;
import com.bratanor.xst.dao.MicrolessonUploadFilesDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.dialog.MicrolessonManufactureDialog;
import com.bratanor.xst.dialog.YGDialog;
import com.bratanor.xst.eventbus.UploadEvent;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MicroLessonDataHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.DraftOrPublishData;
import com.bratanor.xst.model.GetLearnBeanVo;
import com.bratanor.xst.model.MicrLessonDetialConnVo;
import com.bratanor.xst.model.MicroLessonListRoomMenu;
import com.bratanor.xst.model.MicroLessonRoomVo;
import com.bratanor.xst.model.MicrolessonCuttingVo;
import com.bratanor.xst.model.MicrolessonUploadFileBean;
import com.bratanor.xst.model.request.MicrolessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicrolessonUnPublishRequest;
import com.bratanor.xst.service.MicrolessonUploadFilesService;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//管理中心
//老师个人空间列表
public class MicroLessonRoomListTeacherActivity extends YGFrameBaseActivity implements View.OnClickListener, MicroLessonRoomListTeacherAdapter.OnRecyclerViewItemClickListener, MicroLessonListRoomMenuAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {
    /**
     * Values compared against the viewType passed to onItemClick; checkVideoStatus handles only
     * these two, and any other value makes it do nothing.
     */
    private static final int TYPE_DRAFTBOX = 0;
    private static final int TYPE_PUBLISHED = 1;
    /**
     * Milliseconds that sendMsgToService waits after marking a draft as uploading before it posts
     * the upload event.
     */
    private static final long SEND_MSG_DELAY = 2000;
    @InjectView(R.id.tv_left)
    ImageButton tvToolBarLeft;
    @InjectView(R.id.tv_title)
    TextView tvToolBarTitle;
    @InjectView(R.id.tv_right)
    TextView tvToolBarRight;

    @InjectView(R.id.iv_add)
    ImageView ivAdd;
    @InjectView(R.id.msg_tip)
    View msgTip;

    @InjectView(R.id.fl_right)
    FrameLayout flToolBarRight;
    /**
     * Reports false to the base activity; the title bar on this screen is made of the injected
     * tv_left, tv_title and tv_right views, set up in initTitle.
     */
    @Override
    public boolean isShowToolBar() {
        return false;
    }
    /**
     * Grid inside the header view that shows the statistic cells; it is found in initHeadView, so
     * initMenuData needs that to have run first.
     */
    private LineGridView gvData;
    @InjectView(R.id.rv_data_list)
    RecyclerView rvDataList;

    MicroLessonRoomListTeacherAdapter mAdapter;
    /**
     * Statistic cells, cleared and rebuilt by initMenuData with one entry per description string.
     */
    private ArrayList<MicroLessonListRoomMenu> menus = new ArrayList<>();
    /**
     * Backing list for the row adapter: draft rows, or one empty-draft placeholder, followed by
     * published rows, or one empty-published placeholder. Positions from the adapter callbacks are
     * used directly as indices into this list.
     */
    private ArrayList<DraftOrPublishData> datas = new ArrayList<>();
    String[] mDescs;
    @InjectView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Last successful space response; it stays null until the first success and is kept across
     * later failures, so a failed refresh redraws from the previous data.
     */
    private MicroLessonRoomVo microLessonRoomVo;
    private MicroLessonRoomHeadView mHeadView;
    /**
     * Ids returned by the upload DAO; a non-empty result starts the upload service in getSaveData.
     */
    private List<Integer> allFileId;
    MicroLessonListRoomMenuAdapter microLessonListRoomMenuAdapter;
    /**
     * Statistics copied from the space response; they keep their last values, starting at zero and
     * "0", when a fetch fails.
     */
    private int watchNum;
    private int questionNum;
    private int buyNum;
    private String income = "0";

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; onEventMainThread receives upload progress only
        // while this registration holds.
        EventBus.getDefault().register(this);
        initRootView();
        UIHelper.adjustToolBar((ViewGroup) tvToolBarTitle.getParent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // After unregistering, posts a stop event for the upload service, which this screen starts
        // in getSaveData and onUpload.
        EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_STOP_SERVICE));
    }

    /**
     * Pass isAddFlags as true when context is not an Activity, because starting an activity from a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, boolean isAddFlags) {
        Intent intent = new Intent(context, MicroLessonRoomListTeacherActivity.class);
        if (isAddFlags) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private void initRootView() {
        // The progress view shown here is replaced with content by initMenuData once the first
        // space request succeeds or fails.
        showProgress();
        initTitle();
        initHeadView();
        initEvent();
    }

    private void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the publish, cutting or draft screens rechecks
        // the upload files and refetches all data.
        getSaveData();

        getMySpaceByTeacherData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void getSaveData() {
        allFileId = MicrolessonUploadFilesDao.getInstance().getAllFilesId();
        // Starts the service only when the DAO holds file ids and the service is not already
        // running, so repeated resumes do not start it twice.
        if (!ListUtils.isEmpty(allFileId) && !Utils.isServiceRunning(UIUtils.getContext(), MicrolessonUploadFilesService.packageName)) {
            MicrolessonUploadFilesService.startService(MicroLessonRoomListTeacherActivity.this);
        }
    }


    /**
     * The space request drives the header statistics and the list; getLearnBean only refreshes the
     * balance that the unpublish and delete dialogs read.
     */
    private void getMySpaceByTeacherData() {
        Subscription subscription = MicroLessonDataHelper.getMyspaceByTeacher(new BaseHttpHelper.DataCallback<MicroLessonRoomVo>() {
            @Override
            public void onSuccessMain(MicroLessonRoomVo bean) {
                super.onSuccessMain(bean);
                microLessonRoomVo = bean;
                watchNum = microLessonRoomVo.getWatchNum();
                questionNum = microLessonRoomVo.getQuestionNum();
                buyNum = microLessonRoomVo.getBuyNum();
                income = microLessonRoomVo.getIncome();
                //老师空间 获取导航菜单列表
                initMenuData();
                // 草稿箱列表
                initListData();
            }

            // The header and list are still rebuilt on failure: from microLessonRoomVo if an
            // earlier request succeeded, otherwise with zero statistics and the two placeholders.
            // Either way the progress view is dismissed.
            @Override
            public void onFail(YGException e) {
                //老师空间 获取导航菜单列表
                initMenuData();
                // 草稿箱列表
                initListData();
                super.onFail(e);
            }
        });
        // Registered with the base activity's subscription list together with the balance request
        // below.
        addToSubscriptionList(subscription);

        getLearnBean();
    }

    /**
     * Latest learn bean response; while it is null the dialogs pass a null balance to
     * convertToDouble with 0 as the fallback.
     */
    GetLearnBeanVo learnBeanVo;

    private void getLearnBean() {
        Subscription subscription = MicroLessonDataHelper.getLearnBean(new BaseHttpHelper.DataCallback<GetLearnBeanVo>() {
            @Override
            public void onSuccessMain(GetLearnBeanVo data) {
                learnBeanVo = data;
                // Also stores the balance as a double on the shared user data, passing 0 as the
                // fallback to convertToDouble.
                CurrUserData.getInstance().setLearnBeanOverage(ObjectUtils.convertToDouble(learnBeanVo.getLearnBeanNum(), 0));
            }

            // A failed balance fetch leaves learnBeanVo at its previous value.
            @Override
            public void onFail(YGException e) {

            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The header is built once and attached to the list only when initListData first creates the
     * adapter. The five tab views get this activity as listener, so their clicks reach the switch
     * in onClick.
     */
    private void initHeadView() {
        mHeadView = new MicroLessonRoomHeadView(this);
        gvData = (LineGridView) mHeadView.find(R.id.gv_data);
        mHeadView.find(R.id.tv_draftbox).setOnClickListener(this);
        mHeadView.find(R.id.tv_published).setOnClickListener(this);
        mHeadView.find(R.id.tv_quest).setOnClickListener(this);
        mHeadView.find(R.id.tv_see).setOnClickListener(this);
        mHeadView.find(R.id.tv_pay).setOnClickListener(this);

    }

    private void initMenuData() {
        // Switches from the progress view to the content on every space response, whether it
        // succeeded or failed.
        showContent();
        menus.clear();
        // 标题数据
        mDescs = getResources().getStringArray(R.array.microlessonroom_data_desc);
        // One cell per description string: indices 0 to 3 take the watch, question, buy and income
        // values, in that order.
        for (int i = 0; i < mDescs.length; i++) {
            MicroLessonListRoomMenu microLessonListRoomMenu = null;
            switch (i) {
                case 0:
                    microLessonListRoomMenu = new MicroLessonListRoomMenu(watchNum + "", mDescs[i]);
                    break;
                case 1:
                    microLessonListRoomMenu = new MicroLessonListRoomMenu(questionNum + "", mDescs[i]);
                    break;
                case 2:
                    microLessonListRoomMenu = new MicroLessonListRoomMenu(buyNum + "", mDescs[i]);
                    break;
                case 3:
                    microLessonListRoomMenu = new MicroLessonListRoomMenu(income, mDescs[i]);
                    break;
                default:
                    break;
            }
            // Indices past 3 add a null entry, because the default case creates no cell.
            menus.add(microLessonListRoomMenu);
        }

        // A new adapter is created and set on every rebuild, replacing the previous one.
        microLessonListRoomMenuAdapter = new MicroLessonListRoomMenuAdapter(this, menus, this);
        gvData.setAdapter(microLessonListRoomMenuAdapter);

    }

    private void initListData() {
        // datas is cleared and refilled in place, then handed to the adapter again through setList
        // on later calls.
        datas.clear();
        // 草稿箱为空时，图标+字
        if (microLessonRoomVo == null || ListUtils.isEmpty(microLessonRoomVo.getDraftList())) {
            // A null response or an empty draft list adds one placeholder row, so the draft
            // section always takes at least one position; onLoadFinished relies on this when it
            // converts positions.
            DraftOrPublishData data = new DraftOrPublishData();
            data.setDataType(DraftOrPublishData.isDraftbox_Null);
            data.setTop(true);
            datas.add(data);
        } else {
            for (int i = 0; i < microLessonRoomVo.getDraftList().size(); i++) {
                DraftOrPublishData data = new DraftOrPublishData();
                // Only the first row of each section is marked as top.
                if (i == 0) {
                    data.setTop(true);
                }
                data.setDataType(DraftOrPublishData.isDraft);
                data.setDraftList(microLessonRoomVo.getDraftList().get(i));
                datas.add(data);
            }
        }

        //.已发布为空时，图标+字
        if (microLessonRoomVo == null || ListUtils.isEmpty(microLessonRoomVo.getPublishList())) {
            // Published lessons follow the same rule and come after the draft section. Example: 2
            // drafts and 3 published lessons give 5 rows, with published lesson k at index 2 + k.
            DraftOrPublishData data = new DraftOrPublishData();
            data.setDataType(DraftOrPublishData.isPublish_Null);
            data.setTop(true);
            datas.add(data);
        } else {
            for (int i = 0; i < microLessonRoomVo.getPublishList().size(); i++) {
                DraftOrPublishData data = new DraftOrPublishData();
                if (i == 0) {
                    data.setTop(true);
                }
                data.setDataType(DraftOrPublishData.isPublish);
                data.setPublishList(microLessonRoomVo.getPublishList().get(i));
                datas.add(data);
            }
        }

        // The layout manager, divider, wrapper adapter and header are set up only on the first
        // call; repeating addItemDecoration on each rebuild would add one more decoration every
        // time.
        if (mAdapter == null) {
            // 设置RecyclerView样式
            rvDataList.setLayoutManager(new LinearLayoutManager(this));
            rvDataList.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    // Every row gets a 1dp top offset drawn in the divider color.
                    decoration.top = UIUtils.dp2px(1);
                    decoration.decorationColor = (UIUtils.getColor(R.color.color_F1F1F1));
                    return decoration;
                }
            });
            mAdapter = new MicroLessonRoomListTeacherAdapter(this, datas, this);
            // The row adapter is wrapped so that the header view can be placed above the rows.
            HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            rvDataList.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            RecyclerViewUtils.setHeaderView(rvDataList, mHeadView);

        } else {
            // Later rebuilds only pass the refilled list to the existing adapter.
            mAdapter.setList(datas);
        }
    }

    @Override
    public void onItemClick(int position, int viewType, ImageView iv) {
        // position indexes datas directly, and viewType selects draft or published handling.
        checkVideoStatus(datas.get(position), viewType, iv);
    }

    private void checkVideoStatus(DraftOrPublishData vo, int viewType, ImageView iv) {
        // Stays -1 when viewType matches neither constant.
        int recordStatus = -1;
        switch (viewType) {
            case TYPE_DRAFTBOX:
                recordStatus = vo.getDraftList().getRecordStatus();
                break;
            case TYPE_PUBLISHED:
                recordStatus = vo.getPublishList().getRecordStatus();
                break;
            default:
                break;
        }

        if (viewType == TYPE_PUBLISHED) {
            // For a published row, status 1 or 3 and status 4 each show a toast instead of opening
            // the detail screen. Status 1 is also the value sendMsgToService sets on a draft. Any
            // other status opens the detail screen with the lesson id and cover, passing iv along.
            if (recordStatus == 3 || recordStatus == 1) {
                T.show("视频未生成，请稍后");
            } else if (recordStatus == 4) {
                T.show("视频审核中，请稍后");
            } else {
                MicroLessonDetialActivity.start(this, new MicrLessonDetialConnVo(vo.getPublishList().getLessonId(), 0, vo.getPublishList().getCoverUrl()), iv);
            }
        } else if (viewType == TYPE_DRAFTBOX) {// 草稿箱 转发布页
            // A draft without a source URL opens the full draft list; otherwise it takes the edit
            // route chosen by toMicroLessonPublish.
            if (TextUtils.isEmpty(vo.getDraftList().getSourceUrl())) {
                MicroLessonDraftboxListActivity.start(this);
            } else {
                toMicroLessonPublish(vo.getDraftList(), vo.getDraftList().getRecordType());
            }
        }

    }

    /**
     * 上传
     */
    @Override
    public void onUpload(int position) {
        // 本地有该草稿的视频文件时才上传
        String path = MicrolessonUploadFilesDao.getInstance().getFileLocationPath(datas.get(position).getDraftList().getId() );
        // The upload goes ahead only when the draft's stored local path yields a non-empty size
        // string; otherwise the tap does nothing. The same size string is shown in the Wi-Fi
        // dialog.
        String size = FileUtil.getSpecifiedFileOrFilesSize(path);
        if (!TextUtils.isEmpty(size)) {
            // isUploading is a static flag on the service that sendMsgToService sets, so a second
            // upload is refused from here while it is set.
            if (MicrolessonUploadFilesService.isUploading) {
                T.show("已有微课正在上传,请稍等..");
            } else {
                // Makes sure the service is running before the upload event is posted after the
                // delay.
                if (!Utils.isServiceRunning(UIUtils.getContext(), MicrolessonUploadFilesService.packageName)) {
                    MicrolessonUploadFilesService.startService(MicroLessonRoomListTeacherActivity.this);
                }
                // On a non-Wi-Fi connection the user must confirm first; the wait button has no
                // action attached, so only continuing sends the upload.
                if (!NetStatusUtils.isWifi(MicroLessonRoomListTeacherActivity.this)) {
                    showWifiDialog(position, size);
                } else {
                    sendMsgToService(position);
                }
            }
        }

    }

    /**
     * 是否非wifi环境上传微课
     */
    private void showWifiDialog(final int position, String size) {
        // Only the continue button calls sendMsgToService, with the position captured when the
        // dialog was shown.
        new YGDialog(this).setConfirm("当前为非WIFI环境，上传将耗费" + size + "流量，是否使用流量上传微课？", "等待WIFI", null, "继续上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsgToService(position);
            }
        }).show();
    }

    private void sendMsgToService(final int position) {
        // The flag is set before the delay, so a second tap during the delay already sees an
        // upload in progress.
        MicrolessonUploadFilesService.isUploading = true;
        // Marks the row with status 1 right away, so the list reflects the upload before the
        // service reports any progress.
        datas.get(position).getDraftList().setRecordStatus(1);
        mAdapter.setList(datas);

        // Waits SEND_MSG_DELAY, 2000 ms, before posting; onUpload may have started the service
        // only just before.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The draft id is read when the delay ends, from whatever row is at position then,
                // and the position is sent along with it in the bean.
                MicrolessonUploadFileBean data = new MicrolessonUploadFileBean(datas.get(position).getDraftList().getId(), position);
                EventBus.getDefault().post(new UploadEvent(UploadEvent.Type.EXTRA_UPLOADVIDEOFILE, data));
            }
        }, SEND_MSG_DELAY);

    }
    /**
     * Row index from the last progress event; it is -1 until one arrives, and while it is -1 the
     * success event skips the row update.
     */
    int UploadTtid=-1;
    /**
     * EventBus calls this on the main thread for each posted UploadProgressEvent, because the
     * activity registered in initViews.
     */
    public void onEventMainThread(UploadProgressEvent event) {
        switch (event.getType()) {
//            同步 微课 上传进度数据
            case TYPE_MICROLESSON_ROOM_PROGRESS_TYPE_UPLOAD:
                // Remembers the row, so the later success event knows which draft to update.
                UploadTtid = event.getUploadPosition();
                // Progress arrives as the event's data and is truncated to an int.
                int progress = (int) event.getData();

                mAdapter.setProgress(UploadTtid,UploadTtid,progress);
                break;
//            草稿箱微课上传成功（更新列表）
            case TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST:
                // Updates a row only if progress was seen: it sets status 2 and progress 0 on that
                // draft before the data is refetched.
                if (UploadTtid!=-1){
                datas.get(UploadTtid).getDraftList().setRecordStatus(2);
                datas.get(UploadTtid).getDraftList().setProgress(0);
                mAdapter.setList(datas);
                }
                // Refetches everything, so the list is rebuilt from server data after the upload.
                getMySpaceByTeacherData();
                break;
            default:
                break;
        }
    }


    @Override
    public void seeAllDraftbox() {
        MicroLessonDraftboxListActivity.start(this);
    }

    @Override
    public void seeAllPublished() {
        MicroLessonPublishedListActivity.start(this);

    }

    /**
     * Row chosen by the last onItemMore call; the menu, unpublish and delete callbacks all read
     * this field instead of a parameter.
     */
    int position;

    @Override
    public void onItemMore(int position) {
        this.position = position;
        // Stores the position before showing the dialog, because the cached dialog's callbacks
        // read only the field.
        getSelectDialog(position).show();
    }

    BottomSelectMenuDialog mSelectDialog;

    private BottomSelectMenuDialog getSelectDialog(final int position) {
        if (mSelectDialog == null) {
            // Index 0 edits the chosen published lesson and index 1 unpublishes it; the dialog's
            // cancel action is used for delete.
            mSelectDialog = new BottomSelectMenuDialog(this, new String[]{"编辑", "下架"}, "更多操作", "删除", new BottomSelectMenuDialog.Listener() {
                @Override
                public void onItemClick(int index) {
                    // 对话框只创建一次，取当前选中的位置
                    switch (index) {
                        case 0:
                            goChangeMicroLessonPublish(datas.get(MicroLessonRoomListTeacherActivity.this.position).getPublishList());
                            break;
                        case 1:
                            showUnPublishDialog(datas.get(MicroLessonRoomListTeacherActivity.this.position).getPublishList());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    // The cancel button is the delete entry here: it shows a toast and opens the
                    // delete confirmation for the stored position.
                    T.show("删除");
                    showDelDialog(MicroLessonRoomListTeacherActivity.this.position);

                }
            });

        }
        return mSelectDialog;
    }

    // 发布
    private void goChangeMicroLessonPublish(MicroLessonRoomVo.PublishListBean vo) {
        // Mode 2 is used here for published lessons, while toMicroLessonPublish uses 1 for drafts.
        // The lesson id is passed as a string, and tId converts with -1 as the fallback.
        MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(2, vo.getRecordType(), vo.getRecordStatus(), vo.getLessonId() + "");
        microlessonCuttingVo.settId(ObjectUtils.convertToInt(vo.gettId(), -1));
        microlessonCuttingVo.setLength(vo.getLength());
        microlessonCuttingVo.setEditext(true);
        microlessonCuttingVo.setCoverUrl(vo.getCoverUrl());
        //已发布 录播和已下架  直接进编辑页(N:课堂录像)
        MicroLessonPublishActivity.start(MicroLessonRoomListTeacherActivity.this, microlessonCuttingVo);
    }

    // 草稿箱微课再编辑进入剪裁页面
    private void toMicroLessonPublish(MicroLessonRoomVo.DraftListBean vo, int recordType) {
        // A draft with record status 8 always goes to the publish page with its saved start, end
        // and length, whatever its record type.
        if (vo.getRecordStatus() == 8) {
            MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(1, vo.getRecordType(), vo.getRecordStatus(), vo.getLessonId() + "");
            microlessonCuttingVo.settId(vo.getId());
            microlessonCuttingVo.setSourceUrl(vo.getSourceUrl());
            microlessonCuttingVo.setStartTime(vo.getStartTime());
            microlessonCuttingVo.setEndTime(vo.getEndTime());
            microlessonCuttingVo.setLength(vo.getLength());
            microlessonCuttingVo.setEditext(true);
            MicroLessonPublishActivity.start(MicroLessonRoomListTeacherActivity.this, microlessonCuttingVo);
        } else {
            // Otherwise record types 1 and 3 go to the cutting page with the class record id,
            // class id and name. Every other type goes straight to the publish page with its
            // length and no class details.
            switch (recordType) {
                case 1: //回放
                case 3: //NVR
                    MicrolessonCuttingVo microlessonCuttingVo = new MicrolessonCuttingVo(1, vo.getRecordType(), vo.getRecordStatus(), vo.getLessonId() + "");
                    microlessonCuttingVo.settId(vo.getId());
                    microlessonCuttingVo.setSourceUrl(vo.getSourceUrl());
                    microlessonCuttingVo.setClsRecId(vo.getClsRecId() + "");
                    microlessonCuttingVo.setClsId(vo.getClsId() + "");
                    microlessonCuttingVo.setClsName(vo.getClsName());
                    microlessonCuttingVo.setStartTime(vo.getStartTime());
                    microlessonCuttingVo.setEndTime(vo.getEndTime());
                    MicroLessonCuttingActivity.start(this, microlessonCuttingVo);
                    break;

                case 2://课堂录像
                case 4: //本地
                default:
                    MicrolessonCuttingVo microlessonCuttingVoM = new MicrolessonCuttingVo(1, vo.getRecordType(), vo.getRecordStatus(), vo.getLessonId() + "");
                    microlessonCuttingVoM.settId(vo.getId());
                    microlessonCuttingVoM.setSourceUrl(vo.getSourceUrl());
                    microlessonCuttingVoM.setStartTime(vo.getStartTime());
                    microlessonCuttingVoM.setEndTime(vo.getEndTime());
                    microlessonCuttingVoM.setLength(vo.getLength());
                    MicroLessonPublishActivity.start(MicroLessonRoomListTeacherActivity.this, microlessonCuttingVoM);
                    break;
            }

        }
    }

    private void showUnPublishDialog(final MicroLessonRoomVo.PublishListBean vo) {
        // The balance comes from the latest learn bean response, or null if none has arrived.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.getLearnBeanNum();
        int buyNum = vo.getBuyNum();
        double buyPrice = vo.getBuyPrice();
        String content;
        // Chooses one of three messages: no buyers; buyers with a balance at least the buy price;
        // or buyers with a lower balance. Example: 5 buyers, price 50 and a balance of 30 selects
        // the third. Every message leads to the same confirm action.
        if (buyNum <= 0) {
            content = "您确定要下架该微课?";
        } else if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
            content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆";
        } else {
            content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆。您账号学豆余额不住，请充值再操作";
        }
        YGDialog ygDialog = new YGDialog(this).setConfirm(content, "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the position field set by onItemMore, not on a parameter.
                unPublish(position);
            }
        });
        ygDialog.show();

    }

    private void unPublish(final int position) {
        MicrolessonUnPublishRequest micrUnPublishRequest = new MicrolessonUnPublishRequest(datas.get(position).getPublishList().getLessonId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", micrUnPublishRequest);
        // Loader id 30 marks the unpublish request in onCreateLoader and onLoadFinished; the
        // request travels as a parcelable under extra_key_date.
        getSupportLoaderManager().initLoader(30, bundle, this);
    }

    String learnBeanNum;

    private void showDelDialog(final int position) {
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.getLearnBeanNum();
        // Same message rules as showUnPublishDialog, with the buyer count and price read from the
        // row at position.
        int buyNum = datas.get(position).getPublishList().getBuyNum();
        double buyPrice = datas.get(position).getPublishList().getBuyPrice();
        String content;
        if (buyNum <= 0) {
            content = "您确定要删除该微课?";
        } else if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
            content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。";
        } else {
            content = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。您账号学豆余额不住，请充值再操作";
        }
        YGDialog ygDialog = new YGDialog(this).setConfirm(content, "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNewDel(position);
            }
        });
        ygDialog.show();

    }

    /**
     * The first delete attempt uses request type 1 and adds the record type and status, under
     * loader id 23. If its response is filtered, onLoadFinished retries with requestOldDel.
     */
    private void requestNewDel(final int position) {
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(datas.get(position).getPublishList().getLessonId());
        microlessonDynamicDelRequest.setRecordType(datas.get(position).getPublishList().getRecordType());
        microlessonDynamicDelRequest.setRecordStatus(datas.get(position).getPublishList().getRecordStatus());
        microlessonDynamicDelRequest.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getSupportLoaderManager().initLoader(23, bundle, this);
    }

    private void requestOldDel(int position) {
        MicrolessonDynamicDelRequest microlessonDynamicDelRequest = new MicrolessonDynamicDelRequest(datas.get(position).getPublishList().getLessonId());
        // The fallback delete sends request type 0 with only the lesson id, under loader id 13.
        microlessonDynamicDelRequest.setRequest_type(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_key_date", microlessonDynamicDelRequest);
        getSupportLoaderManager().initLoader(13, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // All three ids create the same loader class, which receives the id and the bundle holding
        // the request.
        if (id == 13) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else if (id == 30) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else if (id == 23) {
            return new GetMicroLessonIndexLoader(this, id, args);
        }
        // Any other id yields no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroyed first, so a later initLoader with the same id builds a new loader instead of
        // handing back this finished one.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 13:
                if (!responseFilter(data)) {
                    // A false result from responseFilter counts as success, and the lesson is
                    // removed from the stored published list before rebuilding. The index
                    // subtracts the size of the draft section, which counts as 1 when there are no
                    // drafts. Example: with 3 drafts, position 4 removes published index 1; with
                    // no drafts, position 2 removes index 1.
                    microLessonRoomVo.getPublishList().remove(position - (ListUtils.isEmpty(microLessonRoomVo.getDraftList()) ? 1 : microLessonRoomVo.getDraftList().size()));
                    initListData();
                }
                break;
            case 30:

                if (!responseFilter(data)) {
                    microLessonRoomVo.getPublishList().remove(position - (ListUtils.isEmpty(microLessonRoomVo.getDraftList()) ? 1 : microLessonRoomVo.getDraftList().size()));
                    initListData();
                }
                break;
            case 23:
                if (!responseFilter(data)) {
                    microLessonRoomVo.getPublishList().remove(position - (ListUtils.isEmpty(microLessonRoomVo.getDraftList()) ? 1 : microLessonRoomVo.getDraftList().size()));
                    initListData();
                } else {
                    // For id 23 a filtered response falls back to the older delete request for the
                    // same position.
                    requestOldDel(position);
                }
                break;
        }

    }

    /**
     * The loaders' results are not kept anywhere, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }


    @Override
    protected int tellMeLayout() {
        return R.layout.activity_teacher_microlessonroomlist;
    }

    private void initTitle() {
        // The right text and its frame both open the ranking screen through onClick.
        tvToolBarRight.setText("微课排名");
        flToolBarRight.setVisibility(View.VISIBLE);
        tvToolBarTitle.setText(UIUtils.getString(R.string.microlessonspacetitle_other));

    }

    @Override
    @OnClick({R.id.iv_add, R.id.tv_draftbox, R.id.tv_published, R.id.tv_quest, R.id.tv_see, R.id.tv_pay
            , R.id.tv_left, R.id.tv_right, R.id.fl_right})
    @Optional
    public void onClick(View v) {
        // Handles the views injected by ButterKnife as well as the header tabs that initHeadView
        // wires by hand.
        switch (v.getId()) {
            case R.id.tv_pay:
                MicroLessonRoomListWatchAndPayActivity.start(this, false, 1);
                break;
            case R.id.tv_see:
                MicroLessonRoomListWatchAndPayActivity.start(this, false, 0);
                break;
            case R.id.tv_quest:
                MicroLessonResponseActivity.start(this, false);
                break;
            case R.id.tv_draftbox:
                MicroLessonDraftboxListActivity.start(this);
                break;
            case R.id.tv_published:
                MicroLessonPublishedListActivity.start(this);
                break;
            case R.id.iv_add:
                // Hides the add button and shows the creation dialog over a blurred background.
                showCuttingMicroLessonDialog().show();
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
            // The text and its surrounding frame open the same ranking screen.
            case R.id.fl_right:
                Intent intent = new Intent(this, MicroLessonRankingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    MicrolessonManufactureDialog mDialog;

    /**
     * 合成微课对话框
     */
    private MicrolessonManufactureDialog showCuttingMicroLessonDialog() {
        // ivAdd stays hidden until the dialog's onDismiss fades it back in and fades out the
        // blurred background.
        ivAdd.setVisibility(View.GONE);
        // A fresh bitmap of the window is taken on every open, so the blur matches the current
        // screen.
        decorView = UIUtils.getDecorView(this);
        if (mDialog == null) {
            // The dialog and its callbacks are created once and reused on later opens.
            mDialog = new MicrolessonManufactureDialog(this)
                    .setCallback(new MicrolessonManufactureDialog.Callback() {
                        @Override
                        public void phoneRecord() {
                            MicrolessonPhoneRecActivity.start(MicroLessonRoomListTeacherActivity.this);
                        }

                        @Override
                        public void onDismiss() {
                            UIUtils.goneFade(iv_bg, 100);
                            UIUtils.visibleFade(ivAdd, 100);
                        }

                        @Override
                        public void NVRRecord() {
                            MicroLessonRECActivity.start(MicroLessonRoomListTeacherActivity.this);
                        }

                        @Override
                        public void NVRCutting() {
                            startActivity(new Intent(MicroLessonRoomListTeacherActivity.this, ClsReplayActivity.class));
                        }
                    });
        }
        // Fills iv_bg before the dialog is returned and shown.
        displayerBlurryBg(decorView, iv_bg);
        return mDialog;
    }

    //显示背景
    Bitmap decorView;

    public void displayerBlurryBg(Bitmap bitmap, ImageView iv) {
        // Does nothing for a null bitmap, leaving iv_bg as it was.
        if (bitmap != null) {
            UIUtils.visibleFade(iv_bg, 100);
            // Overlays a fixed color on the bitmap, then blurs the result with 10 as the blur
            // parameter and sets it as the background of iv.
            Bitmap coverColor = UtilBitmap.coverColor(getApplicationContext(), bitmap, Color.parseColor("#7fffffff"));
            iv.setBackground(new BitmapDrawable(UIUtils.getContext().getResources(), UtilBlurBitmap.blurBitmap(UIUtils.getContext(), coverColor, 10)));
            iv.destroyDrawingCache();
        }
    }

}
