/*
 * Lists a lesson's attached documents, one row per entry, each showing name and extension beside
 * an icon picked by the extension. The five icons are loaded once in the constructor and shared by
 * every row. Each bound row's root is tagged with its position, and the single click handler
 * passes that position to OnItemClickListener.
 */
package com.bratanor.xst.ui.microlesson.adapter;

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

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.MicroLessonDetailVo;

import java.util.ArrayList;

public class MicroLessonDocumentAdapter extends RecyclerView.Adapter<MicroLessonDocumentAdapter.ViewHolder> implements View.OnClickListener {

    OnItemClickListener mOnItemClickListener;
    /**
     * Loaded once from the application context, so all rows reuse the same drawable objects.
     */
    Drawable drawableWord;
    Drawable drawableExcel;
    Drawable drawablePPT;
    Drawable drawablePDF;
    Drawable drawableOther;

    Context context;
    ArrayList<MicroLessonDetailVo.DocListBean> docList;

    public MicroLessonDocumentAdapter(Context context, ArrayList<MicroLessonDetailVo.DocListBean> docList, OnItemClickListener itemClickListener) {
        this.context = context;
        this.docList = docList;
        initDrawable();
        addItemClickListener(itemClickListener);
    }

    /**
     * Bounds are set to each icon's minimum size here because setCompoundDrawables draws with the
     * drawable's own bounds and does not size it.
     */
    private void initDrawable() {
        drawableWord = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_word_16);
        drawableWord.setBounds(0, 0, drawableWord.getMinimumWidth(), drawableWord.getMinimumHeight());

        drawableExcel = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_excel_16);
        drawableExcel.setBounds(0, 0, drawableExcel.getMinimumWidth(), drawableExcel.getMinimumHeight());

        drawablePPT = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_ppt_16);
        drawablePPT.setBounds(0, 0, drawablePPT.getMinimumWidth(), drawablePPT.getMinimumHeight());

        drawablePDF = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_pdf_16);
        drawablePDF.setBounds(0, 0, drawablePDF.getMinimumWidth(), drawablePDF.getMinimumHeight());

        drawableOther = ContextCompat.getDrawable(EduSunApp.getInstance(), R.drawable.ic_file_other_16);
        drawableOther.setBounds(0, 0, drawableOther.getMinimumWidth(), drawableOther.getMinimumHeight());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_micro_lesson_document, parent, false));
        // Only the row root is clickable; onClick recognises it by its id.
        holder.llRootView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The tag holds the position at bind time and is what onClick reports.
        holder.llRootView.setTag(R.id.tag_item, position);

        MicroLessonDetailVo.DocListBean doc = docList.get(position);
        // Joins name and type with a dot, so "notes" and "pdf" read "notes.pdf".
        holder.tvDocumentContent.setText(doc.getName() + "." + doc.getFileType());
        // Matching is exact and case-sensitive: "docx" and "doc" share the Word icon, but "PDF" or
        // "DOCX" fall through to the generic icon.
        switch (doc.getFileType()) {
            case "docx":
            case "doc":
                holder.tvDocumentContent.setCompoundDrawables(drawableWord, null, null, null);
                break;
            case "xlsx":
            case "xls":
                holder.tvDocumentContent.setCompoundDrawables(drawableExcel, null, null, null);
                break;
            case "pptx":
            case "ppt":
                holder.tvDocumentContent.setCompoundDrawables(drawablePPT, null, null, null);
                break;
            case "pdf":
                holder.tvDocumentContent.setCompoundDrawables(drawablePDF, null, null, null);
                break;
            default:
                holder.tvDocumentContent.setCompoundDrawables(drawableOther, null, null, null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        return ListUtils.isEmpty(docList) ? 0 : docList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRootView;
        TextView tvDocumentContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootView:
                // The listener gets the position from the tag written at the last bind.
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item));
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
