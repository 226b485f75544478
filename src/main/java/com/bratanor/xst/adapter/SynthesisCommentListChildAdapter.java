/*
 * Feeds a list of teacher comments to a list view, one row per comment showing the teacher name
 * and the comment text. getView inflates a row only when no recycled view is passed, keeps its
 * ViewHolder in the view tag and reuses it on later binds. addAll swaps the backing list and
 * clearAll empties it, and both then redraw the list.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SynthesiscommentListVo;

import java.util.List;

public class SynthesisCommentListChildAdapter extends BaseAdapter {
    List<SynthesiscommentListVo.TeacherCommentBean> data;
    private Context context;
    private LayoutInflater inflater;


    public SynthesisCommentListChildAdapter(Context context, List<SynthesiscommentListVo.TeacherCommentBean> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than appending, so the caller's list becomes the
     * adapter's data.
     */
    public void addAll(List<SynthesiscommentListVo.TeacherCommentBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getView is never asked to bind it.
        return ListUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public SynthesiscommentListVo.TeacherCommentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder childlistitem;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_synthesiscommentlist_child, null, false);
            childlistitem = new ViewHolder(convertView);
            childlistitem.ivSynthesisCommentChildLeft = (ImageView) convertView.findViewById(R.id.iv_synthesis_comment_child_left);
            convertView.setTag(childlistitem);
        } else {
            childlistitem = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the left image. INVISIBLE keeps the image's space in the layout
        // for the other rows. Visibility is set on every bind because a recycled view may carry
        // either state.
        if (position == 0) {
            childlistitem.ivSynthesisCommentChildLeft.setVisibility(View.VISIBLE);
        } else {
            childlistitem.ivSynthesisCommentChildLeft.setVisibility(View.INVISIBLE);
        }
        childlistitem.tvSynthesisCommentChildTeacher.setText(data.get(position).getTeacherName());
        // The comment is prefixed with a full-width colon, so the row reads as the teacher name
        // followed by the comment.
        childlistitem.tvSynthesisCommentChildContent.setText("："+data.get(position).getComment());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_synthesis_comment_child_left)
        ImageView ivSynthesisCommentChildLeft;
        @InjectView(R.id.tv_synthesis_comment_child_teacher)
        TextView tvSynthesisCommentChildTeacher;
        @InjectView(R.id.tv_synthesis_comment_child_content)
        TextView tvSynthesisCommentChildContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
