/*
 * Shows school TV attachments as RecyclerView rows with a file-type icon, the file name and a
 * download status. Icons are loaded once in the constructor and shared by every row. Binding
 * stores each attachment as the tag_data tag on the root and download views, and the single
 * onClick handler reads that tag back to call onItemClick or onDownload on the Callback. The
 * download status depends on whether the file already exists in the cache directory and whether
 * the attachment still has a download listener.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.model.SchTvAttachmentVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.io.File;
import java.util.List;

/**
 * 附件列表
 */
public class SchTvAttachmentAdapter extends BaseRvAdapter<SchTvAttachmentAdapter.ViewHolder, SchTvAttachmentVo> implements View.OnClickListener {

    private Context mContext;
    private Callback mCallback;

    private Drawable mDrawableWord; //word图标
    private Drawable mDrawableExcel; //Excel图标
    private Drawable mDrawablePPT; //PPT图标
    private Drawable mDrawablePDF; //PDF图标
    private Drawable mDrawableOther; //其他图标

    public SchTvAttachmentAdapter(Context context, List<SchTvAttachmentVo> dataList, Callback callback) {
        super(dataList);
        mContext = context;
        mCallback = callback;
        initDrawable();
    }

    private void initDrawable() {
        mDrawableWord = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_word_16);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets bounds equal
        // to its minimum width and height.
        mDrawableWord.setBounds(0, 0, mDrawableWord.getMinimumWidth(), mDrawableWord.getMinimumHeight());
        mDrawableExcel = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_excel_16);
        mDrawableExcel.setBounds(0, 0, mDrawableExcel.getMinimumWidth(), mDrawableExcel.getMinimumHeight());
        mDrawablePPT = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_ppt_16);
        mDrawablePPT.setBounds(0, 0, mDrawablePPT.getMinimumWidth(), mDrawablePPT.getMinimumHeight());
        mDrawablePDF = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_pdf_16);
        mDrawablePDF.setBounds(0, 0, mDrawablePDF.getMinimumWidth(), mDrawablePDF.getMinimumHeight());
        mDrawableOther = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_other_16);
        mDrawableOther.setBounds(0, 0, mDrawableOther.getMinimumWidth(), mDrawableOther.getMinimumHeight());
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sch_tv_attachment, parent, false));
        // The adapter is the click listener for both views, and onClick tells them apart by view
        // id.
        holder.mRoot.setOnClickListener(this);
        holder.mTvDownload.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(final ViewHolder holder, int position) {
        SchTvAttachmentVo attachmentVo = getItem(position);
        holder.mRoot.setTag(R.id.tag_data, attachmentVo);
        // The match is exact and case-sensitive, so "DOCX" or any unlisted format gets the generic
        // icon; mFormat must not be null because switching on a null String throws
        // NullPointerException.
        switch (attachmentVo.mFormat) {
            case "docx":
            case "doc":
                holder.mTvName.setCompoundDrawables(mDrawableWord, null, null, null);
                break;
            case "xls":
            case "xlsx":
                holder.mTvName.setCompoundDrawables(mDrawableExcel, null, null, null);
                break;
            case "ppt":
            case "pptx":
                holder.mTvName.setCompoundDrawables(mDrawablePPT, null, null, null);
                break;
            case "pdf":
                holder.mTvName.setCompoundDrawables(mDrawablePDF, null, null, null);
                break;
            default:
                holder.mTvName.setCompoundDrawables(mDrawableOther, null, null, null);
                break;
        }
        // The cached file is named name plus "." plus format; for example, mName "Lesson1" with
        // mFormat "pdf" looks for Lesson1.pdf under CACHE_FILE_PATH.
        String fileName = attachmentVo.mName + "." + attachmentVo.mFormat;
        holder.mTvName.setText(fileName);
        File file = new File(ConstData.CACHE_FILE_PATH, fileName);
        if (file.exists()) {
            // An existing file with no download listener counts as finished; with a listener still
            // set, the row shows mProgress instead, so 40 gives "40%".
            holder.mTvDownload.setText(attachmentVo.mDownloadListener == null ? "已下载" : attachmentVo.mProgress + "%");
        } else {
            holder.mTvDownload.setText("下载");
        }
        // The tag is refreshed on every bind because recycled holders still carry the tag of the
        // attachment they showed before.
        holder.mTvDownload.setTag(R.id.tag_data, attachmentVo);
    }

    @Override
    public void onClick(View v) {
        // Both branches read the attachment that onBindViewHolderForData stored on the clicked
        // view; clicks on other ids are ignored.
        if (v.getId() == R.id.root_sch_tv_attachment) {
            SchTvAttachmentVo attachmentVo = (SchTvAttachmentVo) v.getTag(R.id.tag_data);
            mCallback.onItemClick(attachmentVo);
        } else if (v.getId() == R.id.tv_download) {
            SchTvAttachmentVo attachmentVo = (SchTvAttachmentVo) v.getTag(R.id.tag_data);
            mCallback.onDownload(attachmentVo);
        }
    }

    /**
     * Holds the three row views, which ButterKnife.inject fills through the matching view
     * injector.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRoot; //根布局
        TextView mTvName; //名称
        TextView mTvDownload; //下载

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 点击条目监听器
     */
    public interface Callback {
        /**
         * 下载
         */
        void onDownload(SchTvAttachmentVo attachmentVo);

        /**
         * 点击条目
         */
        void onItemClick(SchTvAttachmentVo attachmentVo);
    }

}
