/*
 * Teacher screen for a micro-lesson space: a header shows four stats in a grid above a list of
 * draft and published lessons, and the teacher can open, edit, unpublish or delete lessons or
 * start making a new one. Data arrives through the support LoaderManager: onResume starts loader
 * 26, and onLoadFinished parses the reply into microLessonRoomVo and then rebuilds the stat menu
 * and the flat datas list. The delete (13) and unpublish (30) loaders are started from confirm
 * dialogs. On success they remove the lesson from the cached publish list and rebuild datas
 * without a new fetch. The position field ties the more-actions dialog and its follow-up requests
 * to the row they act on.
 */
package com.bratanor.xst.ui.microlesson.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bamboy.bamboyblur.util.UtilBitmap;
import com.bamboy.bamboyblur.util.UtilBlurBitmap;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.RecyclerViewUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.widget.MicroLessonRoomHeadView;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.dialog.BottomSelectMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MyWalletHelper;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.DraftOrPublishData;
import com.bratanor.xst.model.MicroLessonDetailConnVo;
import com.bratanor.xst.model.MicroLessonListRoomMenu;
import com.bratanor.xst.model.MicroLessonRoomVo;
import com.bratanor.xst.model.MyWalletRecordVo;
import com.bratanor.xst.model.request.MicroLessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicroLessonUnPublishRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.clsreplay.activity.ClsReplayActivity;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.common.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.bratanor.xst.ui.dialog.MicroLessonManufactureDialog;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonListRoomMenuAdapter;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonRoomListTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：微课堂   ---老师版
 **/

public class MicroLessonRoomListTeacherActivity extends BaseActivity implements View.OnClickListener, MicroLessonRoomListTeacherAdapter.OnRecyclerViewItemClickListener, LoaderManager.LoaderCallbacks<String> {
    ImageView ivAdd;

    ImageView iv_bg;

    RecyclerView rvDataList;

    MicroLessonListRoomMenuAdapter mMenuAdapter;
    /**
     * Stat entries for the header grid, rebuilt by initMenuData in the order watch, question, buy,
     * income.
     */
    private ArrayList<MicroLessonListRoomMenu> menus = new ArrayList<>();
    private MicroLessonRoomHeadView mHeadView;
    private MeasureGridView gvData;
    String[] mDescs;
    /**
     * Counts copied from the last successful space load; they stay 0 until one arrives, and a
     * filtered reply leaves the previous values in place.
     */
    private int watchNum, buyNum, questionNum;
    /**
     * Flat row list shared with the adapter: draft rows, or one empty-draft placeholder, followed
     * by published rows, or one empty-published placeholder. Each position the adapter reports
     * back is an index into this list.
     */
    private ArrayList<DraftOrPublishData> datas = new ArrayList<>();
    BottomSelectMenuDialog mSelectDialog;
    MicroLessonRoomListTeacherAdapter mAdapter;
    /**
     * Income is kept as the server's string and starts at "0", so the grid shows zero before data
     * arrives.
     */
    private String income = "0";
    private MicroLessonRoomVo microLessonRoomVo;
    MicroLessonManufactureDialog mDialog;
    private Bitmap decorView;
    /**
     * Row chosen in onItemMore. The more-actions dialog, the unpublish confirm and the
     * delete/unpublish result handling all read it later, so it must be set before the dialog is
     * shown.
     */
    int position;
    String learnBeanNum;
    /**
     * Learn-bean balance fetched after each space load; while it is null, the refund dialogs work
     * with a null learnBeanNum.
     */
    MyWalletRecordVo learnBeanVo;
    /**
     * Index into datas of a draft being uploaded; -1 means none, and the upload event handler
     * touches a row only when the value differs from -1.
     */
    int UploadTtid = -1;
    /**
     * Type codes the adapter reports to onItemClick and onItemCheckData.
     */
    private final int TYPE_DRAFTBOX = 0;//草稿箱
    private final int TYPE_PUBLISHED = 1;//已发布
    private List<Integer> allFileId;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_micro_lesson_room_list_tch;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the edit, publish and list screens this one
        // opens show up when the teacher returns.
        getMySpaceByTeacherData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so upload events stop reaching a destroyed
        // activity.
        EventTools.unregister(this);
    }

    public static <T> void startAty(T t) {
        // Opens this screen through the inherited startAtyByCls helper, with no extras and -1 as
        // its last argument.
        startAtyByCls(t, MicroLessonRoomListTeacherActivity.class, null, -1);
    }

    @Override
    protected void initViews() {
        initTitle();
        initHeadView();
        // The loading state lasts until initMenuData calls showContent after a space reply.
        showLoading();
        EventTools.register(this);
    }
    /**
     * 获取我的空间数据
     */
    private void getMySpaceByTeacherData() {
        Bundle bundle = new Bundle();
        // Loader 26 gets a null request under the same name_key that the delete and unpublish
        // calls use for theirs.
        bundle.putParcelable("name_key", null);
        // Because onLoadFinished destroys the loader, each initLoader with id 26 starts a new load
        // instead of handing back the finished one. The id selects the branch in onCreateLoader
        // and onLoadFinished.
        getSupportLoaderManager().initLoader(26, bundle, this);
    }

    private void getLearnBean() {
        // The request is tracked in the activity's subscription list. Only success is handled, so
        // a failed call keeps the previous learnBeanVo.
        this.addToSubscriptionList(MyWalletHelper.getLearnBeanOverage(new BaseHttpHelper.DataCallback<MyWalletRecordVo>() {
            @Override
            public void onSuccessMain(MyWalletRecordVo data) {
                learnBeanVo = data;
            }
        }));
    }

    private void initHeadView() {
        mHeadView = new MicroLessonRoomHeadView(this);
        gvData = (MeasureGridView) mHeadView.find(R.id.gv_data);
        // Header clicks share onClick with the toolbar button and the add button, and onClick
        // tells them apart by view id.
        mHeadView.find(R.id.tv_draftbox).setOnClickListener(this);
        mHeadView.find(R.id.tv_published).setOnClickListener(this);
        mHeadView.find(R.id.tv_quest).setOnClickListener(this);
        mHeadView.find(R.id.tv_see).setOnClickListener(this);
        mHeadView.find(R.id.tv_pay).setOnClickListener(this);
    }

    private void initMenuData() {
        showContent();
        menus.clear();
        // Entries pair by index with the description array: 0 watch count, 1 question count, 2 buy
        // count, 3 income. For example, watchNum 12 gives text "12" next to mDescs[0].
        mDescs = getResources().getStringArray(R.array.microlessonroom_data_desc);
        for (int i = 0; i < mDescs.length; i++) {
            MicroLessonListRoomMenu menu = null;
            switch (i) {
                case 0:
                    menu = new MicroLessonListRoomMenu(watchNum + "", mDescs[i]);
                    break;
                case 1:
                    menu = new MicroLessonListRoomMenu(questionNum + "", mDescs[i]);
                    break;
                case 2:
                    menu = new MicroLessonListRoomMenu(buyNum + "", mDescs[i]);
                    break;
                case 3:
                    menu = new MicroLessonListRoomMenu(income, mDescs[i]);
                    break;

            }
            menus.add(menu);
        }
        // A new adapter is built and set on every rebuild rather than refreshing the old one.
        mMenuAdapter = new MicroLessonListRoomMenuAdapter(this, menus);
        gvData.setAdapter(mMenuAdapter);
    }

    private void initListData() {
        datas.clear();
        DraftOrPublishData mData;
        // A null microLessonRoomVo (no successful load yet) or an empty draft list yields one
        // placeholder row, so the section still shows.
        if (microLessonRoomVo == null || ListUtils.isEmpty(microLessonRoomVo.getDraftList())) {
            mData = new DraftOrPublishData();
            mData.setDataType(DraftOrPublishData.isDraftbox_Null);
            mData.setTop(true);
            datas.add(mData);
        } else {
            for (int i = 0; i < microLessonRoomVo.getDraftList().size(); i++) {
                mData = new DraftOrPublishData();
                // Only the first row of each section is marked top. For example, two drafts and no
                // published lessons give [draft top, draft, empty-published top].
                if (i == 0)
                    mData.setTop(true);
                mData.setDataType(DraftOrPublishData.isDraft);
                mData.setDraftList(microLessonRoomVo.getDraftList().get(i));
                datas.add(mData);
            }
        }
        if (microLessonRoomVo == null || ListUtils.isEmpty(microLessonRoomVo.getPublishList())) {//判断已发布是否为空
            mData = new DraftOrPublishData();
            mData.setDataType(DraftOrPublishData.isPublish_Null);
            mData.setTop(true);
            datas.add(mData);
        } else {
            for (int i = 0; i < microLessonRoomVo.getPublishList().size(); i++) {
                mData = new DraftOrPublishData();
                if (i == 0)
                    mData.setTop(true);
                mData.setDataType(DraftOrPublishData.isPublish);
                mData.setPublishList(microLessonRoomVo.getPublishList().get(i));
                datas.add(mData);
            }
        }

        // The layout manager, divider and header wrapper are set up once; later rebuilds hand the
        // same list to the existing adapter.
        if (mAdapter == null) {
            rvDataList.setLayoutManager(new LinearLayoutManager(this));
            rvDataList.addItemDecoration(new UniversalItemDecoration() {
                @Override
                public Decoration getItemOffsets(int position) {
                    ColorDecoration decoration = new ColorDecoration();
                    // Adapter position 1 gets no top gap, and every other item gets a 1dp line in
                    // line_common_color.
                    decoration.top = position == 1 ? 0 : UIUtils.dp2px(1);
                    decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                    return decoration;
                }
            });
            this.mAdapter = new MicroLessonRoomListTeacherAdapter(this, datas, this);
            HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            rvDataList.setAdapter(adapter);
            // Attaches the header view holding the stat grid and section buttons through the
            // wrapping adapter.
            RecyclerViewUtils.setHeaderView(rvDataList, mHeadView);
        } else {
            mAdapter.setList(datas);
        }
    }

    @Override
    public void onItemClick(int position, int type, ImageView ivBg) {
        // position indexes datas directly. Published rows open lesson details with the row's cover
        // view; draft rows open the publish editor with their status and type.
        DraftOrPublishData data = datas.get(position);
        //进入微课详情
        if (type == TYPE_PUBLISHED) {
            MicroLessonDetailActivity.startAty(this, new MicroLessonDetailConnVo(data.getPublishList().getLessonId(), 0, data.getPublishList().getCoverUrl()), ivBg, -1);
        } else {//跳转编辑
            if (type == TYPE_DRAFTBOX)
                toMicroLessonPublish(data.getDraftList(), data.getDraftList().getRecordStatus(), data.getDraftList().getRecordType());
        }
    }

    @Override
    public void onItemCheckData(int type, int position) {
        // Only shows warning toasts; nothing is opened from here.
        DraftOrPublishData data = datas.get(position);
        if (type == TYPE_PUBLISHED) {
            if(data.getPublishList().getRecordStatus() ==8){//8已被顶替
                showWornToast(UIUtils.getString(R.string.worn_lesson));
            }
        }else{
            // A bacId of 2 already differs from 1, so this fires when bacId converts to 2 and
            // recordType is 2.
            if ((ObjectUtils.convertToInt(data.getDraftList().getBacId(), 0) != 1 && data.getDraftList().getRecordType() == 2) && (ObjectUtils.convertToInt(data.getDraftList().getBacId(), 0) == 2)) {//微课原因未通过不能编辑
                showWornToast(UIUtils.getString(R.string.worn_lesson_notpass));
            }

            // Status 7 or 11 also warns. When both checks match, the second call swaps a new view
            // into the same Toast and shows it again.
            if (data.getDraftList().getRecordStatus() == 7 || data.getDraftList().getRecordStatus() == 11) {
                showWornToast(UIUtils.getString(R.string.worn_lesson_notpass));
            }
        }


    }

    private void showWornToast(String message){
        // setView must run first, because it creates the Toast that makeText.show then displays.
        TextView tv=(TextView)setView(R.layout.toast_worn_lesson).findViewById(R.id.tv_content);
        tv.setText(message);
        makeText.show();
    }


    Toast makeText ;
    /**
     * One Toast is created lazily and reused. Each call inflates a new view, installs it, sets a
     * short duration and centered position, and returns the view so the caller can fill in its
     * text.
     */
    public View setView(int resID) {//创建居中显示的提示Toast
        if (makeText == null) {
            // 相同的对象，来回切换输入的内容显示
            makeText = new Toast(getApplicationContext());
        }
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(resID, null);
        // 设置弹出框的视图
        makeText.setView(view);
        // 设置弹出的时长
        makeText.setDuration(Toast.LENGTH_SHORT);
        // 设置Toast弹出的位置
        makeText.setGravity(Gravity.CENTER, 0, 0);
        return view;
    }

    public void onEventMainThread(UploadProgressEvent event) {
        switch (event.getType()) {
            // When UploadTtid holds a row index, that draft is set to status 2 with progress 0 and
            // shown at once. The reload that follows then replaces the list with server data.
            case TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST:
                int ttid=UploadTtid;
                if (ttid != -1) {
                    datas.get(UploadTtid).getDraftList().setRecordStatus(2);
                    datas.get(UploadTtid).getDraftList().setProgress(0);
                    mAdapter.setList(datas);
                }
                getMySpaceByTeacherData();//请求草稿箱数据
                break;
        }
    }

    @Override
    public void seeAllDraftbox() {//看全部草稿箱
        MicroLessonDraftBoxListActivity.startAty(this);
    }

    @Override
    public void seeAllPublished() {//看全部已发布
        MicroLessonPublishedListActivity.startAty(this);
    }

    @Override
    public void onItemMore(int position) {
        // Stores the row for the dialog's listeners, which read this field when a button is tapped
        // instead of capturing a value.
        this.position = position;
        getSelectDialog().show();
    }

    private BottomSelectMenuDialog getSelectDialog() {
        if (mSelectDialog == null) {
            // Built once, with edit and unpublish as items 0 and 1, a title, and delete in the
            // cancel slot, whose tap arrives through onCancel.
            mSelectDialog = new BottomSelectMenuDialog(this, new String[]{"编辑", "下架"}, "更多操作", "删除", new BottomSelectMenuDialog.Listener() {
                @Override
                public void onItemClick(int pos) {
                    switch (pos) {
                        case 0:// 编辑
                            goChangeMicroLessonPublish(datas.get(position).getPublishList(), datas.get(position).getPublishList().getRecordStatus(), datas.get(position).getPublishList().getRecordType());
                            break;

                        case 1:// 下架
                            showUnPublishDialog(datas.get(position).getPublishList());
                            break;
                    }
                }

                @Override
                public void onCancel() {//删除
                    showDelDialog(position);
                }

            });
        }
        return mSelectDialog;
    }

    /**
     * 跳转微课编辑界面
     */
    private void goChangeMicroLessonPublish(MicroLessonRoomVo.PublishListBean pData, int recordStatus, int recordType) {
        // Published lessons are sent with 2 as the first request argument, drafts with 1 in
        // toMicroLessonPublish; the draft id here comes from tId.
        PushRecDataRequest data = new PushRecDataRequest(2, recordType, recordStatus);
        data.setDraftId(pData.gettId() + "");
        data.setLessonId(pData.getLessonId() + "");
        data.setLength(pData.getLength());
        MicroLessonPublishActivity.startAty(this, data);
    }

    /**
     * 跳转微课发布界面
     */
    private void toMicroLessonPublish(MicroLessonRoomVo.DraftListBean bean, int recordStatus, int recordType) {
        // The draft path carries more fields than the published path: bacId, bacStatus, the class
        // id and the class recording id.
        PushRecDataRequest data = new PushRecDataRequest(1, recordType, recordStatus);
        data.setDraftId(bean.getDraftId() + "");
        data.setLessonId(bean.getLessonId() + "");
        data.setLength(bean.getLength());
        data.setBacId(bean.getBacId());
        data.setBacStatus(bean.getBacStatus());
        data.setClsId(bean.getClsId() + "");
        data.setClsRecId(bean.getClsRecId());
        MicroLessonPublishActivity.startAty(this, data);
    }

    /**
     * 下架操作弹框提示
     */
    private void showUnPublishDialog(MicroLessonRoomVo.PublishListBean bean) {
        String message;
        // The message depends on sales and balance. With no buyers it asks plainly; otherwise the
        // balance is compared with buyPrice. For example, buyNum 3, buyPrice 30 and a balance of
        // "20" give the version asking to top up first.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.mNum;
        int buyNum = bean.getBuyNum();
        double buyPrice = bean.getBuyPrice();
        if (buyNum <= 0) {
            message = "您确定要下架该微课?";
        } else {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
                message = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆";
            } else {
                message = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，下架需要退回学豆。" +
                        "您账号学豆余额不住，请充值再操作";
            }
        }

        // Confirm calls unPublish with the position field, not with bean, so the row chosen in
        // onItemMore is the one taken down.
        getCommonDialog().setConfirm(message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unPublish(position);//微课下架
            }
        }).show();
    }

    /**
     * 微课下架
     *
     * @param position 列表位置
     */
    private void unPublish(int position) {
        // Loader 30 carries the lesson id. Its reply is handled in onLoadFinished, which drops the
        // lesson from the cached publish list.
        MicroLessonUnPublishRequest unPublishRequest = new MicroLessonUnPublishRequest(datas.get(position).getPublishList().getLessonId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", unPublishRequest);
        getSupportLoaderManager().initLoader(30, bundle, MicroLessonRoomListTeacherActivity.this);
    }

    /**
     * 删除提示弹框
     */
    private void showDelDialog(final int position) {
        String message;
        // Picks the message the same way as for unpublishing, with delete wording.
        learnBeanNum = learnBeanVo == null ? null : learnBeanVo.mNum;
        int buyNum = datas.get(position).getPublishList().getBuyNum();
        double buyPrice = datas.get(position).getPublishList().getBuyPrice();
        if (buyNum <= 0) {
            message = "您确定要删除该微课?";
        } else {
            if (ObjectUtils.convertToDouble(learnBeanNum, 0) >= buyPrice) {
                message = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。";
            } else {
                message = "该微课已有" + buyNum + "人购买，共计" + buyPrice + "学豆，删除需要退回学豆。" +
                        "您账号学豆余额不住，请充值再操作";
            }
        }

        getCommonDialog().setConfirm(message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDel(position);//微课删除
            }
        }).show();
    }

    /**
     * 请求微课删除
     *
     * @param position 列表位置
     */
    private void requestDel(int position) {
        //调用微课删除接口
        MicroLessonDynamicDelRequest delRequest = new MicroLessonDynamicDelRequest(datas.get(position).getPublishList().getLessonId());
        // Type and status travel with the id; request type 1 is set the same way for every delete
        // from this screen.
        delRequest.setRecordType(datas.get(position).getPublishList().getRecordType());//类型
        delRequest.setRecordStatus(datas.get(position).getPublishList().getRecordStatus());//状态
        delRequest.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", delRequest);
        getSupportLoaderManager().initLoader(13, bundle, MicroLessonRoomListTeacherActivity.this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // Ids 13 (delete), 30 (unpublish) and 26 (space data) all build GetMicroLessonIndexLoader
        // with their id and args; any other id returns null.
        if (id == 13) {
            return new GetMicroLessonIndexLoader(this, id, args);
        } else if (id == 30) {
            return new GetMicroLessonIndexLoader(this, id, args);
        }
        if (id == 26) {
            return new GetMicroLessonIndexLoader(this, id, args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String s) {
        // Destroyed first, so the next initLoader with this id runs a new request instead of
        // redelivering this result.
        getSupportLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 13://删除
                // When responseFilter returns true, nothing is removed and the list stays as it
                // was.
                if (responseFilter(s)) {
                    return;
                }
                // The row's lesson leaves publishList (rows before it may be drafts or the empty
                // draft box's placeholder).
                microLessonRoomVo.getPublishList().remove(datas.get(position).getPublishList());
                initListData();
                break;

            case 30://下架
                if (responseFilter(s)) {
                    return;
                }
                // As for delete: the row's lesson leaves publishList.
                microLessonRoomVo.getPublishList().remove(datas.get(position).getPublishList());
                initListData();
                break;

            case 26://我的空间数据
                // The balance is refreshed on every space load, whatever the reply holds.
                getLearnBean();
                if (responseFilter(s)) {
                    // Even for a filtered reply, the grid and list are rebuilt from the previous
                    // counts and microLessonRoomVo. Before any successful load, that means zeros
                    // and two placeholder rows.
                    initMenuData();
                    initListData();
                    return;
                }
                // The parsed object replaces the cached one, which delete and unpublish later edit
                // in place.
                microLessonRoomVo = new GsonUtil<MicroLessonRoomVo>() {
                }.deal(s);
                watchNum = microLessonRoomVo.getWatchNum();
                questionNum = microLessonRoomVo.getQuestionNum();
                buyNum = microLessonRoomVo.getBuyNum();
                income = microLessonRoomVo.getIncome();
                initMenuData();
                initListData();
                break;
        }
    }

    /**
     * No loader data is held by the activity, so nothing is released here.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void initTitle() {
        mToolbar.setTitle(UIUtils.getString(R.string.micro_lesson_space));
        // Clicks on the right button reach onClick under tvToolBarRight and open the ranking
        // screen.
        mToolbar.setRightBtn(-1, "微课排名", this);
    }


    @Override
    public void onClick(View v) {
        // Header buttons, the add button and the toolbar button share this switch; tv_see and
        // tv_pay open the same list screen with 0 and 1.
        switch (v.getId()) {
            case R.id.tv_draftbox:
                MicroLessonDraftBoxListActivity.startAty(this);
                break;
            case R.id.tv_published:
                MicroLessonPublishedListActivity.startAty(this);
                break;
            case R.id.tv_quest:
                MicroLessonResponseActivity.startAty(this,false);
                break;
            case R.id.tv_see:
                MicroLessonRoomListWatchAndPayActivity.startAty(this, false,0);
                break;
            case R.id.tv_pay:
                MicroLessonRoomListWatchAndPayActivity.startAty(this, false,1);
                break;
            case R.id.iv_add:
                showCuttingMicroLessonDialog().show();
                break;
            case R.id.tvToolBarRight://微课排名
                startActivity(new Intent(this,MicroLessonRankingActivity.class));
                break;
        }
    }

    /**
     * 弹出制作微课dialog，底部模糊显示
     */
    private MicroLessonManufactureDialog showCuttingMicroLessonDialog() {
        // The add button hides while the dialog is up; onDismiss fades it back in and fades the
        // blurred background out.
        ivAdd.setVisibility(View.GONE);
        // A new snapshot is taken on each call, so the blur matches the current screen even though
        // the dialog itself is reused.
        decorView = UIUtils.getDecorView(this);
        if (mDialog == null) {
            mDialog = new MicroLessonManufactureDialog(this).setCallback(new MicroLessonManufactureDialog.Callback() {
                @Override//电话录播
                public void phoneRecord() {
                    // Phone recording needs the recording permission. On success this screen
                    // closes after starting the recorder; on failure nothing happens.
                    PermissionUtils.getInstance().checkRECPermission(MicroLessonRoomListTeacherActivity.this,
                            new PermissionUtils.ReadPermissionListener() {
                                @Override
                                public void onSuccess(Object params) {
                                    MicroLessonPhoneRecActivity.startAty(MicroLessonRoomListTeacherActivity.this);
                                    MicroLessonRoomListTeacherActivity.this.finish();
                                }

                                @Override
                                public void onFailed(String message) {
                                }
                            });
                }

                @Override
                public void onDismiss() {
                    UIUtils.goneFade(iv_bg, 100);
                    UIUtils.visibleFade(ivAdd, 100);
                }

                @Override//NVR录播
                public void NVRRecord() {
                    MicroLessonRECActivity.startAty(MicroLessonRoomListTeacherActivity.this);
                }

                @Override//NVR切片
                public void NVRCutting() {
                    ClsReplayActivity.startAty(MicroLessonRoomListTeacherActivity.this, -1);
                }
            });
        }
        // Runs on each call after the dialog exists; a null snapshot leaves iv_bg hidden while the
        // dialog still shows.
        displayerBlurryBg(decorView, iv_bg);
        return mDialog;
    }

    public void displayerBlurryBg(Bitmap mOne, ImageView iv_bg_add) {
        // With no snapshot there is no blurred background, and the fade-in is skipped too.
        if (mOne == null) {
            return;
        }
        UIUtils.visibleFade(iv_bg, 100);
        // A half-transparent white layer (#7fffffff) is laid over the snapshot, then the result is
        // blurred with radius 10 and set as the background.
        Bitmap coverColor = UtilBitmap.coverColor(getApplicationContext(), mOne, Color.parseColor("#7fffffff"));
        iv_bg_add.setBackground(new BitmapDrawable(getApplicationContext().getResources(), UtilBlurBitmap.blurBitmap(getApplicationContext(), coverColor, 10f)));
        iv_bg_add.destroyDrawingCache();
    }
}
