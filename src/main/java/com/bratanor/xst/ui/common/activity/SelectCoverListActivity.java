/*
 * Shows a paged two-column grid of cover templates fetched by a loader, and returns either the
 * chosen template or a picture picked from the gallery. Pull-down sets PAGENO to 1 and pull-up
 * increments it. Both then call getCoverList, which starts loader 38 with a CoverRequest for that
 * page and the type passed to startAty. onLoadFinished uses the isRefresh and isLoadMore flags to
 * decide whether to replace or append coverLists, then clears the flag. Both kinds of result go
 * back through the private setResult, which sets RESULT_OK and finishes.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.bratanor.util.GsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.UniversalItemDecoration;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.loader.MicroLessonLessonCoverAndOpeningLoader;
import com.bratanor.xst.model.CoverVo;
import com.bratanor.xst.model.request.CoverRequest;
import com.bratanor.xst.ui.common.adapter.SelectCoverListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：    封面列表
 */

public class SelectCoverListActivity extends BaseActivity implements View.OnClickListener, SelectCoverListAdapter.OnSelectedListener, LoaderManager.LoaderCallbacks<String> {
    /**
     * Current page: 1 after pull-down, one higher on each pull-up, and moved back by one when a
     * load-more fails.
     */
    private int PAGENO;
    PullToRefreshRecyclerView mRefresh_layout;
    Button btOk;
    SelectCoverListAdapter mPhotoAdapter;
    RecyclerView mListView;
    private boolean isLoadMore = false;
    private boolean isRefresh;
    private static final int REQUEST_GET_LOCATION_PHOTO = 1;

    private final int REQ_CODE_INTERNET = 0;
    /**
     * onActivityResult handles only this request code.
     */
    private final int REQ_CODE_LOCAL = 1;
    private static final String EXTRA_TYPE = "et";
    private int mType;
    /**
     * Holds every loaded page, and the adapter is handed this same list after each load.
     */
    List<CoverVo> coverLists = new ArrayList<>();

    /**
     * type is stored under EXTRA_TYPE; initList reads it into mType, and every CoverRequest
     * carries it.
     */
    public static <T> void startAty(T act, int type, int req) {
        Bundle bd = new Bundle();
        bd.putInt(EXTRA_TYPE, type);
        startAtyByCls(act, SelectCoverListActivity.class, bd, req);
    }

    @Override
    protected void initViews() {
        initView();
        initList();
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        mRefresh_layout.doPullRefreshing(true, 100);
    }

    private void initList() {
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        mListView = mRefresh_layout.getRefreshableView();
        mRefresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                PAGENO = 1;
                getCoverList();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                PAGENO++;
                getCoverList();
            }
        });
        // Two columns; each item gets 10dp of top and left spacing in color 0, which is fully
        // transparent.
        mListView.setLayoutManager(new GridLayoutManager(this, 2));
        mListView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.top = UIUtils.dp2px(10);
                decoration.left = UIUtils.dp2px(10);
                decoration.decorationColor = 0;
                return decoration;
            }
        });
        mPhotoAdapter = new SelectCoverListAdapter(this, this);
        mListView.setAdapter(mPhotoAdapter);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_select_convers;
    }

    public void initView() {
        mToolbar.setTitle("选择封面模板");
        mToolbar.setRightBtn(0, "从相册选", this);
        // OK stays disabled until the adapter reports a selection through onSelectedPos.
        btOk.setEnabled(false);
        btOk.setTextColor(UIUtils.getColor(R.color.white));
    }

    private void getCoverList() {
        Bundle bundle = new Bundle();
        CoverRequest request = new CoverRequest(PAGENO, mType);
        // The loader receives the request under "name_key" in its args.
        bundle.putParcelable("name_key", request);
        // initLoader reuses an existing loader with the same id and ignores the new args. This
        // only works because onLoadFinished destroys loader 38, so each call here starts a fresh
        // request for the current page.
        getSupportLoaderManager().initLoader(38, bundle, this);
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        if (id == 38) {
            return new MicroLessonLessonCoverAndOpeningLoader(this, id, args);
        }
        // Other ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        // Destroying the loader first lets the next getCoverList run a new request.
        getSupportLoaderManager().destroyLoader(loader.getId());
        if (loader.getId() == 38) {
            // A true result is treated as a failed load. A failed load-more moves PAGENO back so
            // the next pull-up retries the same page, and a failed refresh shows the empty view.
            if (responseFilter(data)) {
                if (isLoadMore) {
                    isLoadMore = false;
                    PAGENO--;
                    mRefresh_layout.onPullUpRefreshComplete();
                    showBarToast("请检查网络..", false);
                } else if (isRefresh) {
                    isRefresh = false;
                    mRefresh_layout.onPullDownRefreshComplete();
                    showEmpty(getString(R.string.content_empty_cover));
                }
                return;
            }
            List<CoverVo> list = new GsonUtil<List<CoverVo>>() {
            }.deal(data);
            // A refresh replaces coverLists only when the new page has items; an empty page shows
            // the empty view but keeps the old list. A load-more with no items leaves the list as
            // it is, but PAGENO stays advanced.
            if (isRefresh) {
                if (!ListUtils.isEmpty(list)) {
                    coverLists.clear();
                    coverLists.addAll(list);
                    mPhotoAdapter.setList(coverLists);
                    showContent();
                } else {
                    showEmpty(getString(R.string.content_empty_cover));
                }
                mRefresh_layout.onPullDownRefreshComplete();
                isRefresh = false;
            } else {
                if (!ListUtils.isEmpty(list)) {
                    coverLists.addAll(list);
                    mPhotoAdapter.setList(coverLists);
                }
                mRefresh_layout.onPullUpRefreshComplete();
                isLoadMore = false;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvToolBarRight:
                // The picked picture comes back through onActivityResult.
                SelectGalleryListActivity.startSelectPic(this, 1, true, 1, 1);
                break;
            case R.id.bt_ok:
                Intent data = new Intent();
                // Type 0 marks a template and "path" holds whatever getSelectedPos returns. Type 1
                // marks a local picture in onActivityResult.
                data.putExtra("path", mPhotoAdapter.getSelectedPos());
                data.putExtra("type", 0);
                setResult(data);
                break;
        }
    }

    @Override
    public void onSelectedPos(int pos, String filePath) {
        btOk.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and this screen stays open.
        if (resultCode != RESULT_OK) {          //如果返回码是可用的
            return;
        }
        // The result is dropped with a toast unless external storage is mounted.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            showBarToast(getString(R.string.sdCard_not_available), false);
            return;
        }
        if (requestCode == REQ_CODE_LOCAL) {
            List<FileInfo> list = data.getParcelableArrayListExtra("name_key");
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // Only the first picked file's path is returned.
            String filePath = list.get(0).getPath();
            Intent retData = new Intent();
            retData.putExtra("path", filePath);
            retData.putExtra("type", 1);
            setResult(retData);
        }
    }

    private void setResult(Intent data) {
        // A null intent leaves the screen open without a result.
        if (data == null) {
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
