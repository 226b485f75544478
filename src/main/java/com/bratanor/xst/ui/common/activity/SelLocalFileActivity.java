/*
 * Lets the user pick local document files from five tabs (Word, Excel, PPT, PDF, TXT) and returns
 * them to the caller. Each tab is a SelLocalFileFragment limited to its extensions, and each
 * fragment reports every toggle through onSelectChange. onSelectChange updates the shared
 * mFileInfoList and calls checkCanSend, which shows the count and total size and decides whether
 * Send is enabled. Pressing Send puts the list in the result intent and finishes. Callers should
 * start the screen with startAty, which passes the maximum count that initViews reads back.
 */
package com.bratanor.xst.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.ui.common.adapter.BaseFragmentPagerAdapter;
import com.bratanor.xst.ui.common.fragment.SelLocalFileFragment;

import java.util.ArrayList;

public class SelLocalFileActivity extends BaseActivity implements View.OnClickListener, SelLocalFileFragment.OnFragmentInteractionListener {
    /**
     * Key of the result extra that onClick uses for the picked list.
     */
    public static final String EXTRA_SELECTED_FILE = "name_key";
    TabLayout mTlFileType;
    ViewPager mVpFile;
    TextView mTvTotal;
    TextView mTvSizeErr;
    Button mBtnSend;
    private SelLocalFileFragment mFmtWord;
    private SelLocalFileFragment mFmtExcel;
    private SelLocalFileFragment mFmtPpt;
    private SelLocalFileFragment mFmtPdf;
    private SelLocalFileFragment mFmtTxt;
    /**
     * Picks from all tabs in one list, in the order they were selected; onSelectChange,
     * checkCanSend and onClick all use it.
     */
    private ArrayList<FileInfo> mFileInfoList = new ArrayList<>();
    /**
     * Replaced in initViews by the "maxCount" extra, which falls back to 9 when absent.
     */
    private int mMaxCount = 9;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_sel_local_file;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("选择文件");

        mTlFileType.addTab(newTab("Word", R.drawable.ic_file_word_16));
        mTlFileType.addTab(newTab("Excel", R.drawable.ic_file_excel_16));
        mTlFileType.addTab(newTab("PPT", R.drawable.ic_file_ppt_16));
        mTlFileType.addTab(newTab("PDF", R.drawable.ic_file_pdf_16));
        mTlFileType.addTab(newTab("TXT", R.drawable.ic_file_txt_16));
        // Listeners go both ways: tapping a tab moves the pager here, and swiping the pager
        // updates the tab at the end of initViews. Without either one, the tabs and pages fall out
        // of step.
        mTlFileType.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpFile));

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // Each fragment lists only files with the given extensions. Every tab gets the caller's maximum count.
        mMaxCount = getIntent().getIntExtra("maxCount", 9);
        mFmtWord = SelLocalFileFragment.newInstance(null, new String[]{"doc", "docx"}, mMaxCount);
        adapter.addFragment(mFmtWord, "Word");
        mFmtExcel = SelLocalFileFragment.newInstance(null, new String[]{"xls", "xlsx"}, mMaxCount);
        adapter.addFragment(mFmtExcel, "Excel");
        mFmtPpt = SelLocalFileFragment.newInstance(null, new String[]{"ppt", "pptx"}, mMaxCount);
        adapter.addFragment(mFmtPpt, "PPT");
        mFmtPdf = SelLocalFileFragment.newInstance(null, new String[]{"pdf"}, mMaxCount);
        adapter.addFragment(mFmtPdf, "PDF");
        mFmtTxt = SelLocalFileFragment.newInstance(null, new String[]{"txt"}, mMaxCount);
        adapter.addFragment(mFmtTxt, "TXT");
        mVpFile.setAdapter(adapter);
        mVpFile.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlFileType));

        mBtnSend.setOnClickListener(this);
        // The first call runs with an empty list, so the total reads zero and Send starts
        // disabled.
        checkCanSend();
    }

    /**
     * Inflates the custom tab layout, sets str as its label and puts the drawable resource id to
     * the left of the text.
     */
    private TabLayout.Tab newTab(String str, int id) {
        TabLayout.Tab tab = mTlFileType.newTab().setCustomView(R.layout.tab_sel_local_file);
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        tvTab.setText(str);
        tvTab.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        return tab;
    }

    private void checkCanSend() {
        // The sum is a long so that many large files cannot overflow it.
        long size = 0;
        for (FileInfo info : mFileInfoList) {
            size += info.getSize();
        }
        mTvTotal.setText(getString(R.string.total_count_and_size, mFileInfoList.size(), FileUtil.getFileSize(size)));
        // 100 * 1024 * 1024 = 104857600 bytes is the 100 MB cap, and it still fits in an int.
        mTvSizeErr.setText(getString(R.string.total_size_err, FileUtil.getFileSize(100 * 1024 * 1024)));
        // The comparison is strict, so a total of exactly 100 MB is still allowed. Picks of 60 MB
        // and 50 MB sum to 110 MB, which shows the error and disables Send.
        if (size > 100 * 1024 * 1024) {
            mTvSizeErr.setVisibility(View.VISIBLE);
            mBtnSend.setEnabled(false);
        } else {
            mTvSizeErr.setVisibility(View.GONE);
            // Send is enabled only when the total is above zero and the pick count is within the
            // maximum. An empty pick, only zero-byte files, or too many files keeps it disabled.
            mBtnSend.setEnabled(size > 0 && mFileInfoList.size() <= mMaxCount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSend) {
            // The intent carries the whole selection list as a parcelable array list.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SELECTED_FILE, mFileInfoList));
            finish();
        }
    }

    @Override
    public void onSelectChange(FileInfo info, boolean isSelect) {
        // A select appends info without a duplicate check, and a deselect removes one matching
        // entry. The send state is recomputed after both.
        if (isSelect) {
            mFileInfoList.add(info);
        } else {
            mFileInfoList.remove(info);
        }
        checkCanSend();
    }

    /**
     * Stores count under "maxCount", the same key initViews reads, then starts the activity with
     * requestCode.
     */
    public static <T extends Object> void startAty(T context, int count, int requestCode) {
        Bundle bd = new Bundle();
        bd.putInt("maxCount", count);
        startAtyByCls(context, SelLocalFileActivity.class, bd, requestCode);
    }
}
