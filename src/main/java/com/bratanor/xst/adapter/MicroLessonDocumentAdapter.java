/*
 * Lists a lesson's documents as rows showing the name and file type joined by a dot, and reports a
 * tap on a row by its position. onBindViewHolder stores the position in the tag of the row's root
 * view. onClick, shared by all rows, reads that tag back and passes it to the OnItemClickListener
 * given to the constructor.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonDetialVo;

import java.util.ArrayList;

public class MicroLessonDocumentAdapter extends RecyclerView.Adapter<MicroLessonDocumentAdapter.ViewHolder> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;
    Context context;
    ArrayList<MicroLessonDetialVo.DocListBean> asessNodeVos;

    public MicroLessonDocumentAdapter(Context context,
                                      ArrayList<MicroLessonDetialVo.DocListBean> asessNodeVos
            , OnItemClickListener itemClickListener) {
        this.context = context;
        this.asessNodeVos = asessNodeVos;
        addItemClickListener(itemClickListener);

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewholder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_microlessondocument, parent, false));
        // One adapter-level listener serves every row, so the row's position must come from the
        // tag set at bind time.
        viewholder.llRootView.setOnClickListener(this);
        return viewholder;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled row reports its current position.
        holder.llRootView.setTag(R.id.tag_item, position);
        MicroLessonDetialVo.DocListBean bean = asessNodeVos.get(position);
        // Example: name "intro" with file type "pdf" shows as "intro.pdf".
        holder.tvDocumentContent.setText(bean.getName() +"."+ bean.getFileType());
    }
    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(asessNodeVos) ? 0 : asessNodeVos.size();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootView://点击文档
                // The listener must be set before any tap, since it is called directly.
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item));
                break;

            default:
                break;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;
        @InjectView(R.id.tv_document_content)
        TextView tvDocumentContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void addItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
