/*
 * Shows a two-column grid of cover templates of one type, loaded page by page. The user can pick a
 * template, or choose a photo from the gallery instead, and the choice goes back with RESULT_OK.
 * initList reads the type extra and wires pull-down to reload page 1 and pull-up to load the next
 * page, both through getCoverList. It then starts a refresh at once. The isRefresh and isLoadMore
 * flags set by those gestures tell the shared callback whether to replace or append coverLists and
 * which refresh indicator to complete.
 */
package com.bratanor.xst.activity.publics;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.ListUtils;
import com.bratanor.util.T;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.SelectCoverListAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetCoverOrOpeningListHelper;
import com.bratanor.xst.model.CoverList;
import com.bratanor.xst.model.CoverVo;
import com.bratanor.ygbase.YGFrameBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SelectCoverListActivity extends YGFrameBaseActivity implements View.OnClickListener, SelectCoverListAdapter.OnSelectedListener {

    @InjectView(R.id.bt_ok)
    Button btOk;

    /**
     * All three launch helpers use this key; when it is missing, the type defaults to 0.
     */
    private static final String EXTRA_TYPE = "et";

    /**
     * The page last requested. It is set to 1 on pull-down, raised on pull-up and lowered again
     * when a load-more fails.
     */
    private int PAGENO;//当前页
    private boolean isRefresh;

    private boolean isLoadMore = false;

    private final int REQ_CODE_INTERNET = 0;
    private final int REQ_CODE_LOCAL = 1;

    /**
     * The request code for the gallery picker, and the only request code onActivityResult acts on.
     */
    private static final int REQUEST_GET_LOCATION_PHOTO = 1;

    @InjectView(R.id.rv_list)
    PullToRefreshRecyclerView mRefresh_layout;
    /**
     * The inner RecyclerView of mRefresh_layout, assigned in initList.
     */
    RecyclerView mListView;
    SelectCoverListAdapter mPhotoAdapter;

    private static final String TAG = SelectCoverListActivity.class.getSimpleName();
    private int mType;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_select_convers;
    }

    @Override
    protected void initViews() {
        initView();
        initList();
        initEvent();
    }

    private void initEvent() {

    }

    private void initList() {
        showProgress();
        // Read before any fetch, because getCoverList sends mType with every page request.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mListView = mRefresh_layout.getRefreshableView();
        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A pull-down turns load-more back on and resets paging before it requests page 1.
                mRefresh_layout.setHasMoreData(true);
                PAGENO = 1;
                getCoverList(PAGENO);
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                // PAGENO is raised before the request: for example 2 becomes 3, and it goes back
                // to 2 if page 3 fails.
                PAGENO++;
                getCoverList(PAGENO);
            }
        });

        mListView.setLayoutManager(new GridLayoutManager(this, 2));
        // Every item, whatever its position, gets 10dp top and left offsets painted in
        // color_F1F1F1.
        mListView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(10);
                decoration.left = UIUtils.dp2px(10);
                decoration.decorationColor = UIUtils.getColor(R.color.color_F1F1F1);
                return decoration;
            }
        });
        mPhotoAdapter = new SelectCoverListAdapter(this, this);
        mListView.setAdapter(mPhotoAdapter);
        // Starts the first load through the pull-down path, so page 1 is fetched with isRefresh
        // set.
        mRefresh_layout.doPullRefreshing(true, 100);
    }

    /**
     * Covers gathered across pages. Only a successful refresh that returns items clears it.
     */
    List<CoverVo> coverLists = new ArrayList<>();

    public void initView() {
        getToolBar().setTitle("选择封面模板");
        getToolBar().setRightBtn(0, "从相册选", this);
        // OK stays disabled until onSelectedPos reports a selection.
        btOk.setEnabled(false);
        btOk.setTextColor(UIUtils.getColor(R.color.white));
    }

    private void getCoverList(final int page) {
        Subscription subscription = GetCoverOrOpeningListHelper.getCoverList(page, mType, new BaseHttpHelper.DataCallback<CoverList>(){
            @Override
            public void onSuccessMain(CoverList data) {
                // Replaces the progress view that initList showed. A refresh that finds no covers
                // then switches to the error view below.
                showContent();

                if (isRefresh) {
                    if (data != null) {
                        if (!ListUtils.isEmpty(data.getCoverList())){
                            // A refresh that returns items replaces the whole list. A null or
                            // empty page shows the error view and leaves the old coverLists in
                            // place.
                            coverLists.clear();
                            coverLists.addAll(data.getCoverList());
                            mPhotoAdapter.setList(coverLists);
                            showContent();
                        } else{
                            showError("暂无可选封面");
                        }
                    } else {
                        showError("暂无可选封面");
                    }

                    mRefresh_layout.onPullDownRefreshComplete();
                    isRefresh = false;
                } else {

                    // Load-more appends only pages that have items; an empty page just completes
                    // the pull-up indicator.
                    if (data!=null && !ListUtils.isEmpty(data.getCoverList())) {
                        coverLists.addAll(data.getCoverList());
                        mPhotoAdapter.setList(coverLists);
                    }
                    mRefresh_layout.onPullUpRefreshComplete();
                    isLoadMore = false;
                }
            }
            @Override
            public void onFail(YGException e) {
                // Any failure, on page 1 or a later page, shows a toast and the error view and
                // completes the pull-down indicator.
                T.show(e.getMessage());
                showError("暂无可选封面");
                mRefresh_layout.onPullDownRefreshComplete();
                if (isLoadMore) {
                    // Lowers the page number again so the next pull-up asks for the same page.
                    PAGENO--;
                    mRefresh_layout.onPullUpRefreshComplete();
                    isLoadMore = false;
                } else if (isRefresh) {
                    isRefresh = false;
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    @OnClick({R.id.tvToolBarRight, R.id.bt_ok})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok: {
                Intent intent = new Intent();
                // Returns the adapter's getSelectedPos() value under the key path, with type 0.
                // The gallery route instead forwards the gallery's own intent.
                intent.putExtra("path", mPhotoAdapter.getSelectedPos());
                intent.putExtra("type", 0);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            }
            case R.id.tvToolBarRight://相册选择
                // The gallery's result comes back to onActivityResult with
                // REQUEST_GET_LOCATION_PHOTO.
                SelectGalleryGridListActivity.startForResult(this, REQUEST_GET_LOCATION_PHOTO);
                break;
        }
    }

    @Override
    public void onSelectedPos(int position, String coverUrl) {
        // The position and URL are not used here; any selection simply enables OK.
        btOk.setEnabled(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and this screen stays open.
        if (resultCode != RESULT_OK) return;

        // If external storage is not mounted, the gallery result is dropped and a message is shown
        // instead.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            T.show(R.string.sdCard_not_available);
            return;
        }

        switch (requestCode) {
            case REQUEST_GET_LOCATION_PHOTO:
                setResult(data);
                break;
        }
    }

    private void setResult(Intent data) {
        // A null intent is ignored and the screen stays open. Otherwise the gallery's intent
        // becomes this activity's result unchanged.
        if (data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The startForResult overloads return the pick to the calling activity or fragment, while
     * start() launches the screen without requesting a result.
     */
    public static void startForResult(Activity activity, int type, int reqCode) {
        Intent selectIntent = new Intent(activity, SelectCoverListActivity.class);
        selectIntent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(selectIntent, reqCode);
    }

    public static void start(Activity activity, int type) {
        Intent selectIntent = new Intent(activity, SelectCoverListActivity.class);
        selectIntent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(selectIntent);
    }

    public static void startForResult(Fragment fmt, int type, int reqCode) {
        Intent selectIntent = new Intent(fmt.getActivity(), SelectCoverListActivity.class);
        selectIntent.putExtra(EXTRA_TYPE, type);
        fmt.startActivityForResult(selectIntent, reqCode);
    }
}
