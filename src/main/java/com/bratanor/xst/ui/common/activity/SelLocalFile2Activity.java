/*
 * Scans external storage on a background thread for document files and sorts them by name suffix
 * into five lists. Each list is shown on its own tab and page through a SelLocalFile2Fragment.
 * Checks from all five pages arrive through onSelectChange into the single mFileInfoList, so the
 * count, total size and 100 MB limit cover the combined choice. Send returns that list under
 * EXTRA_SELECTED_FILE with RESULT_OK, which SelFileActivity forwards to its own caller. The tabs,
 * pages and send listener are set up only after the scan succeeds.
 */
package com.bratanor.xst.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.common.fragment.SelLocalFile2Fragment;

import java.io.File;
import java.util.ArrayList;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelLocalFile2Activity extends BaseActivity implements View.OnClickListener, SelLocalFile2Fragment.OnFragmentInteractionListener {
    public static final String EXTRA_SELECTED_FILE = "name_key";

    TabLayout mTlFileType;
    ViewPager mVpFile;
    TextView mTvTotal;
    TextView mTvSizeErr;
    Button mBtnSend;

    private SelLocalFile2Fragment mFmtWord;
    private SelLocalFile2Fragment mFmtExcel;
    private SelLocalFile2Fragment mFmtPpt;
    private SelLocalFile2Fragment mFmtPdf;
    private SelLocalFile2Fragment mFmtTxt;

    /**
     * Each list holds one category. Only doSearch fills them, during the background scan, and they
     * are handed to the fragments afterwards.
     */
    private ArrayList<FileInfo> mWordList = new ArrayList<>();
    private ArrayList<FileInfo> mExcelList = new ArrayList<>();
    private ArrayList<FileInfo> mPptList = new ArrayList<>();
    private ArrayList<FileInfo> mPdfList = new ArrayList<>();
    private ArrayList<FileInfo> mTxtList = new ArrayList<>();

    /**
     * The current selection across all tabs, in the order items were checked; this is the list
     * returned on send.
     */
    private ArrayList<FileInfo> mFileInfoList = new ArrayList<>();

    /**
     * Opens this picker for a result; reqCode is what the caller matches in onActivityResult, as
     * SelFileActivity does with 8.
     */
    public static <T> void startAty(final T src, final int maxCount, final int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("maxCount", maxCount);
        startAtyByCls(src, SelLocalFile2Activity.class, bundle, reqCode);
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_sel_local_file;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("选择文件");
        // The loading state stays until the scan succeeds. On error the failure is only logged, so
        // the tabs are never built.
        showLoading();
        loadFiles();
    }

    private void loadFiles() {
        addToSubscriptionList(Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // The walk starts at the external storage root plus a separator. doSearch runs
                // synchronously inside this call on the io scheduler, so success is signalled only
                // after the whole tree has been walked.
                String filePath = Environment.getExternalStorageDirectory().toString() + File.separator;
                doSearch(filePath);
                singleSubscriber.onSuccess(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Back on the main thread, the content is shown and the pager is built
                        // from the now complete lists.
                        showContent();
                        fillViewPager();
                    }

                    @Override
                    public void onError(Throwable error) {
                        L.e(TAG, " ", error);
                    }
                }));
    }

    // Recursively sorts document files under the given directory into the per-type lists.
    private void doSearch(String sPath) {
        File dir = new File(sPath);
        // A missing path or a plain file ends this branch of the walk.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null for a folder it cannot read; that folder is skipped instead of
        // aborting the scan.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                L.d(TAG, "Directory:" + file.getPath());
                // The walk is depth-first: each subfolder is walked fully before the next entry of
                // this folder.
                doSearch(file.getPath());
            } else {
                // Matching is a case-sensitive test of the name's ending, with no dot required.
                // "a.docx" goes to Word through the docx test, while "A.DOC" matches nothing and
                // is ignored. A file that matches no branch is skipped.
                if (file.getName().endsWith("doc") || file.getName().endsWith("docx")) {
                    FileInfo fInfo = new FileInfo();
                    fInfo.setPath(file.getAbsolutePath());
                    fInfo.setSize(file.length());
                    fInfo.setName(file.getName());
                    // Each FileInfo gets the absolute path, the byte length, the name, the
                    // last-modified time formatted with DateUtil.SDF_3, and a type tag for its
                    // category.
                    fInfo.setTime(DateUtil.format(file.lastModified(), DateUtil.SDF_3));
                    fInfo.setType("doc");
                    mWordList.add(fInfo);
                } else if (file.getName().endsWith("xls") || file.getName().endsWith("xlsx")) {
                    FileInfo fInfo = new FileInfo();
                    fInfo.setPath(file.getAbsolutePath());
                    fInfo.setSize(file.length());
                    fInfo.setName(file.getName());
                    fInfo.setTime(DateUtil.format(file.lastModified(), DateUtil.SDF_3));
                    fInfo.setType("xls");
                    mExcelList.add(fInfo);
                } else if (file.getName().endsWith("ppt") || file.getName().endsWith("pptx")) {
                    FileInfo fInfo = new FileInfo();
                    fInfo.setPath(file.getAbsolutePath());
                    fInfo.setSize(file.length());
                    fInfo.setName(file.getName());
                    fInfo.setTime(DateUtil.format(file.lastModified(), DateUtil.SDF_3));
                    fInfo.setType("ppt");
                    mPptList.add(fInfo);
                } else if (file.getName().endsWith("pdf")) {
                    FileInfo fInfo = new FileInfo();
                    fInfo.setPath(file.getAbsolutePath());
                    fInfo.setSize(file.length());
                    fInfo.setName(file.getName());
                    fInfo.setTime(DateUtil.format(file.lastModified(), DateUtil.SDF_3));
                    fInfo.setType("pdf");
                    mPdfList.add(fInfo);
                } else if (file.getName().endsWith("txt")){
                    FileInfo fInfo = new FileInfo();
                    fInfo.setPath(file.getAbsolutePath());
                    fInfo.setSize(file.length());
                    fInfo.setName(file.getName());
                    fInfo.setTime(DateUtil.format(file.lastModified(), DateUtil.SDF_3));
                    fInfo.setType("txt");
                    mTxtList.add(fInfo);
                }
            }
        }
    }

    private void fillViewPager() {
        // Tabs are added in the same order as the fragments below, so tab i and page i show the
        // same category. The two listeners keep the selected tab and the visible page in step in
        // both directions.
        mTlFileType.addTab(newTab("Word", R.drawable.ic_file_word_16));
        mTlFileType.addTab(newTab("Excel", R.drawable.ic_file_excel_16));
        mTlFileType.addTab(newTab("PPT", R.drawable.ic_file_ppt_16));
        mTlFileType.addTab(newTab("PDF", R.drawable.ic_file_pdf_16));
        mTlFileType.addTab(newTab("其他", R.drawable.ic_file_other_16));
        mTlFileType.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpFile));
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // Each fragment gets its category list and 9; checks made in it reach onSelectChange.
        mFmtWord = SelLocalFile2Fragment.newInstance(mWordList, 9);
        adapter.addFragment(mFmtWord, "Word");
        mFmtExcel = SelLocalFile2Fragment.newInstance(mExcelList, 9);
        adapter.addFragment(mFmtExcel, "Excel");
        mFmtPpt = SelLocalFile2Fragment.newInstance(mPptList, 9);
        adapter.addFragment(mFmtPpt, "PPT");
        mFmtPdf = SelLocalFile2Fragment.newInstance(mPdfList, 9);
        adapter.addFragment(mFmtPdf, "PDF");
        mFmtTxt = SelLocalFile2Fragment.newInstance(mTxtList, 9);
        adapter.addFragment(mFmtTxt, "其他");
        mVpFile.setAdapter(adapter);
        mVpFile.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlFileType));
        // The send listener and the first checkCanSend run only here, after the scan, and send
        // stays disabled until something is checked.
        mBtnSend.setOnClickListener(this);
        checkCanSend();
    }

    private TabLayout.Tab newTab(String name, int icon) {
        // Each tab uses the tab_sel_local_file layout, showing the label with the icon drawn to
        // its left.
        TabLayout.Tab tab = mTlFileType.newTab().setCustomView(R.layout.tab_sel_local_file);
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setText(name);
        tvTab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return tab;
    }

    private void checkCanSend() {
        long count = 0;
        // Sums the byte sizes of every selected file across all categories. A 30 MB PDF plus an 80
        // MB PPT gives 115343360 bytes, which exceeds the limit, so the warning shows and send is
        // disabled.
        for (FileInfo fInfo : mFileInfoList) {
            count += fInfo.getSize();
        }
        mTvTotal.setText(getString(R.string.total_count_and_size, mFileInfoList.size(), FileUtil.getFileSize(count)));
        // total size limit: 100 MB
        mTvSizeErr.setText(getString(R.string.total_size_err, FileUtil.getFileSize(104857600L)));
        if (count > 104857600L) {
            mTvSizeErr.setVisibility(View.VISIBLE);
            mBtnSend.setEnabled(false);
        } else {
            mTvSizeErr.setVisibility(View.GONE);
            // Within the limit, send is enabled only for a positive total, so an empty selection,
            // or one of only zero-byte files, keeps it disabled.
            mBtnSend.setEnabled(count > 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSend) {
            // Returns the selection under EXTRA_SELECTED_FILE, the key SelFileActivity reads when
            // it forwards this result.
            this.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_FILE, mFileInfoList));
            finish();
        }
    }

    @Override
    public void onSelectChange(FileInfo fileInfo, boolean isChecked) {
        if (isChecked) {
            mFileInfoList.add(fileInfo);
        } else {
            // remove drops the first element equal to fileInfo, so unchecking depends on FileInfo
            // equality with the object that was added.
            mFileInfoList.remove(fileInfo);
        }
        checkCanSend();
    }
}
