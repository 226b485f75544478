/*
 * Presents a list of comment entries as list-view rows that show only each entry's question text.
 * The inflater is created once in the constructor. getView inflates a row layout only when no
 * recycled view is passed, and it keeps the row's ChildListViewItem in the view tag so later binds
 * skip the id lookups.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SynthesiscommentListVo;

import java.util.List;

public class SynthesisCommentListParentAdapter extends BaseAdapter implements ListAdapter {
    private List<SynthesiscommentListVo> data;
    private LayoutInflater inflater;
    private Context context;

    public SynthesisCommentListParentAdapter(Context context, List<SynthesiscommentListVo> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null or empty data yields zero rows.
        return ListUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public SynthesiscommentListVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildListViewItem childListViewItem;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_synthesiscommentlist_parent, null, false);
            childListViewItem = new ChildListViewItem(convertView);
            convertView.setTag(childListViewItem);
        } else {
            childListViewItem = (ChildListViewItem) convertView.getTag();
        }
        // Only the title is rebound for each row; the round image keeps whatever the layout gives
        // it.
        childListViewItem.tvSynthesisCommentParentTitle.setText(data.get(position).getQuestion());
        return convertView;
    }

    /**
     * Holds one row's views, which ButterKnife fills from the generated injector.
     */
    static class ChildListViewItem {
        @InjectView(R.id.iv_left_round)
        ImageView ivLeftRound;
        @InjectView(R.id.tv_synthesis_comment_parent_title)
        TextView tvSynthesisCommentParentTitle;

        ChildListViewItem(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
