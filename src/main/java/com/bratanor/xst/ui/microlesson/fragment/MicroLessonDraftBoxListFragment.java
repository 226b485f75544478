/*
 * Shows the user's micro lesson drafts in a pull-to-refresh list. Pages come from the server
 * through loader 3, and a draft is deleted through loader 13 after a confirm dialog. Each request
 * is built, put in a bundle under name_key and started with initLoader. onLoadFinished destroys
 * that loader first so the next call with the same id creates a fresh one, then merges the result
 * into mDataList, which was handed to the adapter at construction. mPage drives both the request
 * and the merge: page 1 replaces the list and later pages append. Tapping a draft opens the
 * publish screen with its ids and status, and an upload-progress event reloads from page 1.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.content.Context;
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

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.util.EventTools;
import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.MicrolessonUploadFilesDao;
import com.bratanor.xst.eventbus.UploadProgressEvent;
import com.bratanor.xst.helper.loader.GetMicroLessonIndexLoader;
import com.bratanor.xst.model.HybridRoomlistVo;
import com.bratanor.xst.model.MicroLessonRoomListVo;
import com.bratanor.xst.model.request.MicroLessonDynamicDelRequest;
import com.bratanor.xst.model.request.MicroLessonRoomListRequest;
import com.bratanor.xst.model.request.PushRecDataRequest;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.microlesson.activity.MicroLessonPublishActivity;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonDraftBoxListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
*/
public class MicroLessonDraftBoxListFragment extends BaseFragment implements MicroLessonDraftBoxListAdapter.OnItemClickListener, LoaderManager.LoaderCallbacks<String> {
    private static final long SEND_MSG_DELAY = 2000L;
    private List<HybridRoomlistVo> mDataList;
    PullToRefreshRecyclerView mRefreshRv;
    private MicroLessonDraftBoxListAdapter mAdapter;
    /**
     * 1-based page of the last request; pull-up advances it, and onLoadFinished steps it back when
     * a later page is filtered out.
     */
    private int mPage = 1;
    /**
     * One Toast reused for every warning; setView creates it on first use.
     */
    private Toast makeText;
    private MicroLessonRoomListVo microLessonRoomListVo;
    /**
     * Placeholder shown over the list until the first draft response; it is set to null after
     * hiding so it is hidden only once.
     */
    private SkeletonScreen mSkeletonScreen;
    /**
     * Row chosen in the delete dialog. It is read again when loader 13 finishes, because the
     * loader callback carries no position.
     */
    private int delPos;
    private List<Integer> allFileId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so upload events arrive for the
        // fragment's whole lifetime, not only while its view exists.
        EventTools.register(this);
    }

    @Override
    public void onDestroy() {
        EventTools.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    public static MicroLessonDraftBoxListFragment newInstance() {
        return new MicroLessonDraftBoxListFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle("草稿箱");
        // The list must exist before initListView, because the adapter is built with it.
        mDataList = new ArrayList<>();
        initListView();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // The first page is requested from lazyLoad, not from initViews.
        initLoadData();
    }

    private void initListView() {
        mRefreshRv.setScrollLoadEnabled(true);
        RecyclerView recyclerView = mRefreshRv.getRefreshableView();
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Each row gets a 0.5dp line in the common line colour along its top.
                decoration.top = UIUtils.dp2px(0.5f);
                decoration.decorationColor = UIUtils.getColor(R.color.line_common_color);
                return decoration;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new MicroLessonDraftBoxListAdapter(mContext, mDataList, this, 0);
        recyclerView.setAdapter(mAdapter);

        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPage = 1;
                loadDraftPage();
            }
            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the request; a filtered response makes
                // onLoadFinished step it back, so a failed pull-up can be retried with the same
                // page.
                mPage++;
                loadDraftPage();
            }
        });
        // Wraps the list in a skeleton placeholder until the first response arrives.
        mSkeletonScreen = SkeletonUtils.getInstance().addRecyclerView(recyclerView, mAdapter, R.layout.item_skeleton_microlesson_list);
    }

    private void initLoadData() {
        mPage = 1;
        loadDraftPage();
    }

    private void loadDraftPage() {
        MicroLessonRoomListRequest microLessonRoomListRequest = new MicroLessonRoomListRequest(mPage, 10, 1);
        Bundle bundle = new Bundle();
        // The loader reads the request from the bundle under name_key. initLoader reuses an
        // existing loader with the same id and ignores the new bundle, which is why onLoadFinished
        // destroys each loader before the next request.
        bundle.putParcelable("name_key", microLessonRoomListRequest);
        // loader 3: draft list
        getLoaderManager().initLoader(3, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        Loader<String> loader = null;
        // Ids 3 and 13 both build the same loader class with their own id and bundle; any other id
        // returns null.
        if (id == 3) {
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        }else if (id == 13){
            loader = new GetMicroLessonIndexLoader(mContext, id, args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroyed before handling the result, so the next initLoader with this id starts a new
        // request instead of reusing this one.
        getLoaderManager().destroyLoader(loader.getId());
        switch (loader.getId()) {
            case 3:
                // The skeleton is hidden on the first draft response, whether or not that response
                // is usable.
                if (mSkeletonScreen != null) {
                    SkeletonUtils.getInstance().hide(mSkeletonScreen);
                    mSkeletonScreen = null;
                }
                // A filtered response ends this load: page 1 shows the empty view and ends the
                // pull-down, and later pages step the page back and stop the pull-up spinner.
                if (responseFilter(data)) {
                    if (mPage == 1) {
                        showEmpty(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mPage--;
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    return;
                }
                microLessonRoomListVo = (new GsonUtil<MicroLessonRoomListVo>() {
                }).deal(data);
                setDraftBoxData();
                break;
            case 13:
                if (responseFilter(data)) {
                    return;
                }
                // The row's draft id (fallback 0) is read and its local upload files are deleted
                // before removeData. Removing the row first would make mDataList.get(delPos) point
                // at a different draft.
                MicrolessonUploadFilesDao.getInstance().deleteFiles(ObjectUtils.convertToInt(mDataList.get(delPos).getDraftId(),0));
                mAdapter.removeData(delPos);
                // Removing the last remaining row switches to the empty view.
                if (ListUtils.isEmpty(mAdapter.getList())) {
                    showEmpty(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                }
                break;

        }
    }

    private void setDraftBoxData() {
        // An empty or null page clears the list and shows the empty view on page 1; on later pages it only ends the
        // pull-up.
        if (microLessonRoomListVo == null || ListUtils.isEmpty(microLessonRoomListVo.getList())) {
            if (mPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataListChanged();
                showEmpty(UIUtils.getString(R.string.content_empty_lesson_draftboxlist));
                mRefreshRv.onPullDownRefreshComplete();
            } else {
                mRefreshRv.onPullUpRefreshComplete();
            }
            return;
        }

        // Page 1 replaces everything, for example after a pull-down or reload; later pages append
        // to what is already shown.
        if (mPage == 1) {
            mDataList.clear();
            mDataList.addAll(microLessonRoomListVo.getList());
            mAdapter.notifyDataListChanged();
            mRefreshRv.onPullDownRefreshComplete();
        } else {
            mDataList.addAll(microLessonRoomListVo.getList());
            mAdapter.notifyDataListChanged();
            mRefreshRv.onPullUpRefreshComplete();
        }
        // mDataList holds all pages loaded so far, so the flag depends on the total rows, not on
        // this page. For example, 25 rows gives false and 30 or more gives true.
        mRefreshRv.setHasMoreData(ListUtils.isEmpty(mDataList) || mDataList.size() < Integer.parseInt("30") ? false : true);
        showContent();
    }

    @Override
    public void onItemDel(final int position) {
        showDelDialog(position);
    }

    private void showDelDialog(final int selectPosition) {
        getYGDialog().setConfirm("是否删除当前草稿?", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the request so onLoadFinished for loader 13 knows which row to
                // remove.
                delPos = selectPosition;
                requestNewDel(selectPosition);
            }
        }).show();
    }

    private void requestNewDel(int delPos) {
        // The lesson id, record type and record status of the row at delPos go into the delete
        // request, with request_type set to 1.
        MicroLessonDynamicDelRequest microLessonDynamicDelRequest = new MicroLessonDynamicDelRequest(mDataList.get(delPos).getLessonId());
        microLessonDynamicDelRequest.setRecordType(mDataList.get(delPos).getRecordType());
        microLessonDynamicDelRequest.setRecordStatus(mDataList.get(delPos).getRecordStatus());
        microLessonDynamicDelRequest.setRequest_type(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("name_key", microLessonDynamicDelRequest);
        // loader 13: delete draft
        getLoaderManager().initLoader(13, bundle, this);
    }

    @Override
    public void onItemClick(int position, int recordType, int recordStatus, ImageView headPortrait) {
        // recordStatus is passed before recordType to match the parameter order of
        // toMicroLessonPublish.
        toMicroLessonPublish(mDataList.get(position),recordStatus,recordType);
    }

    @Override
    public void onItemMore(int position) {
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {
    }

    @Override
    public void onItemCheckData(int position) {
            HybridRoomlistVo hybridRoomlistVo = mDataList.get(position);
            // The row's own record type and status are used here, not values from the adapter
            // callback.
            checkVideoStatus(hybridRoomlistVo, hybridRoomlistVo.getRecordType(), hybridRoomlistVo.getRecordStatus());
    }

    /**
     * Inflates a fresh warning layout into the shared Toast, fills in the text and shows it.
     */
    private void showWornToast() {
        View toastView = setView(R.layout.toast_worn_lesson);
        TextView text = (TextView) toastView.findViewById(R.id.tv_content);
        text.setText(UIUtils.getString(R.string.worn_lesson_notpass));
        makeText.show();
    }

    /**
     * Creates the Toast on first use, then on every call replaces its view with a newly inflated
     * layout, set to short duration and centred. It returns that layout so the caller can fill it
     * before showing.
     */
    public View setView(int layout){
        if(makeText == null){
            makeText = new Toast(getContext());
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout2= inflater.inflate(layout,null);
        makeText.setView(layout2);

        makeText.setDuration(Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        return layout2;
    }

    private void checkVideoStatus(HybridRoomlistVo hybridRoomlistVo, int recordType, int recordStatus) {

        // The warning shows when recordType is 2 and getBacStatus is 2; the != 1 test always holds
        // once the status equals 2.
        if (hybridRoomlistVo.getBacStatus() != 1 && recordType==2 && hybridRoomlistVo.getBacStatus() == 2){
            showWornToast();
        }

        // This check runs independently of the one above, so when both hold, showWornToast runs
        // twice on the same Toast object.
        if (recordStatus==7||recordStatus==11) {
            showWornToast();
        }
    }

    private void toMicroLessonPublish(HybridRoomlistVo bean,int recordStatus,int recordType){
        // The draft, lesson and bac fields of the row are copied into the request; the lesson id
        // is turned into a string by concatenation.
        PushRecDataRequest pushRecDataRequest = new PushRecDataRequest(1, recordType, recordStatus);
        pushRecDataRequest.setDraftId(bean.getDraftId());

        pushRecDataRequest.setLessonId(bean.getLessonId()+"");
        pushRecDataRequest.setBacId(bean.getBacId());
        pushRecDataRequest.setBacStatus(bean.getBacStatus());
        pushRecDataRequest.setLength(bean.getLength());
        MicroLessonPublishActivity.startAty(mContext, pushRecDataRequest);
    }

    /**
     * Only TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST reloads the list from page 1; other upload
     * events are ignored.
     */
    public void onEventMainThread(UploadProgressEvent event) {
        switch (event.getType()) {
            case TYPE_PUSH_MICROLESSON_DRAFTBOX_DATA_LIST:
                initLoadData();
                break;
            default:
                break;
        }
    }
}
