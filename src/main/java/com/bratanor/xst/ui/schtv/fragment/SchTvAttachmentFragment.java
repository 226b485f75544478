/*
 * Shows the attachments of one replay and lets the user preview or download them. The replay comes
 * from the fragment arguments. loadData requests its attachment list, replaces the shared list and
 * refreshes the adapter. Taps either open the attachment's image list in a preview, or download
 * the file into the cache directory. A file that already exists there is opened instead. Per-item
 * download state (listener, progress, position) lives on the attachment object itself, and the
 * listener's callbacks refresh that item's row.
 */
package com.bratanor.xst.ui.schtv.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.JsonUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.file.IntentBuilder;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.DownloadHelper;
import com.bratanor.xst.helper.SchTvHelper;
import com.bratanor.xst.model.SchTvAttachmentVo;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.schtv.adapter.SchTvAttachmentAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SchTvAttachmentFragment extends BaseFragment implements SchTvAttachmentAdapter.Callback, View.OnClickListener {
    @InjectView(R.id.rv_attachment)
    RecyclerView mRv;

    /**
     * Must match the key newInstance uses to store the replay, since onCreate reads it back with
     * this key.
     */
    private static final String KEY_SCH_TV_REPLAY = "name_key";

    private Subscription mSubs;
    private BaseHttpHelper.DataCallback<List<SchTvAttachmentVo>> mCbk;
    private SchTvReplayVo mReplay;
    private SchTvAttachmentAdapter mAdapter;
    private List<SchTvAttachmentVo> mAttachmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to be set through newInstance; without them getArguments returns
        // null here.
        mReplay = getArguments().getParcelable(KEY_SCH_TV_REPLAY);
    }

    public static SchTvAttachmentFragment newInstance(SchTvReplayVo data) {
        SchTvAttachmentFragment fragment = new SchTvAttachmentFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SCH_TV_REPLAY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fmt_sch_tv_attachment;
    }

    @Override
    public void initViews() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SchTvAttachmentAdapter(mContext, mAttachmentList, this);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    /**
     * The callback is created on the first call and reused afterwards. Any earlier request is
     * unsubscribed before a new one starts, so only the latest response updates the list.
     */
    private void loadData() {
        if (mCbk == null) {
            mCbk = new BaseHttpHelper.DataCallback<List<SchTvAttachmentVo>>() {
                @Override
                public void onSuccessMain(List<SchTvAttachmentVo> resultData) {
                    showContent();

                    // Clears first so each response replaces the list rather than adding to it; a
                    // null result leaves it empty.
                    mAttachmentList.clear();
                    if (resultData != null) {
                        mAttachmentList.addAll(resultData);
                    }
                    mAdapter.notifyDataListChanged();
                }

                @Override
                public void onFail(CommonException e) {
                    showError(e, SchTvAttachmentFragment.this);
                }
            };
        }
        if (mSubs != null) {
            mSubs.unsubscribe();
        }
        mSubs = SchTvHelper.getAttachmentList(mReplay.mId, mCbk);
        addToSubscriptionList(mSubs);
    }

    @Override
    public void onClick(View v) {
        if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    @Override
    public void onItemClick(SchTvAttachmentVo data) {
        // mImgs is parsed as a JSON list of strings, and the preview opens at index 0.
        List<String> imgs = JsonUtil.stringToList(data.mImgs, String.class);
        ImagePreviewActivity.startAty(mContext, imgs.toArray(new String[0]), 0, 0, null, -1);
    }

    @Override
    public void onDownload(final SchTvAttachmentVo data) {
        final String fileName = data.mName + "." + data.mFormat;
        // The file name is built as mName + "." + mFormat. For example, mName "notes" and mFormat
        // "pdf" give "notes.pdf" in the cache directory.
        File file = new File(ConstData.CACHE_FILE_PATH, fileName);
        // Rejects names that resolve outside the cache directory after canonicalisation, such as a
        // name containing "../", and shows a failure toast instead of downloading.
        if (!isInsideDir(new File(ConstData.CACHE_FILE_PATH, "."), file)) {
            showBarToast("下载失败", false);
            return;
        }
        // An existing file with the same name counts as already downloaded and is opened directly.
        if (file.exists()) {
            IntentBuilder.viewFile(getContext(), file.getAbsolutePath());
            return;
        }
        // A non-null listener marks an active download for this item. It is cleared on finish,
        // error or cancel.
        if (data.mDownloadListener != null) {
            //已有一个下载在进行中
            return;
        }

        // Every terminal callback (error, finish, cancel) clears the listener, so the item can be
        // downloaded again later. onProgress only stores the percentage and refreshes the row.
        data.mDownloadListener = new DownloadHelper.Listener() {
            @Override
            public void onDownloadError(Exception e) {
                data.mDownloadListener = null;
                notifyChange();
                showBarToast("下载失败", false);
            }

            @Override
            public void onProgress(int progress, long speed) {
                data.mProgress = progress;
                notifyChange();
            }

            @Override
            public void onFinish(String path) {
                data.mDownloadListener = null;
                notifyChange();
            }

            @Override
            public void onCancel() {
                data.mDownloadListener = null;
                notifyChange();
            }

            // mPos is -1 when indexOf found no equal item, and then no row is refreshed.
            private void notifyChange() {
                if (data.mPos != -1) {
                    mAdapter.notifyItemChanged(data.mPos);
                }
            }
        };
        // Computed before the download starts, so the first callback already has a position to
        // refresh.
        data.mPos = mAttachmentList.indexOf(data);
        DownloadHelper.download(data.mFileUrl, ConstData.CACHE_FILE_PATH, fileName, data.mDownloadListener);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // A separator is appended before the prefix test, so a directory "/a/cache" does not
            // match a file "/a/cache2/x".
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
