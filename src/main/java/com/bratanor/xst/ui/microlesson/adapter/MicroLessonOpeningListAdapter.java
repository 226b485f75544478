/*
 * Supplies rows for a list of OpeningVo items, each showing a cover image and a title, and
 * highlights the row at selectedPos. onCreateViewHolderForData registers the adapter itself as the
 * click handler on each row's flContent. onBindViewHolderForData stores the row position as a tag
 * on that view, and onClick reads it back and passes it to the registered OnItemClickListener.
 * setSelectedPos changes the highlighted row and redraws all rows, while removeData drops an item
 * from the inherited mDataList.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.OpeningVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class MicroLessonOpeningListAdapter extends BaseRvAdapter<MicroLessonOpeningListAdapter.ViewHolder, OpeningVo> implements View.OnClickListener {

    /**
     * Index of the highlighted row, compared against each bound position, so a value outside the
     * list's range highlights no row.
     */
    int selectedPos;
    OnItemClickListener mOnItemClickListener;

    public MicroLessonOpeningListAdapter(List<OpeningVo> list, int selectedPos, OnItemClickListener listener) {
        super(list);
        this.selectedPos = selectedPos;
        addItemClickListener(listener);
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dlg_micro_lesson_opening_list, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // One listener instance is shared by all rows; the clicked row is told apart by its tag
        // rather than by the holder.
        vh.flContent.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        // Rewritten on every bind because recycled holders move between positions, and onClick
        // relies on this tag being current.
        holder.flContent.setTag(R.id.tag_item, position);
        // Only the first row shows the Space view; every other row collapses it with GONE.
        if (position == 0) {
            holder.space.setVisibility(View.VISIBLE);
        } else {
            holder.space.setVisibility(View.GONE);
        }
        // For example, with selectedPos 2, row 2 gets color_04A0FA text and a visible shadow view,
        // and every other row gets color_333333 with the shadow gone.
        if (position == selectedPos) {
            holder.tvItemDlgMicrolessonOpeningname.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
            holder.v_shadown.setVisibility(View.VISIBLE);
        } else {
            holder.tvItemDlgMicrolessonOpeningname.setTextColor(UIUtils.getColor(R.color.color_333333));
            holder.v_shadown.setVisibility(View.GONE);
        }

        holder.tvItemDlgMicrolessonOpeningname.setText(mDataList.get(position).getOpeningTitle());

        ImageLoaderUtils.displayVidR(EduSunApp.getInstance(), mDataList.get(position).getOpeningCoverUrl(), holder.ivItemDlgMicrolessonOpening);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fl_content:
                // The tag is the Integer position set during binding, unboxed here.
                int pos = (int) view.getTag(R.id.tag_item);
                mOnItemClickListener.onItemClick(pos);
                break;
            default:
                break;
        }
    }

    public void removeData(int position) {
        mDataList.remove(position);
        notifyDataListChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void addItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public void setSelectedPos(int pos) {
        selectedPos = pos;
        // A full refresh is used so that both the previously selected row and the new one rebind
        // with their new colors.
        notifyDataSetChanged();
    }

    public int getSelectedPos(int pos) {
        return selectedPos;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_item_dlg_microlesson_opening)
        ImageView ivItemDlgMicrolessonOpening;
        @InjectView(R.id.fl_content)
        FrameLayout flContent;
        @InjectView(R.id.tv_item_dlg_microlesson_openingname)
        TextView tvItemDlgMicrolessonOpeningname;
        @InjectView(R.id.space)
        Space space;
        @InjectView(R.id.v_shadown)
        View v_shadown;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
