/*
 * Lists student permission records under a tip header at position 0, so data row n shows record
 * n-1. Each view type is a layout id, which lets holder creation inflate the type directly. A tap
 * on a row's delete view passes that record to the Callback. When there are no records, the row
 * after the header gets type 10000 instead of the record layout.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.StuPermissionVo;

import java.util.List;

public class StuPermissionListAdapter extends BaseRvAdapter<RecyclerView.ViewHolder, StuPermissionVo> {
    public interface Callback {
        void del(StuPermissionVo vo);
    }

    /**
     * Called with no null check on delete taps, so it must be non-null.
     */
    private Callback mCallback;

    public StuPermissionListAdapter(List<StuPermissionVo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // The tip layout gets a holder with no bound views; any other type is inflated as a layout
        // and bound into ViewHolder.
        if (viewType == R.layout.item_stu_permission_list_tip) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stu_permission_list_tip, parent, false);
            holder = new PlainViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        // The header row and the empty-list row have nothing to bind.
        if (position == 0 || ListUtils.isEmpty(mDataList)) {
            return;
        }
        // Position 1 maps to record 0. The range and valid-term texts join each start and end time
        // with a hyphen.
        final StuPermissionVo vo = mDataList.get(position - 1);
        ((ViewHolder) holder).mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.del(vo);
            }
        });
        ((ViewHolder) holder).mTvStuName.setText(vo.getStuName());
        ((ViewHolder) holder).mTvRange.setText(vo.getRangeStartTime() + "-" + vo.getRangeEndTime());

        ((ViewHolder) holder).mTvValidTerm.setText(vo.getValidTermStartTime() + "-" + vo.getValidTermEndTime());

    }

    @Override
    public int getItemCount() {
        // Adds one row for the tip header; if the base count is 3, this returns 4.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // first row is the tip header; 10000 marks the empty-view row
        return position == 0 ? R.layout.item_stu_permission_list_tip : !ListUtils.isEmpty(mDataList) ? R.layout.item_stu_permission_list : 10000;
    }

    /**
     * Rows of the record layout, reached by casting in onBindViewHolderForData.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_stu_name)
        TextView mTvStuName;
        @InjectView(R.id.tv_del)
        TextView mTvDel;
        @InjectView(R.id.tv_course_open_range)
        TextView mTvRange;
        @InjectView(R.id.tv_valid_term)
        TextView mTvValidTerm;
        @InjectView(R.id.rl_root)
        RelativeLayout mRlRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

	/**
	 * A row with no views of its own (a section title or a tip). The base adapter's EmptyViewHolder
	 * needs a ProgressView, so these rows get this holder.
	 */
	static class PlainViewHolder extends RecyclerView.ViewHolder {
		PlainViewHolder(View view) {
			super(view);
		}
	}
}
